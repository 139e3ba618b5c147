/*
 * Wires the setting screen's views into an IftttSettingActivity and releases them again, following
 * the Butterknife Unbinder contract. The constructor fills every view field from the given root
 * view in one pass, and unbind reverses that pass. unbind may be called only once per binding
 * object.
 */
package com.galdarix.ubot.ui.ifttt;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;
import com.galdarix.ubot.widget.ifttt.MaxListView;

public class IftttSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * cleared.
     */
    private IftttSettingActivity target;

    @UiThread
    public IftttSettingActivity_ViewBinding(IftttSettingActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id under source and casts it to the stated class. The
        // quoted text names the field in the error Butterknife raises when the id is absent, so
        // the layout must contain all twelve ids.
        target.swipeLayout_manual = Utils.findRequiredViewAsType(source, R.id.swipe_layout_manual, "field 'swipeLayout_manual'", SwipeLayout.class);
        target.swipeLayout_schedule = Utils.findRequiredViewAsType(source, R.id.swipe_layout_schedule, "field 'swipeLayout_schedule'", SwipeLayout.class);
        target.mLl_setSchedule = Utils.findRequiredViewAsType(source, R.id.ll_ifttt_setting_schedule, "field 'mLl_setSchedule'", LinearLayout.class);
        target.mLv_trigger = Utils.findRequiredViewAsType(source, R.id.lv_ifttt_triggerList, "field 'mLv_trigger'", MaxListView.class);
        target.mTv_manual_delete = Utils.findRequiredViewAsType(source, R.id.tv_manunal_delete, "field 'mTv_manual_delete'", TextView.class);
        target.mTv_schedule_delete = Utils.findRequiredViewAsType(source, R.id.tv_schedule_delete, "field 'mTv_schedule_delete'", TextView.class);
        target.mLl_addTrigger = Utils.findRequiredViewAsType(source, R.id.ll_setting_addTrigger, "field 'mLl_addTrigger'", LinearLayout.class);
        target.mLv_action = Utils.findRequiredViewAsType(source, R.id.lv_ifttt_manual_setting_action, "field 'mLv_action'", MaxListView.class);
        target.mTv_schedule = Utils.findRequiredViewAsType(source, R.id.tv_ifttt_time, "field 'mTv_schedule'", TextView.class);
        // The next-step view is a custom confirm widget, so its id must point at an
        // IftttCommonConfirmBtn in the layout or the cast fails.
        target.mTv_nextStep = Utils.findRequiredViewAsType(source, R.id.tv_ifttt_setting_nextStep, "field 'mTv_nextStep'", IftttCommonConfirmBtn.class);
        target.mLl_addAction = Utils.findRequiredViewAsType(source, R.id.ll_add_setting, "field 'mLl_addAction'", LinearLayout.class);
        target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local lets the shared reference be cleared before the fields are
        // nulled, so a second unbind reaches the exception instead of running again.
        IftttSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field leaves the activity with no references to the bound views once
        // unbinding is done.
        target.swipeLayout_manual = null;
        target.swipeLayout_schedule = null;
        target.mLl_setSchedule = null;
        target.mLv_trigger = null;
        target.mTv_manual_delete = null;
        target.mTv_schedule_delete = null;
        target.mLl_addTrigger = null;
        target.mLv_action = null;
        target.mTv_schedule = null;
        target.mTv_nextStep = null;
        target.mLl_addAction = null;
        target.tv_edit = null;
    }
}
