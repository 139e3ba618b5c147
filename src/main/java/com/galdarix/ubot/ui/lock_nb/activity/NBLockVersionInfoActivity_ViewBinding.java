/*
 * Binds the activity's three version TextViews from a root view and clears them again on unbind;
 * findRequiredViewAsType looks up each id and fails if the view is missing or is not a TextView.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NBLockVersionInfoActivity_ViewBinding implements Unbinder {
  private NBLockVersionInfoActivity activity;

  @UiThread
  public NBLockVersionInfoActivity_ViewBinding(NBLockVersionInfoActivity activity, View source) {
    this.activity = activity;
    activity.bluetoothVersion = Utils.findRequiredViewAsType(source, R.id.nb_lock_bluetooth_version_name, "field 'bluetoothVersion'", TextView.class);
    activity.nbVersion = Utils.findRequiredViewAsType(source, R.id.nb_lock_nb_version_name, "field 'nbVersion'", TextView.class);
    activity.mcuVersion = Utils.findRequiredViewAsType(source, R.id.nb_lock_mcu_version_name, "field 'mcuVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NBLockVersionInfoActivity activity = this.activity;
    // A second unbind throws, since the first one nulls the activity reference below before it
    // clears the fields.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.bluetoothVersion = null;
    activity.nbVersion = null;
    activity.mcuVersion = null;
  }
}
