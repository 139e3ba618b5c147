/*
 * Connects the views of TuYaDeviceManagerActivity's layout to its fields under ButterKnife's
 * Unbinder contract, and sends clicks on the two name rows and the save and unbind buttons to the
 * activity's single onClick(View). The constructor looks up each required view in source, casts it
 * and assigns it to the activity. It keeps the four clickable views in private fields so unbind
 * can detach their listeners later. unbind clears the activity's fields and those listeners, and
 * only one call per binding is allowed.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class TuYaDeviceManagerActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, so a null value marks the binding as already cleared.
   */
  private TuYaDeviceManagerActivity target;

  /**
   * Kept only so unbind can remove the listener on this view, and the three view fields below
   * serve the same purpose.
   */
  private View setDeviceNameView;

  private View setRoomNameView;

  private View deviceSaveView;

  private View deviceUnbindView;

  @UiThread
  public TuYaDeviceManagerActivity_ViewBinding(final TuYaDeviceManagerActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method when the id is absent
    // from source, so a layout missing any of these ids stops binding here.
    view = Utils.findRequiredView(source, R.id.set_device_name_rl, "field 'set_device_name_rl' and method 'onClick'");
    target.set_device_name_rl = Utils.castView(view, R.id.set_device_name_rl, "field 'set_device_name_rl'", RelativeLayout.class);
    setDeviceNameView = view;
    // The debouncing listener drops clicks that come in quick succession and passes the rest to
    // the activity, whose onClick must tell the four views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_room_name_rl, "field 'set_room_name_rl' and method 'onClick'");
    target.set_room_name_rl = Utils.castView(view, R.id.set_room_name_rl, "field 'set_room_name_rl'", RelativeLayout.class);
    setRoomNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_save_btn, "field 'device_save_btn' and method 'onClick'");
    target.device_save_btn = Utils.castView(view, R.id.device_save_btn, "field 'device_save_btn'", Button.class);
    deviceSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_unbind_btn, "field 'device_unbind_btn' and method 'onClick'");
    target.device_unbind_btn = Utils.castView(view, R.id.device_unbind_btn, "field 'device_unbind_btn'", Button.class);
    deviceUnbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.device_name = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'device_name'", TextView.class);
    target.room_name = Utils.findRequiredViewAsType(source, R.id.room_name, "field 'room_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuYaDeviceManagerActivity target = this.target;
    // A second unbind fails here because the first call nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.set_device_name_rl = null;
    target.set_room_name_rl = null;
    target.device_save_btn = null;
    target.device_unbind_btn = null;
    target.device_name = null;
    target.room_name = null;

    // Listeners are removed as well as fields cleared, because each listener's inner class
    // captures the activity and would keep it reachable from the views.
    setDeviceNameView.setOnClickListener(null);
    setDeviceNameView = null;
    setRoomNameView.setOnClickListener(null);
    setRoomNameView = null;
    deviceSaveView.setOnClickListener(null);
    deviceSaveView = null;
    deviceUnbindView.setOnClickListener(null);
    deviceUnbindView = null;
  }
}
