/*
 * Binds the settings activity's views with ButterKnife. The constructor finds each required view
 * under the given root, stores seven TextView references and one RelativeLayout on the activity,
 * and attaches eight debounced click listeners that all call the activity's onClick. unbind
 * reverses this: it clears the activity's view fields and removes every listener, and it can
 * succeed only once per binding.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.ubot.R;

public class SmartLock60sSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a repeat unbind is
   * detected.
   */
  private SmartLock60sSettingActivity target;

  /**
   * Each view field below keeps a clicked view so that unbind can detach its listener.
   */
  private View viewNewVersionRl;

  private View viewSetDeviceVolume;

  private View viewSetDeviceVersionInfo;

  private View viewSetDeviceUsedGuide;

  private View viewSetDeviceNameRl;

  private View viewSetDeviceRoomRl;

  private View viewSetDeviceSafetyRl;

  private View viewDeviceUnbindBtn;

  /**
   * findRequiredViewAsType and findRequiredView throw when an id is missing from the layout or has
   * the wrong type, so the layout must contain every id named here.
   */
  @UiThread
  public SmartLock60sSettingActivity_ViewBinding(final SmartLock60sSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", TextView.class);
    target.deviceRoom = Utils.findRequiredViewAsType(source, R.id.device_room, "field 'deviceRoom'", TextView.class);
    target.deviceMac = Utils.findRequiredViewAsType(source, R.id.device_mac, "field 'deviceMac'", TextView.class);
    target.deviceSafetyPwd = Utils.findRequiredViewAsType(source, R.id.device_safety_pwd, "field 'deviceSafetyPwd'", TextView.class);
    target.deviceVolume = Utils.findRequiredViewAsType(source, R.id.device_volume, "field 'deviceVolume'", TextView.class);
    target.versionInfo = Utils.findRequiredViewAsType(source, R.id.tv_version_info, "field 'versionInfo'", TextView.class);
    target.newVersionTv = Utils.findRequiredViewAsType(source, R.id.new_version_tv, "field 'newVersionTv'", TextView.class);
    // new_version_rl is looked up once and cast, so the same view serves as the newVersionRl field
    // and as a click source.
    view = Utils.findRequiredView(source, R.id.new_version_rl, "field 'newVersionRl' and method 'onClick'");
    target.newVersionRl = Utils.castView(view, R.id.new_version_rl, "field 'newVersionRl'", RelativeLayout.class);
    viewNewVersionRl = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // debounced, which limits repeat dialogs or screen launches from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining rows are click-only; each one, including set_device_used_guide, reaches the
    // same onClick.
    view = Utils.findRequiredView(source, R.id.set_device_volume, "method 'onClick'");
    viewSetDeviceVolume = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_device_version_info, "method 'onClick'");
    viewSetDeviceVersionInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_device_used_guide, "method 'onClick'");
    viewSetDeviceUsedGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_device_name_rl, "method 'onClick'");
    viewSetDeviceNameRl = view;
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
    view = Utils.findRequiredView(source, R.id.set_device_safety_rl, "method 'onClick'");
    viewSetDeviceSafetyRl = view;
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
    SmartLock60sSettingActivity target = this.target;
    // Clearing target first makes a repeat call fail at once with IllegalStateException instead of
    // touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later callback in the activity that
    // touches them has to check for null.
    target.deviceName = null;
    target.deviceRoom = null;
    target.deviceMac = null;
    target.deviceSafetyPwd = null;
    target.deviceVolume = null;
    target.versionInfo = null;
    target.newVersionTv = null;
    target.newVersionRl = null;

    // Removing the listeners means the views no longer keep references back to the activity.
    viewNewVersionRl.setOnClickListener(null);
    viewNewVersionRl = null;
    viewSetDeviceVolume.setOnClickListener(null);
    viewSetDeviceVolume = null;
    viewSetDeviceVersionInfo.setOnClickListener(null);
    viewSetDeviceVersionInfo = null;
    viewSetDeviceUsedGuide.setOnClickListener(null);
    viewSetDeviceUsedGuide = null;
    viewSetDeviceNameRl.setOnClickListener(null);
    viewSetDeviceNameRl = null;
    viewSetDeviceRoomRl.setOnClickListener(null);
    viewSetDeviceRoomRl = null;
    viewSetDeviceSafetyRl.setOnClickListener(null);
    viewSetDeviceSafetyRl = null;
    viewDeviceUnbindBtn.setOnClickListener(null);
    viewDeviceUnbindBtn = null;
  }
}
