/*
 * Binds TuYaRemoteControlActivity's layout for ButterKnife. It fills the two add-controller links,
 * the list container, the RecyclerView and the offline banner, and sends clicks on both add links
 * to the activity's onClick. Only the two clickable views are kept here, because unbind must
 * detach their listeners after clearing the activity's fields.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;

public class TuYaRemoteControlActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and null afterwards, which makes a repeat unbind throw.
   */
  private TuYaRemoteControlActivity target;

  private View addControllerView;

  private View addController2View;

  @UiThread
  public TuYaRemoteControlActivity_ViewBinding(final TuYaRemoteControlActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, so both add links, the list container and the
    // offline view must exist in the layout.
    view = Utils.findRequiredView(source, R.id.ll_addController, "field 'll_addController' and method 'onClick'");
    target.ll_addController = Utils.castView(view, R.id.ll_addController, "field 'll_addController'", LinearLayout.class);
    addControllerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views get no listener, so they need no field of their own here.
    target.ll_controllerList = Utils.findRequiredViewAsType(source, R.id.ll_controllerList, "field 'll_controllerList'", RelativeLayout.class);
    target.rc_controller = Utils.findRequiredViewAsType(source, R.id.rc_controller, "field 'rc_controller'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_addController2, "field 'll_addController2' and method 'onClick'");
    target.ll_addController2 = Utils.castView(view, R.id.ll_addController2, "field 'll_addController2'", LinearLayout.class);
    addController2View = view;
    // Both add links forward to the same onClick, which treats them alike.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.view_offLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuYaRemoteControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_addController = null;
    target.ll_controllerList = null;
    target.rc_controller = null;
    target.ll_addController2 = null;
    target.view_offLine = null;

    // Detaching the listeners drops their hold on the activity they capture.
    addControllerView.setOnClickListener(null);
    addControllerView = null;
    addController2View.setOnClickListener(null);
    addController2View = null;
  }
}
