/*
 * Connects BIndChooseLockActivity's rc_blueLock field to the RecyclerView with that id in the
 * given root view, and clears the field on unbind; a missing or wrongly typed view makes the
 * lookup throw.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

//@formatter:off
public class BIndChooseLockActivity_ViewBinding implements Unbinder {
  private BIndChooseLockActivity target;

  @UiThread
  public BIndChooseLockActivity_ViewBinding(BIndChooseLockActivity target, View source) {
    this.target = target;

    target.rc_blueLock = Utils.findRequiredViewAsType(source, R.id.rc_blueLock, "field 'rc_blueLock'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BIndChooseLockActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_blueLock = null;
  }
}
