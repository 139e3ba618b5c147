/*
 * Connects a NasSetActivity to its layout. It assigns nine required views to the activity's fields
 * and registers a debouncing click listener on six views. Every listener forwards to the
 * activity's single onClick, which tells the taps apart by view id. unbind clears the fields,
 * removes each listener and forbids a second call.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class NasSetActivity_ViewBinding implements Unbinder {
  private NasSetActivity target;

  /**
   * Each clickable view is kept in its own field only so that unbind can remove its listener
   * later.
   */
  private View viewPhotoAutoCopy;

  private View viewUploadOnWifi;

  private View viewCleanCache;

  private View viewLogout;

  private View viewPhotoAutoCopyRow;

  private View viewBack;

  @UiThread
  public NasSetActivity_ViewBinding(final NasSetActivity target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.ll_nas_device_header, "field 'titleLayout'", LinearLayout.class);
    target.nasTitle = Utils.findRequiredViewAsType(source, R.id.tv_nas_device_title, "field 'nasTitle'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_nas_user_name, "field 'userName'", TextView.class);
    target.devcieName = Utils.findRequiredViewAsType(source, R.id.tv_nas_device_name, "field 'devcieName'", TextView.class);
    target.deviceIp = Utils.findRequiredViewAsType(source, R.id.tv_nas_device_ip, "field 'deviceIp'", TextView.class);
    target.deviceMac = Utils.findRequiredViewAsType(source, R.id.tv_nas_device_mac, "field 'deviceMac'", TextView.class);
    // This view is both a bound field and a click source, so it is found once and then cast. The
    // description names both uses.
    view = Utils.findRequiredView(source, R.id.iv_nas_photo_auto_copy, "field 'photoAutoCopy' and method 'onClick'");
    target.photoAutoCopy = Utils.castView(view, R.id.iv_nas_photo_auto_copy, "field 'photoAutoCopy'", ImageView.class);
    viewPhotoAutoCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_nas_upload_on_wifi, "field 'uploadOnWifi' and method 'onClick'");
    target.uploadOnWifi = Utils.castView(view, R.id.iv_nas_upload_on_wifi, "field 'uploadOnWifi'", ImageView.class);
    viewUploadOnWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The cache-size text is display only and gets no listener. Taps go to the surrounding
    // rl_nas_clean_cache row bound next.
    target.cacheFileSize = Utils.findRequiredViewAsType(source, R.id.tv_nas_cache_file_size, "field 'cacheFileSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_nas_clean_cache, "method 'onClick'");
    viewCleanCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The whole auto-copy row is also clickable. onClick handles this id in the same case as the
    // icon, so either tap flips the switch once.
    view = Utils.findRequiredView(source, R.id.rl_nas_photo_auto_copy, "method 'onClick'");
    viewPhotoAutoCopyRow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_nas_device_back, "method 'onClick'");
    viewBack = view;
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
    NasSetActivity target = this.target;
    // Reading the target into a local before nulling the field lets the rest of unbind clear the
    // activity's fields after this binding has dropped its reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.nasTitle = null;
    target.userName = null;
    target.devcieName = null;
    target.deviceIp = null;
    target.deviceMac = null;
    target.photoAutoCopy = null;
    target.uploadOnWifi = null;
    target.cacheFileSize = null;

    // Removing the listeners breaks the link from the views to the captured activity.
    viewPhotoAutoCopy.setOnClickListener(null);
    viewPhotoAutoCopy = null;
    viewUploadOnWifi.setOnClickListener(null);
    viewUploadOnWifi = null;
    viewCleanCache.setOnClickListener(null);
    viewCleanCache = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewPhotoAutoCopyRow.setOnClickListener(null);
    viewPhotoAutoCopyRow = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
