/*
 * Connects BlueToothAddPwdActivity's annotated fields to the views in the given layout, and routes
 * clicks on the back icon and the save button to its onClick. The constructor fills every field,
 * and unbind reverses this by clearing the fields and both click listeners; unbind may run only
 * once.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class BlueToothAddPwdActivity_ViewBinding implements Unbinder {
  private BlueToothAddPwdActivity target;

  /**
   * Kept so that unbind can detach the back icon's click listener after the target's fields are
   * cleared; viewDeviceSaveBtn does the same for the save button.
   */
  private View viewIvBack;

  private View viewDeviceSaveBtn;

  @UiThread
  public BlueToothAddPwdActivity_ViewBinding(final BlueToothAddPwdActivity target, View source) {
    this.target = target;

    View view;
    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on save reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edt_pwdName = Utils.findRequiredViewAsType(source, R.id.edt_pwdName, "field 'edt_pwdName'", EditText.class);
    target.edt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edt_pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.device_save_btn, "field 'device_save_btn' and method 'onClick'");
    target.device_save_btn = Utils.castView(view, R.id.device_save_btn, "field 'device_save_btn'", Button.class);
    viewDeviceSaveBtn = view;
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
    BlueToothAddPwdActivity target = this.target;
    // A second call to unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_top = null;
    target.iv_back = null;
    target.edt_pwdName = null;
    target.edt_pwd = null;
    target.device_save_btn = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewDeviceSaveBtn.setOnClickListener(null);
    viewDeviceSaveBtn = null;
  }
}
