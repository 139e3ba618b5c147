/*
 * Wires the views of an NBLockSecretPwdActivity layout into the activity's fields. Clicks on the
 * back icon, the countdown text and the confirm button all go to the activity's single
 * onClick(View) method. The constructor does every lookup and sets every listener at once.
 * unbind() undoes this by clearing the fields and detaching the listeners, and it may be called
 * only once per binding.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NBLockSecretPwdActivity_ViewBinding implements Unbinder {
  private NBLockSecretPwdActivity target;

  /**
   * Kept so unbind() can detach the click listener; the two View fields below follow the same
   * pattern.
   */
  private View viewIvBack;

  private View viewCountDownTime;

  private View viewConfirm;

  @UiThread
  public NBLockSecretPwdActivity_ViewBinding(final NBLockSecretPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field if the id is missing from
    // source, so a layout change that drops one of these ids breaks binding at construction.
    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.fl_rootView = Utils.findRequiredViewAsType(source, R.id.fl_rootView, "field 'fl_rootView'", FrameLayout.class);
    // Clickable views are first found as plain Views and then cast with a type check, because the
    // same View object is also needed to attach the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    // All three listeners call the same target.onClick, so the activity must tell the clicks apart
    // by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_phoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phoneNum, "field 'tv_phoneNum'", TextView.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_countDownTime, "field 'tv_countDownTime' and method 'onClick'");
    target.tv_countDownTime = Utils.castView(view, R.id.tv_countDownTime, "field 'tv_countDownTime'", TextView.class);
    viewCountDownTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edt_safePwd = Utils.findRequiredViewAsType(source, R.id.edt_safePwd, "field 'edt_safePwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    viewConfirm = view;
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
    NBLockSecretPwdActivity target = this.target;
    // A second unbind() throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_top = null;
    target.fl_rootView = null;
    target.iv_back = null;
    target.tv_phoneNum = null;
    target.edt_code = null;
    target.tv_countDownTime = null;
    target.edt_safePwd = null;
    target.btn_confirm = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewCountDownTime.setOnClickListener(null);
    viewCountDownTime = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
