/*
 * Connects DeviceTypeFragment's placeholder and grid fields to the views with matching ids in the
 * inflated layout; findRequiredViewAsType throws if a view is missing or has another type. unbind
 * nulls both fields, and because it also clears target, a second call throws
 * IllegalStateException.
 */
package com.galdarix.ubot.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class DeviceTypeFragment_ViewBinding implements Unbinder {
  private DeviceTypeFragment target;

  @UiThread
  public DeviceTypeFragment_ViewBinding(DeviceTypeFragment target, View source) {
    this.target = target;

    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
    target.deviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_type_list, "field 'deviceList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLl = null;
    target.deviceList = null;
  }
}
