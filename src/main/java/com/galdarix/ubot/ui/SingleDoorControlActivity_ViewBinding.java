/*
 * Binds the background, control area and status label of a SingleDoorControlActivity, and sends
 * debounced clicks on the control area to onViewClick with the clicked view. The control view is
 * both a field and a click target. It is looked up once, cast for the field and kept so its
 * listener can be detached. unbind clears all of them and throws if it is called twice.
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

public class SingleDoorControlActivity_ViewBinding implements Unbinder {
  private SingleDoorControlActivity target;

  private View controlView;

  @UiThread
  public SingleDoorControlActivity_ViewBinding(final SingleDoorControlActivity target, View source) {
    this.target = target;

    View view;
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_control, "field 'rl_control' and method 'onViewClick'");
    // castView checks the type of the view already found, and throws if it is not a
    // RelativeLayout.
    target.rl_control = Utils.castView(view, R.id.rl_control, "field 'rl_control'", RelativeLayout.class);
    controlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the view lets onViewClick check its id.
        target.onViewClick(p0);
      }
    });
    target.tv_deviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'tv_deviceStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleDoorControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBg = null;
    target.rl_control = null;
    target.tv_deviceStatus = null;

    // The listener is removed before the reference is dropped, so the view no longer calls into
    // the activity.
    controlView.setOnClickListener(null);
    controlView = null;
  }
}
