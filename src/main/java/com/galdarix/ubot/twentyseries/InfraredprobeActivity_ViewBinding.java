/*
 * Binds the eight view fields of InfraredprobeActivity to their views by id and releases them
 * again on unbind.
 */
package com.galdarix.ubot.twentyseries;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class InfraredprobeActivity_ViewBinding implements Unbinder {
    private InfraredprobeActivity target;

    @UiThread
    public InfraredprobeActivity_ViewBinding(InfraredprobeActivity target, View source) {
        this.target = target;

        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvTamper = Utils.findRequiredViewAsType(source, R.id.tv_tamper, "field 'tvTamper'", TextView.class);
        target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
        target.ivWangguan = Utils.findRequiredViewAsType(source, R.id.iv_wangguan, "field 'ivWangguan'", ImageView.class);
        target.llTamperAlarmStatus = Utils.findRequiredViewAsType(source, R.id.ll_tamper_alarm_status, "field 'llTamperAlarmStatus'", LinearLayout.class);
        target.llOfflineView = Utils.findRequiredViewAsType(source, R.id.layout_offline, "field 'llOfflineView'", LinearLayout.class);
        target.tvBufang1 = Utils.findRequiredViewAsType(source, R.id.tv_bufang_1, "field 'tvBufang1'", TextView.class);
        target.tvBufang2 = Utils.findRequiredViewAsType(source, R.id.tv_bufang_2, "field 'tvBufang2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InfraredprobeActivity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so this binding no longer refers to the activity.
        this.target = null;

        // Nulling each field drops the activity's references to its views after unbind.
        target.tvStatus = null;
        target.tvTamper = null;
        target.tvBattery = null;
        target.ivWangguan = null;
        target.llTamperAlarmStatus = null;
        target.llOfflineView = null;
        target.tvBufang1 = null;
        target.tvBufang2 = null;
    }
}
