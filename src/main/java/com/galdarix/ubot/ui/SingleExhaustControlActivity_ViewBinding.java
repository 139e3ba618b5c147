/*
 * Connects the activity's two view fields to views in the given source by id, and clears them
 * again in unbind. Both lookups throw if a view is missing or of another type, so the layout must
 * hold rl_bg as a RelativeLayout and tv_deviceStatus as a TextView.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SingleExhaustControlActivity_ViewBinding implements Unbinder {
  private SingleExhaustControlActivity target;

  @UiThread
  public SingleExhaustControlActivity_ViewBinding(SingleExhaustControlActivity target,
      View source) {
    this.target = target;

    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_deviceStatus, "field 'tv_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleExhaustControlActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBg = null;
    target.tv_status = null;
  }
}
