/*
 * Binds the transfer screen's rl_bg field by id and clears it in unbind. Binding throws if the
 * view is missing or is not a RelativeLayout.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SingleTransferActivity_ViewBinding implements Unbinder {
  private SingleTransferActivity target;

  @UiThread
  public SingleTransferActivity_ViewBinding(SingleTransferActivity target, View source) {
    this.target = target;

    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleTransferActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBg = null;
  }
}
