/*
 * Binds the three views that SoftApConnectingActivity uses by their layout ids, and clears them
 * again on unbind.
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

public class SoftApConnectingActivity_ViewBinding implements Unbinder {
  private SoftApConnectingActivity target;

  @UiThread
  public SoftApConnectingActivity_ViewBinding(SoftApConnectingActivity target, View source) {
    this.target = target;

    target.loadImg = Utils.findRequiredViewAsType(source, R.id.connecting_load, "field 'loadImg'", ImageView.class);
    target.counDownTv = Utils.findRequiredViewAsType(source, R.id.connecting_count_down, "field 'counDownTv'", TextView.class);
    target.tv_connectWarning = Utils.findRequiredViewAsType(source, R.id.tv_connectWarning, "field 'tv_connectWarning'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoftApConnectingActivity target = this.target;
    // A second unbind throws, since target is set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadImg = null;
    target.counDownTv = null;
    target.tv_connectWarning = null;
  }
}
