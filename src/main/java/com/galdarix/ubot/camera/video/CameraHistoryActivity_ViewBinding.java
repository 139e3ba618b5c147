/*
 * Binds the views of a CameraHistoryActivity layout to the activity's fields, wires their clicks,
 * and undoes both on request. The constructor looks up each required id under the given root view,
 * casts the match to the field's declared type and stores it on the target. Thirteen of those
 * views also get a debounced click listener that forwards to the single target.onClickView
 * handler, and their references are kept here so the listeners can be detached later. unbind must
 * run at most once, after which the activity's nineteen bound fields are null and none of the
 * thirteen views calls back into it.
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.maning.mnvideoplayerlibrary.player.HistoryVideoPlayer;
import com.necer.calendar.Miui10Calendar;

public class CameraHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, and that null is also the marker
   * that the bindings were already cleared.
   */
  private CameraHistoryActivity target;

  /**
   * Each of these holds a view that received a click listener, kept only so unbind can remove that
   * listener. Views bound just as fields are not kept here.
   */
  private View cameraVideoBofangView;
  private View cameraVideoMuteView;
  private View cameraHisTimeLayoutView;
  private View ivMotionView;
  private View cameraVideoFullView;
  private View cameraVideoPhotoView;
  private View cameraHistorySpeedView;
  private View assistantVideoTimeLayoutView;
  private View assistantVideoZView;
  private View assistantVideoNextView;
  private View cameraVideoView;
  private View cameraHisImageView;
  private View tutorialCancelView;

  /**
   * Must run on the main thread because it touches views. Every lookup is required: an id missing
   * from source throws IllegalStateException naming the field or method from the description
   * string, so the layout ids and these strings must stay in step.
   */
  @UiThread
  public CameraHistoryActivity_ViewBinding(CameraHistoryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast together. A view of another class also
    // throws IllegalStateException with the description, rather than failing later with a
    // ClassCastException.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.storage_videoplayer, "field 'videoPlayer'", HistoryVideoPlayer.class);
    View view;
    // A view that needs both a field and a click handler is looked up once as a plain View. It is
    // cast for the field, and the uncast reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.camera_video_bofang, "field 'cameraVideoBofang' and method 'onClickView'");
    target.cameraVideoBofang = Utils.castView(view, R.id.camera_video_bofang, "field 'cameraVideoBofang'", Button.class);
    cameraVideoBofangView = view;
    // DebouncingOnClickListener instances share one enabled flag. After one click, any further
    // click on any of these views is ignored until the main thread posts the flag back, so two
    // buttons tapped in the same frame fire only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener here calls the same handler with the clicked view, so onClickView must
        // tell the buttons apart by p0's id. Adding a clickable view means adding its case there
        // too.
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
    // Display-only view: it is bound to a field with no listener, so it needs no entry among the
    // stored views.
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
    view = Utils.findRequiredView(source, R.id.iv_motion, "field 'ivMotion' and method 'onClickView'");
    target.ivMotion = Utils.castView(view, R.id.iv_motion, "field 'ivMotion'", TextView.class);
    ivMotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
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
    target.calendar_order_layout = Utils.findRequiredViewAsType(source, R.id.calendar_order_layout, "field 'calendar_order_layout'", RelativeLayout.class);
    target.calendar_month = Utils.findRequiredViewAsType(source, R.id.calendar_month, "field 'calendar_month'", TextView.class);
    target.cameraCalendar = Utils.findRequiredViewAsType(source, R.id.camera_calendar, "field 'cameraCalendar'", Miui10Calendar.class);
    target.mTutorialLayout = Utils.findRequiredViewAsType(source, R.id.tutorial_layout, "field 'mTutorialLayout'", RelativeLayout.class);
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
    // From here on the views get a listener and no field, so the activity can reach them only
    // through the View passed to onClickView.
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
    view = Utils.findRequiredView(source, R.id.assistant_video_next, "method 'onClickView'");
    assistantVideoNextView = view;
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
    view = Utils.findRequiredView(source, R.id.camera_his_image, "method 'onClickView'");
    cameraHisImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // As with each lookup here, a missing id throws after the earlier fields have already been
    // assigned, so a failed constructor leaves the target partly bound.
    view = Utils.findRequiredView(source, R.id.tutorial_cancel, "method 'onClickView'");
    tutorialCancelView = view;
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
    CameraHistoryActivity target = this.target;
    // Reading target into a local and nulling the field first makes a second call fail fast with
    // IllegalStateException instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released even if the activity
    // object outlives it. Code that reads these fields after unbind gets null.
    target.videoPlayer = null;
    target.cameraVideoBofang = null;
    target.cameraVideoMute = null;
    target.cameraHisTimeLuxiang = null;
    target.cameraHisTimeLayout = null;
    target.llControl = null;
    target.ivMotion = null;
    target.cameraHisNullLl = null;
    target.cameraHisDefault = null;
    target.camVideoNullTv = null;
    target.cameraVideoFull = null;
    target.cameraVideoPhoto = null;
    target.calendar_order_layout = null;
    target.calendar_month = null;
    target.cameraCalendar = null;
    target.mTutorialLayout = null;
    target.cameraHistorySpeed = null;
    target.cameraLoadingIv = null;
    target.cameraLoadingLl = null;

    // Each listener captures target, so a view kept alive elsewhere would keep the activity
    // reachable until its listener is cleared. Removing the listener also stops late clicks from
    // reaching onClickView after unbind.
    cameraVideoBofangView.setOnClickListener(null);
    cameraVideoBofangView = null;
    cameraVideoMuteView.setOnClickListener(null);
    cameraVideoMuteView = null;
    cameraHisTimeLayoutView.setOnClickListener(null);
    cameraHisTimeLayoutView = null;
    ivMotionView.setOnClickListener(null);
    ivMotionView = null;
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
    assistantVideoNextView.setOnClickListener(null);
    assistantVideoNextView = null;
    cameraVideoView.setOnClickListener(null);
    cameraVideoView = null;
    cameraHisImageView.setOnClickListener(null);
    cameraHisImageView = null;
    tutorialCancelView.setOnClickListener(null);
    tutorialCancelView = null;
  }
}
