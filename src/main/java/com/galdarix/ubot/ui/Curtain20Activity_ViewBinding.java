/*
 * ButterKnife binding that assigns the icon and on/off image views and sends clicks on the button
 * to Curtain20Activity.onClick through a debouncing listener. It keeps the button view so that
 * unbind can remove that listener after clearing the two fields; a second unbind throws
 * IllegalStateException.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class Curtain20Activity_ViewBinding implements Unbinder {
  private Curtain20Activity target;

  private View onOffView;

  @UiThread
  public Curtain20Activity_ViewBinding(final Curtain20Activity target, View source) {
    this.target = target;

    View view;
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_btn_onOff, "field 'iv_btn_onOff' and method 'onClick'");
    target.iv_btn_onOff = Utils.castView(view, R.id.iv_btn_onOff, "field 'iv_btn_onOff'", ImageView.class);
    // Kept only so unbind can detach the click listener from this view.
    onOffView = view;
    // DebouncingOnClickListener drops a click that arrives before its posted reset has run, which
    // limits double taps on the power button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Curtain20Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.iv_btn_onOff = null;

    onOffView.setOnClickListener(null);
    onOffView = null;
  }
}
