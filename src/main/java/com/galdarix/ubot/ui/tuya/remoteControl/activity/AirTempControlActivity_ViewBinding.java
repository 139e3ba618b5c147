/*
 * Connects an AirTempControlActivity to its inflated layout. The constructor fills the nine view
 * fields that the activity marks with BindView, and gives the power button and the mode and wind
 * pickers debounced click listeners that forward to the activity's onClick. unbind nulls those
 * fields, removes the three listeners and may run only once.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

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
import com.galdarix.ubot.widget.ArcSeekBar;
import com.galdarix.ubot.widget.PropertyExpandDefineView;

public class AirTempControlActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind call throws IllegalStateException.
     */
    private AirTempControlActivity target;

    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View modeClickView;

    private View windClickView;

    private View powerClickView;

    @UiThread
    public AirTempControlActivity_ViewBinding(final AirTempControlActivity target, View source) {
        this.target = target;

        target.current_temp_tv = Utils.findRequiredViewAsType(source, R.id.current_temp_tv, "field 'current_temp_tv'", TextView.class);
        target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.temp_set_sb, "field 'arcSeekBar'", ArcSeekBar.class);
        target.view_offLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
        View view = Utils.findRequiredView(source, R.id.iv_power, "field 'iv_power' and method 'onClick'");
        target.iv_power = Utils.castView(view, R.id.iv_power, "field 'iv_power'", ImageView.class);
        powerClickView = view;
        // All three listeners call the same onClick, which branches on the view id. The debouncing
        // drops extra clicks that arrive before its posted re-enable runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.airTemp = Utils.findRequiredViewAsType(source, R.id.tv_air_temp, "field 'airTemp'", TextView.class);
        target.tempIcon = Utils.findRequiredViewAsType(source, R.id.tv_temp_icon, "field 'tempIcon'", TextView.class);
        target.setTempIcon = Utils.findRequiredViewAsType(source, R.id.tv_set_temp_icon, "field 'setTempIcon'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pedv_mode, "field 'modeView' and method 'onClick'");
        target.modeView = Utils.castView(view, R.id.pedv_mode, "field 'modeView'", PropertyExpandDefineView.class);
        modeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pedv_wind, "field 'windView' and method 'onClick'");
        target.windView = Utils.castView(view, R.id.pedv_wind, "field 'windView'", PropertyExpandDefineView.class);
        windClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before the rest makes any later call fail at once.
        AirTempControlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.current_temp_tv = null;
        target.arcSeekBar = null;
        target.view_offLine = null;
        target.iv_power = null;
        target.airTemp = null;
        target.tempIcon = null;
        target.setTempIcon = null;
        target.modeView = null;
        target.windView = null;

        // Removing the listeners drops their captured references to the activity.
        powerClickView.setOnClickListener(null);
        powerClickView = null;
        modeClickView.setOnClickListener(null);
        modeClickView = null;
        windClickView.setOnClickListener(null);
        windClickView = null;
    }
}
