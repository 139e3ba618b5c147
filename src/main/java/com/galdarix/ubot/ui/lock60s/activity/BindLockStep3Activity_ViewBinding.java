/*
 * Binds BindLockStep3Activity. The constructor stores the text_step view in the activity's
 * textStep field and hooks a debouncing listener on the next button that forwards to
 * onViewClicked. unbind reverses both and may run only once.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class BindLockStep3Activity_ViewBinding implements Unbinder {
  private BindLockStep3Activity target;

  private View viewBtnNext;

  @UiThread
  public BindLockStep3Activity_ViewBinding(final BindLockStep3Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is absent or is not a TextView.
    target.textStep = Utils.findRequiredViewAsType(source, R.id.text_step, "field 'textStep'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    viewBtnNext = view;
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
    // The local copy lets the field be cleared first, so a repeat call fails at the check below.
    BindLockStep3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textStep = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
