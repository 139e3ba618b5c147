/*
 * Binds two views of the Wi-Fi connecting screen into its activity: the loading image and the
 * timer text. The constructor fills both fields from the source view, and unbind clears them
 * again; unbind may run only once.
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

public class GatewayHwws2tWifiConnectingActivity_ViewBinding implements Unbinder {
    private GatewayHwws2tWifiConnectingActivity target;

    @UiThread
    public GatewayHwws2tWifiConnectingActivity_ViewBinding(GatewayHwws2tWifiConnectingActivity target, View source) {
        this.target = target;

        target.loadingIv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loadingIv'", ImageView.class);
        target.timerTv = Utils.findRequiredViewAsType(source, R.id.timer_tv, "field 'timerTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GatewayHwws2tWifiConnectingActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding object can be
        // cleared at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingIv = null;
        target.timerTv = null;
    }
}
