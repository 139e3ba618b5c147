/*
 * Connects the seven views of the infrared detector screen to its activity fields: the status,
 * battery and tamper texts, the arm icon, the offline layout and the two arm labels. Binding
 * happens once in the constructor; unbind detaches the target and sets all seven fields back to
 * null.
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

public class InfraredProbe22Activity_ViewBinding implements Unbinder {
    private InfraredProbe22Activity target;

    @UiThread
    public InfraredProbe22Activity_ViewBinding(InfraredProbe22Activity target, View source) {
        this.target = target;

        // Each lookup fails on a missing id or a view of another class, so the activity layout
        // must provide every one of these ids.
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
        target.tvTamper = Utils.findRequiredViewAsType(source, R.id.tv_tamper, "field 'tvTamper'", TextView.class);
        target.ivWangguan = Utils.findRequiredViewAsType(source, R.id.iv_wangguan, "field 'ivWangguan'", ImageView.class);
        target.llOfflineView = Utils.findRequiredViewAsType(source, R.id.layout_offline, "field 'llOfflineView'", LinearLayout.class);
        target.tvBufang1 = Utils.findRequiredViewAsType(source, R.id.tv_bufang_1, "field 'tvBufang1'", TextView.class);
        target.tvBufang2 = Utils.findRequiredViewAsType(source, R.id.tv_bufang_2, "field 'tvBufang2'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InfraredProbe22Activity target = this.target;
        // unbind can succeed only once; a repeat call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStatus = null;
        target.tvBattery = null;
        target.tvTamper = null;
        target.ivWangguan = null;
        target.llOfflineView = null;
        target.tvBufang1 = null;
        target.tvBufang2 = null;
    }
}
