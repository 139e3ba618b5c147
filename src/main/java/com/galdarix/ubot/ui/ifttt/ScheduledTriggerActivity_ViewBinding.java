/*
 * Binds the timer screen's five views by id and routes clicks on the time row and next-step button
 * to the activity's onClick. Both click listeners debounce, so rapid repeated taps do not all
 * reach onClick. The two clickable views are kept so unbind can detach their listeners as well as
 * clear the fields.
 */
package com.galdarix.ubot.ui.ifttt;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.ifttt.IftttCommonConfirmBtn;

public class ScheduledTriggerActivity_ViewBinding implements Unbinder {
  private ScheduledTriggerActivity target;

  /**
   * Held only so unbind can remove the click listener set on it.
   */
  private View timeSettingView;

  private View nextStepView;

  @UiThread
  public ScheduledTriggerActivity_ViewBinding(final ScheduledTriggerActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTimeSettingTitle = Utils.findRequiredViewAsType(source, R.id.ast_time_setting_title, "field 'mTimeSettingTitle'", TextView.class);
    target.mTimeSettingTime = Utils.findRequiredViewAsType(source, R.id.ast_time_setting_time, "field 'mTimeSettingTime'", TextView.class);
    // The same view fills a field and carries a click handler, so a missing view fails with a
    // message naming both.
    view = Utils.findRequiredView(source, R.id.ast_time_setting, "field 'mTimeSettingLayout' and method 'onClick'");
    target.mTimeSettingLayout = Utils.castView(view, R.id.ast_time_setting, "field 'mTimeSettingLayout'", ConstraintLayout.class);
    timeSettingView = view;
    // Debouncing drops taps that arrive before the previous click has been handled, so the time
    // picker is not opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLabelViews = Utils.findRequiredViewAsType(source, R.id.lds_labels, "field 'mLabelViews'", LabelsView.class);
    view = Utils.findRequiredView(source, R.id.ast_next_step, "field 'mNextStepView' and method 'onClick'");
    target.mNextStepView = Utils.castView(view, R.id.ast_next_step, "field 'mNextStepView'", IftttCommonConfirmBtn.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduledTriggerActivity target = this.target;
    // Unbinding twice throws because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeSettingTitle = null;
    target.mTimeSettingTime = null;
    target.mTimeSettingLayout = null;
    target.mLabelViews = null;
    target.mNextStepView = null;

    // Detaching the listeners drops their references to the activity, which would otherwise stay
    // reachable from the views.
    timeSettingView.setOnClickListener(null);
    timeSettingView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
