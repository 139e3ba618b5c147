/*
 * Binds the views of NasDeviceActivity's layout to the activity's fields and sends clicks from
 * seven of them to the activity's single onClick method; unbind reverses both. The constructor
 * finds each view by id under source. Views that take clicks are also kept in private fields of
 * this class, so unbind can still detach their listeners after it has nulled the activity's
 * fields. Binding is one-shot: after unbind the target is gone and a second unbind throws.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NasDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private NasDeviceActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View settingView;

  private View transferView;

  private View uploadView;

  private View addFileView;

  private View orderFileView;

  private View searchView;

  private View backView;

  /**
   * Must run on the UI thread. Each required lookup throws if its id is missing from source or the
   * view has the wrong type, and the message names the field or method given in the description
   * string.
   */
  @UiThread
  public NasDeviceActivity_ViewBinding(NasDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_nas_device_setting, "field 'nasSetting' and method 'onClick'");
    target.nasSetting = Utils.castView(view, R.id.tv_nas_device_setting, "field 'nasSetting'", ImageView.class);
    settingView = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners forward to the same target.onClick, so that method must tell the
        // views apart by the id of v.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nas_device_transfer, "field 'nasTransfor' and method 'onClick'");
    target.nasTransfor = Utils.castView(view, R.id.tv_nas_device_transfer, "field 'nasTransfor'", ImageView.class);
    transferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handling are found and cast in a single call and need no private
    // reference.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.ll_nas_device_header, "field 'titleLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_nas_file_upload, "field 'nasUpload' and method 'onClick'");
    target.nasUpload = Utils.castView(view, R.id.tv_nas_file_upload, "field 'nasUpload'", ImageView.class);
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nas_file_add, "field 'nasAddFile' and method 'onClick'");
    target.nasAddFile = Utils.castView(view, R.id.tv_nas_file_add, "field 'nasAddFile'", ImageView.class);
    addFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nas_file_order, "field 'nasOrderFile' and method 'onClick'");
    target.nasOrderFile = Utils.castView(view, R.id.tv_nas_file_order, "field 'nasOrderFile'", ImageView.class);
    orderFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.nasTitle = Utils.findRequiredViewAsType(source, R.id.tv_nas_device_title, "field 'nasTitle'", TextView.class);
    target.fileEditLayout = Utils.findRequiredViewAsType(source, R.id.rl_file_edit, "field 'fileEditLayout'", RelativeLayout.class);
    target.noContent = Utils.findRequiredViewAsType(source, R.id.ll_no_file, "field 'noContent'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'",  SmartRefreshLayout.class);
    target.fileList = Utils.findRequiredViewAsType(source, R.id.rv_nas_file_list, "field 'fileList'", RecyclerView.class);
    // The search field and back arrow are only wired for clicks; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.et_nas_file_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_nas_device_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Copies the target to a local and nulls the field before clearing anything, so a second call
   * fails the null check instead of running twice. Nulling the activity's fields stops it from
   * holding the views. Removing the listeners stops the views from holding the anonymous
   * listeners, which hold the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    NasDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nasSetting = null;
    target.nasTransfor = null;
    target.titleLayout = null;
    target.nasUpload = null;
    target.nasAddFile = null;
    target.nasOrderFile = null;
    target.nasTitle = null;
    target.fileEditLayout = null;
    target.noContent = null;
    target.refreshLayout = null;
    target.fileList = null;

    settingView.setOnClickListener(null);
    settingView = null;
    transferView.setOnClickListener(null);
    transferView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    addFileView.setOnClickListener(null);
    addFileView = null;
    orderFileView.setOnClickListener(null);
    orderFileView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
