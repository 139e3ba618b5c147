/*
 * Connects the roomList and saveBtn fields of DevicesBindSelectRoomActivity to views in a layout.
 * The constructor looks up each id in source through ButterKnife's Utils, which fails if the view
 * is absent or of another type. unbind clears both fields, so calling it a second time throws
 * IllegalStateException.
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

public class DevicesBindSelectRoomActivity_ViewBinding implements Unbinder {
  private DevicesBindSelectRoomActivity activity;

  @UiThread
  public DevicesBindSelectRoomActivity_ViewBinding(DevicesBindSelectRoomActivity target,
      View source) {
    this.activity = target;

    target.roomList = Utils.findRequiredViewAsType(source, R.id.rcv_device_room_list, "field 'roomList'", RecyclerView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.btn_selech_room_save, "field 'saveBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicesBindSelectRoomActivity target = this.activity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    target.roomList = null;
    target.saveBtn = null;
  }
}
