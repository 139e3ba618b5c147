/*
 * Connects NBIotLockActivity to its layout. The constructor looks up each required view under the
 * given root and stores it in the activity's fields. Four of those views get a debouncing click
 * listener that forwards to the activity's onClick: the temporary password row, the fingerprint
 * row, the control record row and the retry button. These four views are also kept here so that
 * unbind can detach their listeners. The constructor runs first, and unbind runs at most once
 * after it, because a second call throws.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * description: NB-IOT 智能门锁主界面
 */
public class NBIotLockActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private NBIotLockActivity target;

  /**
   * Kept only so unbind can remove the click listener from the temporary password row; the other
   * three view fields serve the same purpose for their own views.
   */
  private View viewTempPassWord;

  private View viewFingerPrintMgr;

  private View viewControlRecordManager;

  private View viewConnectRetry;

  @UiThread
  public NBIotLockActivity_ViewBinding(final NBIotLockActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source hierarchy; the description
    // string names both the field and the onClick method for that error message.
    view = Utils.findRequiredView(source, R.id.ll_tempPassWord, "field 'll_tempPassWord' and method 'onClick'");
    target.ll_tempPassWord = Utils.castView(view, R.id.ll_tempPassWord, "field 'll_tempPassWord'", LinearLayout.class);
    viewTempPassWord = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after a previous one, so a fast
    // double tap reaches onClick once; all four clickable views share the same onClick, which must
    // branch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handling are found and cast in one step; this also throws if the view is
    // missing or has the wrong type.
    target.iv_battery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'iv_battery'", ImageView.class);
    target.tv_electricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tv_electricity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fingerPrintMgr, "field 'll_fingerPrintMgr' and method 'onClick'");
    target.ll_fingerPrintMgr = Utils.castView(view, R.id.ll_fingerPrintMgr, "field 'll_fingerPrintMgr'", LinearLayout.class);
    viewFingerPrintMgr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_control_record_manager, "field 'll_control_record_manager' and method 'onClick'");
    target.ll_control_record_manager = Utils.castView(view, R.id.ll_control_record_manager, "field 'll_control_record_manager'", LinearLayout.class);
    viewControlRecordManager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", SmartTabLayout.class);
    target.iv_fingerPint = Utils.findRequiredViewAsType(source, R.id.iv_fingerPint, "field 'iv_fingerPint'", ImageView.class);
    target.iv_tempPwd = Utils.findRequiredViewAsType(source, R.id.iv_tempPwd, "field 'iv_tempPwd'", ImageView.class);
    target.ll_connectSuccess = Utils.findRequiredViewAsType(source, R.id.ll_connectSuccess, "field 'll_connectSuccess'", LinearLayout.class);
    target.ll_connectFailed = Utils.findRequiredViewAsType(source, R.id.ll_connectFailed, "field 'll_connectFailed'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_connectRetry, "field 'btn_connectRetry' and method 'onClick'");
    target.btn_connectRetry = Utils.castView(view, R.id.btn_connectRetry, "field 'btn_connectRetry'", Button.class);
    viewConnectRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Field names and layout ids differ here: nbSignal comes from iv_nb_lock_nb_signal and
    // bleConnectStatus from iv_nb_lock_bletooth_connect_status.
    target.nbSignal = Utils.findRequiredViewAsType(source, R.id.iv_nb_lock_nb_signal, "field 'nbSignal'", ImageView.class);
    target.bleConnectStatus = Utils.findRequiredViewAsType(source, R.id.iv_nb_lock_bletooth_connect_status, "field 'bleConnectStatus'", ImageView.class);
    target.tv_lianjie = Utils.findRequiredViewAsType(source, R.id.tv_lianjie, "field 'tv_lianjie'", TextView.class);
    target.tv_rssi = Utils.findRequiredViewAsType(source, R.id.tv_rssi, "field 'tv_rssi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is cleared right after the null check, so a second call throws
    // IllegalStateException instead of nulling everything again.
    NBIotLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_tempPassWord = null;
    target.iv_battery = null;
    target.tv_electricity = null;
    target.ll_fingerPrintMgr = null;
    target.ll_control_record_manager = null;
    target.tab_layout = null;
    target.iv_fingerPint = null;
    target.iv_tempPwd = null;
    target.ll_connectSuccess = null;
    target.ll_connectFailed = null;
    target.btn_connectRetry = null;
    target.nbSignal = null;
    target.bleConnectStatus = null;
    target.tv_lianjie = null;
    target.tv_rssi = null;

    // Listeners are removed through the stored views rather than the activity's fields, which are
    // already null at this point.
    viewTempPassWord.setOnClickListener(null);
    viewTempPassWord = null;
    viewFingerPrintMgr.setOnClickListener(null);
    viewFingerPrintMgr = null;
    viewControlRecordManager.setOnClickListener(null);
    viewControlRecordManager = null;
    viewConnectRetry.setOnClickListener(null);
    viewConnectRetry = null;
  }
}
