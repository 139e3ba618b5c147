/*
 * Binds NoVoiceActivity's three tip text views from the layout and nulls them in unbind. A second
 * unbind throws because the target is already cleared.
 */
package com.galdarix.ubot.camera.bind;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NoVoiceActivity_ViewBinding implements Unbinder {
  private NoVoiceActivity target;

  @UiThread
  public NoVoiceActivity_ViewBinding(NoVoiceActivity target, View source) {
    this.target = target;

    target.mTipTv2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'mTipTv2'", TextView.class);
    target.mTipTv3 = Utils.findRequiredViewAsType(source, R.id.tv_tip3, "field 'mTipTv3'", TextView.class);
    target.mTipTv4 = Utils.findRequiredViewAsType(source, R.id.tv_tip4, "field 'mTipTv4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoVoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipTv2 = null;
    target.mTipTv3 = null;
    target.mTipTv4 = null;
  }
}
