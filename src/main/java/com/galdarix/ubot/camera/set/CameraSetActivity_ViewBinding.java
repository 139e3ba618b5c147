/*
 * Wires CameraSetActivity's views to its fields and its click handling. The constructor looks up
 * each required view by id in the given root and stores it on the activity. For nine of those
 * views it also installs a debouncing click listener that forwards to the activity's single
 * onViewClicked(View) method. Views that get a listener are kept in this object's own fields so
 * unbind() can detach the listeners later. unbind() works once after construction: it clears the
 * activity's view fields and the listeners, and a second call throws.
 */
package com.galdarix.ubot.camera.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class CameraSetActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this object fills; unbind() sets it to null, which is how a repeated
   * unbind is detected.
   */
  private CameraSetActivity target;

  /**
   * Holds the voice switch view only so unbind() can remove its click listener; the other View
   * fields below serve the same purpose for their own views.
   */
  private View voiceSwitchView;

  private View lightSwitchView;

  private View picSwitchView;

  private View privateModeSwitchView;

  private View whiteLightSwitchView;

  private View hongWaiView;

  private View nightModeView;

  private View rebootView;

  private View jiaozhunView;

  @UiThread
  public CameraSetActivity_ViewBinding(CameraSetActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message when the view is missing; castView
    // then checks that the found view is an ImageView before it is assigned.
    view = Utils.findRequiredView(source, R.id.cameraset_voice_switch, "field 'camerasetVoiceSwitch' and method 'onViewClicked'");
    target.camerasetVoiceSwitch = Utils.castView(view, R.id.cameraset_voice_switch, "field 'camerasetVoiceSwitch'", ImageView.class);
    voiceSwitchView = view;
    // Every listener forwards to the same handler, so onViewClicked must tell clicks apart by
    // v.getId(). The debouncing base class drops further clicks on any debounced view until its
    // posted re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cameraset_light_switch, "field 'camerasetLightSwitch' and method 'onViewClicked'");
    target.camerasetLightSwitch = Utils.castView(view, R.id.cameraset_light_switch, "field 'camerasetLightSwitch'", ImageView.class);
    lightSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cameraset_pic_switch, "field 'camerasetPicSwitch' and method 'onViewClicked'");
    target.camerasetPicSwitch = Utils.castView(view, R.id.cameraset_pic_switch, "field 'camerasetPicSwitch'", ImageView.class);
    picSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cameraset_private_mode_switch, "field 'camerasetPrivateModeSwitch' and method 'onViewClicked'");
    target.camerasetPrivateModeSwitch = Utils.castView(view, R.id.cameraset_private_mode_switch, "field 'camerasetPrivateModeSwitch'", ImageView.class);
    privateModeSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound only as fields, like this status text, get no listener and no View field in this
    // object.
    target.hongwaiStatus = Utils.findRequiredViewAsType(source, R.id.hongwai_status, "field 'hongwaiStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cameraset_white_light_switch, "field 'mWhiteLightSwitch' and method 'onViewClicked'");
    target.mWhiteLightSwitch = Utils.castView(view, R.id.cameraset_white_light_switch, "field 'mWhiteLightSwitch'", ImageView.class);
    whiteLightSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mNightModeStatus = Utils.findRequiredViewAsType(source, R.id.night_mode_status, "field 'mNightModeStatus'", TextView.class);
    target.mVoiceSwitchLayout = Utils.findRequiredViewAsType(source, R.id.cameraset_voice_switch_layout, "field 'mVoiceSwitchLayout'", RelativeLayout.class);
    target.mLightSwitchLayout = Utils.findRequiredViewAsType(source, R.id.cameraset_light_switch_layout, "field 'mLightSwitchLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cameraset_hongwai, "field 'mHongWaiLayout' and method 'onViewClicked'");
    target.mHongWaiLayout = Utils.castView(view, R.id.cameraset_hongwai, "field 'mHongWaiLayout'", RelativeLayout.class);
    hongWaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mWhiteLightSwitchLayout = Utils.findRequiredViewAsType(source, R.id.cameraset_white_light_switch_layout, "field 'mWhiteLightSwitchLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.cameraset_night_mode, "field 'mNightModeLayout' and method 'onViewClicked'");
    target.mNightModeLayout = Utils.castView(view, R.id.cameraset_night_mode, "field 'mNightModeLayout'", RelativeLayout.class);
    nightModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cameraset_reboot, "field 'mCameraReboot' and method 'onViewClicked'");
    target.mCameraReboot = Utils.castView(view, R.id.cameraset_reboot, "field 'mCameraReboot'", RelativeLayout.class);
    rebootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cameraPrivateModeLayout = Utils.findRequiredViewAsType(source, R.id.camera_private_mode_layout, "field 'cameraPrivateModeLayout'", RelativeLayout.class);
    // This view is bound for its click only; no activity field receives it, so unbind() clears
    // just its listener.
    view = Utils.findRequiredView(source, R.id.cameraset_jiaozhun, "method 'onViewClicked'");
    jiaozhunView = view;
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
    CameraSetActivity target = this.target;
    // A null target means unbind() already ran, so the second call fails here with a clear message
    // instead of on the nulled View fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips on any later call; the rest of this method works
    // through the local copy.
    this.target = null;

    target.camerasetVoiceSwitch = null;
    target.camerasetLightSwitch = null;
    target.camerasetPicSwitch = null;
    target.camerasetPrivateModeSwitch = null;
    target.hongwaiStatus = null;
    target.mWhiteLightSwitch = null;
    target.mNightModeStatus = null;
    target.mVoiceSwitchLayout = null;
    target.mLightSwitchLayout = null;
    target.mHongWaiLayout = null;
    target.mWhiteLightSwitchLayout = null;
    target.mNightModeLayout = null;
    target.mCameraReboot = null;
    target.cameraPrivateModeLayout = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds an
    // anonymous listener that refers back to the activity.
    voiceSwitchView.setOnClickListener(null);
    voiceSwitchView = null;
    lightSwitchView.setOnClickListener(null);
    lightSwitchView = null;
    picSwitchView.setOnClickListener(null);
    picSwitchView = null;
    privateModeSwitchView.setOnClickListener(null);
    privateModeSwitchView = null;
    whiteLightSwitchView.setOnClickListener(null);
    whiteLightSwitchView = null;
    hongWaiView.setOnClickListener(null);
    hongWaiView = null;
    nightModeView.setOnClickListener(null);
    nightModeView = null;
    rebootView.setOnClickListener(null);
    rebootView = null;
    jiaozhunView.setOnClickListener(null);
    jiaozhunView = null;
  }
}
