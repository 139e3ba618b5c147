/*
 * Connects the layout to AdjustableColorLightChooseActivity. It looks up each bound view by id,
 * stores it in the activity's field and routes clicks on the on/off button and the two tab labels
 * to the activity's onClick. The three clickable views are also kept here, so that unbind can
 * detach their listeners and clear every field it set.
 */
package com.galdarix.ubot.ui.ifttt;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.controlpanel70.view.NoScrollMeasureViewPager;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;

public class AdjustableColorLightChooseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AdjustableColorLightChooseActivity hostActivity;
  private android.view.View onOffButton;
  private android.view.View rgbButton;
  private android.view.View modeButton;
  @UiThread
  public AdjustableColorLightChooseActivity_ViewBinding(final AdjustableColorLightChooseActivity hostActivity, View view) {
    this.hostActivity = hostActivity;

    // findRequiredView fails with the given description when the id is absent from the layout.
    // Every binding here is mandatory.
    View onOffView = Utils.findRequiredView(view, R.id.iv_btn_onOff, "field 'iv_btn_onOff' and method 'onClick'");
    hostActivity.iv_btn_onOff = Utils.castView(onOffView, R.id.iv_btn_onOff, "field 'iv_btn_onOff'", TextView.class);
      onOffButton = onOffView;
      // Butter Knife's debouncing listener drops rapid repeat taps, so the confirm action cannot
      // finish the screen twice from a double tap.
      onOffView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        hostActivity.onClick(clickedView);
      }
    });

    View rgbView= Utils.findRequiredView(view, R.id.control_rgb, "field 'control_rgb' and method 'onClick'");
    hostActivity.control_rgb = Utils.castView(rgbView, R.id.control_rgb, "field 'control_rgb'", TextView.class);

    rgbButton = rgbView;
    rgbView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        hostActivity.onClick(clickedView);
      }
    });

    final View modeView = Utils.findRequiredView(view, R.id.control_mode, "field 'control_mode' and method 'onClick'");
    hostActivity.control_mode = Utils.castView(modeView, R.id.control_mode, "field 'control_mode'", TextView.class);

    modeButton = modeView;
    modeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        hostActivity.onClick(clickedView);
      }
    });
    // The underline views are bound as plain View, since only their visibility changes.
    hostActivity.control_rgb_line = Utils.findRequiredView(view, R.id.control_rgb_line, "field 'control_rgb_line'");
    hostActivity.control_mode_line = Utils.findRequiredView(view, R.id.control_mode_line, "field 'control_mode_line'");

    hostActivity.mode_pager = Utils.findRequiredViewAsType(view, R.id.mode_pager, "field 'mode_pager'", NoScrollMeasureViewPager.class);
    hostActivity.view_offLine = Utils.findRequiredViewAsType(view, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
  }

  /**
   * A second call throws, because the first one already cleared hostActivity.
   */
  @Override
  @CallSuper
  public void unbind() {
    AdjustableColorLightChooseActivity target = hostActivity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    hostActivity = null;

    target.iv_btn_onOff = null;
    target.control_rgb = null;
    target.control_mode = null;
    target.control_rgb_line = null;
    target.control_mode_line = null;
    target.mode_pager = null;
    target.view_offLine = null;

    // Removing the listeners drops their references to the activity, so the views no longer hold
    // on to it.
    onOffButton.setOnClickListener(null);
    onOffButton = null;
    rgbButton.setOnClickListener(null);
    rgbButton = null;
    modeButton.setOnClickListener(null);
    modeButton = null;
  }
}
