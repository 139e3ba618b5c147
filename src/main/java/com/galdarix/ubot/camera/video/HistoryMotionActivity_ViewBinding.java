/*
 * Binds the views of a HistoryMotionActivity layout to that activity's fields, wires their clicks,
 * and undoes both in unbind. The constructor searches the given root for each required id, casts
 * the match to the field's type and assigns it to the target, including a RecyclerView under
 * camera_history_list and a Miui10Calendar. Eleven views also receive a debounced listener that
 * forwards to the one target.onClickView handler, and they are kept here for later detaching.
 * After a single unbind the activity's twenty bound fields are null and no listener refers to it.
 */
package com.galdarix.ubot.camera.video;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.maning.mnvideoplayerlibrary.player.HistoryVideoPlayer;
import com.necer.calendar.Miui10Calendar;

public class HistoryMotionActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. unbind clears it, and its null value is what rejects a repeated unbind.
   */
  private HistoryMotionActivity target;

  /**
   * Views holding a click listener, stored only so unbind can detach them.
   */
  private View cameraVideoBofangView;
  private View cameraVideoMuteView;
  private View cameraHisTimeLayoutView;
  private View assistantVideoNextView;
  private View cameraVideoFullView;
  private View cameraVideoPhotoView;
  private View cameraHistorySpeedView;
  private View assistantVideoTimeLayoutView;
  private View assistantVideoZView;
  private View cameraVideoView;
  private View cameraHisImageView;

  /**
   * Main-thread only. Every lookup is required: an absent id, or a view of an unexpected class,
   * throws IllegalStateException quoting the description string, so the ids, field names and these
   * strings must change together.
   */
  @UiThread
  public HistoryMotionActivity_ViewBinding(HistoryMotionActivity target, View source) {
    this.target = target;

    // Field-only views go straight through findRequiredViewAsType; they get no listener and no
    // stored copy.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.storage_videoplayer, "field 'videoPlayer'", HistoryVideoPlayer.class);
    target.assistantVideoTime = Utils.findRequiredViewAsType(source, R.id.assistant_video_time, "field 'assistantVideoTime'", TextView.class);
    View view;
    // For a view with both a field and a handler, the raw View is looked up once, cast for the
    // field and saved uncast for unbind.
    view = Utils.findRequiredView(source, R.id.camera_video_bofang, "field 'cameraVideoBofang' and method 'onClickView'");
    target.cameraVideoBofang = Utils.castView(view, R.id.camera_video_bofang, "field 'cameraVideoBofang'", Button.class);
    cameraVideoBofangView = view;
    // DebouncingOnClickListener instances share a single enabled flag. After any click here,
    // further clicks on any of these views are dropped until the main thread posts the reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All listeners share this handler, so onClickView dispatches on p0's id. A new clickable
        // view needs a matching case there.
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_video_mute, "field 'cameraVideoMute' and method 'onClickView'");
    target.cameraVideoMute = Utils.castView(view, R.id.camera_video_mute, "field 'cameraVideoMute'", Button.class);
    cameraVideoMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.cameraHisTimeLuxiang = Utils.findRequiredViewAsType(source, R.id.camera_his_time_luxiang, "field 'cameraHisTimeLuxiang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.camera_his_time_layout, "field 'cameraHisTimeLayout' and method 'onClickView'");
    target.cameraHisTimeLayout = Utils.castView(view, R.id.camera_his_time_layout, "field 'cameraHisTimeLayout'", LinearLayout.class);
    cameraHisTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control, "field 'llControl'", LinearLayout.class);
    // assistant_video_next is both a field, typed as an ImageView, and a click source.
    view = Utils.findRequiredView(source, R.id.assistant_video_next, "field 'assistantVideoNext' and method 'onClickView'");
    target.assistantVideoNext = Utils.castView(view, R.id.assistant_video_next, "field 'assistantVideoNext'", ImageView.class);
    assistantVideoNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.cameraHistoryCalendar = Utils.findRequiredViewAsType(source, R.id.camera_history_calendar, "field 'cameraHistoryCalendar'", Miui10Calendar.class);
    target.mHistoryCalendarOrderLayout = Utils.findRequiredViewAsType(source, R.id.history_calendar_order_layout, "field 'mHistoryCalendarOrderLayout'", RelativeLayout.class);
    target.mHistoryCalendarMonth = Utils.findRequiredViewAsType(source, R.id.history_calendar_month, "field 'mHistoryCalendarMonth'", TextView.class);
    // cameraHisRv gets no listener here; item clicks are not wired by this binding.
    target.cameraHisRv = Utils.findRequiredViewAsType(source, R.id.camera_history_list, "field 'cameraHisRv'", RecyclerView.class);
    target.cameraHisNullLl = Utils.findRequiredViewAsType(source, R.id.camera_his_null_ll, "field 'cameraHisNullLl'", LinearLayout.class);
    target.cameraHisDefault = Utils.findRequiredViewAsType(source, R.id.camera_his_default, "field 'cameraHisDefault'", ImageView.class);
    target.camVideoNullTv = Utils.findRequiredViewAsType(source, R.id.cam_video_null_tv, "field 'camVideoNullTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.camera_video_full, "field 'cameraVideoFull' and method 'onClickView'");
    target.cameraVideoFull = Utils.castView(view, R.id.camera_video_full, "field 'cameraVideoFull'", Button.class);
    cameraVideoFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_video_photo, "field 'cameraVideoPhoto' and method 'onClickView'");
    target.cameraVideoPhoto = Utils.castView(view, R.id.camera_video_photo, "field 'cameraVideoPhoto'", Button.class);
    cameraVideoPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_history_beisu, "field 'cameraHistorySpeed' and method 'onClickView'");
    target.cameraHistorySpeed = Utils.castView(view, R.id.camera_history_beisu, "field 'cameraHistorySpeed'", Button.class);
    cameraHistorySpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.cameraLoadingIv = Utils.findRequiredViewAsType(source, R.id.camera_loading_iv, "field 'cameraLoadingIv'", ImageView.class);
    target.cameraLoadingLl = Utils.findRequiredViewAsType(source, R.id.camera_loading_ll, "field 'cameraLoadingLl'", LinearLayout.class);
    // The remaining four views are click-only. No field is assigned, so the activity sees them
    // only as the View passed to onClickView.
    view = Utils.findRequiredView(source, R.id.assistant_video_time_layout, "method 'onClickView'");
    assistantVideoTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.assistant_video_z, "method 'onClickView'");
    assistantVideoZView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.camera_video, "method 'onClickView'");
    cameraVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Final lookup. A failure at any step leaves the fields assigned before it in place on the
    // target.
    view = Utils.findRequiredView(source, R.id.camera_his_image, "method 'onClickView'");
    cameraHisImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryMotionActivity target = this.target;
    // Taking a local copy and nulling this.target first makes a second call throw instead of
    // detaching twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the twenty view fields frees the view tree from the activity. Reading them after
    // unbind yields null.
    target.videoPlayer = null;
    target.assistantVideoTime = null;
    target.cameraVideoBofang = null;
    target.cameraVideoMute = null;
    target.cameraHisTimeLuxiang = null;
    target.cameraHisTimeLayout = null;
    target.llControl = null;
    target.assistantVideoNext = null;
    target.cameraHistoryCalendar = null;
    target.mHistoryCalendarOrderLayout = null;
    target.mHistoryCalendarMonth = null;
    target.cameraHisRv = null;
    target.cameraHisNullLl = null;
    target.cameraHisDefault = null;
    target.camVideoNullTv = null;
    target.cameraVideoFull = null;
    target.cameraVideoPhoto = null;
    target.cameraHistorySpeed = null;
    target.cameraLoadingIv = null;
    target.cameraLoadingLl = null;

    // Each listener captured target, so the listener is removed before the reference is dropped.
    // This releases the activity and keeps clicks that arrive after unbind from reaching
    // onClickView.
    cameraVideoBofangView.setOnClickListener(null);
    cameraVideoBofangView = null;
    cameraVideoMuteView.setOnClickListener(null);
    cameraVideoMuteView = null;
    cameraHisTimeLayoutView.setOnClickListener(null);
    cameraHisTimeLayoutView = null;
    assistantVideoNextView.setOnClickListener(null);
    assistantVideoNextView = null;
    cameraVideoFullView.setOnClickListener(null);
    cameraVideoFullView = null;
    cameraVideoPhotoView.setOnClickListener(null);
    cameraVideoPhotoView = null;
    cameraHistorySpeedView.setOnClickListener(null);
    cameraHistorySpeedView = null;
    assistantVideoTimeLayoutView.setOnClickListener(null);
    assistantVideoTimeLayoutView = null;
    assistantVideoZView.setOnClickListener(null);
    assistantVideoZView = null;
    cameraVideoView.setOnClickListener(null);
    cameraVideoView = null;
    cameraHisImageView.setOnClickListener(null);
    cameraHisImageView = null;
  }
}
