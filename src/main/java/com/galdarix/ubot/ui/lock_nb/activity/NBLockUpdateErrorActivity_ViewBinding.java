/*
 * Binds NBLockUpdateErrorActivity's two text views and its detail layout, and sends retry button
 * clicks to onViewClicked. Unbind clears all of these.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NBLockUpdateErrorActivity_ViewBinding implements Unbinder {
  private NBLockUpdateErrorActivity target;

  private View viewRetryBtn;

  @UiThread
  public NBLockUpdateErrorActivity_ViewBinding(final NBLockUpdateErrorActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks that id or if the view has a different type.
    target.errorTitleTv = Utils.findRequiredViewAsType(source, R.id.error_title_tv, "field 'errorTitleTv'", TextView.class);
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'errorTv'", TextView.class);
    target.errorDetailLl = Utils.findRequiredViewAsType(source, R.id.error_detail_ll, "field 'errorDetailLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.retry_btn, "method 'onViewClicked'");
    viewRetryBtn = view;
    // The listener is debounced, so a quick double tap on retry sends only one request for update
    // info.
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
    NBLockUpdateErrorActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorTitleTv = null;
    target.errorTv = null;
    target.errorDetailLl = null;

    // The retry listener holds the activity, so it is removed before the button reference is
    // dropped.
    viewRetryBtn.setOnClickListener(null);
    viewRetryBtn = null;
  }
}
