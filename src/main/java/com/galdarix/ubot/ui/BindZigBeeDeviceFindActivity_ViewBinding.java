/*
 * Binds BindZigBeeDeviceFindActivity's list field and routes clicks on the list and the save
 * button to its onViewClicked. Both views are kept in fields so unbind can remove their listeners.
 */
package com.galdarix.ubot.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class BindZigBeeDeviceFindActivity_ViewBinding implements Unbinder {
  private BindZigBeeDeviceFindActivity target;

  private View deviceListView;
  private View saveBtn;

  @UiThread public BindZigBeeDeviceFindActivity_ViewBinding(final BindZigBeeDeviceFindActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.device_list_rv, "field 'deviceListRv' and method 'onViewClicked'");
    target.deviceListRv = Utils.castView(view, R.id.device_list_rv, "field 'deviceListRv'", RecyclerView.class);
    deviceListView = view;
    // A debouncing listener drops a click that follows another too closely, so a quick double tap
    // is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The save button has no field in the activity; it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
    saveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    BindZigBeeDeviceFindActivity target = this.target;
    // A second unbind throws. After the first, the listeners are removed so the views no longer
    // call into the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceListRv = null;

    deviceListView.setOnClickListener(null);
    deviceListView = null;
    saveBtn.setOnClickListener(null);
    saveBtn = null;
  }
}
