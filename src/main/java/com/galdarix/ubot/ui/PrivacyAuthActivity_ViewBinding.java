/*
 * Wires the four clickable views of the privacy screen to PrivacyAuthActivity.onViewClick and
 * later detaches them. Each view is looked up as required and kept in its own field. Each gets a
 * debounced listener that passes the clicked view on, so onViewClick can switch on its id. unbind
 * must run only once: it nulls target, then clears each listener and view reference.
 */
package com.galdarix.ubot.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class PrivacyAuthActivity_ViewBinding implements Unbinder {
  private PrivacyAuthActivity target;

  private View content01View;

  private View content02View;

  private View disagreeView;

  private View agreeView;

  /**
   * All four ids must exist under source, otherwise findRequiredView throws while the activity is
   * being bound.
   */
  @UiThread
  public PrivacyAuthActivity_ViewBinding(final PrivacyAuthActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.content01_tv, "method 'onViewClick'");
    content01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.content02_tv, "method 'onViewClick'");
    content02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.disagree_btn, "method 'onViewClick'");
    disagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_btn, "method 'onViewClick'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nothing on the activity is nulled here, because PrivacyAuthActivity declares no bound view
    // fields, only the click handler.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    content01View.setOnClickListener(null);
    content01View = null;
    content02View.setOnClickListener(null);
    content02View = null;
    disagreeView.setOnClickListener(null);
    disagreeView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
