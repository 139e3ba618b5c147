/*
 * Wires the status, battery, image, offline and tamper-alarm views of a SOSButton22Activity into
 * its fields, and clears them again. The constructor fills each field from the source view tree.
 * unbind nulls the fields and the stored target, so each binding can be unbound only once.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SOSButton22Activity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; it becomes null once unbind has run.
   */
  private SOSButton22Activity target;

  @UiThread
  public SOSButton22Activity_ViewBinding(SOSButton22Activity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view has another type,
    // and the message names the field.
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.ivWangguan = Utils.findRequiredViewAsType(source, R.id.iv_wangguan, "field 'ivWangguan'", ImageView.class);
    // Kept as a plain View, so no type check is made for it.
    target.llOfflineView = Utils.findRequiredView(source, R.id.layout_offline, "field 'llOfflineView'");
    target.llTamperAlarmStatus = Utils.findRequiredViewAsType(source, R.id.ll_tamper_alarm_status, "field 'llTamperAlarmStatus'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SOSButton22Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.tvBattery = null;
    target.ivWangguan = null;
    target.llOfflineView = null;
    target.llTamperAlarmStatus = null;
  }
}
