/*
 * Binds tv_reConnect of BlueLockConnectFailedActivity by id when constructed; unbind clears that
 * field again and throws IllegalStateException if it is called a second time.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class BlueLockConnectFailedActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is how a repeated unbind is detected.
     */
    private BlueLockConnectFailedActivity target;

    @UiThread
    public BlueLockConnectFailedActivity_ViewBinding(BlueLockConnectFailedActivity target, View source) {
        this.target = target;

        target.tv_reConnect = Utils.findRequiredViewAsType(source, R.id.tv_reConnect, "field 'tv_reConnect'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlueLockConnectFailedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_reConnect = null;
    }
}
