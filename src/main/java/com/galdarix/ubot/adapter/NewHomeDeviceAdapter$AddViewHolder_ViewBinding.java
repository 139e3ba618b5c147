/*
 * Binds the add-device tile's RelativeLayout into its holder when ButterKnife.bind runs, and drops
 * that reference on unbind so the holder no longer keeps the view.
 */
package com.galdarix.ubot.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NewHomeDeviceAdapter$AddViewHolder_ViewBinding implements Unbinder {
  private NewHomeDeviceAdapter.AddViewHolder target;

  @UiThread
  public NewHomeDeviceAdapter$AddViewHolder_ViewBinding(NewHomeDeviceAdapter.AddViewHolder target,
      View source) {
    this.target = target;

    // Throws if the item layout has no add_device_rl view or that view is not a RelativeLayout;
    // the quoted text names the field in that error.
    target.addDeviceRl = Utils.findRequiredViewAsType(source, R.id.add_device_rl, "field 'addDeviceRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHomeDeviceAdapter.AddViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addDeviceRl = null;
  }
}
