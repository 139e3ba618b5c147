/*
 * Binds CameraUpdate2Activity's two status labels to its fields. There are no click listeners, so
 * unbind() only clears the fields.
 */
package com.galdarix.ubot.camera.set;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class CameraUpdate2Activity_ViewBinding implements Unbinder {
  private CameraUpdate2Activity target;

  @UiThread
  public CameraUpdate2Activity_ViewBinding(CameraUpdate2Activity target, View source) {
    this.target = target;

    // Both labels are required; a missing id or a view that is not a TextView fails here with a
    // message naming the field.
    target.mUpdateState = Utils.findRequiredViewAsType(source, R.id.update_state, "field 'mUpdateState'", TextView.class);
    target.mUpdateStateTips = Utils.findRequiredViewAsType(source, R.id.update_state_tip, "field 'mUpdateStateTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraUpdate2Activity target = this.target;
    // Guards against a second unbind; the first one nulled target, so this call throws instead of
    // clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUpdateState = null;
    target.mUpdateStateTips = null;
  }
}
