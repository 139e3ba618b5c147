/*
 * Binds the name text and warning text of a lock list row into a
 * LockFingerCardPwdListAdapter.ViewHolder, and clears both fields on unbind. A second unbind finds
 * the target already cleared and throws.
 */
package com.galdarix.ubot.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class LockFingerCardPwdListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LockFingerCardPwdListAdapter.ViewHolder target;

  @UiThread
  public LockFingerCardPwdListAdapter$ViewHolder_ViewBinding(LockFingerCardPwdListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.warningTv = Utils.findRequiredViewAsType(source, R.id.warning_tv, "field 'warningTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockFingerCardPwdListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.warningTv = null;
  }
}
