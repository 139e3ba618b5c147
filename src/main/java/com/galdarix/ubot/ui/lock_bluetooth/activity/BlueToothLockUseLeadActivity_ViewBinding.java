/*
 * Binds the guide screen's spacer, back icon and web view and clears them again. The constructor
 * finds each required view, casts the back icon and routes its clicks to the target's onClick
 * through a debouncing listener. unbind nulls the fields and detaches that listener.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class BlueToothLockUseLeadActivity_ViewBinding implements Unbinder {
  private BlueToothLockUseLeadActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View viewIvBack;

  @UiThread
  public BlueToothLockUseLeadActivity_ViewBinding(final BlueToothLockUseLeadActivity target,
      View source) {
    this.target = target;

    View view;
    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
    // Throws at bind time if the layout lacks the back icon.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    // Debounced, so rapid repeat taps on back call onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlueToothLockUseLeadActivity target = this.target;
    // Guards against a second unbind, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_top = null;
    target.iv_back = null;
    target.webView = null;

    // Removing the listener releases the reference it holds to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
