/*
 * Assigns the four tip TextViews of the no-voice help screen from their layout ids. unbind nulls
 * them and works only once, because it clears its own target before the second call can pass its
 * check.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SmartLock60sNoVoiceActivity_ViewBinding implements Unbinder {
  private SmartLock60sNoVoiceActivity target;

  @UiThread
  public SmartLock60sNoVoiceActivity_ViewBinding(SmartLock60sNoVoiceActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view is not a
    // TextView.
    target.mTipTv1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'mTipTv1'", TextView.class);
    target.mTipTv2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'mTipTv2'", TextView.class);
    target.mTipTv3 = Utils.findRequiredViewAsType(source, R.id.tv_tip3, "field 'mTipTv3'", TextView.class);
    target.mTipTv4 = Utils.findRequiredViewAsType(source, R.id.tv_tip4, "field 'mTipTv4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartLock60sNoVoiceActivity target = this.target;
    // Thrown on a repeated unbind, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipTv1 = null;
    target.mTipTv2 = null;
    target.mTipTv3 = null;
    target.mTipTv4 = null;
  }
}
