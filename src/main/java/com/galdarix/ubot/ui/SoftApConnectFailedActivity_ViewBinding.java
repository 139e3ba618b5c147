/*
 * Binds SoftApConnectFailedActivity's seven views. The constructor looks up each required id in
 * source and assigns the cast view to the matching field, and unbind sets those fields back to
 * null. No click listeners are attached, because the links are ClickableSpans set up in the
 * activity.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SoftApConnectFailedActivity_ViewBinding implements Unbinder {
  private SoftApConnectFailedActivity target;

  /**
   * Throws IllegalStateException, naming the field, if any id is missing from the layout or its
   * view has another type.
   */
  @UiThread
  public SoftApConnectFailedActivity_ViewBinding(SoftApConnectFailedActivity target, View source) {
    this.target = target;

    target.mCheckTv1 = Utils.findRequiredViewAsType(source, R.id.check_tv1, "field 'mCheckTv1'", TextView.class);
    target.mCheckTv2 = Utils.findRequiredViewAsType(source, R.id.check_tv2, "field 'mCheckTv2'", TextView.class);
    target.mCheckTv3 = Utils.findRequiredViewAsType(source, R.id.check_tv3, "field 'mCheckTv3'", TextView.class);
    target.mTipTv1 = Utils.findRequiredViewAsType(source, R.id.tip_tv1, "field 'mTipTv1'", TextView.class);
    target.mTipTv2 = Utils.findRequiredViewAsType(source, R.id.tip_tv2, "field 'mTipTv2'", TextView.class);
    target.mTipTv3 = Utils.findRequiredViewAsType(source, R.id.tip_tv3, "field 'mTipTv3'", TextView.class);
    // tip3_layout must exist in the layout even in Wi-Fi mode, where the activity only hides it.
    target.mTip3Layout = Utils.findRequiredViewAsType(source, R.id.tip3_layout, "field 'mTip3Layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoftApConnectFailedActivity target = this.target;
    // Guards against a second unbind, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckTv1 = null;
    target.mCheckTv2 = null;
    target.mCheckTv3 = null;
    target.mTipTv1 = null;
    target.mTipTv2 = null;
    target.mTipTv3 = null;
    target.mTip3Layout = null;
  }
}
