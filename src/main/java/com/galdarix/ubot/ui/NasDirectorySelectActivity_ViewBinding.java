/*
 * Wires NasDirectorySelectActivity's view fields to its layout and clears them again, using the
 * same constructor-then-unbind sequence as the login screen's binding. Each lookup fails at bind
 * time if its id is missing or, for the typed lookups, if the view is of another class. unbind
 * drops the held activity and every bound field.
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

public class NasDirectorySelectActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null means the bindings were already cleared.
   */
  private NasDirectorySelectActivity target;

  @UiThread
  public NasDirectorySelectActivity_ViewBinding(NasDirectorySelectActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_nas_device_back, "field 'ivBack'", ImageView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.rl_nas_device_header, "field 'titleLayout'", RelativeLayout.class);
    target.nasTitle = Utils.findRequiredViewAsType(source, R.id.tv_nas_device_title, "field 'nasTitle'", TextView.class);
    target.nasFileAdd = Utils.findRequiredViewAsType(source, R.id.tv_nas_device_setting, "field 'nasFileAdd'", ImageView.class);
    target.directoryList = Utils.findRequiredViewAsType(source, R.id.rv_directory_select, "field 'directoryList'", RecyclerView.class);
    target.directoryPath = Utils.findRequiredViewAsType(source, R.id.tv_directory_path, "field 'directoryPath'", TextView.class);
    target.removeBtn = Utils.findRequiredViewAsType(source, R.id.tv_confirm_directory, "field 'removeBtn'", TextView.class);
    target.noChildDirectory = Utils.findRequiredViewAsType(source, R.id.ll_no_child_directory, "field 'noChildDirectory'", LinearLayout.class);
    // titleLine is declared as a plain View, so the untyped lookup is enough; it still requires
    // the id to exist in the layout.
    target.titleLine = Utils.findRequiredView(source, R.id.v_title_line, "field 'titleLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NasDirectorySelectActivity target = this.target;
    // Calling unbind a second time throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, none of the activity's view fields point at the layout, and later uses of them
    // see null.
    target.ivBack = null;
    target.titleLayout = null;
    target.nasTitle = null;
    target.nasFileAdd = null;
    target.directoryList = null;
    target.directoryPath = null;
    target.removeBtn = null;
    target.noChildDirectory = null;
    target.titleLine = null;
  }
}
