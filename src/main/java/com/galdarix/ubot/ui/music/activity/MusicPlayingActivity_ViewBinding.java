/*
 * Binds the playing screen's layout views into MusicPlayingActivity's fields using ButterKnife's
 * helpers, and routes taps on nine image views to the activity's onViewClicked. The constructor
 * fills every field and wires the listeners. Each clickable view is also kept in a field of its
 * own so that unbind can detach its listener. After unbind runs, the binding is spent, and a
 * second call throws. Both methods must run on the UI thread, because they touch views.
 */
package com.galdarix.ubot.ui.music.activity;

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
import com.galdarix.ubot.widget.BackgroundMusicVerticalSeekBar;

import pl.droidsonroids.gif.GifImageView;

public class MusicPlayingActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields are filled. unbind sets it to null, which marks the binding
   * as cleared so that a repeated unbind can be detected.
   */
  private MusicPlayingActivity target;

  /**
   * Each of these fields keeps a clickable view that was given a listener. unbind needs them to
   * remove the listeners, because the target's own fields are nulled first.
   */
  private View modeView;

  private View menuView;

  private View playView;

  private View previousView;

  private View nextView;

  private View favoriteView;

  private View timerView;

  private View voiceView;

  private View vipTipView;

  /**
   * The views are looked up under source, which is normally the activity's content. Every lookup
   * is a required one, so a layout that lacks any of these ids makes the constructor throw instead
   * of leaving a field null.
   */
  @UiThread
  public MusicPlayingActivity_ViewBinding(MusicPlayingActivity target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are done in two steps here, unlike the plain fields, because the
    // untyped View is needed for the listener and for the field used by unbind. The description
    // string only feeds the error message when the view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.music_play_mode_iv, "field 'musicPlayModeIv' and method 'onViewClicked'");
    target.musicPlayModeIv = Utils.castView(view, R.id.music_play_mode_iv, "field 'musicPlayModeIv'", ImageView.class);
    modeView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive close together, so a
    // double tap does not call onViewClicked twice. The anonymous listener holds a reference to
    // the activity until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_play_menu_iv, "field 'musicPlayMenuIv' and method 'onViewClicked'");
    target.musicPlayMenuIv = Utils.castView(view, R.id.music_play_menu_iv, "field 'musicPlayMenuIv'", ImageView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_play_play_iv, "field 'musicPlayPlayIv' and method 'onViewClicked'");
    target.musicPlayPlayIv = Utils.castView(view, R.id.music_play_play_iv, "field 'musicPlayPlayIv'", ImageView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_play_previous_iv, "field 'musicPlayPreviousIv' and method 'onViewClicked'");
    target.musicPlayPreviousIv = Utils.castView(view, R.id.music_play_previous_iv, "field 'musicPlayPreviousIv'", ImageView.class);
    previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_play_next_iv, "field 'musicPlayNextIv' and method 'onViewClicked'");
    target.musicPlayNextIv = Utils.castView(view, R.id.music_play_next_iv, "field 'musicPlayNextIv'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Views that only display or report state are bound with a single typed lookup and get no
    // listener. Their class is checked when they are found, so a layout whose view has a different
    // type fails here.
    target.musicPlayCurrentTimeTv = Utils.findRequiredViewAsType(source, R.id.music_play_current_time_tv, "field 'musicPlayCurrentTimeTv'", TextView.class);
    target.musicPlayAllTimeTv = Utils.findRequiredViewAsType(source, R.id.music_play_all_time_tv, "field 'musicPlayAllTimeTv'", TextView.class);
    target.musicPlayTimeSb = Utils.findRequiredViewAsType(source, R.id.music_play_time_sb, "field 'musicPlayTimeSb'", SeekBar.class);
    target.musicPlayVolumeVsb = Utils.findRequiredViewAsType(source, R.id.music_play_volume_vsb, "field 'musicPlayVolumeVsb'", BackgroundMusicVerticalSeekBar.class);
    view = Utils.findRequiredView(source, R.id.music_play_favorite_iv, "field 'musicPlayFavoriteIv' and method 'onViewClicked'");
    target.musicPlayFavoriteIv = Utils.castView(view, R.id.music_play_favorite_iv, "field 'musicPlayFavoriteIv'", ImageView.class);
    favoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_play_timer_iv, "field 'musicPlayTimerIv' and method 'onViewClicked'");
    target.musicPlayTimerIv = Utils.castView(view, R.id.music_play_timer_iv, "field 'musicPlayTimerIv'", ImageView.class);
    timerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.musicPlaySourceTv = Utils.findRequiredViewAsType(source, R.id.music_play_source_tv, "field 'musicPlaySourceTv'", TextView.class);
    target.musicPlayNameTv = Utils.findRequiredViewAsType(source, R.id.music_play_name_tv, "field 'musicPlayNameTv'", TextView.class);
    target.musicPlaySingerTv = Utils.findRequiredViewAsType(source, R.id.music_play_singer_tv, "field 'musicPlaySingerTv'", TextView.class);
    target.musicPlay = Utils.findRequiredViewAsType(source, R.id.iv_music_play_animate, "field 'musicPlay'", ImageView.class);
    target.musicPlay2 = Utils.findRequiredViewAsType(source, R.id.iv_music_play_animate2, "field 'musicPlay2'", ImageView.class);
    target.fmPlayingView = Utils.findRequiredViewAsType(source, R.id.giv_yodar_music_play, "field 'fmPlayingView'", GifImageView.class);
    target.musicPlayingProgress = Utils.findRequiredViewAsType(source, R.id.ll_music_play_progress, "field 'musicPlayingProgress'", RelativeLayout.class);
    // The voice view follows the same pattern as the playback buttons. Its clicks go to the same
    // onViewClicked, so that handler must tell the sources apart by the view it is passed.
    view = Utils.findRequiredView(source, R.id.iv_music_voice, "field 'musicVoice' and method 'onViewClicked'");
    target.musicVoice = Utils.castView(view, R.id.iv_music_voice, "field 'musicVoice'", ImageView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.musicVoiceIcon = Utils.findRequiredViewAsType(source, R.id.iv_music_voice_icon, "field 'musicVoiceIcon'", ImageView.class);
    target.rlMusicVoice = Utils.findRequiredViewAsType(source, R.id.rl_music_voice, "field 'rlMusicVoice'", RelativeLayout.class);
    target.musicPlayTimerTv = Utils.findRequiredViewAsType(source, R.id.tv_music_play_timer, "field 'musicPlayTimerTv'", TextView.class);
    target.fmSousu = Utils.findRequiredViewAsType(source, R.id.giv_fm_sousu, "field 'fmSousu'", GifImageView.class);
    target.timerLayout = Utils.findRequiredViewAsType(source, R.id.ll_music_timer, "field 'timerLayout'", LinearLayout.class);
    target.llVipTip = Utils.findRequiredViewAsType(source, R.id.ll_music_play_vip_tip, "field 'llVipTip'", LinearLayout.class);
    target.tvVipTip = Utils.findRequiredViewAsType(source, R.id.tv_music_play_vip_tip, "field 'tvVipTip'", TextView.class);
    // This is the last clickable view. Its listener is cleared at the end of unbind, along with
    // the other eight.
    view = Utils.findRequiredView(source, R.id.iv_music_play_vip_tip, "field 'ivVipTip' and method 'onViewClicked'");
    target.ivVipTip = Utils.castView(view, R.id.iv_music_play_vip_tip, "field 'ivVipTip'", ImageView.class);
    vipTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Subclasses that override unbind must call it, as the CallSuper annotation requires. The method
   * reads the target into a local first, then nulls the field, so that an exception thrown part
   * way through still leaves the binding marked as cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MusicPlayingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the views be collected even while the activity object is
    // still referenced. Code that touches these fields after unbind will see null.
    target.musicPlayModeIv = null;
    target.musicPlayMenuIv = null;
    target.musicPlayPlayIv = null;
    target.musicPlayPreviousIv = null;
    target.musicPlayNextIv = null;
    target.musicPlayCurrentTimeTv = null;
    target.musicPlayAllTimeTv = null;
    target.musicPlayTimeSb = null;
    target.musicPlayVolumeVsb = null;
    target.musicPlayFavoriteIv = null;
    target.musicPlayTimerIv = null;
    target.musicPlaySourceTv = null;
    target.musicPlayNameTv = null;
    target.musicPlaySingerTv = null;
    target.musicPlay = null;
    target.musicPlay2 = null;
    target.fmPlayingView = null;
    target.musicPlayingProgress = null;
    target.musicVoice = null;
    target.musicVoiceIcon = null;
    target.rlMusicVoice = null;
    target.musicPlayTimerTv = null;
    target.fmSousu = null;
    target.timerLayout = null;
    target.llVipTip = null;
    target.tvVipTip = null;
    target.ivVipTip = null;

    // Removing each listener breaks the link from the view back to the activity. Each view field
    // is then dropped, so it does not hold on to the layout.
    modeView.setOnClickListener(null);
    modeView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    playView.setOnClickListener(null);
    playView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    timerView.setOnClickListener(null);
    timerView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    vipTipView.setOnClickListener(null);
    vipTipView = null;
  }
}
