/*
 * Binds WifiConnectingActivity's countdown text, loading image, go-to-settings text and device
 * tips text from the source view. No clicks are wired, so unbind only nulls these four fields and
 * refuses a second call.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class WifiConnectingActivity_ViewBinding implements Unbinder {
    private WifiConnectingActivity target;

    @UiThread
    public WifiConnectingActivity_ViewBinding(WifiConnectingActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or its view is not the requested type, so the
        // layout must contain all four views.
        target.counDownTv = Utils.findRequiredViewAsType(source, R.id.connecting_count_down, "field 'counDownTv'", TextView.class);
        target.loadImg = Utils.findRequiredViewAsType(source, R.id.connecting_load, "field 'loadImg'", ImageView.class);
        target.setWifi = Utils.findRequiredViewAsType(source, R.id.tv_go_to_set, "field 'setWifi'", TextView.class);
        target.deviceTips = Utils.findRequiredViewAsType(source, R.id.tv_device_tips, "field 'deviceTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiConnectingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.counDownTv = null;
        target.loadImg = null;
        target.setWifi = null;
        target.deviceTips = null;
    }
}
