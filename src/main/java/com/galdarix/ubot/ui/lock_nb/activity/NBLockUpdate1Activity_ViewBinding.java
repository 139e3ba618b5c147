/*
 * Binds NBLockUpdate1Activity to its layout. It finds three text views and the update button,
 * storing all four in the activity's fields. It also attaches a debouncing listener that forwards
 * button clicks to onViewClicked. unbind reverses all of this and can run only once.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NBLockUpdate1Activity_ViewBinding implements Unbinder {
    private NBLockUpdate1Activity target;

    private View updateView;

    @UiThread
    public NBLockUpdate1Activity_ViewBinding(final NBLockUpdate1Activity target, View source) {
        this.target = target;

        View view;
        target.currentVersionTv = Utils.findRequiredViewAsType(source, R.id.current_version_tv, "field 'currentVersionTv'", TextView.class);
        target.latestVersionTv = Utils.findRequiredViewAsType(source, R.id.latest_version_tv, "field 'latestVersionTv'", TextView.class);
        target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTv'", TextView.class);
        // One lookup serves both the field and the click handler; the description names both, so a
        // missing view reports both uses.
        view = Utils.findRequiredView(source, R.id.update_btn, "field 'updateBtn' and method 'onViewClicked'");
        // castView checks the already-found view is a Button and throws with the field description
        // if it is not, so updateBtn is never a wrongly typed view.
        target.updateBtn = Utils.castView(view, R.id.update_btn, "field 'updateBtn'", Button.class);
        // Kept separately from target.updateBtn because the activity field is nulled first in
        // unbind, while the listener still has to be detached afterwards.
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NBLockUpdate1Activity target = this.target;
        // A repeated unbind fails here, since the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.currentVersionTv = null;
        target.latestVersionTv = null;
        target.descriptionTv = null;
        target.updateBtn = null;

        // Detaching the listener drops the reference it holds to the activity through target, so
        // the view no longer keeps the activity alive.
        updateView.setOnClickListener(null);
        updateView = null;
    }
}
