/*
 * Connects SmartLock60sControlActivity to its inflated layout. The constructor looks up every view
 * by id inside source. Four display views go straight into the activity's fields, five buttons are
 * stored in fields and also get a click listener, and msg_record_btn gets a listener only. Each
 * listener is a DebouncingOnClickListener forwarding to onViewClicked, which switches on the view
 * id. unbind reverses all of this and may run only once.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SmartLock60sControlActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as already cleared.
   */
  private SmartLock60sControlActivity target;

  /**
   * Kept so unbind can remove the listener from each clicked view, including msg_record_btn, which
   * has no activity field.
   */
  private View viewFpManageBtn;

  private View viewNotificationBtn;

  private View viewMsgRecordBtn;

  private View viewPwdManageBtn;

  private View viewCardManageBtn;

  private View viewTempPwdBtn;

  @UiThread
  public SmartLock60sControlActivity_ViewBinding(final SmartLock60sControlActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so layout
    // mismatches surface during bind.
    target.onlineStateTv = Utils.findRequiredViewAsType(source, R.id.online_state_tv, "field 'onlineStateTv'", TextView.class);
    target.powerTv = Utils.findRequiredViewAsType(source, R.id.power_tv, "field 'powerTv'", TextView.class);
    // One lookup serves both the field and the listener; castView then checks the type and throws
    // on a mismatch.
    view = Utils.findRequiredView(source, R.id.notification_btn, "field 'notificationBtn' and method 'onViewClicked'");
    target.notificationBtn = Utils.castView(view, R.id.notification_btn, "field 'notificationBtn'", Button.class);
    viewNotificationBtn = view;
    // The debouncing listener ignores clicks that come in right after one it has just accepted, so
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_manage_btn, "field 'pwdManageBtn' and method 'onViewClicked'");
    target.pwdManageBtn = Utils.castView(view, R.id.pwd_manage_btn, "field 'pwdManageBtn'", Button.class);
    viewPwdManageBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fp_manage_btn, "field 'fpManageBtn' and method 'onViewClicked'");
    target.fpManageBtn = Utils.castView(view, R.id.fp_manage_btn, "field 'fpManageBtn'", Button.class);
    viewFpManageBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_manage_btn, "field 'cardManageBtn' and method 'onViewClicked'");
    target.cardManageBtn = Utils.castView(view, R.id.card_manage_btn, "field 'cardManageBtn'", Button.class);
    viewCardManageBtn = view;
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
    target.iv_battery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'iv_battery'", ImageView.class);
    target.tv_electricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tv_electricity'", TextView.class);
    // This button has no field in the activity, so only the listener is bound.
    view = Utils.findRequiredView(source, R.id.msg_record_btn, "method 'onViewClicked'");
    viewMsgRecordBtn = view;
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
    // Reading target into a local first lets the field be cleared before the views are nulled, so
    // a second call fails at the check.
    SmartLock60sControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, showBattery's null check on iv_battery makes it return without drawing.
    target.onlineStateTv = null;
    target.powerTv = null;
    target.notificationBtn = null;
    target.pwdManageBtn = null;
    target.fpManageBtn = null;
    target.cardManageBtn = null;
    target.tempPwdBtn = null;
    target.iv_battery = null;
    target.tv_electricity = null;

    // Listeners are removed from the views themselves, so those views no longer reference the
    // activity through them.
    viewNotificationBtn.setOnClickListener(null);
    viewNotificationBtn = null;
    viewPwdManageBtn.setOnClickListener(null);
    viewPwdManageBtn = null;
    viewFpManageBtn.setOnClickListener(null);
    viewFpManageBtn = null;
    viewCardManageBtn.setOnClickListener(null);
    viewCardManageBtn = null;
    viewTempPwdBtn.setOnClickListener(null);
    viewTempPwdBtn = null;
    viewMsgRecordBtn.setOnClickListener(null);
    viewMsgRecordBtn = null;
  }
}
