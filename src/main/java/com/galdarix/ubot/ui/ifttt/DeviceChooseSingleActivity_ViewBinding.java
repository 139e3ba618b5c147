/*
 * Attaches DeviceChooseSingleActivity's RecyclerView from the source view and clears it again on
 * unbind.
 */
package com.galdarix.ubot.ui.ifttt;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class DeviceChooseSingleActivity_ViewBinding implements Unbinder {
  private DeviceChooseSingleActivity target;

  @UiThread
  public DeviceChooseSingleActivity_ViewBinding(DeviceChooseSingleActivity target, View source) {
    this.target = target;

    target.rv_deviceList = Utils.findRequiredViewAsType(source, R.id.rv_deviceList, "field 'rv_deviceList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceChooseSingleActivity target = this.target;
    // Calling unbind twice throws, as the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_deviceList = null;
  }
}
