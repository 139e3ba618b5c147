/*
 * Wires SwitchZhaControlActivity's two image views from its layout and sends taps on the on/off
 * icon to onViewClicked through a debouncing listener. unbind clears both fields and the listener,
 * and may be called only once.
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

public class SwitchZhaControlActivity_ViewBinding implements Unbinder {
  private SwitchZhaControlActivity target;

  /**
   * Kept so that unbind can remove the click listener from this same view.
   */
  private View onOffView;

  @UiThread
  public SwitchZhaControlActivity_ViewBinding(final SwitchZhaControlActivity target, View source) {
    this.target = target;

    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.on_off_iv, "field 'onOffIv' and method 'onViewClicked'");
    target.onOffIv = Utils.castView(view, R.id.on_off_iv, "field 'onOffIv'", ImageView.class);
    onOffView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap gives one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchZhaControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.onOffIv = null;

    onOffView.setOnClickListener(null);
    onOffView = null;
  }
}
