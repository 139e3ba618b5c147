/*
 * Binds the safe-password screen's views into the fields of SetSafePassWordActivity. It looks up
 * each view by id in the given source view and routes clicks on the back icon, the countdown text
 * and the confirm button to the activity's one onClick method. Each lookup is required, so the
 * layout must already contain every id when the constructor runs. unbind clears the activity
 * fields and detaches the three click listeners. The three View fields exist so unbind can still
 * reach those views after the activity's own fields are nulled.
 */
package com.galdarix.ubot.ui.lock59.activity;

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

public class SetSafePassWordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind, so a null value marks the bindings as
   * already cleared.
   */
  private SetSafePassWordActivity target;

  private View ivBackView;

  private View countDownTimeView;

  private View confirmView;

  @UiThread
  public SetSafePassWordActivity_ViewBinding(final SetSafePassWordActivity target, View source) {
    this.target = target;

    View view;
    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.fl_rootView = Utils.findRequiredViewAsType(source, R.id.fl_rootView, "field 'fl_rootView'", FrameLayout.class);
    // Fetched as a plain View first so the same reference can be cast into the activity field and
    // also kept in ivBackView for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // A DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // reaches onClick once.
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
    countDownTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edt_safePwd = Utils.findRequiredViewAsType(source, R.id.edt_safePwd, "field 'edt_safePwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    confirmView = view;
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
    SetSafePassWordActivity target = this.target;
    // A second unbind throws instead of repeating the clearing on null fields.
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

    // Listeners are removed through the saved views because the matching activity fields were set
    // to null just above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    countDownTimeView.setOnClickListener(null);
    countDownTimeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
