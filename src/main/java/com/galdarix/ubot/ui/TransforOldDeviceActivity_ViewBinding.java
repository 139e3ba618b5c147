/*
 * Looks up TransforOldDeviceActivity's setting button and device RecyclerView by id and assigns
 * them to its fields; unbind nulls both fields and throws if called a second time.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class TransforOldDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private TransforOldDeviceActivity target;

  @UiThread
  public TransforOldDeviceActivity_ViewBinding(TransforOldDeviceActivity target, View source) {
    this.target = target;

    target.btnSetting = Utils.findRequiredViewAsType(source, R.id.btn_setting, "field 'btnSetting'", Button.class);
    target.transformList = Utils.findRequiredViewAsType(source, R.id.rl_old_device_list, "field 'transformList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransforOldDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSetting = null;
    target.transformList = null;
  }
}
