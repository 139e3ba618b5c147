/*
 * Binds five views of NasDeviceListActivity's layout to its fields by id and sets them back to
 * null in unbind; no click listeners are attached. A missing id or a view of the wrong type makes
 * the constructor throw.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NasDeviceListActivity_ViewBinding implements Unbinder {
  private NasDeviceListActivity target;

  @UiThread
  public NasDeviceListActivity_ViewBinding(NasDeviceListActivity target, View source) {
    this.target = target;

    target.leftFunction = Utils.findRequiredViewAsType(source, R.id.rl_left_funciton, "field 'leftFunction'", RelativeLayout.class);
    target.rightFunction = Utils.findRequiredViewAsType(source, R.id.rl_right_funciton, "field 'rightFunction'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_nas_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noDeviceContent = Utils.findRequiredViewAsType(source, R.id.tv_no_device_content, "field 'noDeviceContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NasDeviceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftFunction = null;
    target.rightFunction = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.noDeviceContent = null;
  }
}
