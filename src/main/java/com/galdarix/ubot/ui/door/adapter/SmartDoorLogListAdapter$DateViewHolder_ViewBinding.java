/*
 * Binds the date header TextView of a door log list row holder, and releases it on unbind.
 */
package com.galdarix.ubot.ui.door.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SmartDoorLogListAdapter$DateViewHolder_ViewBinding implements Unbinder {
  private SmartDoorLogListAdapter.DateViewHolder target;

  @UiThread
  public SmartDoorLogListAdapter$DateViewHolder_ViewBinding(
      SmartDoorLogListAdapter.DateViewHolder target, View source) {
    this.target = target;

    // Requires a TextView with id tv_date under source; if it is absent or of another type, the
    // lookup throws with the quoted field name.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartDoorLogListAdapter.DateViewHolder target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
  }
}
