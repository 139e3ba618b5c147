/*
 * Connects TuYaWifiConnectingActivity's spinner image and countdown text to their views by id, and
 * throws if either is missing. No listeners are attached. unbind nulls both fields and throws if
 * the bindings were already cleared, so it can run only once.
 */
package com.galdarix.ubot.ui.tuya.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class TuYaWifiConnectingActivity_ViewBinding implements Unbinder {
    private TuYaWifiConnectingActivity target;

    @UiThread
    public TuYaWifiConnectingActivity_ViewBinding(TuYaWifiConnectingActivity target, View source) {
        this.target = target;

        target.loadImg = Utils.findRequiredViewAsType(source, R.id.connecting_load, "field 'loadImg'", ImageView.class);
        target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TuYaWifiConnectingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadImg = null;
        target.tv_count_down = null;
    }
}
