/*
 * Looks up the two views named by NBLockConnectingDeviceActivity's @BindView fields and assigns
 * them to it, and clears them again on unbind.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NBLockConnectingDeviceActivity_ViewBinding implements Unbinder {
    private NBLockConnectingDeviceActivity target;

    @UiThread
    public NBLockConnectingDeviceActivity_ViewBinding(NBLockConnectingDeviceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks the id or the view has another type,
        // naming the field in the message.
        target.loadImg = Utils.findRequiredViewAsType(source, R.id.connecting_load, "field 'loadImg'", ImageView.class);
        target.counDownTv = Utils.findRequiredViewAsType(source, R.id.connecting_count_down, "field 'counDownTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NBLockConnectingDeviceActivity target = this.target;
        // A second unbind throws because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the view references so the activity no longer holds them.
        target.loadImg = null;
        target.counDownTv = null;
    }
}
