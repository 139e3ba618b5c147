/*
 * Binds WiFiDevicesActivity's list view and add button from the given source view and sends clicks
 * on the add button and the no-device text to onViewClick through debouncing listeners. unbind
 * nulls the two fields, detaches both listeners, and throws if called a second time.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class WiFiDevicesActivity_ViewBinding implements Unbinder {
  private WiFiDevicesActivity target;

  private View deviceAddBtnView;

  /**
   * The no-device text has no field in the activity, so this reference is the only way unbind can
   * reach it to remove its listener.
   */
  private View noDeviceTvView;

  @UiThread
  public WiFiDevicesActivity_ViewBinding(final WiFiDevicesActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.wifi_devices_lv, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.device_add_btn, "field 'addBtn' and method 'onViewClick'");
    target.addBtn = Utils.castView(view, R.id.device_add_btn, "field 'addBtn'", Button.class);
    deviceAddBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_device_tv, "method 'onViewClick'");
    noDeviceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WiFiDevicesActivity target = this.target;
    // target is cleared on the first call, so a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.addBtn = null;

    deviceAddBtnView.setOnClickListener(null);
    deviceAddBtnView = null;
    noDeviceTvView.setOnClickListener(null);
    noDeviceTvView = null;
  }
}
