/*
 * Butter Knife binding for NBLockManagerActivity. It looks up the two swipe rows and the
 * add-fingerprint text, and sends clicks on three views to target.onClick through debouncing
 * listeners. It keeps those click views so unbind can detach them. Each required lookup throws if
 * its id is missing from the layout.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.galdarix.ubot.R;

public class NBLockManagerActivity_ViewBinding implements Unbinder {
  private NBLockManagerActivity target;

  private View viewAddManagerFinger;

  private View viewChangePwd;

  private View viewFinger;

  @UiThread
  public NBLockManagerActivity_ViewBinding(final NBLockManagerActivity target, View source) {
    this.target = target;

    View view;
    target.slManagerPwd = Utils.findRequiredViewAsType(source, R.id.sl_change_pwd, "field 'slManagerPwd'", SwipeLayout.class);
    target.managerFinger = Utils.findRequiredViewAsType(source, R.id.sl_change_finger, "field 'managerFinger'", SwipeLayout.class);
    // The add-fingerprint view is both a bound field and a click source, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tv_nb_lock_add_manager_finger, "field 'addManagerFinger' and method 'onClick'");
    target.addManagerFinger = Utils.castView(view, R.id.tv_nb_lock_add_manager_finger, "field 'addManagerFinger'", TextView.class);
    viewAddManagerFinger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_finger and tv_changePwd only deliver clicks and are not stored in any activity field.
    view = Utils.findRequiredView(source, R.id.tv_finger, "method 'onClick'");
    viewFinger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_changePwd, "method 'onClick'");
    viewChangePwd = view;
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
    NBLockManagerActivity target = this.target;
    // Unbinding works only once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slManagerPwd = null;
    target.managerFinger = null;
    target.addManagerFinger = null;

    // Listeners are removed so the views no longer call back into the released activity.
    viewAddManagerFinger.setOnClickListener(null);
    viewAddManagerFinger = null;
    viewFinger.setOnClickListener(null);
    viewFinger = null;
    viewChangePwd.setOnClickListener(null);
    viewChangePwd = null;
  }
}
