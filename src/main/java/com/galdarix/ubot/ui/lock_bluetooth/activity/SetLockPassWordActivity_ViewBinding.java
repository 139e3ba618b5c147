/*
 * Connects SetLockPassWordActivity's view fields to its layout by id and routes taps on the back
 * icon, the countdown label and the confirm button to the activity's single onClick. Each
 * clickable view is kept in its own field so that unbind, which may run only once, can detach its
 * listener after nulling every view field of the target.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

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

public class SetLockPassWordActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; checking it lets a second unbind fail with IllegalStateException instead of
   * clearing twice.
   */
  private SetLockPassWordActivity target;

  /**
   * The three view holders exist only so unbind can remove the listeners set here.
   */
  private View viewIvBack;

  private View viewTvCountDownTime;

  private View viewBtnConfirm;

  @UiThread
  public SetLockPassWordActivity_ViewBinding(final SetLockPassWordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, naming the field in its message,
    // so a missing layout view fails at bind time rather than on first use.
    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.fl_rootView = Utils.findRequiredViewAsType(source, R.id.fl_rootView, "field 'fl_rootView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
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
    viewTvCountDownTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edt_safePwd = Utils.findRequiredViewAsType(source, R.id.edt_safePwd, "field 'edt_safePwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    viewBtnConfirm = view;
    // All three listeners forward to the same onClick, which branches on the view id; the
    // debouncing base class filters rapid repeat taps.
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
    SetLockPassWordActivity target = this.target;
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

    // Listeners are removed through the held views because the target's fields were nulled above.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCountDownTime.setOnClickListener(null);
    viewTvCountDownTime = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
