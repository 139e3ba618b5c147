/*
 * Binds CameraConnectingActivity's spinner image and countdown text in the constructor and clears
 * both in unbind, which throws if it is called a second time.
 */
package com.galdarix.ubot.camera.bind;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class CameraConnectingActivity_ViewBinding implements Unbinder {
  private CameraConnectingActivity target;

  @UiThread
  public CameraConnectingActivity_ViewBinding(CameraConnectingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the layout lacks the id or the view has another type.
    target.connectingLoad = Utils.findRequiredViewAsType(source, R.id.connecting_load, "field 'connectingLoad'", ImageView.class);
    target.connectingCountDown = Utils.findRequiredViewAsType(source, R.id.connecting_count_down, "field 'connectingCountDown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraConnectingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connectingLoad = null;
    target.connectingCountDown = null;
  }
}
