/*
 * Binds the single annotated field of NBLockAddFingerActivity, titleView, to tv_add_finger_title;
 * findRequiredViewAsType throws if that view is missing or is not a TextView.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NBLockAddFingerActivity_ViewBinding implements Unbinder {

  private NBLockAddFingerActivity target;

  @UiThread
  public NBLockAddFingerActivity_ViewBinding(NBLockAddFingerActivity target, View source) {
    this.target = target;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_add_finger_title, "field 'titleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NBLockAddFingerActivity target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.titleView = null;
  }
}
