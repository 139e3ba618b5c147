/*
 * Links AdjustableSwitchControlActivity's six annotated view fields to views found in source and
 * routes on/off button taps to its onClick. Each lookup fails with the quoted field description if
 * its id is missing or holds the wrong view type. unbind nulls the fields, detaches the click
 * listener and may run only once.
 */
package com.galdarix.ubot.controlpanel70.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.widget.bubbleseekbar.BubbleSeekBar;

public class AdjustableSwitchControlActivity_ViewBinding implements Unbinder {
  private AdjustableSwitchControlActivity target;

  /**
   * Held only so that unbind can remove the click listener it attached.
   */
  private View onOffButton;

  @UiThread
  public AdjustableSwitchControlActivity_ViewBinding(
      final AdjustableSwitchControlActivity target, View source) {
    this.target = target;

    View view;
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    // The description names both the field and onClick, because this one id backs both of them.
    view = Utils.findRequiredView(source, R.id.iv_btn_onOff, "field 'iv_btn_onOff' and method 'onClick'");
    target.iv_btn_onOff = Utils.castView(view, R.id.iv_btn_onOff, "field 'iv_btn_onOff'", ImageView.class);
    onOffButton = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a double
    // tap does not send two power commands.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.sb_curtain = Utils.findRequiredViewAsType(source, R.id.sb_curtain, "field 'sb_curtain'", BubbleSeekBar.class);
    target.view_offLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
    target.open_low = Utils.findRequiredViewAsType(source, R.id.open_low, "field 'open_low'", ImageView.class);
    target.open_high = Utils.findRequiredViewAsType(source, R.id.open_high, "field 'open_high'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdjustableSwitchControlActivity target = this.target;
    // A repeated unbind throws instead of silently acting on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding views after unbinding.
    target.iv_icon = null;
    target.iv_btn_onOff = null;
    target.sb_curtain = null;
    target.view_offLine = null;
    target.open_low = null;
    target.open_high = null;

    // Removing the listener stops late taps from reaching an unbound activity.
    onOffButton.setOnClickListener(null);
    onOffButton = null;
  }
}
