/*
 * Binds SetActivity's label row and label text fields to their views and wires the unbind button
 * to onViewClicked through a debouncing click listener; unbind reverses all of this.
 */
package com.galdarix.ubot.camera.set;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  private View cameraUnbindView;

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    target.cmiitIdRl = Utils.findRequiredViewAsType(source, R.id.rl_cmiit_id, "field 'cmiitIdRl'", RelativeLayout.class);
    target.cmiitIdTv = Utils.findRequiredViewAsType(source, R.id.tv_cmiit_id, "field 'cmiitIdTv'", TextView.class);
    // The button view is kept in a field so unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.camera_unbind, "method 'onViewClicked'");
    cameraUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cmiitIdRl = null;
    target.cmiitIdTv = null;

    cameraUnbindView.setOnClickListener(null);
    cameraUnbindView = null;
  }
}
