/*
 * Binds the seven view fields of WaterLogging22Activity to the views with the matching ids under
 * the given root, and sets them to null again in unbind. A second unbind throws
 * IllegalStateException.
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

public class WaterLogging22Activity_ViewBinding implements Unbinder {
    private WaterLogging22Activity target;

    @UiThread
    public WaterLogging22Activity_ViewBinding(WaterLogging22Activity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing from the layout or the view has another type. The
        // quoted text names the field in that error.
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
        target.ivWangguan = Utils.findRequiredViewAsType(source, R.id.iv_wangguan, "field 'ivWangguan'", ImageView.class);
        target.llOfflineView = Utils.findRequiredViewAsType(source, R.id.layout_offline, "field 'llOfflineView'", LinearLayout.class);
        target.tvBufang1 = Utils.findRequiredViewAsType(source, R.id.tv_bufang_1, "field 'tvBufang1'", TextView.class);
        target.tvBufang2 = Utils.findRequiredViewAsType(source, R.id.tv_bufang_2, "field 'tvBufang2'", TextView.class);
        // The tamper alarm row is bound here like the others, even though the activity only ever
        // hides it.
        target.llTamperAlarmStatus = Utils.findRequiredViewAsType(source, R.id.ll_tamper_alarm_status, "field 'llTamperAlarmStatus'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaterLogging22Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so a later unbind call finds null and
        // throws.
        this.target = null;

        target.tvStatus = null;
        target.tvBattery = null;
        target.ivWangguan = null;
        target.llOfflineView = null;
        target.tvBufang1 = null;
        target.tvBufang2 = null;
        target.llTamperAlarmStatus = null;
    }
}
