/*
 * Wires the views of TriggerChooseActivity from a source view for ButterKnife, and later tears
 * that wiring down. The constructor finds each required view by id, casts it into the target's
 * field, and gives the manual and schedule rows debounced click listeners that call
 * target.onClick. unbind reverses this once: it nulls the fields and removes both listeners.
 */
package com.galdarix.ubot.ui.ifttt;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.TriggerActionItemView;

public class TriggerChooseActivity_ViewBinding implements Unbinder {
  private TriggerChooseActivity target;

  /**
   * The clickable views are held here as well as in the target, so unbind can still remove their
   * listeners after the target fields are nulled.
   */
  private View viewTriggerSchedule;

  private View viewTriggerManual;

  @UiThread
  public TriggerChooseActivity_ViewBinding(final TriggerChooseActivity target, View source) {
    this.target = target;

    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.atc_scrollview, "field 'mScrollView'", ScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.trigger_action_device_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTriggerDeviceListContainer = Utils.findRequiredViewAsType(source, R.id.atc_trigger_device_list_container, "field 'mTriggerDeviceListContainer'", ConstraintLayout.class);
    // A single lookup serves both the field and the click binding. The description string names
    // both, so a failed lookup reports the field and the method together.
    view = Utils.findRequiredView(source, R.id.atc_trigger_manual, "field 'mTriggerManualView' and method 'onClick'");
    target.mTriggerManualView = Utils.castView(view, R.id.atc_trigger_manual, "field 'mTriggerManualView'", TriggerActionItemView.class);
    viewTriggerManual = view;
    // The debouncing listener ignores rapid repeat taps, so onClick does not start the next screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.atc_trigger_schedule, "field 'mTriggerScheduleView' and method 'onClick'");
    target.mTriggerScheduleView = Utils.castView(view, R.id.atc_trigger_schedule, "field 'mTriggerScheduleView'", TriggerActionItemView.class);
    viewTriggerSchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mCommonTriggerContainer = Utils.findRequiredViewAsType(source, R.id.atc_common_trigger_container, "field 'mCommonTriggerContainer'", RelativeLayout.class);
    target.mCommonTriggerDivider = Utils.findRequiredView(source, R.id.atc_common_trigger_divider, "field 'mCommonTriggerDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TriggerChooseActivity target = this.target;
    // A second call throws, because target has already been set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mRecyclerView = null;
    target.mTriggerDeviceListContainer = null;
    target.mTriggerManualView = null;
    target.mTriggerScheduleView = null;
    target.mCommonTriggerContainer = null;
    target.mCommonTriggerDivider = null;

    viewTriggerManual.setOnClickListener(null);
    viewTriggerManual = null;
    viewTriggerSchedule.setOnClickListener(null);
    viewTriggerSchedule = null;
  }
}
