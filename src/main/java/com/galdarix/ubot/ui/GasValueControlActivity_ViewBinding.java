/*
 * Connects a GasValueControlActivity to its inflated layout. The constructor looks up seven
 * required views by id, stores them in the activity's fields and wires one debounced click, and
 * unbind reverses all of it. The binding keeps the activity and the clickable view only so that
 * unbind can clear them, and unbind may run only once.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.LightContionDefineView;

public class GasValueControlActivity_ViewBinding implements Unbinder {
  private GasValueControlActivity target;

  /**
   * Held only so unbind can detach the listener that was set on the tv_open view.
   */
  private View tvOpenClickView;

  @UiThread
  public GasValueControlActivity_ViewBinding(final GasValueControlActivity target, View source) {
    this.target = target;

    View view;
    target.ivWifi = Utils.findRequiredViewAsType(source, R.id.iv_wifi, "field 'ivWifi'", TextView.class);
    target.tvGasStatus = Utils.findRequiredViewAsType(source, R.id.tv_gasStatus, "field 'tvGasStatus'", TextView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    // tv_open is looked up once and serves as both the tvOpen field and the click source, so a
    // missing view fails here with a message naming both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onViewClick'");
    target.tvOpen = Utils.castView(view, R.id.tv_open, "field 'tvOpen'", TextView.class);
    tvOpenClickView = view;
    // The debouncing listener ignores taps that arrive before the previous click has been handled,
    // so a quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.alarmButton1 = Utils.findRequiredViewAsType(source, R.id.alarm_button1, "field 'alarmButton1'", LightContionDefineView.class);
    target.alarmButton2 = Utils.findRequiredViewAsType(source, R.id.alarm_button2, "field 'alarmButton2'", LightContionDefineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GasValueControlActivity target = this.target;
    // A second unbind fails fast instead of clearing an activity that is already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWifi = null;
    target.tvGasStatus = null;
    target.rlBg = null;
    target.ivIcon = null;
    target.tvOpen = null;
    target.alarmButton1 = null;
    target.alarmButton2 = null;

    tvOpenClickView.setOnClickListener(null);
    tvOpenClickView = null;
  }
}
