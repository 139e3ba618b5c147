/*
 * Binds and releases the view for NBLockBindChooseActivity. The constructor finds the required
 * RecyclerView rc_blueLock in source and stores it in the activity's field, and unbind clears that
 * field. Because the target is nulled on the first unbind, a second call throws
 * IllegalStateException.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NBLockBindChooseActivity_ViewBinding implements Unbinder {
  private NBLockBindChooseActivity target;

  @UiThread
  public NBLockBindChooseActivity_ViewBinding(NBLockBindChooseActivity target, View source) {
    this.target = target;

    target.rc_blueLock = Utils.findRequiredViewAsType(source, R.id.rc_blueLock, "field 'rc_blueLock'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NBLockBindChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_blueLock = null;
  }
}
