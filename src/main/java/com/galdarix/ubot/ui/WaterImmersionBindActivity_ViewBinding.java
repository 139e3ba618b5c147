/*
 * Binds the step texts, the image and the next button of WaterImmersionBindActivity, and routes
 * clicks on that button to onViewClicked. unbind clears the fields and removes the click listener,
 * and may run only once.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class WaterImmersionBindActivity_ViewBinding implements Unbinder {
    private WaterImmersionBindActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same view it was set on.
     */
    private View viewSource;

    @UiThread
    public WaterImmersionBindActivity_ViewBinding(final WaterImmersionBindActivity target, View source) {
        this.target = target;

        target.stepTv = Utils.findRequiredViewAsType(source, R.id.step_tv, "field 'stepTv'", TextView.class);
        target.deviceIv = Utils.findRequiredViewAsType(source, R.id.device_iv, "field 'deviceIv'", ImageView.class);
        target.step1Tv = Utils.findRequiredViewAsType(source, R.id.step_1_tv, "field 'step1Tv'", TextView.class);
        target.step2Tv = Utils.findRequiredViewAsType(source, R.id.step_2_tv, "field 'step2Tv'", TextView.class);
        target.noteTv = Utils.findRequiredViewAsType(source, R.id.note_tv, "field 'noteTv'", TextView.class);
        // The button is first looked up untyped because the same view also gets the click
        // listener. The description names both the field and the method so a missing id is
        // reported for both.
        View view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        // castView fails if the view with this id is not a Button.
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        viewSource = view;
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a fast double tap calls onViewClicked once.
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
        WaterImmersionBindActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw at the null check above.
        this.target = null;

        target.stepTv = null;
        target.deviceIv = null;
        target.step1Tv = null;
        target.step2Tv = null;
        target.noteTv = null;
        target.btnNext = null;

        // The anonymous listener holds the activity, so it is removed to drop that reference.
        viewSource.setOnClickListener(null);
        viewSource = null;
    }
}
