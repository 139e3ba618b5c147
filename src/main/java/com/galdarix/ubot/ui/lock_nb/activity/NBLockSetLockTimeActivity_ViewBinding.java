/*
 * Binds the auto-lock-time RecyclerView of NBLockSetLockTimeActivity's layout to its lockTimeList
 * field and nulls it in unbind(). The lookup throws an exception if the id is missing.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NBLockSetLockTimeActivity_ViewBinding implements Unbinder {
  private NBLockSetLockTimeActivity target;

  @UiThread
  public NBLockSetLockTimeActivity_ViewBinding(NBLockSetLockTimeActivity target, View source) {
    this.target = target;

    target.lockTimeList = Utils.findRequiredViewAsType(source, R.id.rv_nb_lock_auto_lock_time, "field 'lockTimeList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NBLockSetLockTimeActivity target = this.target;
    // A second unbind() throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockTimeList = null;
  }
}
