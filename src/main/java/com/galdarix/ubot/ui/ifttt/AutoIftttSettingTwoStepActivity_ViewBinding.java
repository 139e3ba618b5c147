/*
 * Connects the five view fields of AutoIftttSettingTwoStepActivity (the name row and text, the
 * time row and text, and the save button) to views looked up by id under a root view. unbind()
 * later clears them. The constructor keeps the activity and fills each field through a required
 * lookup of a fixed class. unbind() may run only once: it clears its reference to the activity
 * first and then nulls the same five fields.
 */
package com.galdarix.ubot.ui.ifttt;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;

public class AutoIftttSettingTwoStepActivity_ViewBinding implements Unbinder {
    /**
     * A null value means unbind() has already run, and a later call throws.
     */
    private AutoIftttSettingTwoStepActivity target;

    @UiThread
    public AutoIftttSettingTwoStepActivity_ViewBinding(AutoIftttSettingTwoStepActivity target, View source) {
        this.target = target;

        target.mLl_setIftttName = Utils.findRequiredViewAsType(source, R.id.ll_ifttt_name, "field 'mLl_setIftttName'", LinearLayout.class);
        target.mTv_iftttName = Utils.findRequiredViewAsType(source, R.id.tv_ifttt_name, "field 'mTv_iftttName'", TextView.class);
        // The time row is expected to be a FrameLayout, so the field's type and the layout must
        // agree for this lookup to succeed.
        target.mLl_setStartTime = Utils.findRequiredViewAsType(source, R.id.ll_ifttt_startTime, "field 'mLl_setStartTime'", FrameLayout.class);
        target.mTv_rangeTime = Utils.findRequiredViewAsType(source, R.id.tv_ifttt_rangeDate, "field 'mTv_rangeTime'", TextView.class);
        // The save button is a custom confirm button class. The lookup fails if the layout puts
        // another view class under this id.
        target.mTv_save = Utils.findRequiredViewAsType(source, R.id.tv_ifttt_auto_setting_save, "field 'mTv_save'", IftttCommonConfirmBtn.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AutoIftttSettingTwoStepActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLl_setIftttName = null;
        target.mTv_iftttName = null;
        target.mLl_setStartTime = null;
        target.mTv_rangeTime = null;
        target.mTv_save = null;
    }
}
