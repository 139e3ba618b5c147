/*
 * Binds the spinner image and the countdown text of BleToothLockConnectionActivity by id, through
 * the required-view lookups, when constructed; unbind clears both fields again and may run only
 * once.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class BleToothLockConnectionActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a second unbind throws IllegalStateException instead of nulling the
     * fields twice.
     */
    private BleToothLockConnectionActivity target;

    @UiThread
    public BleToothLockConnectionActivity_ViewBinding(BleToothLockConnectionActivity target, View source) {
        this.target = target;

        target.loadImg = Utils.findRequiredViewAsType(source, R.id.connecting_load, "field 'loadImg'", ImageView.class);
        target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BleToothLockConnectionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadImg = null;
        target.tv_count_down = null;
    }
}
