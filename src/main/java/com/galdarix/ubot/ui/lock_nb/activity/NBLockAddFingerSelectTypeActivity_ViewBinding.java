/*
 * Wires the two fingerprint type rows of NBLockAddFingerSelectTypeActivity to its onClick through
 * debouncing click listeners. Both views are kept so that unbind can detach them. No fields of the
 * activity are assigned, and findRequiredView throws if either id is missing from the source.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NBLockAddFingerSelectTypeActivity_ViewBinding implements Unbinder {

  private NBLockAddFingerSelectTypeActivity target;

  private View viewNormalFinger;

  private View viewCoercionFinger;

  @UiThread
  public NBLockAddFingerSelectTypeActivity_ViewBinding(
      final NBLockAddFingerSelectTypeActivity target, View source) {
    this.target = target;

    View view;
    // The description names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.rl_nb_lock_add_normal_finger, "method 'onClick'");
    viewNormalFinger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nb_lock_add_coercion_finger, "method 'onClick'");
    viewCoercionFinger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared right after this check, so a second call throws instead of touching the
    // already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewNormalFinger.setOnClickListener(null);
    viewNormalFinger = null;
    viewCoercionFinger.setOnClickListener(null);
    viewCoercionFinger = null;
  }
}
