/*
 * Connects a GatewayHwWs2tControlActivity to its layout. The constructor finds seven required
 * views by id and assigns them to the activity's fields. It routes clicks on icon_iv,
 * cancel_alarm_tv and offline_rl to the single onViewClicked method, which tells them apart by id.
 * unbind clears the fields and detaches those three listeners, and may run only once.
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
import com.galdarix.ubot.widget.bubbleseekbar.BubbleSeekBar;

public class GatewayHwWs2tControlActivity_ViewBinding implements Unbinder {
  private GatewayHwWs2tControlActivity activity;

  /**
   * Kept only so unbind can remove the listeners from the three clickable views.
   */
  private View iconClickView;
  private View cancelAlarmClickView;
  private View offlineClickView;

  @UiThread
  public GatewayHwWs2tControlActivity_ViewBinding(final GatewayHwWs2tControlActivity activity,
      View source) {
    this.activity = activity;

    View iconv;
    // Each clickable view is fetched once and used as both field and click source, so a missing id
    // fails here with a message naming the field and the method.
    iconv = Utils.findRequiredView(source, R.id.icon_iv, "field 'iconIv' and method 'onViewClicked'");
    activity.iconIv = Utils.castView(iconv, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    iconClickView = iconv;
    // The debouncing listener drops a tap that arrives before the previous click has been handled,
    // so a double tap reaches onViewClicked once.
    iconv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });

    View cancelAlarmTv;
    cancelAlarmTv = Utils.findRequiredView(source, R.id.cancel_alarm_tv, "field 'cancelAlarmTv' and method 'onViewClicked'");
    activity.cancelAlarmTv = Utils.castView(cancelAlarmTv, R.id.cancel_alarm_tv, "field 'cancelAlarmTv'", TextView.class);
    cancelAlarmClickView = cancelAlarmTv;
    cancelAlarmTv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.volumeSb = Utils.findRequiredViewAsType(source, R.id.volume_sb, "field 'volumeSb'", BubbleSeekBar.class);

    View offlineRl;
    offlineRl = Utils.findRequiredView(source, R.id.offline_rl, "field 'offlineRl' and method 'onViewClicked'");
    activity.offlineRl = Utils.castView(offlineRl, R.id.offline_rl, "field 'offlineRl'", RelativeLayout.class);
    offlineClickView = offlineRl;
    offlineRl.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.authStatusTv = Utils.findRequiredViewAsType(source, R.id.auth_status_tv, "field 'authStatusTv'", TextView.class);
    activity.volumeSmallIv = Utils.findRequiredViewAsType(source, R.id.volume_small_iv, "field 'volumeSmallIv'", ImageView.class);
    activity.authTv = Utils.findRequiredViewAsType(source, R.id.auth_tv, "field 'authTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GatewayHwWs2tControlActivity activity = this.activity;
    // A repeated unbind throws instead of touching a detached activity.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.iconIv = null;
    activity.cancelAlarmTv = null;
    activity.volumeSb = null;
    activity.offlineRl = null;
    activity.authStatusTv = null;
    activity.volumeSmallIv = null;
    activity.authTv = null;

    // Removing the listeners stops the views from holding callbacks that reference the activity.
    iconClickView.setOnClickListener(null);
    iconClickView = null;
    cancelAlarmClickView.setOnClickListener(null);
    cancelAlarmClickView = null;
    offlineClickView.setOnClickListener(null);
    offlineClickView = null;
  }
}
