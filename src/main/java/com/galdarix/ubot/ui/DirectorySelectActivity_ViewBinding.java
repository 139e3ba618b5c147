/*
 * Connects DirectorySelectActivity's seven annotated view fields to views found by id in the given
 * root view, and clears them again on unbind. Every lookup is required, so a layout missing one of
 * these ids fails at construction, and the field name appears in the error message. unbind may run
 * only once: target is nulled on the first call, so a second call throws IllegalStateException.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class DirectorySelectActivity_ViewBinding implements Unbinder {
  private DirectorySelectActivity target;

  @UiThread
  public DirectorySelectActivity_ViewBinding(DirectorySelectActivity target, View source) {
    this.target = target;

    // Each lookup also checks the view's class. An id attached to a different widget type
    // therefore fails here, not later when the activity first uses the field.
    target.directoryList = Utils.findRequiredViewAsType(source, R.id.rv_directory_select, "field 'directoryList'", RecyclerView.class);
    target.directoryPath = Utils.findRequiredViewAsType(source, R.id.tv_directory_path, "field 'directoryPath'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.rl_nas_device_header, "field 'titleLayout'", RelativeLayout.class);
    target.nasTitle = Utils.findRequiredViewAsType(source, R.id.tv_nas_device_title, "field 'nasTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_nas_device_back, "field 'ivBack'", ImageView.class);
    target.nasSelectConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm_directory, "field 'nasSelectConfirm'", TextView.class);
    target.noChildDirectory = Utils.findRequiredViewAsType(source, R.id.ll_no_child_directory, "field 'noChildDirectory'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectorySelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.directoryList = null;
    target.directoryPath = null;
    target.titleLayout = null;
    target.nasTitle = null;
    target.ivBack = null;
    target.nasSelectConfirm = null;
    target.noChildDirectory = null;
  }
}
