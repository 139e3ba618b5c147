/*
 * ButterKnife binder for RiscoProtectManagerActivity. The constructor finds
 * rl_risco_protect_manager in source and assigns it to riscoManager, failing if the view is
 * missing or is not a SlideRecyclerView. unbind clears that field and may run only once.
 */
package com.galdarix.ubot.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.SlideRecyclerView;

public class RiscoProtectManagerActivity_ViewBinding implements Unbinder {
  private RiscoProtectManagerActivity target;

  @UiThread
  public RiscoProtectManagerActivity_ViewBinding(RiscoProtectManagerActivity target, View source) {
    this.target = target;

    target.riscoManager = Utils.findRequiredViewAsType(source, R.id.rl_risco_protect_manager, "field 'riscoManager'", SlideRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RiscoProtectManagerActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riscoManager = null;
  }
}
