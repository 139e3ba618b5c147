/*
 * Binds MSLDViewHolder's title TextView and CheckBox from the row view by id, failing with an
 * error that names the field if either view is missing or of another type. unbind clears both
 * fields and the target; a second call throws IllegalStateException.
 */
package com.galdarix.ubot.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class MultiSelectedListDialogAdapter$MSLDViewHolder_ViewBinding implements Unbinder {
  private MultiSelectedListDialogAdapter.MSLDViewHolder target;

  @UiThread
  public MultiSelectedListDialogAdapter$MSLDViewHolder_ViewBinding(
      MultiSelectedListDialogAdapter.MSLDViewHolder target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.imslp_title, "field 'titleView'", TextView.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.imslp_switch, "field 'switchView'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiSelectedListDialogAdapter.MSLDViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call fails the check above.
    this.target = null;

    target.titleView = null;
    target.switchView = null;
  }
}
