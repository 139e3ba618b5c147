/*
 * Connects StorageSettingActivity's four view fields and its onViewClicked handler to a layout.
 * The constructor finds each view in source by id, assigns it to the target's field, and gives the
 * switch, plan row and order row a debouncing click listener that forwards to onViewClicked. It
 * keeps those three views so that unbind can detach their listeners and drop every reference.
 * unbind works once; a second call throws IllegalStateException because target has been cleared.
 */
package com.galdarix.ubot.camera.storage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class StorageSettingActivity_ViewBinding implements Unbinder {
  private StorageSettingActivity target;

  private View switchView;
  private View orderLayoutView;
  private View vipLayoutView;

  @UiThread public StorageSettingActivity_ViewBinding(final StorageSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mStorageVipTitle = Utils.findRequiredViewAsType(source, R.id.storage_vip_title, "field 'mStorageVipTitle'", TextView.class);
    target.mStorageVipDay = Utils.findRequiredViewAsType(source, R.id.storage_vip_day, "field 'mStorageVipDay'", TextView.class);
    target.mStorageVipTime = Utils.findRequiredViewAsType(source, R.id.storage_vip_time, "field 'mStorageVipTime'", TextView.class);
    // storage_switch is both a field and a click target, so one lookup serves both; a layout
    // without this id makes the lookup throw.
    view = Utils.findRequiredView(source, R.id.storage_switch, "field 'mStorageSwitch' and method 'onViewClicked'");
    target.mStorageSwitch = Utils.castView(view, R.id.storage_switch, "field 'mStorageSwitch'", ImageView.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.storage_vip_layout, "method 'onViewClicked'");
    vipLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.storage_order_layout, "method 'onViewClicked'");
    orderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    StorageSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above instead of touching
    // fields that are already cleared.
    this.target = null;

    target.mStorageVipTitle = null;
    target.mStorageVipDay = null;
    target.mStorageVipTime = null;
    target.mStorageSwitch = null;

    switchView.setOnClickListener(null);
    switchView = null;
    vipLayoutView.setOnClickListener(null);
    vipLayoutView = null;
    orderLayoutView.setOnClickListener(null);
    orderLayoutView = null;
  }
}
