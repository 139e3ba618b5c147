/*
 * Connects the view fields of AutoIftttEditActivity to views found by id under a root view, and
 * detaches them again. The constructor stores the activity and fills sixteen fields. Each lookup
 * asks for a required view of a fixed class. unbind() must be called at most once. It drops the
 * activity reference first and then nulls every field the constructor set, so the activity stops
 * holding those views.
 */
package com.galdarix.ubot.ui.ifttt;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.ifttt.MaxListView;

public class AutoIftttEditActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind() runs. A null value here is how a second unbind()
     * call is detected and rejected.
     */
    private AutoIftttEditActivity target;

    @UiThread
    public AutoIftttEditActivity_ViewBinding(AutoIftttEditActivity target, View source) {
        this.target = target;

        // Butter Knife's required lookup fails when the id is missing under source or the view is
        // not of the given class. The quoted field name is only used to describe such a failure.
        target.mLv_trigger = Utils.findRequiredViewAsType(source, R.id.lv_ifttt_trigger, "field 'mLv_trigger'", MaxListView.class);
        target.mLl_addTrigger = Utils.findRequiredViewAsType(source, R.id.ll_auto_ifttt_setting_addTrigger, "field 'mLl_addTrigger'", LinearLayout.class);
        target.mLv_action = Utils.findRequiredViewAsType(source, R.id.lv_ifttt_auto_setting_execute, "field 'mLv_action'", MaxListView.class);
        target.mLl_addExecute = Utils.findRequiredViewAsType(source, R.id.ll_add_setting, "field 'mLl_addExecute'", LinearLayout.class);
        target.mLl_timing = Utils.findRequiredViewAsType(source, R.id.ll_ifttt_type_timing, "field 'mLl_timing'", LinearLayout.class);
        target.mTv_time = Utils.findRequiredViewAsType(source, R.id.tv_ifttt_time, "field 'mTv_time'", TextView.class);
        target.mLl_timingDelete = Utils.findRequiredViewAsType(source, R.id.ll_timing_delete, "field 'mLl_timingDelete'", LinearLayout.class);
        // This is a swipe layout from the daimajia swipe library, not a plain layout. Its declared
        // class must match the activity field's type.
        target.swipeLayout_timing = Utils.findRequiredViewAsType(source, R.id.swipeLayout_timing, "field 'swipeLayout_timing'", SwipeLayout.class);
        target.mLl_iftttName = Utils.findRequiredViewAsType(source, R.id.ll_ifttt_name, "field 'mLl_iftttName'", LinearLayout.class);
        target.mTv_iftttName = Utils.findRequiredViewAsType(source, R.id.tv_ifttt_name, "field 'mTv_iftttName'", TextView.class);
        // The start-time row is looked up as a FrameLayout, unlike the other rows, which are
        // LinearLayouts. The lookup fails if the layout's view is of another class.
        target.mLl_rangeTime = Utils.findRequiredViewAsType(source, R.id.ll_ifttt_startTime, "field 'mLl_rangeTime'", FrameLayout.class);
        target.mTv_rangeTime = Utils.findRequiredViewAsType(source, R.id.tv_ifttt_rangeDate, "field 'mTv_rangeTime'", TextView.class);
        target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
        target.iv_iftttName = Utils.findRequiredViewAsType(source, R.id.iv_iftttName, "field 'iv_iftttName'", ImageView.class);
        target.iv_iftttRangeTime = Utils.findRequiredViewAsType(source, R.id.iv_iftttRangeTime, "field 'iv_iftttRangeTime'", ImageView.class);
        target.iv_timeArrow = Utils.findRequiredViewAsType(source, R.id.iv_timeArrow, "field 'iv_timeArrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The reference is copied and the field is cleared before any field is touched. A repeated
        // call then throws right away instead of nulling an already-cleared target again.
        AutoIftttEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is cleared here. A field added there without a
        // matching line here would keep its view alive after unbinding.
        target.mLv_trigger = null;
        target.mLl_addTrigger = null;
        target.mLv_action = null;
        target.mLl_addExecute = null;
        target.mLl_timing = null;
        target.mTv_time = null;
        target.mLl_timingDelete = null;
        target.swipeLayout_timing = null;
        target.mLl_iftttName = null;
        target.mTv_iftttName = null;
        target.mLl_rangeTime = null;
        target.mTv_rangeTime = null;
        target.tv_edit = null;
        target.iv_iftttName = null;
        target.iv_iftttRangeTime = null;
        target.iv_timeArrow = null;
    }
}
