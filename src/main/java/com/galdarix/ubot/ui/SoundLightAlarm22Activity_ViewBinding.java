/*
 * Binds six views of the SoundLightAlarm22Activity layout to that activity's fields, then clears
 * them again. The constructor finds each view by id in the given root view and casts it to the
 * type of its field. Call unbind once afterwards; a second call throws because the held target has
 * already been set to null.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SoundLightAlarm22Activity_ViewBinding implements Unbinder {
  /**
   * Held only from construction until unbind; a null value marks the bindings as cleared.
   */
  private SoundLightAlarm22Activity target;

  @UiThread
  public SoundLightAlarm22Activity_ViewBinding(SoundLightAlarm22Activity target, View source) {
    this.target = target;

    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.ivWangguan = Utils.findRequiredViewAsType(source, R.id.iv_wangguan, "field 'ivWangguan'", ImageView.class);
    target.llOfflineView = Utils.findRequiredViewAsType(source, R.id.layout_offline, "field 'llOfflineView'", LinearLayout.class);
    target.tvTamper = Utils.findRequiredViewAsType(source, R.id.tv_tamper, "field 'tvTamper'", TextView.class);
    target.btAlarmOpen = Utils.findRequiredViewAsType(source, R.id.bt_alarm_open, "field 'btAlarmOpen'", Button.class);
    target.btAlarmClose = Utils.findRequiredViewAsType(source, R.id.bt_alarm_close, "field 'btAlarmClose'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the activity's fields can still be reset after the instance field
    // is nulled.
    SoundLightAlarm22Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBattery = null;
    target.ivWangguan = null;
    target.llOfflineView = null;
    target.tvTamper = null;
    target.btAlarmOpen = null;
    target.btAlarmClose = null;
  }
}
