/*
 * Binds the three version and description TextViews of SmartLock60sUpdate1Activity from source. It
 * attaches a debouncing click listener to the update button that calls onViewClicked. The button
 * is not stored on the activity; it is kept only in updateBtnView so that unbind can detach its
 * listener after clearing the activity's fields.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SmartLock60sUpdate1Activity_ViewBinding implements Unbinder {
    private SmartLock60sUpdate1Activity target;

    private View updateBtnView;

    @UiThread
    public SmartLock60sUpdate1Activity_ViewBinding(final SmartLock60sUpdate1Activity target, View source) {
        this.target = target;

        View view;
        target.currentVersionTv = Utils.findRequiredViewAsType(source, R.id.current_version_tv, "field 'currentVersionTv'", TextView.class);
        target.latestVersionTv = Utils.findRequiredViewAsType(source, R.id.latest_version_tv, "field 'latestVersionTv'", TextView.class);
        target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTv'", TextView.class);
        // This is a required lookup, so a layout without update_btn makes binding fail here with a
        // message naming onViewClicked.
        view = Utils.findRequiredView(source, R.id.update_btn, "method 'onViewClicked'");
        updateBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SmartLock60sUpdate1Activity target = this.target;
        // Because target is nulled right after this check, any repeated unbind fails fast with
        // this exception instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.currentVersionTv = null;
        target.latestVersionTv = null;
        target.descriptionTv = null;

        updateBtnView.setOnClickListener(null);
        updateBtnView = null;
    }
}
