/*
 * Connects NBLockUpdate2Activity's progress bar field to its layout view, and unbind clears that
 * field again.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.bubbleseekbar.BubbleSeekBar;

public class NBLockUpdate2Activity_ViewBinding implements Unbinder {
  private NBLockUpdate2Activity target;

  @UiThread
  public NBLockUpdate2Activity_ViewBinding(NBLockUpdate2Activity target, View source) {
    this.target = target;

    // Throws if the layout has no progress_sb view, or if that view is not a BubbleSeekBar.
    target.progressSb = Utils.findRequiredViewAsType(source, R.id.progress_sb, "field 'progressSb'", BubbleSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NBLockUpdate2Activity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressSb = null;
  }
}
