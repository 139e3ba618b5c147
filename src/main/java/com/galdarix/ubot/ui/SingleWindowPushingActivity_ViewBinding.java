/*
 * Binds three views of SingleWindowPushingActivity from the given source view and routes debounced
 * clicks on the device control view to onViewClick. unbind reverses this and may run only once.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SingleWindowPushingActivity_ViewBinding implements Unbinder {
  private SingleWindowPushingActivity target;

  /**
   * Kept so that unbind can remove the click listener after the target's fields are cleared.
   */
  private View viewDeviceControl;

  @UiThread
  public SingleWindowPushingActivity_ViewBinding(final SingleWindowPushingActivity target,
      View source) {
    this.target = target;

    View view;
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.deviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'deviceStatus'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_deviceStatus, "field 'tv_status'", TextView.class);
    // The control view is looked up only for its click; no activity field stores it.
    view = Utils.findRequiredView(source, R.id.device_control, "method 'onViewClick'");
    viewDeviceControl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleWindowPushingActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBg = null;
    target.deviceStatus = null;
    target.tv_status = null;

    viewDeviceControl.setOnClickListener(null);
    viewDeviceControl = null;
  }
}
