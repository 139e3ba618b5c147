/*
 * Finds the required TextView tv_no_lock_error_repect in source and assigns it to the activity's
 * repectTv field. Unbind sets the field back to null and throws IllegalStateException if the
 * bindings were already cleared.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NBLockBindErrorActivity_ViewBinding implements Unbinder {
  private NBLockBindErrorActivity target;

  @UiThread
  public NBLockBindErrorActivity_ViewBinding(NBLockBindErrorActivity target, View source) {
    this.target = target;

    target.repectTv = Utils.findRequiredViewAsType(source, R.id.tv_no_lock_error_repect, "field 'repectTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NBLockBindErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.repectTv = null;
  }
}
