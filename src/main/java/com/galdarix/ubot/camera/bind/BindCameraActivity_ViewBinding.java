/*
 * Binds BindCameraActivity's two image fields and routes clicks on three views to its
 * onViewClicked through debouncing listeners. The constructor looks up each required view by id;
 * unbind clears the fields and listeners and drops the target.
 */
package com.galdarix.ubot.camera.bind;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class BindCameraActivity_ViewBinding implements Unbinder {
  private BindCameraActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener; bindView and noVoiceView have
   * no field on the activity.
   */
  private View learnView;

  private View bindView;

  private View noVoiceView;

  @UiThread
  public BindCameraActivity_ViewBinding(final BindCameraActivity target, View source) {
    this.target = target;

    View view;
    target.bindcameraCode = Utils.findRequiredViewAsType(source, R.id.bindcamera_code, "field 'bindcameraCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bindcamera_learn, "field 'bindcameraLearn' and method 'onViewClicked'");
    target.bindcameraLearn = Utils.castView(view, R.id.bindcamera_learn, "field 'bindcameraLearn'", ImageView.class);
    learnView = view;
    // The debouncing listener drops a click that arrives immediately after another, so rapid taps
    // do not start duplicate screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bindcamera_bind, "method 'onViewClicked'");
    bindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bindcamera_no_voice, "method 'onViewClicked'");
    noVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindCameraActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindcameraCode = null;
    target.bindcameraLearn = null;

    learnView.setOnClickListener(null);
    learnView = null;
    bindView.setOnClickListener(null);
    bindView = null;
    noVoiceView.setOnClickListener(null);
    noVoiceView = null;
  }
}
