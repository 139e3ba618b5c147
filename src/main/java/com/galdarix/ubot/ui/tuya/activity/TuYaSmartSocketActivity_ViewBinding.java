/*
 * Connects TuYaSmartSocketActivity's annotated fields to the views inside source by resource id
 * and routes switch clicks to target.onClick. The findRequired calls throw if a view is missing or
 * has the wrong type. unbind reverses all of this, nulling the fields and detaching the click
 * listener.
 */
package com.galdarix.ubot.ui.tuya.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;

public class TuYaSmartSocketActivity_ViewBinding implements Unbinder {
    private TuYaSmartSocketActivity target;

    /**
     * Kept so unbind can detach the click listener from the same view it was set on.
     */
    private View switchView;

    @UiThread
    public TuYaSmartSocketActivity_ViewBinding(final TuYaSmartSocketActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_switch, "field 'iv_switch' and method 'onClick'");
        target.iv_switch = Utils.castView(view, R.id.iv_switch, "field 'iv_switch'", ImageView.class);
        switchView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so one tap sends one toggle command.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.rc_ele = Utils.findRequiredViewAsType(source, R.id.rc_ele, "field 'rc_ele'", RecyclerView.class);
        target.tv_current_electricity = Utils.findRequiredViewAsType(source, R.id.tv_current_electricity, "field 'tv_current_electricity'", TextView.class);
        target.tv_current_power = Utils.findRequiredViewAsType(source, R.id.tv_current_power, "field 'tv_current_power'", TextView.class);
        target.tv_current_vol = Utils.findRequiredViewAsType(source, R.id.tv_current_vol, "field 'tv_current_vol'", TextView.class);
        target.tv_current_today_electricity = Utils.findRequiredViewAsType(source, R.id.tv_current_today_electricity, "field 'tv_current_today_electricity'", TextView.class);
        target.view_offline = Utils.findRequiredViewAsType(source, R.id.view_offline, "field 'view_offline'", OffLineView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TuYaSmartSocketActivity target = this.target;
        // A second unbind call fails fast instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, the activity's refreshStatus null guard makes later device
        // notifications return without drawing.
        target.iv_switch = null;
        target.rc_ele = null;
        target.tv_current_electricity = null;
        target.tv_current_power = null;
        target.tv_current_vol = null;
        target.tv_current_today_electricity = null;
        target.view_offline = null;

        switchView.setOnClickListener(null);
        switchView = null;
    }
}
