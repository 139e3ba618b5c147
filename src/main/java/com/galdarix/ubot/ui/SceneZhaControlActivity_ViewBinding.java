/*
 * Binds the background image of a SceneZhaControlActivity and releases it on unbind, which throws
 * if it is called a second time.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SceneZhaControlActivity_ViewBinding implements Unbinder {
  private SceneZhaControlActivity target;

  @UiThread
  public SceneZhaControlActivity_ViewBinding(SceneZhaControlActivity target, View source) {
    this.target = target;

    // Throws if bg_iv is missing or is not an ImageView.
    target.bgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneZhaControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bgIv = null;
  }
}
