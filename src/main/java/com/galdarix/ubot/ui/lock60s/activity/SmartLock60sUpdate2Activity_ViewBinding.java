/*
 * Binds the progress bar and the two status TextViews of SmartLock60sUpdate2Activity from source;
 * no click listeners are attached here. unbind nulls the same three fields and throws if it is
 * called a second time.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SmartLock60sUpdate2Activity_ViewBinding implements Unbinder {
    private SmartLock60sUpdate2Activity target;

    @UiThread
    public SmartLock60sUpdate2Activity_ViewBinding(final SmartLock60sUpdate2Activity target, View source) {
        this.target = target;

        // Each lookup is required, so a layout missing any of these ids fails during binding
        // rather than later.
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.updateState = Utils.findRequiredViewAsType(source, R.id.update_state, "field 'updateState'", TextView.class);
        target.updateStateTip = Utils.findRequiredViewAsType(source, R.id.update_state_tip, "field 'updateStateTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmartLock60sUpdate2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progress = null;
        target.updateState = null;
        target.updateStateTip = null;
    }
}
