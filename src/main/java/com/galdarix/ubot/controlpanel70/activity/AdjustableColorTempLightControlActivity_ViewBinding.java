/*
 * Links AdjustableColorTempLightControlActivity's annotated fields to views found in source and
 * routes taps on the on/off button to its onClick. The constructor resolves each required id and
 * fails with the quoted field description if an id is missing or holds the wrong view type. unbind
 * clears those fields and the click listener, and it may run only once.
 */
package com.galdarix.ubot.controlpanel70.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.controlpanel70.view.ColorTemperatureView;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.widget.bubbleseekbar.BubbleSeekBar;

public class AdjustableColorTempLightControlActivity_ViewBinding implements Unbinder {
  private AdjustableColorTempLightControlActivity target;

  /**
   * Kept so that unbind can detach the click listener attached here.
   */
  private View onOffButton;

  @UiThread
  public AdjustableColorTempLightControlActivity_ViewBinding(
      final AdjustableColorTempLightControlActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the onClick method, so a lookup error points to
    // both uses of this id.
    view = Utils.findRequiredView(source, R.id.iv_btn_onOff, "field 'iv_btn_onOff' and method 'onClick'");
    target.iv_btn_onOff = Utils.castView(view, R.id.iv_btn_onOff, "field 'iv_btn_onOff'", ImageView.class);
    onOffButton = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // quick double tap does not send two power commands.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.sb_curtain = Utils.findRequiredViewAsType(source, R.id.sb_curtain, "field 'sb_curtain'", BubbleSeekBar.class);
    target.colorTempPicker = Utils.findRequiredViewAsType(source, R.id.colorTempPicker, "field 'colorTempPicker'", ColorTemperatureView.class);
    target.view_offLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
    target.color_temp_wrapper = Utils.findRequiredViewAsType(source, R.id.color_temp_wrapper, "field 'color_temp_wrapper'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdjustableColorTempLightControlActivity target = this.target;
    // A second unbind fails fast instead of nulling fields on a target that is no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity keeps no view references after unbinding.
    target.iv_btn_onOff = null;
    target.sb_curtain = null;
    target.colorTempPicker = null;
    target.view_offLine = null;
    target.color_temp_wrapper = null;

    // Detaches the listener so the button no longer calls back into the activity.
    onOffButton.setOnClickListener(null);
    onOffButton = null;
  }
}
