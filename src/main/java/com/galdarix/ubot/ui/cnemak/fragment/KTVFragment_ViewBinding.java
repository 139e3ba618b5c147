/*
 * Binds a KTVFragment's view fields to the views in an inflated layout, sends clicks from twelve
 * image views to one handler, and undoes all of it in unbind. The constructor looks up each
 * required view by resource id and stores a typed reference on the target. For each clickable view
 * it also keeps an untyped reference in its own field, so unbind can detach the listener after the
 * target's fields are gone. Every listener forwards the clicked view to target.onViewClicked.
 * unbind must follow construction and may run only once, because a second call throws.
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

public class KTVFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a repeated unbind is detected.
   */
  private KTVFragment target;

  /**
   * The View fields from here down each hold one clickable view, kept apart from the target's
   * typed fields so unbind can still reach it to remove its listener.
   */
  private View playView;
  private View muteView;
  private View accompanyView;
  private View cutSongView;
  private View stillView;
  private View microphoneSubtractView;
  private View microphoneAddView;
  private View effectSubtractView;
  private View effectAddView;
  private View accompanySubtractView;
  private View accompanyAddView;
  private View powerOffView;

  @UiThread
  public KTVFragment_ViewBinding(final KTVFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view is not a TextSeekBar, binding stops with an exception whose
    // message uses the quoted description, so every view bound here must exist in the layout.
    target.seekBarAccompany = Utils.findRequiredViewAsType(source, R.id.seekbar_accompany, "field 'seekBarAccompany'", TextSeekBar.class);
    target.tvAccompanyVoice = Utils.findRequiredViewAsType(source, R.id.tv_accompany_voice, "field 'tvAccompanyVoice'", TextView.class);
    target.seekbarMicrophone = Utils.findRequiredViewAsType(source, R.id.seekbar_microphone, "field 'seekbarMicrophone'", TextSeekBar.class);
    target.tvMicrophone = Utils.findRequiredViewAsType(source, R.id.tv_microphone, "field 'tvMicrophone'", TextView.class);
    target.seekbarEffect = Utils.findRequiredViewAsType(source, R.id.seekbar_effect, "field 'seekbarEffect'", TextSeekBar.class);
    target.tvEffect = Utils.findRequiredViewAsType(source, R.id.tv_effect, "field 'tvEffect'", TextView.class);
    // The lookup and the cast are done separately because the untyped view is also needed to
    // attach the listener and to fill playView; the description names both the field and the
    // method so a lookup failure points at either use.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    playView = view;
    // The debouncing listener drops a rapid repeat tap instead of calling onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every button passes itself here, so onViewClicked must tell the buttons apart by the
        // view it receives, for example by its id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'ivMute' and method 'onViewClicked'");
    target.ivMute = Utils.castView(view, R.id.iv_mute, "field 'ivMute'", ImageView.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_accompany, "field 'ivAccompany' and method 'onViewClicked'");
    target.ivAccompany = Utils.castView(view, R.id.iv_accompany, "field 'ivAccompany'", ImageView.class);
    accompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The accompany label is only looked up, not clicked, so it gets no listener and no stored
    // view field.
    target.tvAccompany = Utils.findRequiredViewAsType(source, R.id.tv_accompany, "field 'tvAccompany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cut_song, "field 'ivCutSong' and method 'onViewClicked'");
    target.ivCutSong = Utils.castView(view, R.id.iv_cut_song, "field 'ivCutSong'", ImageView.class);
    cutSongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvCutSong = Utils.findRequiredViewAsType(source, R.id.tv_cut_song, "field 'tvCutSong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_still, "field 'ivStill' and method 'onViewClicked'");
    target.ivStill = Utils.castView(view, R.id.iv_still, "field 'ivStill'", ImageView.class);
    stillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvStill = Utils.findRequiredViewAsType(source, R.id.tv_still, "field 'tvStill'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_microphone_subtract, "field 'ivMicroPhoneSubtract' and method 'onViewClicked'");
    target.ivMicroPhoneSubtract = Utils.castView(view, R.id.iv_microphone_subtract, "field 'ivMicroPhoneSubtract'", ImageView.class);
    microphoneSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_microphone_add, "field 'ivMicroPhoneAdd' and method 'onViewClicked'");
    target.ivMicroPhoneAdd = Utils.castView(view, R.id.iv_microphone_add, "field 'ivMicroPhoneAdd'", ImageView.class);
    microphoneAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_effect_subtract, "field 'ivEffectSubtract' and method 'onViewClicked'");
    target.ivEffectSubtract = Utils.castView(view, R.id.iv_effect_subtract, "field 'ivEffectSubtract'", ImageView.class);
    effectSubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_effect_add, "field 'ivEffectAdd' and method 'onViewClicked'");
    target.ivEffectAdd = Utils.castView(view, R.id.iv_effect_add, "field 'ivEffectAdd'", ImageView.class);
    effectAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_accompany_subtract, "field 'ivAccompanySubtract' and method 'onViewClicked'");
    target.ivAccompanySubtract = Utils.castView(view, R.id.iv_accompany_subtract, "field 'ivAccompanySubtract'", ImageView.class);
    accompanySubtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_accompany_add, "field 'ivAccompanyAdd' and method 'onViewClicked'");
    target.ivAccompanyAdd = Utils.castView(view, R.id.iv_accompany_add, "field 'ivAccompanyAdd'", ImageView.class);
    accompanyAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The power-off button's id follows a different naming pattern from the others but is wired to
    // the same shared handler.
    view = Utils.findRequiredView(source, R.id.imv_device_ktv_power_off, "field 'ivPowerOff' and method 'onViewClicked'");
    target.ivPowerOff = Utils.castView(view, R.id.imv_device_ktv_power_off, "field 'ivPowerOff'", ImageView.class);
    powerOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Each lookup is independent of the others, so the order of the bindings does not matter, but
    // each of these views must still be present.
    target.tvMute = Utils.findRequiredViewAsType(source, R.id.tv_mute, "field 'tvMute'", TextView.class);
    target.tvPowerOffIngSign = Utils.findRequiredViewAsType(source, R.id.tv_power_off_ing_sign, "field 'tvPowerOffIngSign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field to a local and nulling the field before any other work makes a second call
    // see null and fail at once rather than clearing the views again.
    KTVFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each typed field stops the fragment from keeping references to views after the
    // bindings are released.
    target.seekBarAccompany = null;
    target.tvAccompanyVoice = null;
    target.seekbarMicrophone = null;
    target.tvMicrophone = null;
    target.seekbarEffect = null;
    target.tvEffect = null;
    target.ivPlay = null;
    target.ivMute = null;
    target.ivAccompany = null;
    target.tvAccompany = null;
    target.ivCutSong = null;
    target.tvCutSong = null;
    target.ivStill = null;
    target.tvStill = null;
    target.ivMicroPhoneSubtract = null;
    target.ivMicroPhoneAdd = null;
    target.ivEffectSubtract = null;
    target.ivEffectAdd = null;
    target.ivAccompanySubtract = null;
    target.ivAccompanyAdd = null;
    target.ivPowerOff = null;
    target.tvMute = null;
    target.tvPowerOffIngSign = null;

    // Each anonymous listener captured target, so removing it from its view breaks that view's
    // reference back to the fragment; the stored view is then dropped as well.
    playView.setOnClickListener(null);
    playView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    accompanyView.setOnClickListener(null);
    accompanyView = null;
    cutSongView.setOnClickListener(null);
    cutSongView = null;
    stillView.setOnClickListener(null);
    stillView = null;
    microphoneSubtractView.setOnClickListener(null);
    microphoneSubtractView = null;
    microphoneAddView.setOnClickListener(null);
    microphoneAddView = null;
    effectSubtractView.setOnClickListener(null);
    effectSubtractView = null;
    effectAddView.setOnClickListener(null);
    effectAddView = null;
    accompanySubtractView.setOnClickListener(null);
    accompanySubtractView = null;
    accompanyAddView.setOnClickListener(null);
    accompanyAddView = null;
    powerOffView.setOnClickListener(null);
    powerOffView = null;
  }
}
