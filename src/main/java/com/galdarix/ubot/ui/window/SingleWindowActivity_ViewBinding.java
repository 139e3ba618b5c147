/*
 * Connects SingleWindowActivity's view fields to the views in its layout and routes clicks on the
 * power button to the activity's onClick. The constructor must run after the layout is set,
 * because each lookup requires its view to exist. unbind clears every field and the click
 * listener, and it may run only once.
 */
package com.galdarix.ubot.ui.window;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.widget.bubbleseekbar.BubbleSeekBar;

public class SingleWindowActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; unbind sets it to null, which marks the bindings as cleared.
   */
  private SingleWindowActivity target;

  private View clickView;

  @UiThread
  public SingleWindowActivity_ViewBinding(final SingleWindowActivity target, View source) {
    this.target = target;

    View view;
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.on_off_iv, "field 'on_off_iv' and method 'onClick'");
    target.on_off_iv = Utils.castView(view, R.id.on_off_iv, "field 'on_off_iv'", ImageView.class);
    clickView = view;
    // Forwards each accepted click to onClick; the debouncing listener filters out rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sb_curtain = Utils.findRequiredViewAsType(source, R.id.sb_curtain, "field 'sb_curtain'", BubbleSeekBar.class);
    target.view_offLine = Utils.findRequiredViewAsType(source, R.id.view_offLine, "field 'view_offLine'", OffLineView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleWindowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.on_off_iv = null;
    target.sb_curtain = null;
    target.view_offLine = null;

    // Kept from the constructor so the listener can be detached here and no longer reaches the
    // activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
