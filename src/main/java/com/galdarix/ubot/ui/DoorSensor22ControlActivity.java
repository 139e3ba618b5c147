/*
 * Shows a door sensor's arm state, battery, tamper and open/closed status, and lets the user
 * toggle arming by tapping the image. onResume takes the device from the base class, and
 * onDeviceChange replaces it when an update arrives. Both then call refreshUi, which redraws every
 * view from the device's current values. The tap handler only sends the control request and
 * reports the outcome in a toast.
 */
package com.galdarix.ubot.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.DoorSensor22Device;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.util.List;

public class DoorSensor22ControlActivity extends BaseDeviceControlActivity {

  @BindView(R.id.tv_status)
  TextView tvStatus;
  @BindView(R.id.tv_battery)
  TextView tvBattery;
  @BindView(R.id.tv_tamper)
  TextView tvTamper;
  @BindView(R.id.iv_wangguan)
  ImageView ivWangguan;
  @BindView(R.id.layout_offline)
  LinearLayout llOfflineView;
  /**
   * Current device, set in onResume and replaced by each non-null update; both refreshUi and the
   * tap handler read it.
   */
  private DoorSensor22Device device8;
  private Context context;
  @BindView(R.id.tv_bufang_1)
  TextView tvBufang1;
  @BindView(R.id.tv_bufang_2)
  TextView tvBufang2;


  private void refreshUi() {
    // When offline, the three status lines and tvBufang1 and tvBufang2 show "--" and the offline
    // layout is visible.
    if (device8.isOnline()) {
      // Security true shows the armed image with a prompt to disarm, and false shows the disarmed
      // image with a prompt to arm. The prompt therefore matches what a tap will request.
      if (device8.getSecurity()) {

        ivWangguan.setImageResource(R.drawable.img_appliance_bufang);
        tvBufang1.setText("设备布防中");
        tvBufang2.setText("点击撤防");
      } else {
        ivWangguan.setImageResource(R.drawable.img_appliance_chefang);
        tvBufang1.setText("设备已撤防");
        tvBufang2.setText("点击布防");
      }
      // getBattery true means low battery here; false shows the normal text.
      if (device8.getBattery()) {
        tvBattery.setText("低电量");
      } else {
        tvBattery.setText("正常");
      }
      if (device8.getTamper()) {
        tvTamper.setText("开启");
      } else {
        tvTamper.setText("关闭");
      }
      if (device8.getOnOff()) {
        tvStatus.setText("开启");
      } else {
        tvStatus.setText("关闭");
      }
      llOfflineView.setVisibility(View.GONE);
    } else {
      tvBufang1.setText("--");
      tvBufang2.setText("--");
      tvStatus.setText("--");
      tvBattery.setText("--");
      tvTamper.setText("--");
      llOfflineView.setVisibility(View.VISIBLE);
      ivWangguan.setImageResource(R.drawable.img_appliance_bufang_offline);

    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_waterlogging);
    ButterKnife.bind(this);
    context=this;
    hideRightTextAndIcon();
    hideTitleBarLayout();
    setNameText(roomDeviceInfo.getDeviceNameWithRoomName());
    // A tap requests the opposite of the device's security value as read at tap time, not the
    // value shown on screen.
    ivWangguan.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        device8.controlSecurity(!device8.getSecurity(), new UpExecOperationResultCallBack() {
          @Override
          public void onResult(UpDeviceResult result) {

            // OK shows the success string, INVALID shows the result's own description, and any
            // other error shows the generic failure string.
            if (result.getError() == UpDeviceError.OK) {
              ToastUtil.show(context, R.string.control_succeed);
            } else if (result.getError() == UpDeviceError.INVALID) {
              ToastUtil.show(context, result.getDescription());
            } else {
              ToastUtil.show(context, R.string.control_failed);
            }
          }
        });
      }
    });
  }

  @Override
  public void onDeviceChange(UpDevice device) {
    // A null update keeps the previous device but still redraws from it.
    if (device != null) {
      device8 = (DoorSensor22Device) device;
    }
    refreshUi();
  }

  @Override
  public void onDeviceAlarm(List<UpSdkDeviceAlarm> alarms, UpDevice device) {

  }

  @Override
  protected void onResume() {
    super.onResume();
    // The cast throws ClassCastException if the base class holds another device type. The device
    // is re-read on every resume, so each return to the screen redraws from the device the base
    // class holds now.
    device8 = (DoorSensor22Device) getDevice();
    refreshUi();
  }
}
