/*
 * Binds SoundAlarmActivity's views by id into its fields and wires the alarm switch click to
 * onViewClicked; unbind undoes both. The constructor must run after the activity's content view is
 * set, since every lookup is required.
 */
package com.galdarix.ubot.camera.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SoundAlarmActivity_ViewBinding implements Unbinder {
  private SoundAlarmActivity target;

  /**
   * Kept so that unbind can detach the click listener after the target's fields are nulled.
   */
  private View alarmSwitchView;

  @UiThread
  public SoundAlarmActivity_ViewBinding(final SoundAlarmActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method if the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.camera_sound_alarm_switch, "field 'cameraSoundAlarmSwitch' and method 'onViewClicked'");
    target.cameraSoundAlarmSwitch = Utils.castView(view, R.id.camera_sound_alarm_switch, "field 'cameraSoundAlarmSwitch'", ImageView.class);
    alarmSwitchView = view;
    // DebouncingOnClickListener ignores clicks that come right after an accepted one, so a fast
    // double tap produces a single toggle command.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cameraSoundMinIv = Utils.findRequiredViewAsType(source, R.id.volume_min_iv, "field 'cameraSoundMinIv'", ImageView.class);
    target.cameraSoundAlarmLayout = Utils.findRequiredViewAsType(source, R.id.camera_sound_alarm_layout, "field 'cameraSoundAlarmLayout'", LinearLayout.class);
    target.seekbarProgress = Utils.findRequiredViewAsType(source, R.id.seekbar_progress, "field 'seekbarProgress'", TextView.class);
    target.seekbarProgressSymbol = Utils.findRequiredViewAsType(source, R.id.seekbar_progress_symbol, "field 'seekbarProgressSymbol'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
    target.seekbarProgressLayout = Utils.findRequiredViewAsType(source, R.id.seekbar_progress_layout, "field 'seekbarProgressLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundAlarmActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraSoundAlarmSwitch = null;
    target.cameraSoundMinIv = null;
    target.cameraSoundAlarmLayout = null;
    target.seekbarProgress = null;
    target.seekbarProgressSymbol = null;
    target.seekBar = null;
    target.seekbarProgressLayout = null;

    // Detaching the listener drops the closure's reference to the activity.
    alarmSwitchView.setOnClickListener(null);
    alarmSwitchView = null;
  }
}
