/*
 * Connects SmartDoorActivity to its layout. The constructor assigns each required view to its
 * activity field. It gives the six menu views (user, card and log, each as icon and label) a
 * listener that forwards to onViewClicked. Those six views are also kept here so unbind can detach
 * their listeners after clearing the activity's fields; calling unbind twice throws
 * IllegalStateException.
 */
package com.galdarix.ubot.ui.door;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;

public class SmartDoorActivity_ViewBinding implements Unbinder {
  private SmartDoorActivity target;

  /**
   * One reference per clickable view; each exists only so unbind can remove the listener set on
   * it.
   */
  private View viewIvUser;

  private View viewTvUser;

  private View viewIvCard;

  private View viewTvCard;

  private View viewIvLog;

  private View viewTvLog;

  @UiThread
  public SmartDoorActivity_ViewBinding(final SmartDoorActivity target, View source) {
    this.target = target;

    View view;
    // Display-only views are assigned directly; a missing id or wrong type fails with the quoted
    // field description.
    target.ivDoorStatus = Utils.findRequiredViewAsType(source, R.id.iv_door_status, "field 'ivDoorStatus'", ImageView.class);
    target.tvDoorStatus = Utils.findRequiredViewAsType(source, R.id.tv_door_status, "field 'tvDoorStatus'", TextView.class);
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'ivBattery'", ImageView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.tvBatteryUnit = Utils.findRequiredViewAsType(source, R.id.tv_battery_unit, "field 'tvBatteryUnit'", TextView.class);
    target.ivInnerLock = Utils.findRequiredViewAsType(source, R.id.iv_inner_lock, "field 'ivInnerLock'", ImageView.class);
    target.tvInnerLock = Utils.findRequiredViewAsType(source, R.id.tv_inner_lock, "field 'tvInnerLock'", TextView.class);
    // Each clickable view is first found as a plain View, so the same reference can be cast into
    // the field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onViewClicked'");
    target.ivUser = Utils.castView(view, R.id.iv_user, "field 'ivUser'", ImageView.class);
    viewIvUser = view;
    // Each listener passes the clicked view itself, so onViewClicked tells the six sources apart
    // by id. Debouncing ignores a tap that follows another too closely, so one tap opens one
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user, "field 'tvUser' and method 'onViewClicked'");
    target.tvUser = Utils.castView(view, R.id.tv_user, "field 'tvUser'", TextView.class);
    viewTvUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card, "field 'ivCard' and method 'onViewClicked'");
    target.ivCard = Utils.castView(view, R.id.iv_card, "field 'ivCard'", ImageView.class);
    viewIvCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card, "field 'tvCard' and method 'onViewClicked'");
    target.tvCard = Utils.castView(view, R.id.tv_card, "field 'tvCard'", TextView.class);
    viewTvCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_log, "field 'ivLog' and method 'onViewClicked'");
    target.ivLog = Utils.castView(view, R.id.iv_log, "field 'ivLog'", ImageView.class);
    viewIvLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_log, "field 'tvLog' and method 'onViewClicked'");
    target.tvLog = Utils.castView(view, R.id.tv_log, "field 'tvLog'", TextView.class);
    viewTvLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewOffLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'viewOffLine'", OffLineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the null check reject a second call before any field is cleared.
    SmartDoorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field, so later code in the activity sees null instead of the old views.
    target.ivDoorStatus = null;
    target.tvDoorStatus = null;
    target.ivBattery = null;
    target.tvBattery = null;
    target.tvBatteryUnit = null;
    target.ivInnerLock = null;
    target.tvInnerLock = null;
    target.ivUser = null;
    target.tvUser = null;
    target.ivCard = null;
    target.tvCard = null;
    target.ivLog = null;
    target.tvLog = null;
    target.viewOffLine = null;

    // Detaching each listener also drops its hold on the activity, which the anonymous classes
    // capture through target.
    viewIvUser.setOnClickListener(null);
    viewIvUser = null;
    viewTvUser.setOnClickListener(null);
    viewTvUser = null;
    viewIvCard.setOnClickListener(null);
    viewIvCard = null;
    viewTvCard.setOnClickListener(null);
    viewTvCard = null;
    viewIvLog.setOnClickListener(null);
    viewIvLog = null;
    viewTvLog.setOnClickListener(null);
    viewTvLog = null;
  }
}
