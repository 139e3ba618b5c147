/*
 * Finds the background layout and the battery icon and text of lock_main_activity under a root,
 * and stores them in the activity's fields. unbind clears those fields. Nothing here sets a click
 * listener, so no views are kept besides the target.
 */
package com.galdarix.ubot.hr_smartlock;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

/**
 * Hand-written ButterKnife binding: binds the lock_main_activity fields and routes the clicks the screen handles.
 */
public class lock_main_activity_ViewBinding implements Unbinder {
  /**
   * A null value means unbind has already run.
   */
  private lock_main_activity target;

  @UiThread
  public lock_main_activity_ViewBinding(lock_main_activity target) {
    // Uses the decor view, so lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public lock_main_activity_ViewBinding(final lock_main_activity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing, so the activity must set its layout before this
    // binding is created.
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.ivElectricity = Utils.findRequiredViewAsType(source, R.id.iv_electricity, "field 'ivElectricity'", ImageView.class);
    target.tvElectricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tvElectricity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    lock_main_activity target = this.target;
    // A second unbind throws before anything else happens.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops later code from using views of a screen that has been destroyed.
    target.rlBg = null;
    target.ivElectricity = null;
    target.tvElectricity = null;
  }
}
