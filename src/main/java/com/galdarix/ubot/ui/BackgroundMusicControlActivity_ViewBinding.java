/*
 * Connects the background music screen's views to the fields of a BackgroundMusicControlActivity
 * and sends their clicks to it, then undoes that wiring. The constructor looks up each view by id
 * under the given root, casts it to the field's type and stores it on the target. Nine of the
 * views also get a debouncing click listener that forwards to the target's onViewClicked, and
 * those nine are kept in this object so unbind can detach them. unbind may succeed only once after
 * construction: it nulls the target's view fields and the listeners, and a second call throws.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.PropertyExpandHorView;

import pl.droidsonroids.gif.GifImageView;

public class BackgroundMusicControlActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; a null value marks the bindings as already cleared.
   */
  private BackgroundMusicControlActivity target;

  /**
   * This and the following View fields keep each clickable view so unbind can remove its listener;
   * viewAlpha and viewOfflineFrame have no matching field on the target and exist only for that
   * purpose.
   */
  private View viewMusicPlay;

  private View viewMusicPlayPrevious;

  private View viewMusicPlayNext;

  private View viewMusicModel;

  private View viewMusicMuteStatus;

  private View viewBackgroundMusicOnOff;

  private View viewMusicSource;

  private View viewAlpha;

  private View viewOfflineFrame;

  /**
   * source is the root under which every id is searched, and each required lookup fails with the
   * quoted description if the id is absent or the view has the wrong type, so the layout must
   * contain all of these ids.
   */
  @UiThread
  public BackgroundMusicControlActivity_ViewBinding(BackgroundMusicControlActivity target,
      View source) {
    this.target = target;

    View view;
    // Stored as a plain View with no cast, so any view type with this id is accepted.
    target.mLayoutOffline = Utils.findRequiredView(source, R.id.layout_offline, "field 'mLayoutOffline'");
    target.mIvMusicPlayAnimate = Utils.findRequiredViewAsType(source, R.id.iv_music_play_animate, "field 'mIvMusicPlayAnimate'", ImageView.class);
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this id.
    view = Utils.findRequiredView(source, R.id.iv_music_play, "field 'mIvMusicPlay' and method 'onViewClicked'");
    target.mIvMusicPlay = Utils.castView(view, R.id.iv_music_play, "field 'mIvMusicPlay'", ImageView.class);
    viewMusicPlay = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a quick double tap does not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All nine listeners call the same handler, which therefore has to tell the views apart by
        // clickedView, for example by its id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_play_previous, "field 'mIvMusicPlayPrevious' and method 'onViewClicked'");
    target.mIvMusicPlayPrevious = Utils.castView(view, R.id.iv_music_play_previous, "field 'mIvMusicPlayPrevious'", ImageView.class);
    viewMusicPlayPrevious = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_play_next, "field 'mIvMusicPlayNext' and method 'onViewClicked'");
    target.mIvMusicPlayNext = Utils.castView(view, R.id.iv_music_play_next, "field 'mIvMusicPlayNext'", ImageView.class);
    viewMusicPlayNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_model, "field 'mIvMusicModel' and method 'onViewClicked'");
    target.mIvMusicModel = Utils.castView(view, R.id.iv_music_model, "field 'mIvMusicModel'", ImageView.class);
    viewMusicModel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_mute_status, "field 'mIvMusicMuteStatus' and method 'onViewClicked'");
    target.mIvMusicMuteStatus = Utils.castView(view, R.id.iv_music_mute_status, "field 'mIvMusicMuteStatus'", ImageView.class);
    viewMusicMuteStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The volume text and seek bar get no listener here, so their behaviour has to be attached
    // elsewhere.
    target.mTvVolumeProgress = Utils.findRequiredViewAsType(source, R.id.tv_volume_progress, "field 'mTvVolumeProgress'", TextView.class);
    target.mSeekBarMusicVolumeProgress = Utils.findRequiredViewAsType(source, R.id.music_music_volume_progress, "field 'mSeekBarMusicVolumeProgress'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_background_music_on_off, "field 'mIvBackgroundMusicOnOff' and method 'onViewClicked'");
    target.mIvBackgroundMusicOnOff = Utils.castView(view, R.id.iv_background_music_on_off, "field 'mIvBackgroundMusicOnOff'", ImageView.class);
    viewBackgroundMusicOnOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pedv_music_source, "field 'pedvMusicSource' and method 'onViewClicked'");
    target.pedvMusicSource = Utils.castView(view, R.id.pedv_music_source, "field 'pedvMusicSource'", PropertyExpandHorView.class);
    viewMusicSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The second animation image and the GIF view are only stored, not made clickable.
    target.ivMusicPlayAnimate2 = Utils.findRequiredViewAsType(source, R.id.iv_music_play_animate2, "field 'ivMusicPlayAnimate2'", ImageView.class);
    target.givYodarMusicPlay = Utils.findRequiredViewAsType(source, R.id.giv_yodar_music_play, "field 'givYodarMusicPlay'", GifImageView.class);
    // view_alpha is bound only for its click; the target has no field for it.
    view = Utils.findRequiredView(source, R.id.view_alpha, "method 'onViewClicked'");
    viewAlpha = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // fl_offlineView is a separate id from layout_offline stored earlier, and it too is bound only
    // for its click.
    view = Utils.findRequiredView(source, R.id.fl_offlineView, "method 'onViewClicked'");
    viewOfflineFrame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BackgroundMusicControlActivity target = this.target;
    // Guards against a second unbind; without it the later setOnClickListener calls would hit null
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields lets the view tree be released while the activity object still
    // exists.
    target.mLayoutOffline = null;
    target.mIvMusicPlayAnimate = null;
    target.mIvMusicPlay = null;
    target.mIvMusicPlayPrevious = null;
    target.mIvMusicPlayNext = null;
    target.mIvMusicModel = null;
    target.mIvMusicMuteStatus = null;
    target.mTvVolumeProgress = null;
    target.mSeekBarMusicVolumeProgress = null;
    target.mIvBackgroundMusicOnOff = null;
    target.pedvMusicSource = null;
    target.ivMusicPlayAnimate2 = null;
    target.givYodarMusicPlay = null;

    // Each anonymous listener captures the target, so removing it stops the views from keeping the
    // activity reachable.
    viewMusicPlay.setOnClickListener(null);
    viewMusicPlay = null;
    viewMusicPlayPrevious.setOnClickListener(null);
    viewMusicPlayPrevious = null;
    viewMusicPlayNext.setOnClickListener(null);
    viewMusicPlayNext = null;
    viewMusicModel.setOnClickListener(null);
    viewMusicModel = null;
    viewMusicMuteStatus.setOnClickListener(null);
    viewMusicMuteStatus = null;
    viewBackgroundMusicOnOff.setOnClickListener(null);
    viewBackgroundMusicOnOff = null;
    viewMusicSource.setOnClickListener(null);
    viewMusicSource = null;
    viewAlpha.setOnClickListener(null);
    viewAlpha = null;
    viewOfflineFrame.setOnClickListener(null);
    viewOfflineFrame = null;
  }
}
