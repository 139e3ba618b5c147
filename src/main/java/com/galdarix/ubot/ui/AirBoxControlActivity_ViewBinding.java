/*
 * Looks up seven views by id inside the source view and stores them, already cast to their
 * classes, into the activity's fields. unbind() nulls the same fields so the activity stops
 * pointing at its view tree. The constructor must run after the layout holding these ids is
 * inflated, and unbind() at most once.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class AirBoxControlActivity_ViewBinding implements Unbinder {
    private AirBoxControlActivity target;

    @UiThread
    public AirBoxControlActivity_ViewBinding(AirBoxControlActivity target, View source) {
        // Kept so unbind() knows which activity to clear; a null here marks the binding as spent.
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.ivWifi = Utils.findRequiredViewAsType(source, R.id.tv_wifi, "field 'ivWifi'", ImageView.class);
        target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
        target.tvTem = Utils.findRequiredViewAsType(source, R.id.tv_air_tem, "field 'tvTem'", TextView.class);
        target.tvMoisture = Utils.findRequiredViewAsType(source, R.id.tv_air_moisture, "field 'tvMoisture'", TextView.class);
        target.tvPm= Utils.findRequiredViewAsType(source, R.id.tv_air_pm, "field 'tvPm'", TextView.class);
        target.tvVoc= Utils.findRequiredViewAsType(source, R.id.tv_air_voc, "field 'tvVoc'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AirBoxControlActivity target = this.target;
        // A second unbind() stops here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.ivWifi = null;
        target.rlBg = null;
        target.tvTem = null;
        target.tvMoisture = null;
        target.tvPm = null;
        target.tvVoc = null;

    }
}
