/*
 * Connects a NasUploadActivity to its layout. The constructor fills the two title fields and puts
 * a debouncing listener on each of three clickable views, and unbind reverses this once.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

/**
 * Binds the title views, the back icon and the two picker rows; the activity's onClick is reached
 * only with their ids.
 */
public class NasUploadActivity_ViewBinding implements Unbinder {
  private NasUploadActivity target;

  /**
   * One field per clickable view, kept only so that unbind can detach its listener.
   */
  private View viewBack;

  private View viewUploadImage;

  private View viewUploadVideo;

  @UiThread
  public NasUploadActivity_ViewBinding(final NasUploadActivity target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.ll_nas_device_header, "field 'titleLayout'", LinearLayout.class);
    target.nasTitle = Utils.findRequiredViewAsType(source, R.id.tv_nas_device_title, "field 'nasTitle'", TextView.class);
    // The back icon is bound only as a click source. The activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.iv_nas_device_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The image and video rows share the activity's onClick, which starts a picker with request
    // code 1001 or 1002 based on the id.
    view = Utils.findRequiredView(source, R.id.rl_nas_upload_image, "method 'onClick'");
    viewUploadImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nas_upload_video, "method 'onClick'");
    viewUploadVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NasUploadActivity target = this.target;
    // A repeated unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.nasTitle = null;

    // Removing each listener releases the activity that the anonymous listeners captured.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewUploadImage.setOnClickListener(null);
    viewUploadImage = null;
    viewUploadVideo.setOnClickListener(null);
    viewUploadVideo = null;
  }
}
