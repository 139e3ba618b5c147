/*
 * Binds the temporary-password screen's views by id and clears them again. The constructor finds
 * each required view, casts it to the field's type and routes clicks on the back and save views to
 * the target's onClick through debouncing listeners. Those two views are kept so unbind can detach
 * their listeners after nulling the target's fields.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class CreateBLELockPwdActivity_ViewBinding implements Unbinder {
  private CreateBLELockPwdActivity target;

  /**
   * Kept only so unbind can remove the back icon's click listener.
   */
  private View viewIvBack;

  /**
   * Kept only so unbind can remove the save button's click listener.
   */
  private View viewBtnSave;

  @UiThread
  public CreateBLELockPwdActivity_ViewBinding(final CreateBLELockPwdActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks this id.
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
    target.tv_tempPwd = Utils.findRequiredViewAsType(source, R.id.tv_tempPwd, "field 'tv_tempPwd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'onClick'");
    target.btn_save = Utils.castView(view, R.id.btn_save, "field 'btn_save'", Button.class);
    viewBtnSave = view;
    // Debounced, so a fast double tap copies to the clipboard only once.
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
    CreateBLELockPwdActivity target = this.target;
    // A second unbind throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_top = null;
    target.fl_rootView = null;
    target.iv_back = null;
    target.tv_tempPwd = null;
    target.btn_save = null;

    // Detaching both listeners releases their references to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
