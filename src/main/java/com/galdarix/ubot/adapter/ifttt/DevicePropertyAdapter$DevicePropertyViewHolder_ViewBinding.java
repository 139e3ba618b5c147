/*
 * Connects a property row holder to its title, detail and checkbox views by id, and later clears
 * those references. Construction fails if any view is missing or has the wrong type.
 */
package com.galdarix.ubot.adapter.ifttt;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class DevicePropertyAdapter$DevicePropertyViewHolder_ViewBinding implements Unbinder {
  private DevicePropertyAdapter.DevicePropertyViewHolder target;

  @UiThread
  public DevicePropertyAdapter$DevicePropertyViewHolder_ViewBinding(
      DevicePropertyAdapter.DevicePropertyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the row or the view cannot be cast; the
    // quoted field name is used in that error message.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.icdp_title, "field 'titleView'", TextView.class);
    target.detailView = Utils.findRequiredViewAsType(source, R.id.icdp_detail, "field 'detailView'", TextView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.icdp_switch, "field 'switchView'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicePropertyAdapter.DevicePropertyViewHolder target = this.target;
    // A second unbind throws, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.detailView = null;
    target.switchView = null;
  }
}
