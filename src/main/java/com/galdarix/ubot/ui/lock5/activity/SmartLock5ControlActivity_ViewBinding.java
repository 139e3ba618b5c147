/*
 * Connects SmartLock5ControlActivity to its layout. It looks up six views in the source view,
 * stores them in the activity's fields, and routes clicks on the three buttons to the activity's
 * onViewClicked. The three button views are also kept here so that unbind can detach their
 * listeners. After unbind, the binding cannot be used again.
 */
package com.galdarix.ubot.ui.lock5.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SmartLock5ControlActivity_ViewBinding implements Unbinder {
  private SmartLock5ControlActivity target;

  private View viewPwdRenameBtn;

  private View viewTempPwdBtn;

  private View viewNotificationBtn;

  @UiThread
  public SmartLock5ControlActivity_ViewBinding(final SmartLock5ControlActivity target, View source) {
    this.target = target;

    View view;
    // Throws with a message naming the field when the id is absent or the view has a different
    // type.
    target.onlineStateTv = Utils.findRequiredViewAsType(source, R.id.online_state_tv, "field 'onlineStateTv'", TextView.class);
    target.obliqueTongueStateTv = Utils.findRequiredViewAsType(source, R.id.oblique_tongue_state_tv, "field 'obliqueTongueStateTv'", TextView.class);
    target.squareTongueStateTv = Utils.findRequiredViewAsType(source, R.id.square_tongue_state_tv, "field 'squareTongueStateTv'", TextView.class);
    // Each button view is fetched once, cast into the activity field, and kept in a private field
    // for unbind.
    view = Utils.findRequiredView(source, R.id.notification_btn, "field 'notificationBtn' and method 'onViewClicked'");
    target.notificationBtn = Utils.castView(view, R.id.notification_btn, "field 'notificationBtn'", Button.class);
    viewNotificationBtn = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not send two
    // reminder toggles.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_pwd_btn, "field 'tempPwdBtn' and method 'onViewClicked'");
    target.tempPwdBtn = Utils.castView(view, R.id.temp_pwd_btn, "field 'tempPwdBtn'", Button.class);
    viewTempPwdBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_rename_btn, "field 'pwdRenameBtn' and method 'onViewClicked'");
    target.pwdRenameBtn = Utils.castView(view, R.id.pwd_rename_btn, "field 'pwdRenameBtn'", Button.class);
    viewPwdRenameBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartLock5ControlActivity target = this.target;
    // A second unbind throws IllegalStateException, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onlineStateTv = null;
    target.obliqueTongueStateTv = null;
    target.squareTongueStateTv = null;
    target.notificationBtn = null;
    target.tempPwdBtn = null;
    target.pwdRenameBtn = null;

    // Removing the listeners drops the click handlers' reference to the activity held by the
    // views.
    viewNotificationBtn.setOnClickListener(null);
    viewNotificationBtn = null;
    viewTempPwdBtn.setOnClickListener(null);
    viewTempPwdBtn = null;
    viewPwdRenameBtn.setOnClickListener(null);
    viewPwdRenameBtn = null;
  }
}
