/*
 * Binds CameraUpdateErrorActivity. The constructor fills mErrorTitle from a required view and
 * routes retry button clicks through a debouncing listener to onViewClicked. unbind nulls the
 * field, removes the listener, and throws if it is called a second time.
 */
package com.galdarix.ubot.camera.set;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class CameraUpdateErrorActivity_ViewBinding implements Unbinder {
  private CameraUpdateErrorActivity target;

  /**
   * Held only so unbind can clear the listener that the constructor set.
   */
  private View retryButton;

  @UiThread
  public CameraUpdateErrorActivity_ViewBinding(final CameraUpdateErrorActivity target, View source) {
    this.target = target;

    View view;
    target.mErrorTitle = Utils.findRequiredViewAsType(source, R.id.error_title_tv, "field 'mErrorTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry_btn, "method 'onViewClicked'");
    retryButton = view;
    // The debouncing listener drops a tap that follows another too closely, so a quick double tap
    // does not start the retry flow twice.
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
    CameraUpdateErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorTitle = null;

    retryButton.setOnClickListener(null);
    retryButton = null;
  }
}
