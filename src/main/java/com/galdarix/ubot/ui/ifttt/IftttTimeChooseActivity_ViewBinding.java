/*
 * Connects the time-choose screen's six views to an IftttTimeChooseActivity and clears them again,
 * as a Butterknife Unbinder. unbind may run only once per binding.
 */
package com.galdarix.ubot.ui.ifttt;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;

public class IftttTimeChooseActivity_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; a null value marks the binding as cleared.
     */
    private IftttTimeChooseActivity target;

    @UiThread
    public IftttTimeChooseActivity_ViewBinding(IftttTimeChooseActivity target, View source) {
        this.target = target;

        // Each id must exist under source with the given class, or Butterknife raises an error
        // naming the quoted field. The activity's listeners and initData rely on these fields
        // being set.
        target.mLl_startTime = Utils.findRequiredViewAsType(source, R.id.ll_ifttt_startTime, "field 'mLl_startTime'", LinearLayout.class);
        target.mTv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'mTv_startTime'", TextView.class);
        target.mLl_endTime = Utils.findRequiredViewAsType(source, R.id.ll_ifttt_endTime, "field 'mLl_endTime'", LinearLayout.class);
        target.mTv_endTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'mTv_endTime'", TextView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_ifttt_time, "field 'mGridView'", GridView.class);
        target.mTv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_ifttt_time_choose_confirm, "field 'mTv_confirm'", IftttCommonConfirmBtn.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IftttTimeChooseActivity target = this.target;
        // Clearing target first makes any repeated unbind fail here instead of nulling the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields leaves the activity with no references to the bound views.
        target.mLl_startTime = null;
        target.mTv_startTime = null;
        target.mLl_endTime = null;
        target.mTv_endTime = null;
        target.mGridView = null;
        target.mTv_confirm = null;
    }
}
