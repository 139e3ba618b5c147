/*
 * Binds three view fields of the projection screen activity by id and routes clicks on rl_control
 * to onViewClick through a debouncing listener. The control view is kept so unbind can detach that
 * listener. unbind also clears all three fields and refuses a second call. A missing or mistyped
 * view makes the constructor throw.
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

public class SingleScreenControlActivity_ViewBinding implements Unbinder {
  private SingleScreenControlActivity target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View controlView;

  @UiThread
  public SingleScreenControlActivity_ViewBinding(final SingleScreenControlActivity target,
      View source) {
    this.target = target;

    View view;
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    // Looked up once, then cast into the field and given the listener, so both refer to the same
    // view.
    view = Utils.findRequiredView(source, R.id.rl_control, "field 'rl_control' and method 'onViewClick'");
    target.rl_control = Utils.castView(view, R.id.rl_control, "field 'rl_control'", RelativeLayout.class);
    controlView = view;
    // Taps that come right after a handled one are dropped, so a single tap reaches onViewClick
    // even on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_deviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'tv_deviceStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleScreenControlActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBg = null;
    target.rl_control = null;
    target.tv_deviceStatus = null;

    // Detaching the listener drops the view's reference to the activity.
    controlView.setOnClickListener(null);
    controlView = null;
  }
}
