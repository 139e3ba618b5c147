/*
 * Binds two TextViews of the air-conditioner screen from the source view into the activity, and
 * nulls them again in unbind(). No click listeners are set. The constructor must run after
 * inflation, and unbind() at most once.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class AirConditiongControlActivity_ViewBinding implements Unbinder {
    private AirConditiongControlActivity target;


    @UiThread
    public AirConditiongControlActivity_ViewBinding(AirConditiongControlActivity target, View source) {
        this.target = target;

        target.humidityTv = Utils.findRequiredViewAsType(source, R.id.aircondtion_indoor_humidity, "field 'humidityTv'", TextView.class);
        target.pm25Tv = Utils.findRequiredViewAsType(source, R.id.aircondtion_indoor_pm25, "field 'pm25Tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AirConditiongControlActivity target = this.target;
        // A repeat unbind() throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.humidityTv = null;
        target.pm25Tv = null;

    }
}
