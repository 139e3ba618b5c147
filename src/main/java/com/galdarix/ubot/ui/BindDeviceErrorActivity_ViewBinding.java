/*
 * Butter Knife binding: the constructor fills the activity's hintTv from R.id.hint_tv, and unbind
 * clears it. Because target is nulled on the first unbind, a second call throws
 * IllegalStateException.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class BindDeviceErrorActivity_ViewBinding implements Unbinder {
  private BindDeviceErrorActivity target;

  @UiThread
  public BindDeviceErrorActivity_ViewBinding(BindDeviceErrorActivity target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks hint_tv or the view is not a TextView.
    target.hintTv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hintTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindDeviceErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hintTv = null;
  }
}
