/*
 * Wires the click handlers declared on BindLockStep2Activity. The constructor finds both views
 * inside source, keeps them, and attaches debouncing listeners that forward to onViewClicked.
 * unbind later detaches those listeners and drops every reference, and it may run only once.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class BindLockStep2Activity_ViewBinding implements Unbinder {
  private BindLockStep2Activity target;

  private View viewBtnNext;

  private View viewNoVoiceTv;

  @UiThread
  public BindLockStep2Activity_ViewBinding(final BindLockStep2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so a renamed view fails at bind time
    // rather than on click.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_voice_tv, "method 'onViewClicked'");
    viewNoVoiceTv = view;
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
    // A second unbind call throws here, before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewNoVoiceTv.setOnClickListener(null);
    viewNoVoiceTv = null;
  }
}
