/*
 * Connects the eight views behind AutoIFtttActivity's @BindView fields, looking each up in the
 * source view by id and checking its type. No listeners are attached here, because the activity
 * sets its own. unbind sets the fields back to null and may run only once.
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
import com.galdarix.ubot.widget.ifttt.MaxListView;

public class AutoIFtttActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A second unbind call checks for this and throws.
     */
    private AutoIFtttActivity target;

    @UiThread
    public AutoIFtttActivity_ViewBinding(AutoIFtttActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException, naming the quoted field, if the id is missing or the view
        // has a different type.
        target.mTriggerListView = Utils.findRequiredViewAsType(source, R.id.lv_trigger, "field 'mTriggerListView'", MaxListView.class);
        target.mActionListView = Utils.findRequiredViewAsType(source, R.id.lv_action, "field 'mActionListView'", MaxListView.class);
        target.mLl_setTiming = Utils.findRequiredViewAsType(source, R.id.ll_ifttt_type_timing, "field 'mLl_setTiming'", LinearLayout.class);
        target.mTv_time = Utils.findRequiredViewAsType(source, R.id.tv_ifttt_time, "field 'mTv_time'", TextView.class);
        target.mTv_iftttName = Utils.findRequiredViewAsType(source, R.id.tv_ifttt_auto_name, "field 'mTv_iftttName'", TextView.class);
        target.mTv_startDevice = Utils.findRequiredViewAsType(source, R.id.tv_ifttt_auto_startDevice, "field 'mTv_startDevice'", IftttCommonConfirmBtn.class);
        target.mFl_setRangeTime = Utils.findRequiredViewAsType(source, R.id.ll_ifttt_startTime, "field 'mFl_setRangeTime'", FrameLayout.class);
        target.mTv_rangeTime = Utils.findRequiredViewAsType(source, R.id.tv_ifttt_rangeDate, "field 'mTv_rangeTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AutoIFtttActivity target = this.target;
        // A repeated unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is set back to null here.
        target.mTriggerListView = null;
        target.mActionListView = null;
        target.mLl_setTiming = null;
        target.mTv_time = null;
        target.mTv_iftttName = null;
        target.mTv_startDevice = null;
        target.mFl_setRangeTime = null;
        target.mTv_rangeTime = null;
    }
}
