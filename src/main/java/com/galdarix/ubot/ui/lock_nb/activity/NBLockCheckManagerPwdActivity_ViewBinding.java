/*
 * Binds the views and click handler for NBLockCheckManagerPwdActivity. The constructor assigns
 * checkPwd and nextStep from source and routes the button's clicks to the activity's onClick, and
 * unbind clears both fields and removes the listener. The button view is held in nextStepView so
 * unbind can still reach it to detach the listener after the activity's field is nulled.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NBLockCheckManagerPwdActivity_ViewBinding implements Unbinder {
  private NBLockCheckManagerPwdActivity target;

  private View nextStepView;

  @UiThread
  public NBLockCheckManagerPwdActivity_ViewBinding(final NBLockCheckManagerPwdActivity target,
      View source) {
    this.target = target;

    View view;
    target.checkPwd = Utils.findRequiredViewAsType(source, R.id.et_nb_lock_check_manager_pwd, "field 'checkPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_nb_lock_check_next_step, "field 'nextStep' and method 'onClick'");
    target.nextStep = Utils.castView(view, R.id.btn_nb_lock_check_next_step, "field 'nextStep'", Button.class);
    nextStepView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NBLockCheckManagerPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkPwd = null;
    target.nextStep = null;

    // Removing the listener drops the button's reference to this binding and, through it, to the
    // activity.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
