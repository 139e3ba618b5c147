/*
 * Binds the two views of SmartDoorCard1Activity, the offline overlay and the prompt text, by id,
 * with no click handling. unbind clears both fields and throws IllegalStateException if called a
 * second time.
 */
package com.galdarix.ubot.ui.door;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;

public class SmartDoorCard1Activity_ViewBinding implements Unbinder {
  private SmartDoorCard1Activity target;

  @UiThread
  public SmartDoorCard1Activity_ViewBinding(SmartDoorCard1Activity target, View source) {
    this.target = target;

    target.viewOffLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'viewOffLine'", OffLineView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the null check stop a second call before any field is cleared.
    SmartDoorCard1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewOffLine = null;
    target.tvPrompt = null;
  }
}
