/*
 * Butter Knife binding for SwitchControlActivity: the constructor assigns the icon, toggle and
 * offline views from the source view and routes toggle clicks to onClick, and unbind nulls those
 * fields and removes the listener. A missing id or wrong view type throws during binding, and
 * unbinding twice throws IllegalStateException.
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

public class SwitchControlActivity_ViewBinding implements Unbinder {
  private SwitchControlActivity target;

  private View onOffView;

  @UiThread
  public SwitchControlActivity_ViewBinding(final SwitchControlActivity target, View source) {
    this.target = target;

    View view;
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.on_off_iv, "field 'on_off_iv' and method 'onClick'");
    target.on_off_iv = Utils.castView(view, R.id.on_off_iv, "field 'on_off_iv'", ImageView.class);
    // Kept separately, because unbind needs the view after target.on_off_iv has been cleared.
    onOffView = view;
    // DebouncingOnClickListener ignores a tap that follows another before the next frame, so one
    // quick burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_offLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.on_off_iv = null;
    target.view_offLine = null;

    // Detaching the listener stops a later tap from calling onClick on the cleared activity.
    onOffView.setOnClickListener(null);
    onOffView = null;
  }
}
