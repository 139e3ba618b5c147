/*
 * Binds SocketDh201zControlActivity's overlay and power image from a source view. It routes
 * debounced clicks on the power image and the offline button to onViewClicked. unbind clears the
 * fields and both listeners, and may run only once.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SocketDh201zControlActivity_ViewBinding implements Unbinder {
  private SocketDh201zControlActivity target;

  private View viewOnOff;

  private View viewOfflineBtn;

  @UiThread
  public SocketDh201zControlActivity_ViewBinding(final SocketDh201zControlActivity target,
      View source) {
    this.target = target;

    View view;
    target.offlineRl = Utils.findRequiredViewAsType(source, R.id.offline_rl, "field 'offlineRl'", RelativeLayout.class);
    // The power image is both a bound field and a click source, so it is looked up once and then
    // cast to ImageView.
    view = Utils.findRequiredView(source, R.id.on_off_iv, "field 'onOffIv' and method 'onViewClicked'");
    target.onOffIv = Utils.castView(view, R.id.on_off_iv, "field 'onOffIv'", ImageView.class);
    viewOnOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The offline button is click-only and has no field in the activity.
    view = Utils.findRequiredView(source, R.id.offline_btn_rl, "method 'onViewClicked'");
    viewOfflineBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SocketDh201zControlActivity target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offlineRl = null;
    target.onOffIv = null;

    viewOnOff.setOnClickListener(null);
    viewOnOff = null;
    viewOfflineBtn.setOnClickListener(null);
    viewOfflineBtn = null;
  }
}
