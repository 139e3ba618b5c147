/*
 * Connects DefineDeviceSettingActivity to its inflated layout the ButterKnife way. The constructor
 * finds the two labels by id and assigns them straight into the activity's fields. It then finds
 * five clickable views and gives each a debouncing listener that forwards to the activity's single
 * onClick, which switches on the view id. Each clickable view is kept in a field so unbind can
 * detach its listener. unbind clears the target first, nulls the labels, removes the listeners and
 * drops the view references.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class DefineDeviceSettingActivity_ViewBinding implements Unbinder {
  private DefineDeviceSettingActivity target;

  private View viewSetDeviceNameRl;

  private View viewSetDeviceRoomRl;

  private View viewSetDefineDeviceEdit;

  private View viewSetDefineDeviceAdd;

  private View viewDeviceUnbindBtn;

  /**
   * findRequiredView and findRequiredViewAsType throw when the id is absent from source; the
   * quoted field or method names serve only that error message.
   */
  @UiThread
  public DefineDeviceSettingActivity_ViewBinding(final DefineDeviceSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
    target.deviceRoom = Utils.findRequiredViewAsType(source, R.id.device_room, "field 'deviceRoom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_device_name_rl, "method 'onClick'");
    viewSetDeviceNameRl = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap doesn't start two
    // screens or two confirm dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_device_room_rl, "method 'onClick'");
    viewSetDeviceRoomRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_define_device_edit, "method 'onClick'");
    viewSetDefineDeviceEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_define_device_add, "method 'onClick'");
    viewSetDefineDeviceAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_unbind_btn, "method 'onClick'");
    viewDeviceUnbindBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DefineDeviceSettingActivity target = this.target;
    // A second call throws, because the first sets target to null before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceName = null;
    target.deviceRoom = null;

    // Removing each listener drops its reference to the activity, which every forwarding listener
    // captures.
    viewSetDeviceNameRl.setOnClickListener(null);
    viewSetDeviceNameRl = null;
    viewSetDeviceRoomRl.setOnClickListener(null);
    viewSetDeviceRoomRl = null;
    viewSetDefineDeviceEdit.setOnClickListener(null);
    viewSetDefineDeviceEdit = null;
    viewSetDefineDeviceAdd.setOnClickListener(null);
    viewSetDefineDeviceAdd = null;
    viewDeviceUnbindBtn.setOnClickListener(null);
    viewDeviceUnbindBtn = null;
  }
}
