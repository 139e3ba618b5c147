/*
 * Connects a SmartLock60sUpdateErrorActivity to its layout. The constructor fills the error-title,
 * error-text and device-icon fields and sends retry-button clicks to onViewClicked. unbind nulls
 * those fields and removes the listener.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SmartLock60sUpdateErrorActivity_ViewBinding implements Unbinder {
  private SmartLock60sUpdateErrorActivity target;
  /**
   * Holds the retry button so that unbind can clear its listener.
   */
  private View view;

  @UiThread
  public SmartLock60sUpdateErrorActivity_ViewBinding(SmartLock60sUpdateErrorActivity target,
      View source) {
    this.target = target;

    target.errorTitleTv = Utils.findRequiredViewAsType(source, R.id.error_title_tv, "field 'errorTitleTv'", TextView.class);
    target.errorTv = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'errorTv'", TextView.class);
    target.deviceIconIv = Utils.findRequiredViewAsType(source, R.id.device_icon_iv, "field 'deviceIconIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.retry_btn, "method 'onViewClicked'");
    // Taps that come too fast are dropped, so one press starts at most one retry.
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
    SmartLock60sUpdateErrorActivity target = this.target;
    // The first unbind clears target, so calling unbind again throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorTitleTv = null;
    target.errorTv = null;
    target.deviceIconIv = null;

    view.setOnClickListener(null);
    view = null;
  }
}
