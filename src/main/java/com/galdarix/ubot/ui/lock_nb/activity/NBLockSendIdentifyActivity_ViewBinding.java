/*
 * Binds the code text and the countdown text of NBLockSendIdentifyActivity's layout to its
 * identifyCode and identifyTimer fields, and clears them again in unbind(). There are no click
 * listeners to detach.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NBLockSendIdentifyActivity_ViewBinding implements Unbinder {
  private NBLockSendIdentifyActivity target;

  @UiThread
  public NBLockSendIdentifyActivity_ViewBinding(NBLockSendIdentifyActivity target, View source) {
    this.target = target;

    target.identifyCode = Utils.findRequiredViewAsType(source, R.id.tv_nb_lock_identify, "field 'identifyCode'", TextView.class);
    target.identifyTimer = Utils.findRequiredViewAsType(source, R.id.tv_nb_lock_timer, "field 'identifyTimer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NBLockSendIdentifyActivity target = this.target;
    // Calling unbind() twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.identifyCode = null;
    target.identifyTimer = null;
  }
}
