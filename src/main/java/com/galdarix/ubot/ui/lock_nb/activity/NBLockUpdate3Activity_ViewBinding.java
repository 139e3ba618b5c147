/*
 * Binds NBLockUpdate3Activity's version text and routes OK button clicks to onViewClicked. It
 * keeps a reference to the button so unbind can remove the button's listener.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NBLockUpdate3Activity_ViewBinding implements Unbinder {
  private NBLockUpdate3Activity target;

  private View viewOkBtn;

  @UiThread
  public NBLockUpdate3Activity_ViewBinding(final NBLockUpdate3Activity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks that id or if the view has another type.
    target.currentVersionTv = Utils.findRequiredViewAsType(source, R.id.current_version_tv, "field 'currentVersionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok_btn, "method 'onViewClicked'");
    viewOkBtn = view;
    // DebouncingOnClickListener ignores clicks that come too soon after a previous one, so a quick
    // double tap calls onViewClicked once.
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
    NBLockUpdate3Activity target = this.target;
    // A second unbind throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentVersionTv = null;

    // Removing the listener drops the reference it holds to the activity before the button field
    // is cleared.
    viewOkBtn.setOnClickListener(null);
    viewOkBtn = null;
  }
}
