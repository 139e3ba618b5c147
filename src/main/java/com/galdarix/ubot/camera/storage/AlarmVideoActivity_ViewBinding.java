/*
 * Connects AlarmVideoActivity to its layout. The constructor looks up each required view by id and
 * stores it in the matching activity field. Four controls (mute, bofang, full and the delete
 * image) also get a debounced click listener that forwards to the activity's single onClick(View).
 * The binder keeps its own references to those four views so unbind can detach their listeners
 * later. unbind may run once: it nulls every field it set and each listener, and a second call
 * throws IllegalStateException.
 */
package com.galdarix.ubot.camera.storage;

import android.view.View;
import android.widget.Button;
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
import com.galdarix.ubot.camera.widget.PhotoViewPager;
import com.maning.mnvideoplayerlibrary.player.CloudVideoPlayer;

public class AlarmVideoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private AlarmVideoActivity target;

  /**
   * These view references are kept apart from the activity's fields so unbind can still clear
   * listeners after those fields are nulled.
   */
  private View viewCameraVideoMute;

  private View viewCameraVideoBofang;

  private View viewCameraVideoFull;

  private View viewCameraMediaDel;

  @UiThread
  public AlarmVideoActivity_ViewBinding(final AlarmVideoActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws with the quoted field name if the id is absent from source, so
    // a layout missing any of these ids fails here at construction rather than later.
    target.deleteLine = Utils.findRequiredView(source, R.id.delete_line, "field 'deleteLine'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", PhotoViewPager.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'mVideoPlayer'", RelativeLayout.class);
    // The description names both the field and the click method, so a missing view reports both
    // uses; castView then requires the found view to be a Button.
    view = Utils.findRequiredView(source, R.id.camera_video_mute, "field 'cameraVideoMute' and method 'onClick'");
    target.cameraVideoMute = Utils.castView(view, R.id.camera_video_mute, "field 'cameraVideoMute'", Button.class);
    viewCameraVideoMute = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap reaches onClick once; the tapped view is passed on so one handler can
    // serve all four controls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_video_bofang, "field 'cameraVideoBofang' and method 'onClick'");
    target.cameraVideoBofang = Utils.castView(view, R.id.camera_video_bofang, "field 'cameraVideoBofang'", Button.class);
    viewCameraVideoBofang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_video_full, "field 'cameraVideoFull' and method 'onClick'");
    target.cameraVideoFull = Utils.castView(view, R.id.camera_video_full, "field 'cameraVideoFull'", Button.class);
    viewCameraVideoFull = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.assistantSeekBar = Utils.findRequiredViewAsType(source, R.id.assistant_seekBar, "field 'assistantSeekBar'", SeekBar.class);
    target.assistantTimeStart = Utils.findRequiredViewAsType(source, R.id.assistant_time_start, "field 'assistantTimeStart'", TextView.class);
    target.assistantTimeEnd = Utils.findRequiredViewAsType(source, R.id.assistant_time_end, "field 'assistantTimeEnd'", TextView.class);
    target.rlSeekbar = Utils.findRequiredViewAsType(source, R.id.rl_seekbar, "field 'rlSeekbar'", RelativeLayout.class);
    target.cameraMediaControl = Utils.findRequiredViewAsType(source, R.id.camera_media_control, "field 'cameraMediaControl'", LinearLayout.class);
    // Distinct from mVideoPlayer above: that field holds the RelativeLayout with id video_play,
    // this one the CloudVideoPlayer with id camera_media_mnv.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.camera_media_mnv, "field 'videoPlayer'", CloudVideoPlayer.class);
    view = Utils.findRequiredView(source, R.id.camera_media_del, "field 'cameraMediaDel' and method 'onClick'");
    target.cameraMediaDel = Utils.castView(view, R.id.camera_media_del, "field 'cameraMediaDel'", ImageView.class);
    viewCameraMediaDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmVideoActivity target = this.target;
    // Checked before anything is cleared, so a second unbind throws without touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deleteLine = null;
    target.mViewPager = null;
    target.mVideoPlayer = null;
    target.cameraVideoMute = null;
    target.cameraVideoBofang = null;
    target.cameraVideoFull = null;
    target.assistantSeekBar = null;
    target.assistantTimeStart = null;
    target.assistantTimeEnd = null;
    target.rlSeekbar = null;
    target.cameraMediaControl = null;
    target.videoPlayer = null;
    target.cameraMediaDel = null;

    // Listeners are removed last, through the binder's own view references, since the activity's
    // fields were already nulled above.
    viewCameraVideoMute.setOnClickListener(null);
    viewCameraVideoMute = null;
    viewCameraVideoBofang.setOnClickListener(null);
    viewCameraVideoBofang = null;
    viewCameraVideoFull.setOnClickListener(null);
    viewCameraVideoFull = null;
    viewCameraMediaDel.setOnClickListener(null);
    viewCameraMediaDel = null;
  }
}
