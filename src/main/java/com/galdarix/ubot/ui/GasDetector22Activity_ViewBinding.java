/*
 * Binds GasDetector22Activity's seven view fields by id and clears them on unbind. No click
 * listeners are wired here, because the activity attaches its own in onCreate. Calling unbind a
 * second time throws IllegalStateException.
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

public class GasDetector22Activity_ViewBinding implements Unbinder {
  private GasDetector22Activity target;

  @UiThread
  public GasDetector22Activity_ViewBinding(GasDetector22Activity target, View source) {
    this.target = target;

    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivWangguan = Utils.findRequiredViewAsType(source, R.id.iv_wangguan, "field 'ivWangguan'", ImageView.class);
    // The field is named llOfflineView but the id is layout_offline; if the lookup fails, Utils
    // reports the field name in its error.
    target.llOfflineView = Utils.findRequiredViewAsType(source, R.id.layout_offline, "field 'llOfflineView'", LinearLayout.class);
    target.tvBufang1 = Utils.findRequiredViewAsType(source, R.id.tv_bufang_1, "field 'tvBufang1'", TextView.class);
    target.tvBufang2 = Utils.findRequiredViewAsType(source, R.id.tv_bufang_2, "field 'tvBufang2'", TextView.class);
    // Bound like the others even though the activity hides these rows right after binding.
    target.llTamperAlarmStatus = Utils.findRequiredViewAsType(source, R.id.ll_tamper_alarm_status, "field 'llTamperAlarmStatus'", LinearLayout.class);
    target.llTvBattery = Utils.findRequiredViewAsType(source, R.id.ll_tv_battery, "field 'llTvBattery'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GasDetector22Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStatus = null;
    target.ivWangguan = null;
    target.llOfflineView = null;
    target.tvBufang1 = null;
    target.tvBufang2 = null;
    target.llTamperAlarmStatus = null;
    target.llTvBattery = null;
  }
}
