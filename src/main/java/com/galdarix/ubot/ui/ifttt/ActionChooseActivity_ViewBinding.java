/*
 * Binds ActionChooseActivity's four views by id and routes clicks on the schedule and batch items
 * to its onClick. The constructor does the binding; unbind undoes it and may be called at most
 * once.
 */
package com.galdarix.ubot.ui.ifttt;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.TriggerActionItemView;

public class ActionChooseActivity_ViewBinding implements Unbinder {
    private ActionChooseActivity target;

    private View scheduleView;
    private View batchView;

    @UiThread
    public ActionChooseActivity_ViewBinding(final ActionChooseActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.atc_action_schedule, "field 'mActionScheduleItemView' and method 'onClick'");
        target.mActionScheduleItemView = Utils.castView(view, R.id.atc_action_schedule, "field 'mActionScheduleItemView'", TriggerActionItemView.class);
        scheduleView = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap does not open the picker or start the batch screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.atc_action_batch, "field 'mActionBatchItemView' and method 'onClick'");
        target.mActionBatchItemView = Utils.castView(view, R.id.atc_action_batch, "field 'mActionBatchItemView'", TriggerActionItemView.class);
        batchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.trigger_action_device_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mActionBatchContainer = Utils.findRequiredViewAsType(source, R.id.aac_action_batch_container, "field 'mActionBatchContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActionChooseActivity target = this.target;
        // A second call throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Fields are nulled and listeners removed so this binding no longer holds references to
        // the activity or its views.
        target.mActionScheduleItemView = null;
        target.mActionBatchItemView = null;
        target.mRecyclerView = null;
        target.mActionBatchContainer = null;

        scheduleView.setOnClickListener(null);
        scheduleView = null;
        batchView.setOnClickListener(null);
        batchView = null;
    }
}
