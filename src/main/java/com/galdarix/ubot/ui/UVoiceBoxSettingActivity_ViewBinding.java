/*
 * Connects UVoiceBoxSettingActivity to its layout. The constructor finds each required view in the
 * source hierarchy, assigns it to the matching activity field, and routes clicks on the name row,
 * the room row and the unbind button to onViewClicked. unbind undoes this exactly once: it clears
 * every field, detaches the three listeners, and rejects a second call.
 */
package com.galdarix.ubot.ui;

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

public class UVoiceBoxSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here means the bindings were already cleared.
   */
  private UVoiceBoxSettingActivity target;

  /**
   * The three clickable views are kept here only so unbind can remove their listeners.
   */
  private View deviceNameRlView;

  private View deviceRoomRlView;

  private View deviceUnbindBtnView;

  /**
   * Expects the activity's inflated content as source. A missing id or a wrong view type makes the
   * Utils lookups fail during construction, with the quoted field name in the message.
   */
  @UiThread
  public UVoiceBoxSettingActivity_ViewBinding(final UVoiceBoxSettingActivity target, View source) {
    this.target = target;

    View view;
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
    // The view is looked up once and then cast, because the same instance is needed both for the
    // field and for the click listener.
    view = Utils.findRequiredView(source, R.id.set_device_name_rl, "field 'setDeviceNameRl' and method 'onViewClicked'");
    target.setDeviceNameRl = Utils.castView(view, R.id.set_device_name_rl, "field 'setDeviceNameRl'", RelativeLayout.class);
    deviceNameRlView = view;
    // ButterKnife's DebouncingOnClickListener wraps the call; onViewClicked then chooses its
    // branch by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.deviceRoom = Utils.findRequiredViewAsType(source, R.id.device_room, "field 'deviceRoom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_device_room_rl, "field 'setDeviceRoomRl' and method 'onViewClicked'");
    target.setDeviceRoomRl = Utils.castView(view, R.id.set_device_room_rl, "field 'setDeviceRoomRl'", RelativeLayout.class);
    deviceRoomRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.deviceMacTv = Utils.findRequiredViewAsType(source, R.id.device_mac_tv, "field 'deviceMacTv'", TextView.class);
    // These two rows are bound but get no listener, so clicking them does nothing here.
    target.rlDefineDeviceEditCode = Utils.findRequiredViewAsType(source, R.id.rl_define_device_edit_code, "field 'rlDefineDeviceEditCode'", RelativeLayout.class);
    target.deviceCoreVersionTv = Utils.findRequiredViewAsType(source, R.id.device_core_version_tv, "field 'deviceCoreVersionTv'", TextView.class);
    target.rlDefineDeviceAddButton = Utils.findRequiredViewAsType(source, R.id.rl_define_device_add_button, "field 'rlDefineDeviceAddButton'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.device_unbind_btn, "field 'deviceUnbindBtn' and method 'onViewClicked'");
    target.deviceUnbindBtn = Utils.castView(view, R.id.device_unbind_btn, "field 'deviceUnbindBtn'", Button.class);
    deviceUnbindBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UVoiceBoxSettingActivity target = this.target;
    // Guards against a double unbind, which would otherwise try to clear fields through a null
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any later call.
    this.target = null;

    target.deviceName = null;
    target.setDeviceNameRl = null;
    target.deviceRoom = null;
    target.setDeviceRoomRl = null;
    target.deviceMacTv = null;
    target.rlDefineDeviceEditCode = null;
    target.deviceCoreVersionTv = null;
    target.rlDefineDeviceAddButton = null;
    target.deviceUnbindBtn = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    deviceNameRlView.setOnClickListener(null);
    deviceNameRlView = null;
    deviceRoomRlView.setOnClickListener(null);
    deviceRoomRlView = null;
    deviceUnbindBtnView.setOnClickListener(null);
    deviceUnbindBtnView = null;
  }
}
