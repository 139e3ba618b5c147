/*
 * Generated-style ButterKnife binding: the constructor finds the three required views by id in
 * source and assigns them to the activity's fields, and unbind clears those fields and drops the
 * target.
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

public class GatewayHwws2tSoftApConnectingActivity_ViewBinding implements Unbinder {
    private GatewayHwws2tSoftApConnectingActivity target;
    @UiThread
    public GatewayHwws2tSoftApConnectingActivity_ViewBinding(GatewayHwws2tSoftApConnectingActivity target, View source) {
        this.target = target;
        target.loadingIv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loadingIv'", ImageView.class);
        target.timerTv = Utils.findRequiredViewAsType(source, R.id.timer_tv, "field 'timerTv'", TextView.class);
        target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        GatewayHwws2tSoftApConnectingActivity target = this.target;
        // The target is nulled on the first unbind, so a second call throws instead of clearing
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.loadingIv = null;
        target.timerTv = null;
        target.hintTv = null;
    }
}
