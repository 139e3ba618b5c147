/*
 * Connects SmartLock5PwdRenameActivity to its layout. It fills the type label and both edit
 * fields, sends clicks on the type label to onViewClicked, and keeps that view so unbind can clear
 * its listener. unbind nulls the fields and throws if it is called a second time.
 */
package com.galdarix.ubot.ui.lock5.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SmartLock5PwdRenameActivity_ViewBinding implements Unbinder {
  private SmartLock5PwdRenameActivity target;

  private View viewTypeTv;

  @UiThread
  public SmartLock5PwdRenameActivity_ViewBinding(final SmartLock5PwdRenameActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.type_tv, "field 'typeTv' and method 'onViewClicked'");
    target.typeTv = Utils.castView(view, R.id.type_tv, "field 'typeTv'", TextView.class);
    viewTypeTv = view;
    // The debounced listener suppresses rapid repeat taps, so the type label does not open several
    // pickers at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.idEt = Utils.findRequiredViewAsType(source, R.id.id_et, "field 'idEt'", EditText.class);
    target.nicknameEt = Utils.findRequiredViewAsType(source, R.id.nickname_et, "field 'nicknameEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartLock5PwdRenameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
    target.idEt = null;
    target.nicknameEt = null;

    // The type label is the only bound view with a listener, so it is the only one that needs one
    // removed.
    viewTypeTv.setOnClickListener(null);
    viewTypeTv = null;
  }
}
