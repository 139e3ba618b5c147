/*
 * Attaches BindZigBeeDeviceSelectRoomActivity's roomList and saveBtn fields to the views with ids
 * rcv_device_room_list and btn_selech_room_save inside the source view. The required lookups throw
 * if a view is missing or has another type. unbind nulls both fields and forgets the target, so a
 * second unbind throws.
 */
package com.galdarix.ubot.ui;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class BindZigBeeDeviceSelectRoomActivity_ViewBinding implements Unbinder {
  private BindZigBeeDeviceSelectRoomActivity target;

  @UiThread
  public BindZigBeeDeviceSelectRoomActivity_ViewBinding(BindZigBeeDeviceSelectRoomActivity target,
      View source) {
    this.target = target;

    target.roomList = Utils.findRequiredViewAsType(source, R.id.rcv_device_room_list, "field 'roomList'", RecyclerView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.btn_selech_room_save, "field 'saveBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindZigBeeDeviceSelectRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomList = null;
    target.saveBtn = null;
  }
}
