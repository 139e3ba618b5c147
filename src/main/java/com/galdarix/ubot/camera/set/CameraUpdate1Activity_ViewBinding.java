/*
 * Binds CameraUpdate1Activity's device image and three version labels to its fields, and routes
 * clicks on the update button to its onViewClicked method. unbind() reverses this once, clearing
 * the fields and the button's listener.
 */
package com.galdarix.ubot.camera.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class CameraUpdate1Activity_ViewBinding implements Unbinder {
  private CameraUpdate1Activity target;

  /**
   * Held only so unbind() can detach the button's listener; the button itself has no field on the
   * activity.
   */
  private View updateButtonView;

  @UiThread
  public CameraUpdate1Activity_ViewBinding(CameraUpdate1Activity target, View source) {
    this.target = target;

    View view;
    target.deviceImage = Utils.findRequiredViewAsType(source, R.id.img_device, "field 'deviceImage'", ImageView.class);
    target.currentVersionTv = Utils.findRequiredViewAsType(source, R.id.current_version_tv, "field 'currentVersionTv'", TextView.class);
    target.latestVersionTv = Utils.findRequiredViewAsType(source, R.id.latest_version_tv, "field 'latestVersionTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTv'", TextView.class);
    // The lookup throws with a message mentioning the method if update_btn is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.update_btn, "method 'onViewClicked'");
    updateButtonView = view;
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
    CameraUpdate1Activity target = this.target;
    // A second unbind call throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceImage = null;
    target.currentVersionTv = null;
    target.latestVersionTv = null;
    target.descriptionTv = null;

    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
  }
}
