/*
 * Connects the adjustable color light IFTTT screen's views to the activity's fields and routes
 * taps on its two property rows to the activity's onClick through debounced listeners. The
 * constructor binds the views and unbind releases them, and unbind may run only once.
 */
package com.galdarix.ubot.ui.ifttt;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.DevicePropertyItemView;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;

public class AdjustableColorLightIFTTTActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null value marks bindings that have already been cleared.
     */
    private AdjustableColorLightIFTTTActivity target;

    /**
     * Kept apart from the activity's field so unbind can still remove this row's listener after
     * the activity's reference is set to null.
     */
    private View viewOnOffItem;
    private View viewColorRgbItem;

    @UiThread
    public AdjustableColorLightIFTTTActivity_ViewBinding(final AdjustableColorLightIFTTTActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException if the layout lacks this id. The description string is used
        // only in that error message.
        view = Utils.findRequiredView(source, R.id.onoff_item_view, "field 'mOnOffView' and method 'onClick'");
        // castView checks that the view is a DevicePropertyItemView and throws if it is another
        // class.
        target.mOnOffView = Utils.castView(view, R.id.onoff_item_view, "field 'mOnOffView'", DevicePropertyItemView.class);
        viewOnOffItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.color_rgb_item_view, "field 'mColorRGBView' and method 'onClick'");
        target.mColorRGBView = Utils.castView(view, R.id.color_rgb_item_view, "field 'mColorRGBView'", DevicePropertyItemView.class);
        viewColorRgbItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The next button gets no click listener here, so unbind has no listener to remove for it.
        target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mNextBtn'", IftttCommonConfirmBtn.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AdjustableColorLightIFTTTActivity target = this.target;
        // A second call to unbind fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOnOffView = null;
        target.mColorRGBView = null;
        target.mNextBtn = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the activity.
        viewOnOffItem.setOnClickListener(null);
        viewOnOffItem = null;
        viewColorRgbItem.setOnClickListener(null);
        viewColorRgbItem = null;
    }
}
