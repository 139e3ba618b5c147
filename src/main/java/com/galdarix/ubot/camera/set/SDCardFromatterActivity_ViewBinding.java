/*
 * Binds the format button and the icon into SDCardFromatterActivity and sends format-button clicks
 * through a debounced listener to onViewClicked. unbind clears both fields and the listener, and
 * it throws if called a second time.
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

public class SDCardFromatterActivity_ViewBinding implements Unbinder {
  private SDCardFromatterActivity target;

  /**
   * Kept only so unbind can detach the click listener from the format button.
   */
  private View viewFormatter;

  @UiThread
  public SDCardFromatterActivity_ViewBinding(final SDCardFromatterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.formatter, "field 'mFormatter' and method 'onViewClicked'");
    target.mFormatter = Utils.castView(view, R.id.formatter, "field 'mFormatter'", TextView.class);
    viewFormatter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The icon gets no listener, so only its target field is cleared in unbind.
    target.mCameraIcon = Utils.findRequiredViewAsType(source, R.id.sdcard_formatter_icon, "field 'mCameraIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SDCardFromatterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFormatter = null;
    target.mCameraIcon = null;

    viewFormatter.setOnClickListener(null);
    viewFormatter = null;
  }
}
