/*
 * Connects the door-phone ring screen's views to fields of DoorPhoneRingActivity and routes its
 * six buttons to that activity's single onViewClicked handler. The constructor runs on the UI
 * thread once the activity's layout exists and looks up every view in source. unbind later drops
 * the field references and the click listeners. The six private View fields exist so that unbind
 * can still reach the buttons after the activity's own fields have been cleared.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.SipTextureView;

public class DoorPhoneRingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that it was
   * already called.
   */
  private DoorPhoneRingActivity target;

  /**
   * Holds the speaker button so unbind can remove its listener; the five fields after it do the
   * same for their own buttons.
   */
  private View viewSpeakerTv;

  private View viewMicrophoneTv;

  private View viewHangupRingTv;

  private View viewAnswerTv;

  private View viewHangupAnswerTv;

  private View viewOpenDoorTv;

  @UiThread
  public DoorPhoneRingActivity_ViewBinding(final DoorPhoneRingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has another type,
    // and the quoted text names the field in that error. Seven views are bound as plain fields
    // with no listener.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", SipTextureView.class);
    target.callLoadingLl = Utils.findRequiredViewAsType(source, R.id.call_loading_ll, "field 'callLoadingLl'", LinearLayout.class);
    target.ringLayout = Utils.findRequiredViewAsType(source, R.id.ring_layout, "field 'ringLayout'", RelativeLayout.class);
    target.answerLayout = Utils.findRequiredViewAsType(source, R.id.answer_layout, "field 'answerLayout'", RelativeLayout.class);
    target.chronometerView = Utils.findRequiredViewAsType(source, R.id.chronometer_view, "field 'chronometerView'", Chronometer.class);
    target.callLoadingIv = Utils.findRequiredViewAsType(source, R.id.call_loading_iv, "field 'callLoadingIv'", ImageView.class);
    // A clickable view is found untyped first and then cast for the field. The same instance gets
    // the listener, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.speaker_tv, "field 'speakerTv' and method 'onViewClicked'");
    target.speakerTv = Utils.castView(view, R.id.speaker_tv, "field 'speakerTv'", TextView.class);
    viewSpeakerTv = view;
    // Debouncing listeners share one flag, so after a click, taps on any of these buttons are
    // dropped until the main thread runs the posted reset. A quick double tap on answer therefore
    // fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same target method with the clicked view, so that view is the
        // only thing telling the buttons apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.microphone_tv, "field 'microphoneTv' and method 'onViewClicked'");
    target.microphoneTv = Utils.castView(view, R.id.microphone_tv, "field 'microphoneTv'", TextView.class);
    viewMicrophoneTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hangup_ring_tv, "field 'hangupRingTv' and method 'onViewClicked'");
    target.hangupRingTv = Utils.castView(view, R.id.hangup_ring_tv, "field 'hangupRingTv'", TextView.class);
    viewHangupRingTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.answer_tv, "field 'answerTv' and method 'onViewClicked'");
    target.answerTv = Utils.castView(view, R.id.answer_tv, "field 'answerTv'", TextView.class);
    viewAnswerTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.hangup_answer_tv, "field 'hangupAnswerTv' and method 'onViewClicked'");
    target.hangupAnswerTv = Utils.castView(view, R.id.hangup_answer_tv, "field 'hangupAnswerTv'", TextView.class);
    viewHangupAnswerTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_door_tv, "field 'openDoorTv' and method 'onViewClicked'");
    target.openDoorTv = Utils.castView(view, R.id.open_door_tv, "field 'openDoorTv'", TextView.class);
    viewOpenDoorTv = view;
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
    DoorPhoneRingActivity target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases its references to the views even if the activity
    // object stays alive.
    target.iconIv = null;
    target.videoView = null;
    target.callLoadingLl = null;
    target.ringLayout = null;
    target.answerLayout = null;
    target.chronometerView = null;
    target.callLoadingIv = null;
    target.speakerTv = null;
    target.microphoneTv = null;
    target.hangupRingTv = null;
    target.answerTv = null;
    target.hangupAnswerTv = null;
    target.openDoorTv = null;

    // Listeners are removed through the saved views because the activity's fields were just
    // cleared; each listener holds a reference back to the activity.
    viewSpeakerTv.setOnClickListener(null);
    viewSpeakerTv = null;
    viewMicrophoneTv.setOnClickListener(null);
    viewMicrophoneTv = null;
    viewHangupRingTv.setOnClickListener(null);
    viewHangupRingTv = null;
    viewAnswerTv.setOnClickListener(null);
    viewAnswerTv = null;
    viewHangupAnswerTv.setOnClickListener(null);
    viewHangupAnswerTv = null;
    viewOpenDoorTv.setOnClickListener(null);
    viewOpenDoorTv = null;
  }
}
