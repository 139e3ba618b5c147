/*
 * Connects BlueToothLockActivity's fields to the views in the given layout. Five clickable views
 * (temporary password, fingerprint management, offline view, connect retry and card management)
 * forward their clicks to the activity's onClick, and the remaining views are only looked up and
 * assigned. unbind clears every field and click listener and can run only once.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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

public class BlueToothLockActivity_ViewBinding implements Unbinder {
  private BlueToothLockActivity target;

  /**
   * Each of these five fields keeps one clickable view, so that unbind can remove its listener
   * after the target's fields have been set to null.
   */
  private View viewTempPassWord;

  private View viewFingerPrintMgr;

  private View viewOfflineView;

  private View viewConnectRetry;

  private View viewCardMgr;

  @UiThread
  public BlueToothLockActivity_ViewBinding(final BlueToothLockActivity target, View source) {
    this.target = target;

    View view;
    // For a clickable view, the view is found first and then cast to the field's type. A missing
    // id or a wrong type throws, with the description string in the message.
    view = Utils.findRequiredView(source, R.id.ll_tempPassWord, "field 'll_tempPassWord' and method 'onClick'");
    target.ll_tempPassWord = Utils.castView(view, R.id.ll_tempPassWord, "field 'll_tempPassWord'", LinearLayout.class);
    viewTempPassWord = view;
    // Every click listener calls the same onClick, which has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that are not clickable use findRequiredViewAsType, which finds and casts in a single
    // call.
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
    // The tab strip's type comes from the SmartTabLayout library, so the layout must declare that
    // class at this id or the cast throws.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", SmartTabLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_offlineView, "field 'fl_offlineView' and method 'onClick'");
    target.fl_offlineView = Utils.castView(view, R.id.fl_offlineView, "field 'fl_offlineView'", FrameLayout.class);
    viewOfflineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    target.tv_lianjie = Utils.findRequiredViewAsType(source, R.id.tv_lianjie, "field 'tv_lianjie'", TextView.class);
    target.tv_rssi = Utils.findRequiredViewAsType(source, R.id.tv_rssi, "field 'tv_rssi'", TextView.class);
    // From here on, field names differ from ids: iv_card binds to ivCard, ll_card_mgr to
    // llCardMgr, img_device to imgDevice and iv_connect_failed to ivConnectFailed.
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_card_mgr, "field 'llCardMgr' and method 'onClick'");
    target.llCardMgr = Utils.castView(view, R.id.ll_card_mgr, "field 'llCardMgr'", LinearLayout.class);
    viewCardMgr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgDevice = Utils.findRequiredViewAsType(source, R.id.img_device, "field 'imgDevice'", ImageView.class);
    target.ivConnectFailed = Utils.findRequiredViewAsType(source, R.id.iv_connect_failed, "field 'ivConnectFailed'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlueToothLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.ll_tempPassWord = null;
    target.iv_battery = null;
    target.tv_electricity = null;
    target.ll_fingerPrintMgr = null;
    target.tab_layout = null;
    target.fl_offlineView = null;
    target.iv_fingerPint = null;
    target.iv_tempPwd = null;
    target.ll_connectSuccess = null;
    target.ll_connectFailed = null;
    target.btn_connectRetry = null;
    target.tv_lianjie = null;
    target.tv_rssi = null;
    target.ivCard = null;
    target.llCardMgr = null;
    target.imgDevice = null;
    target.ivConnectFailed = null;

    // Listeners are removed through the kept view references, because the target's fields were
    // just set to null.
    viewTempPassWord.setOnClickListener(null);
    viewTempPassWord = null;
    viewFingerPrintMgr.setOnClickListener(null);
    viewFingerPrintMgr = null;
    viewOfflineView.setOnClickListener(null);
    viewOfflineView = null;
    viewConnectRetry.setOnClickListener(null);
    viewConnectRetry = null;
    viewCardMgr.setOnClickListener(null);
    viewCardMgr = null;
  }
}
