/*
 * Binds views from the inflated layout into the fields of NurseAssistantActivity and routes clicks
 * from eight views to its single onViewClicked method. The constructor looks up each id in source,
 * casts it into a target field where one exists, and keeps every view that gets a click listener
 * in a private field. unbind later uses those private fields to detach the listeners, clears the
 * target's fields, and can run only once per binding.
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

public class NurseAssistantActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared, which
   * unbind checks first.
   */
  private NurseAssistantActivity target;

  /**
   * These view fields exist only so unbind can remove the click listeners set in the constructor.
   */
  private View viewAssistantMoveSwitch;

  private View viewAssistantMsgSwitch;

  private View viewAssistantPeopleSwitch;

  private View viewVoiceOpenSwitch;

  private View viewVoiceAlarmLayout;

  private View viewAssistantTimeLayout;

  private View viewAssistantOpenSwitch;

  private View viewAssistantSensitiveLayout;

  @UiThread
  public NurseAssistantActivity_ViewBinding(final NurseAssistantActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // field and method so that error says what was being bound.
    view = Utils.findRequiredView(source, R.id.assistant_move_switch, "field 'assistantMoveSwitch' and method 'onViewClicked'");
    target.assistantMoveSwitch = Utils.castView(view, R.id.assistant_move_switch, "field 'assistantMoveSwitch'", ImageView.class);
    viewAssistantMoveSwitch = view;
    // Every listener in this class forwards to the same onViewClicked, so the activity has to tell
    // the views apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.assistant_msg_switch, "field 'assistantMsgSwitch' and method 'onViewClicked'");
    target.assistantMsgSwitch = Utils.castView(view, R.id.assistant_msg_switch, "field 'assistantMsgSwitch'", ImageView.class);
    viewAssistantMsgSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.assistant_people_switch, "field 'assistantPeopleSwitch' and method 'onViewClicked'");
    target.assistantPeopleSwitch = Utils.castView(view, R.id.assistant_people_switch, "field 'assistantPeopleSwitch'", ImageView.class);
    viewAssistantPeopleSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_open_switch, "field 'mSoundDetectSwitch' and method 'onViewClicked'");
    target.mSoundDetectSwitch = Utils.castView(view, R.id.voice_open_switch, "field 'mSoundDetectSwitch'", ImageView.class);
    viewVoiceOpenSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two views are bound without a click listener, so they get no private view field and
    // unbind only nulls the target fields.
    target.mVoiceAlarmStatus = Utils.findRequiredViewAsType(source, R.id.voice_alarm_status, "field 'mVoiceAlarmStatus'", TextView.class);
    target.mVoiceDetectSwitchLayout = Utils.findRequiredViewAsType(source, R.id.voice_detect_switch_layout, "field 'mVoiceDetectSwitchLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.voice_alarm_layout, "field 'mVoiceAlarmLayout' and method 'onViewClicked'");
    target.mVoiceAlarmLayout = Utils.castView(view, R.id.voice_alarm_layout, "field 'mVoiceAlarmLayout'", RelativeLayout.class);
    viewVoiceAlarmLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The next three views are click-only: they have no target field, only a private field kept so
    // their listener can be removed.
    view = Utils.findRequiredView(source, R.id.assistant_time_layout, "method 'onViewClicked'");
    viewAssistantTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.assistant_open_switch, "method 'onViewClicked'");
    viewAssistantOpenSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.assistant_sensitive_layout, "method 'onViewClicked'");
    viewAssistantSensitiveLayout = view;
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
    // Copied to a local because this.target is nulled before the activity's fields are cleared.
    NurseAssistantActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.assistantMoveSwitch = null;
    target.assistantMsgSwitch = null;
    target.assistantPeopleSwitch = null;
    target.mSoundDetectSwitch = null;
    target.mVoiceAlarmStatus = null;
    target.mVoiceDetectSwitchLayout = null;
    target.mVoiceAlarmLayout = null;

    // Each anonymous listener captures target, so clearing the listeners drops the views'
    // references to the activity.
    viewAssistantMoveSwitch.setOnClickListener(null);
    viewAssistantMoveSwitch = null;
    viewAssistantMsgSwitch.setOnClickListener(null);
    viewAssistantMsgSwitch = null;
    viewAssistantPeopleSwitch.setOnClickListener(null);
    viewAssistantPeopleSwitch = null;
    viewVoiceOpenSwitch.setOnClickListener(null);
    viewVoiceOpenSwitch = null;
    viewVoiceAlarmLayout.setOnClickListener(null);
    viewVoiceAlarmLayout = null;
    viewAssistantTimeLayout.setOnClickListener(null);
    viewAssistantTimeLayout = null;
    viewAssistantOpenSwitch.setOnClickListener(null);
    viewAssistantOpenSwitch = null;
    viewAssistantSensitiveLayout.setOnClickListener(null);
    viewAssistantSensitiveLayout = null;
  }
}
