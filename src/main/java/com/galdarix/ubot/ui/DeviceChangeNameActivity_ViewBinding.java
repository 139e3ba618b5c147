/*
 * Connects DeviceChangeNameActivity to its layout: it looks up the name EditText and the clear
 * image in the source view, stores them in the activity's fields and sends clear-image clicks to
 * onViewClick. unbind reverses all of this and can run only once.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class DeviceChangeNameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value there means the bindings are already cleared.
   */
  private DeviceChangeNameActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View clearImgView;

  @UiThread
  public DeviceChangeNameActivity_ViewBinding(final DeviceChangeNameActivity target, View source) {
    this.target = target;

    View view;
    target.changNameEt = Utils.findRequiredViewAsType(source, R.id.change_device_name, "field 'changNameEt'", EditText.class);
    // findRequiredView throws if the id is absent, with a message naming both the field and the
    // method.
    view = Utils.findRequiredView(source, R.id.text_clear_img, "field 'clearImg' and method 'onViewClick'");
    target.clearImg = Utils.castView(view, R.id.text_clear_img, "field 'clearImg'", ImageView.class);
    clearImgView = view;
    // The debouncing listener ignores clicks that arrive too close together, so a quick double tap
    // runs onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceChangeNameActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changNameEt = null;
    target.clearImg = null;

    clearImgView.setOnClickListener(null);
    clearImgView = null;
  }
}
