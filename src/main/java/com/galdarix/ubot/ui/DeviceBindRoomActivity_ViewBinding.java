/*
 * Assigns the rl_room_list RecyclerView from the source view to DeviceBindRoomActivity.roomList,
 * and fails if the layout lacks it. unbind clears that field and throws if it is called a second
 * time.
 */
package com.galdarix.ubot.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class DeviceBindRoomActivity_ViewBinding implements Unbinder {
  private DeviceBindRoomActivity target;

  @UiThread
  public DeviceBindRoomActivity_ViewBinding(DeviceBindRoomActivity target, View source) {
    this.target = target;

    target.roomList = Utils.findRequiredViewAsType(source, R.id.rl_room_list, "field 'roomList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceBindRoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomList = null;
  }
}
