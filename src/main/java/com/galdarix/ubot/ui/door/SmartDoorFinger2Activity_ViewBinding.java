/*
 * Binds SmartDoorFinger2Activity's offline banner. The constructor finds view_offLine in source
 * and stores it as an OffLineView, failing if the view is absent or has another type. unbind nulls
 * the field and throws if called twice.
 */
package com.galdarix.ubot.ui.door;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;

public class SmartDoorFinger2Activity_ViewBinding implements Unbinder {
  private SmartDoorFinger2Activity target;

  @UiThread
  public SmartDoorFinger2Activity_ViewBinding(SmartDoorFinger2Activity target, View source) {
    this.target = target;

    target.viewOffLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'viewOffLine'", OffLineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartDoorFinger2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewOffLine = null;
  }
}
