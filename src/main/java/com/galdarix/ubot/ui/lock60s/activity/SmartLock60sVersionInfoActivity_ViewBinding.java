/*
 * Fills the lock, module and gateway version TextView fields of a SmartLock60sVersionInfoActivity
 * from a layout. unbind nulls them again so the activity releases those views. Unlike the other
 * bindings, no click listener is wired here.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SmartLock60sVersionInfoActivity_ViewBinding implements Unbinder {
  private SmartLock60sVersionInfoActivity target;

  @UiThread
  public SmartLock60sVersionInfoActivity_ViewBinding(SmartLock60sVersionInfoActivity target,
      View source) {
    this.target = target;

    target.lockVersion = Utils.findRequiredViewAsType(source, R.id.smart_lock_version_name, "field 'lockVersion'", TextView.class);
    target.moduleVersion = Utils.findRequiredViewAsType(source, R.id.smart_lock_module_version_name, "field 'moduleVersion'", TextView.class);
    target.gatewayVersion = Utils.findRequiredViewAsType(source, R.id.smart_lock_gateway_version_name, "field 'gatewayVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartLock60sVersionInfoActivity target = this.target;
    // target is cleared on the first call, so a repeated unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lockVersion = null;
    target.moduleVersion = null;
    target.gatewayVersion = null;
  }
}
