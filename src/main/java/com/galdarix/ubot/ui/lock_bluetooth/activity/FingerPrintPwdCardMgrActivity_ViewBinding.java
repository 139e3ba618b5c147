/*
 * Connects FingerPrintPwdCardMgrActivity's view fields to the views in its layout and routes taps
 * on the back and add icons to the activity's onClick. The constructor looks up each required view
 * by id from source, assigns it to the target, and keeps the two clickable views so unbind can
 * later detach their listeners. unbind may run only once, after which the target's view fields are
 * null.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class FingerPrintPwdCardMgrActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, so a null here marks the bindings as already released and a second
   * unbind throws.
   */
  private FingerPrintPwdCardMgrActivity target;

  /**
   * Kept only so unbind can remove the click listener from the add icon; the back icon has its own
   * holder below.
   */
  private View viewIvAdd;

  private View viewIvBack;

  @UiThread
  public FingerPrintPwdCardMgrActivity_ViewBinding(final FingerPrintPwdCardMgrActivity target,
      View source) {
    this.target = target;

    View view;
    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to target.onClick,
    // which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rc_fingerPrint = Utils.findRequiredViewAsType(source, R.id.rc_fingerPrint, "field 'rc_fingerPrint'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClick'");
    target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
    viewIvAdd = view;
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
    FingerPrintPwdCardMgrActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_top = null;
    target.iv_back = null;
    target.rc_fingerPrint = null;
    target.title = null;
    target.iv_add = null;

    // Listeners are detached through the held views rather than through the target, whose fields
    // were just nulled.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
  }
}
