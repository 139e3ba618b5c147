/*
 * Connects BindZigBeeDeviceActivity's three view fields to the views with matching ids in a given
 * root, and clears them again on unbind.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class BindZigBeeDeviceActivity_ViewBinding implements Unbinder {
  private BindZigBeeDeviceActivity target;

  /**
   * Each lookup throws an error naming the field if the id is missing or the view is of another
   * type.
   */
  @UiThread public BindZigBeeDeviceActivity_ViewBinding(BindZigBeeDeviceActivity target, View source) {
    this.target = target;

    target.loadingIv = Utils.findRequiredViewAsType(source, R.id.loading_iv, "field 'loadingIv'", ImageView.class);
    target.timerTv = Utils.findRequiredViewAsType(source, R.id.timer_tv, "field 'timerTv'", TextView.class);
    target.promptTv = Utils.findRequiredViewAsType(source, R.id.prompt_tv, "field 'promptTv'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    BindZigBeeDeviceActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingIv = null;
    target.timerTv = null;
    target.promptTv = null;
  }
}
