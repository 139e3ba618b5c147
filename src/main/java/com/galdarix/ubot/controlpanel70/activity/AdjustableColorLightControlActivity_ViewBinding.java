/*
 * Wires the activity's annotated views and click handlers to its layout, and clears them again on
 * unbind. The constructor looks up each required id in source and casts it to the field's type.
 * For the power button and both tab labels, it also installs a listener that forwards to
 * target.onClick, and keeps those three views so unbind can remove their listeners. unbind works
 * once; a second call throws IllegalStateException because target is already null.
 */
package com.galdarix.ubot.controlpanel70.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.controlpanel70.view.NoScrollMeasureViewPager;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;

public class AdjustableColorLightControlActivity_ViewBinding implements Unbinder {
  private AdjustableColorLightControlActivity target;

  private View onOffButtonView;

  private View controlRgbView;

  private View controlModeView;

  @UiThread
  public AdjustableColorLightControlActivity_ViewBinding(final AdjustableColorLightControlActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent from the layout, so a
    // layout missing one of these ids fails at bind time instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_btn_onOff, "field 'iv_btn_onOff' and method 'onClick'");
    target.iv_btn_onOff = Utils.castView(view, R.id.iv_btn_onOff, "field 'iv_btn_onOff'", ImageView.class);
    onOffButtonView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.control_rgb, "field 'control_rgb' and method 'onClick'");
    target.control_rgb = Utils.castView(view, R.id.control_rgb, "field 'control_rgb'", TextView.class);
    controlRgbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.control_mode, "field 'control_mode' and method 'onClick'");
    target.control_mode = Utils.castView(view, R.id.control_mode, "field 'control_mode'", TextView.class);
    controlModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The two underline views only need the View type, so they use the untyped lookup. The pager
    // and the overlay are checked against their concrete classes.
    target.control_rgb_line = Utils.findRequiredView(source, R.id.control_rgb_line, "field 'control_rgb_line'");
    target.control_mode_line = Utils.findRequiredView(source, R.id.control_mode_line, "field 'control_mode_line'");
    target.mode_pager = Utils.findRequiredViewAsType(source, R.id.mode_pager, "field 'mode_pager'", NoScrollMeasureViewPager.class);
    target.view_offLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdjustableColorLightControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later unbind call hits the exception above.
    this.target = null;

    target.iv_btn_onOff = null;
    target.control_rgb = null;
    target.control_mode = null;
    target.control_rgb_line = null;
    target.control_mode_line = null;
    target.mode_pager = null;
    target.view_offLine = null;

    // Removing the listeners detaches the anonymous listener objects, which each hold a reference
    // to target, from the views.
    onOffButtonView.setOnClickListener(null);
    onOffButtonView = null;
    controlRgbView.setOnClickListener(null);
    controlRgbView = null;
    controlModeView.setOnClickListener(null);
    controlModeView = null;
  }
}
