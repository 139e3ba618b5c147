/*
 * Binds DeviceListActivity's RecyclerView field from the source view and throws if rv_device_list
 * is absent. unbind clears the field and nulls the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.galdarix.ubot.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class DeviceListActivity_ViewBinding implements Unbinder {
  private DeviceListActivity target;

  @UiThread
  public DeviceListActivity_ViewBinding(DeviceListActivity target, View source) {
    this.target = target;

    target.deviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'deviceList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceList = null;
  }
}
