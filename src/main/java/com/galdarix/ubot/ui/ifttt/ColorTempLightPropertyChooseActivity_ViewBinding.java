/*
 * Connects the layout's views to the activity's fields and routes clicks on the two property rows
 * to the activity's onClick. unbind undoes this and may run only once.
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

public class ColorTempLightPropertyChooseActivity_ViewBinding implements Unbinder {
    private ColorTempLightPropertyChooseActivity target;

    /**
     * These views are kept so that unbind can remove the click listeners set on them.
     */
    private View onOffItemView;
    private View colorTempItemView;

    @UiThread
    public ColorTempLightPropertyChooseActivity_ViewBinding(final ColorTempLightPropertyChooseActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an error naming the field and method when the layout lacks
        // this view, rather than leaving the field null.
        view = Utils.findRequiredView(source, R.id.onoff_item_view, "field 'mOnOffView' and method 'onClick'");
        target.mOnOffView = Utils.castView(view, R.id.onoff_item_view, "field 'mOnOffView'", DevicePropertyItemView.class);
        onOffItemView = view;
        // The debouncing listener ignores clicks that arrive in quick succession, so a fast double
        // tap does not open the picker or the chooser twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.color_temp_item_view, "field 'mColorTempView' and method 'onClick'");
        target.mColorTempView = Utils.castView(view, R.id.color_temp_item_view, "field 'mColorTempView'", DevicePropertyItemView.class);
        colorTempItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mNextBtn = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mNextBtn'", IftttCommonConfirmBtn.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ColorTempLightPropertyChooseActivity target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOnOffView = null;
        target.mColorTempView = null;
        target.mNextBtn = null;

        // Removing the listeners stops clicks from reaching the activity after unbinding.
        onOffItemView.setOnClickListener(null);
        onOffItemView = null;
        colorTempItemView.setOnClickListener(null);
        colorTempItemView = null;
    }
}
