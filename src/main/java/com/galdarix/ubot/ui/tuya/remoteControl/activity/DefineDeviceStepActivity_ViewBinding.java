/*
 * Connects DefineDeviceStepActivity to its layout views. The constructor finds each view by id,
 * stores it in the matching field of the target and attaches click listeners to three buttons, all
 * forwarding to target.onClick. The required lookups throw if a view is missing or has the wrong
 * type. unbind clears those fields and listeners and can run only once.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class DefineDeviceStepActivity_ViewBinding implements Unbinder {
  private DefineDeviceStepActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View nextStepView;

  private View saveView;

  private View continueView;

  @UiThread
  public DefineDeviceStepActivity_ViewBinding(DefineDeviceStepActivity target, View source) {
    this.target = target;

    target.stepOne = Utils.findRequiredViewAsType(source, R.id.rl_define_device_step_one, "field 'stepOne'", RelativeLayout.class);
    target.stepTwoTips = Utils.findRequiredViewAsType(source, R.id.tv_define_device_step_two_tips, "field 'stepTwoTips'", TextView.class);
    target.stepThree = Utils.findRequiredViewAsType(source, R.id.rl_define_device_step_three, "field 'stepThree'", RelativeLayout.class);
    target.stepThreeTips = Utils.findRequiredViewAsType(source, R.id.tv_define_device_step_three_tips, "field 'stepThreeTips'", TextView.class);
    target.stepFive = Utils.findRequiredViewAsType(source, R.id.rl_define_device_step_five, "field 'stepFive'", RelativeLayout.class);
    target.llNextStep = Utils.findRequiredViewAsType(source, R.id.ll_define_device_next_step, "field 'llNextStep'", LinearLayout.class);
    View view;
    // The next step button is both a field and a click source, so it is found once and then cast
    // to Button.
    view = Utils.findRequiredView(source, R.id.btn_define_device_next_step, "field 'nextStep' and method 'onClick'");
    target.nextStep = Utils.castView(view, R.id.btn_define_device_next_step, "field 'nextStep'", Button.class);
    nextStepView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.nameList = Utils.findRequiredViewAsType(source, R.id.rl_define_device_name_list, "field 'nameList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_define_device_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_define_device_continue, "method 'onClick'");
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DefineDeviceStepActivity target = this.target;
    // A second call throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepOne = null;
    target.stepTwoTips = null;
    target.stepThree = null;
    target.stepThreeTips = null;
    target.stepFive = null;
    target.llNextStep = null;
    target.nextStep = null;
    target.nameList = null;

    // Removing the listeners drops their references to the activity.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    continueView.setOnClickListener(null);
    continueView = null;
  }
}
