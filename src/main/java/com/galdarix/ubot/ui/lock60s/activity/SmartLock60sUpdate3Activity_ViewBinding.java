/*
 * Connects a SmartLock60sUpdate3Activity to its inflated layout. The constructor looks up the
 * current-version TextView and stores it in the activity's field, and it routes clicks on the OK
 * button to onViewClicked. unbind reverses both steps, so afterwards the activity no longer holds
 * these views.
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

public class SmartLock60sUpdate3Activity_ViewBinding implements Unbinder {
  private SmartLock60sUpdate3Activity target;
  /**
   * Holds the OK button so that unbind can later detach the listener from that same view.
   */
  private View view;

  @UiThread
  public SmartLock60sUpdate3Activity_ViewBinding(SmartLock60sUpdate3Activity target, View source) {
    this.target = target;

    target.currentVersionTv = Utils.findRequiredViewAsType(source, R.id.current_version_tv, "field 'currentVersionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok_btn, "method 'onViewClicked'");
    // DebouncingOnClickListener passes a click on only when no other click was just handled, so a
    // quick double tap calls onViewClicked once.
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
    SmartLock60sUpdate3Activity target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentVersionTv = null;

    view.setOnClickListener(null);
    view = null;
  }
}
