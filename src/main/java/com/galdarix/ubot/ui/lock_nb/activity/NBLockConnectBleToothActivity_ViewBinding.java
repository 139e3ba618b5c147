/*
 * Looks up the two views named by NBLockConnectBleToothActivity's @BindView fields and assigns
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

public class NBLockConnectBleToothActivity_ViewBinding implements Unbinder {
    private NBLockConnectBleToothActivity target;

    @UiThread
    public NBLockConnectBleToothActivity_ViewBinding(NBLockConnectBleToothActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks the id or the view has another type,
        // naming the field in the message.
        target.loadImg = Utils.findRequiredViewAsType(source, R.id.connecting_load, "field 'loadImg'", ImageView.class);
        target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NBLockConnectBleToothActivity target = this.target;
        // A second unbind throws because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releases the view references so the activity no longer holds them.
        target.loadImg = null;
        target.tv_count_down = null;
    }
}
