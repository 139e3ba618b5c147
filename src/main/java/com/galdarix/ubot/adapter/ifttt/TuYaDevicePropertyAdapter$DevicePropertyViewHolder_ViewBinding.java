/*
 * Binds a property row holder's three child views by id and clears them again. The constructor
 * finds the title and detail text views and the check box in the row view and stores them in the
 * holder's fields. unbind nulls those fields and its own reference.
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

public class TuYaDevicePropertyAdapter$DevicePropertyViewHolder_ViewBinding implements Unbinder {
  private TuYaDevicePropertyAdapter.DevicePropertyViewHolder target;

  @UiThread
  public TuYaDevicePropertyAdapter$DevicePropertyViewHolder_ViewBinding(
      TuYaDevicePropertyAdapter.DevicePropertyViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the row view has no view with that id, or if the view is not of
    // the given type.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.icdp_title, "field 'titleView'", TextView.class);
    target.detailView = Utils.findRequiredViewAsType(source, R.id.icdp_detail, "field 'detailView'", TextView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.icdp_switch, "field 'switchView'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuYaDevicePropertyAdapter.DevicePropertyViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.detailView = null;
    target.switchView = null;
  }
}
