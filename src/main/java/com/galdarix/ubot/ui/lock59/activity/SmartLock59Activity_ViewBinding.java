/*
 * Binds the lock control screen's views into the fields of SmartLock59Activity. It finds each
 * required view by id in the source view and casts it to its field type. Clicks on the
 * temporary-password entry, the fingerprint entry and the offline overlay go through debouncing
 * listeners to the activity's single onClick. unbind clears the nine activity fields and the three
 * listeners, and may be called once.
 */
package com.galdarix.ubot.ui.lock59.activity;

import android.view.View;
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
import com.galdarix.ubot.utils.NoScrollViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class SmartLock59Activity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind, so a null value means unbind has already
   * run.
   */
  private SmartLock59Activity target;

  private View tempPassWordView;

  private View fingerPrintMgrView;

  private View offlineView;

  @UiThread
  public SmartLock59Activity_ViewBinding(final SmartLock59Activity target, View source) {
    this.target = target;

    View view;
    // The view is looked up untyped, then cast for the field and kept in tempPassWordView, so
    // unbind can detach its listener after the field is nulled.
    view = Utils.findRequiredView(source, R.id.ll_tempPassWord, "field 'll_tempPassWord' and method 'onClick'");
    target.ll_tempPassWord = Utils.castView(view, R.id.ll_tempPassWord, "field 'll_tempPassWord'", LinearLayout.class);
    tempPassWordView = view;
    // Each click is forwarded with the clicked view, so the activity's onClick tells the three
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_battery = Utils.findRequiredViewAsType(source, R.id.iv_battery, "field 'iv_battery'", ImageView.class);
    target.tv_electricity = Utils.findRequiredViewAsType(source, R.id.tv_electricity, "field 'tv_electricity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fingerPrintMgr, "field 'll_fingerPrintMgr' and method 'onClick'");
    target.ll_fingerPrintMgr = Utils.castView(view, R.id.ll_fingerPrintMgr, "field 'll_fingerPrintMgr'", LinearLayout.class);
    fingerPrintMgrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.noScrollVp = Utils.findRequiredViewAsType(source, R.id.noScrollVp, "field 'noScrollVp'", NoScrollViewPager.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", SmartTabLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_offlineView, "field 'fl_offlineView' and method 'onClick'");
    target.fl_offlineView = Utils.castView(view, R.id.fl_offlineView, "field 'fl_offlineView'", FrameLayout.class);
    offlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_fingerPint = Utils.findRequiredViewAsType(source, R.id.iv_fingerPint, "field 'iv_fingerPint'", ImageView.class);
    target.iv_tempPwd = Utils.findRequiredViewAsType(source, R.id.iv_tempPwd, "field 'iv_tempPwd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartLock59Activity target = this.target;
    // A repeated unbind throws IllegalStateException rather than dereferencing the views it
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_tempPassWord = null;
    target.iv_battery = null;
    target.tv_electricity = null;
    target.ll_fingerPrintMgr = null;
    target.noScrollVp = null;
    target.tab_layout = null;
    target.fl_offlineView = null;
    target.iv_fingerPint = null;
    target.iv_tempPwd = null;

    // The saved views are used here because the activity's fields were set to null above; dropping
    // them afterwards releases the last references this binding holds.
    tempPassWordView.setOnClickListener(null);
    tempPassWordView = null;
    fingerPrintMgrView.setOnClickListener(null);
    fingerPrintMgrView = null;
    offlineView.setOnClickListener(null);
    offlineView = null;
  }
}
