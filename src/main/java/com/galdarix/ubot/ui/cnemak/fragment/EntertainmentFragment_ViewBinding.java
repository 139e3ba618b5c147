/*
 * Binds EntertainmentFragment's view fields from the inflated layout and routes clicks on six
 * views to onViewClicked through DebouncingOnClickListener, which suppresses rapid repeat clicks.
 * Each lookup throws if its id is missing or has the wrong type, and the description string names
 * the field in that error. unbind reverses the work: it clears the fragment's fields, removes
 * every listener it set, and may run only once.
 */
package com.galdarix.ubot.ui.cnemak.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.ui.cnemak.widget.TextSeekBar;

public class EntertainmentFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private EntertainmentFragment target;

  private View viewPowerOff;

  private View viewMute;

  private View viewPlay;

  private View viewVoiceAdd;

  private View viewVoiceSubtract;

  /**
   * iv_max has no fragment field, so this is the only reference unbind can use to remove its
   * listener.
   */
  private View viewMax;

  @UiThread
  public EntertainmentFragment_ViewBinding(final EntertainmentFragment target, View source) {
    this.target = target;

    View view;
    // The seekbar is bound as a field only and gets no click listener.
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", TextSeekBar.class);
    // The view is found first and then cast, so a missing id and a wrong type each give their own
    // error.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    viewPlay = view;
    // Every listener sends the clicked view to the single onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'ivMute' and method 'onViewClicked'");
    target.ivMute = Utils.castView(view, R.id.iv_mute, "field 'ivMute'", ImageView.class);
    viewMute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The state icon and the power-off hint are looked up and cast in one step because they get no
    // listeners.
    target.ivDeviceState = Utils.findRequiredViewAsType(source, R.id.iv_devices_state, "field 'ivDeviceState'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_voice_add, "field 'ivVoiceAdd' and method 'onViewClicked'");
    target.ivVoiceAdd = Utils.castView(view, R.id.iv_voice_add, "field 'ivVoiceAdd'", ImageView.class);
    viewVoiceAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_subtract, "field 'ivVoiceSubtract' and method 'onViewClicked'");
    target.ivVoiceSubtract = Utils.castView(view, R.id.iv_voice_subtract, "field 'ivVoiceSubtract'", ImageView.class);
    viewVoiceSubtract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_device_enterainment_power_off, "field 'ivPowerOff' and method 'onViewClicked'");
    target.ivPowerOff = Utils.castView(view, R.id.imv_device_enterainment_power_off, "field 'ivPowerOff'", ImageView.class);
    viewPowerOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPowerOffIngSign = Utils.findRequiredViewAsType(source, R.id.tv_power_off_ing_sign, "field 'tvPowerOffIngSign'", TextView.class);
    // Bound only for its click; onViewClicked sends maximum volume for this id.
    view = Utils.findRequiredView(source, R.id.iv_max, "method 'onViewClicked'");
    viewMax = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EntertainmentFragment target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind call fail at the check above.
    this.target = null;

    // Nulling the fields stops the fragment holding views after unbind.
    target.seekbar = null;
    target.ivPlay = null;
    target.ivMute = null;
    target.ivDeviceState = null;
    target.ivVoiceAdd = null;
    target.ivVoiceSubtract = null;
    target.ivPowerOff = null;
    target.tvPowerOffIngSign = null;

    // Removing each listener drops the view's reference back to the fragment through the click
    // handler.
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewMute.setOnClickListener(null);
    viewMute = null;
    viewVoiceAdd.setOnClickListener(null);
    viewVoiceAdd = null;
    viewVoiceSubtract.setOnClickListener(null);
    viewVoiceSubtract = null;
    viewPowerOff.setOnClickListener(null);
    viewPowerOff = null;
    viewMax.setOnClickListener(null);
    viewMax = null;
  }
}
