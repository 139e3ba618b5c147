/*
 * Runs the gateway-assisted ZigBee pairing screen. onCreate checks the requested type id against
 * supportedTypeIds, starts UDP device discovery, asks the gateway to open pairing with that type's
 * list index, and starts a countdown. Discovery broadcasts reach onDeviceFind, which parses them
 * and passes MACs of the wanted type to handleFoundMacs. handleFoundMacs opens the single-device
 * or multi-device bind screen once the number of MACs equals the gateway's add count. After
 * discovery starts, every exit (back, gateway failure, offline gateway, timeout, success) stops
 * the UDP server and finishes; foundMacs and lastFindResult carry state between discovery
 * callbacks.
 */
package com.galdarix.ubot.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.DeviceFindResult;
import com.galdarix.ubot.bean.device.GatewayHwWs2tDevice;
import com.galdarix.ubot.net.UDPServer;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.utils.DeviceTypeUtils;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class BindZigBeeDeviceActivity extends BaseDeviceControlActivity implements UDPServer.DeviceFindCallback {
  @BindView(R.id.loading_iv) ImageView loadingIv;
  @BindView(R.id.timer_tv) TextView timerTv;
  @BindView(R.id.prompt_tv) TextView promptTv;
  private String deviceType, deviceCode;
  private MyCountDownTimer countDownTimer;
  private Context context;
  private GatewayHwWs2tDevice gatewayDevice;
  /**
   * The position in this list is the index sent to controlAddDevice, so order matters: the first
   * entry only fills index 0, and the plain-text entry also takes a slot. Adding or removing an
   * entry shifts the index of every entry after it.
   */
  private List<String> supportedTypeIds = new ArrayList<>(Arrays.asList(
      "占位",//0
      "201c80c70c50031c11039c51152a01000000311bc391045f005376f8a3e5bb40",
      "201c80c70c50031c11069c51152a01000000237a0b545d698d89a2fc9174c740",
      "201c80c70c50031c11059c51152a0100000039989d5996003741f6c04f551740",
      "201c80c70c50031c11019c51152a01000000c23bf02f12a38abc882231849a40",
      "201c80c70c50031c11049c51152a010000006b6ca451c93eb8a7d06e3f4bea40",
      "201c80c70c50031c110a84ff70a327000000f45db6c9088b2a65d336ebb06540",
      "201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40LINE", "201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40",
      "遥控开关", "201c80c70c50031c140644d6a20dc600000071a0c1e76d5ae8b80edc1ed71540",
      "201c80c70c50031c110784ff70a327000000c9876977dc21d1022226fe9b5540",
      "201c80c70c50031c14139c9aa4fad5000000388e8c480a282293830b9ac9fa40",
      "201c80c70c50031c14119c9aa4fad5000000c76b78af73e7e4e58dcd3d6d6e40"
  ));//支持zigBee绑定的设备
  /**
   * Length of the countdown in milliseconds; when it runs out, MyCountDownTimer.onFinish shows the
   * error page.
   */
  private int timeoutMillis = 60000;
  /**
   * Raw JSON of the last broadcast handled, used to drop consecutive identical broadcasts.
   */
  private String lastFindResult;
  /**
   * Set from a matching broadcast and cleared by handleFoundMacs when that broadcast does not end
   * the screen; while it is non-null, onDeviceFind ignores every broadcast.
   */
  private List<String> foundMacs = null;

  /**
   * Leaves pairing without calling super: it tells the gateway to close its add mode, ignoring the
   * result, then stops the countdown and discovery before finishing.
   */
  @Override public void onBackPressed() {
    gatewayDevice.controlExitAddDevice(new UpExecOperationResultCallBack() {
      @Override public void onResult(UpDeviceResult upDeviceResult) {

      }
    });
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    UDPServer.getInstance().stop();
    finish();
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_zigbee_device);
    ButterKnife.bind(this);
    context = this;
    hideRightTextAndIcon();
    setRightIcon2Visibility(View.GONE);
    // The cast requires the base class to supply the gateway type; any other device type throws a
    // ClassCastException here.
    gatewayDevice = (GatewayHwWs2tDevice) getDevice();
    deviceType = getIntent().getStringExtra("type");
    // The type id extra is required; nothing has been started yet, so finishing is enough.
    if (TextUtils.isEmpty(deviceType)) {
      finish();
      return;
    }
    deviceCode = getIntent().getStringExtra("deviceCode");
    setTitleBarText("添加设备向导");
    // The index is taken before the remapping below, so the gateway receives the position of the
    // id the caller passed.
    int indexOf = supportedTypeIds.indexOf(deviceType);
    if (indexOf == -1) {
      LogUtil.i("不支持zigbee绑定的设备");
      finish();
      return;
    }
    // For lined devices the wanted type becomes a fixed id, so broadcast matching, names and the
    // next screens use that id instead of the one passed in.
    if (DeviceTypeIdManager.getInstance().isLinedDevice(deviceType)) {
      deviceType = "201c80c70c50031c14119c9aa4fad500000076ccc226d6853d755a8d2cb87b40";
    } else if (DeviceTypeIdManager.getInstance().isSwitchZha(deviceType)) {

    } else if (DeviceTypeIdManager.getInstance().isSocketDh201z(deviceType)) {
      // This type uses a different header: the title bar is hidden, a countdown caption is set and
      // the prompt text is shown.
      hideTitleBarLayout();
      setNameText("组网倒计时");
      setRightIcon2Visibility(View.INVISIBLE);
      promptTv.setVisibility(View.VISIBLE);
    }
    //开启udp设备发现
    UDPServer.getInstance().startDeviceFind(this);
    Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_wifi_connecting);
    LinearInterpolator interpolator = new LinearInterpolator();
    operatingAnim.setInterpolator(interpolator);
    //此处为开放网关入网
    gatewayDevice.controlAddDevice(indexOf, new UpExecOperationResultCallBack() {
      // On failure the screen moves to the error page with the type id and the gateway's cloud
      // record. The null check covers a callback that arrives before the countdown is created at
      // the end of onCreate.
      @Override public void onResult(UpDeviceResult upDeviceResult) {
        if (upDeviceResult.getError() == UpDeviceError.OK) {
          LogUtil.i("网关打开组网成功");
        } else {
          LogUtil.i("网关打开组网失败" + upDeviceResult.getDescription());
          if (countDownTimer != null) {
            countDownTimer.cancel();
          }
          Intent intent = new Intent(context, BindDeviceErrorActivity.class);
          intent.putExtra("type", deviceType);
          intent.putExtra("room_device_info", gatewayDevice.getCloudDevice());
          startActivity(intent);
          UDPServer.getInstance().stop();
          finish();
        }
      }
    });
    if (operatingAnim != null) {
      loadingIv.startAnimation(operatingAnim);
    }
    // Ticks once a second for timeoutMillis. The timer is kept in a field so each exit path can
    // cancel it before onFinish fires.
    countDownTimer = new MyCountDownTimer(timeoutMillis, 1000);
    countDownTimer.start();
  }

  @Override public void onDeviceAlarm(List<UpSdkDeviceAlarm> upSdkDeviceAlarmList, UpDevice upDevice) {

  }

  /**
   * Keeps the newest gateway instance so isOnline, getAddDeviceCount and getCloudDevice read
   * current data; null updates are ignored.
   */
  @Override public void onDeviceChange(UpDevice upDevice) {
    if (upDevice != null) {
      gatewayDevice = (GatewayHwWs2tDevice) upDevice;
    }
  }


  @Override public void startUdpServerFailed() {

  }

  /**
   * udp消息回调
   */

  @Override synchronized public void onDeviceFind(String deviceInfo) {
    // Synchronized so broadcasts are handled one at a time. Once foundMacs is set, later
    // broadcasts are dropped until handleFoundMacs clears it.
    if (foundMacs != null) {
      return;
    }
    // A payload identical to the last one is skipped; handleFoundMacs resets lastFindResult when
    // the same payload must be evaluated again.
    if (lastFindResult != null && lastFindResult.equals(deviceInfo)) {
      return;
    }
    lastFindResult = deviceInfo;
    Gson gson = new Gson();
    DeviceFindResult findResult = gson.fromJson(deviceInfo, DeviceFindResult.class);
    // Only broadcasts whose type id equals deviceType (after any remap in onCreate) are handled;
    // others still update lastFindResult.
    if (findResult.getTypeid().equals(deviceType)) {
      foundMacs = findResult.getMacs();
      handleFoundMacs(foundMacs);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Checked on every resume, including the first one after onCreate, so pairing is abandoned
    // with a toast whenever the gateway is offline.
    if (!gatewayDevice.isOnline()) {
      ToastUtil.show(context, "网关离线");
      LogUtil.i("网关不在线");
      if (countDownTimer != null) {
        countDownTimer.cancel();
      }
      UDPServer.getInstance().stop();
      finish();
    }
  }

  /**
   * Turns the MACs of one broadcast into RoomDeviceInfo records, then compares their number with
   * the gateway's add count. Example: with an add count of 2, a broadcast with one MAC resets the
   * state and waits, while one with two MACs opens BindZigBeeDeviceFindActivity. With an add count
   * of 0, the error page opens.
   */
  private void handleFoundMacs(List<String> macs) {

    for (Map.Entry<String, UpDevice> stringUpDeviceEntry : BaseApplication.getAppData().getDefaultUpDeviceMap().entrySet()) {
      LogUtil.d("key:" + stringUpDeviceEntry.getKey() + " value:" + stringUpDeviceEntry.getValue());
    }
    // Only the first MAC is checked against devices the app already knows; if it is missing, empty
    // or already known, the whole broadcast is discarded and the state reset.
    if (macs != null && !macs.isEmpty() && !TextUtils.isEmpty(macs.get(0)) && BaseApplication.getAppData().getDefaultUpDeviceMap().get(macs.get(0)) == null) {
      List<RoomDeviceInfo> list = new ArrayList<>();
      //用循环装设备列表
      for (int i = 0; i < macs.size(); i++) {
        LogUtil.i("发现新设备mac   " + macs.get(i));
        LogUtil.i("配网的设备" + deviceType);
        RoomDeviceInfo info = new RoomDeviceInfo();
        info.setDeviceMac(macs.get(i));
        info.setDeviceTypeid(deviceType);
        // Each record gets the type's display name; switch, lined and curtain types also get the
        // add count and a number taken from the MAC's last character.
        String deviceName = DeviceTypeUtils.getDeviceTypeInfo(context, deviceType).typeName;
        if (DeviceTypeIdManager.getInstance().isSwitchZha(deviceType) || DeviceTypeIdManager.getInstance().isLinedDevice(deviceType) || DeviceTypeIdManager.getInstance().isCurtainZha(deviceType)) {
          // The last MAC character is read as a hexadecimal digit. For example, a MAC ending in 2
          // with an add count of 3 gives the name "<type name>3-2", one ending in A "<type name>3-10".
          int number = Integer.valueOf(macs.get(i).substring(macs.get(i).length() - 1, macs.get(i).length()), 16);
          deviceName = deviceName + gatewayDevice.getAddDeviceCount() + "-" + number;
        }
        info.setDeviceName(deviceName);
        list.add(info);
      }
      // Pairing completes only when the broadcast holds exactly as many MACs as the gateway
      // reports adding, for example 3 MACs with a count of 3.
      if (gatewayDevice.getAddDeviceCount() > 0 && list.size() == gatewayDevice.getAddDeviceCount()) {
        if (countDownTimer != null) {
          countDownTimer.cancel();
        }
        if (list.size() == 1) {
          LogUtil.i("进行单设备绑定");
          // A single device goes straight to DevicesManagerActivity with its MAC, type id and
          // name; deviceCode is forwarded only when present.
          Intent intent = new Intent(context, DevicesManagerActivity.class);
          intent.putExtra("mac", list.get(0).getDeviceMac());
          intent.putExtra("typeId", list.get(0).getDeviceTypeid());
          intent.putExtra("name", list.get(0).getDeviceName());
          intent.putExtra("sname", "");
          if (!TextUtils.isEmpty(deviceCode)) {
            intent.putExtra("deviceCode", deviceCode);
          }
          intent.putExtra("from", 0);
          startActivity(intent);
        } else {
          LogUtil.i("进行多设备绑定");
          //发现多设备
          Intent intent = new Intent(context, BindZigBeeDeviceFindActivity.class);
          intent.putExtra("sort", 1);
          intent.putExtra("typeId", deviceType);
          intent.putExtra("name", list.get(0).getDeviceName());
          intent.putExtra("from", 0);
          intent.putExtra("room_device_infos", (Serializable) list);
          if (!TextUtils.isEmpty(deviceCode)) {
            intent.putExtra("deviceCode", deviceCode);
          }
          startActivity(intent);
        }
        UDPServer.getInstance().stop();
        finish();
      } else if (gatewayDevice.getAddDeviceCount() == 0) {
        //添加失败要给个失败提示页面
        if (countDownTimer != null) {
          countDownTimer.cancel();
        }
        // An add count of 0 alongside a new MAC is treated as failure and uses the same error
        // screen as the gateway-failure and timeout paths.
        Intent intent = new Intent(context, BindDeviceErrorActivity.class);
        intent.putExtra("type", deviceType);
        intent.putExtra("room_device_info", gatewayDevice.getCloudDevice());
        startActivity(intent);
        UDPServer.getInstance().stop();
        finish();
      } else {
        // The count differs from the MACs found so far; clearing both fields lets the next
        // broadcast be evaluated again, even an identical one.
        foundMacs = null;
        lastFindResult = null;
      }
    } else {
      foundMacs = null;
      lastFindResult = null;
    }
  }


  /**
   * Drives the visible countdown; every path that leaves the screen after it is created cancels
   * it, except its own onFinish.
   */
  private class MyCountDownTimer extends CountDownTimer {

    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    /**
     * Reached only if nothing cancelled the timer within timeoutMillis, so the absence of a full
     * match is treated as failure.
     */
    @Override public void onFinish() {
      //广播返回为空的话 切换到报错页面
      UDPServer.getInstance().stop();
      Intent intent = new Intent(context, BindDeviceErrorActivity.class);
      intent.putExtra("type", deviceType);
      intent.putExtra("room_device_info", gatewayDevice.getCloudDevice());
      startActivity(intent);
      finish();
    }

    @Override public void onTick(long millisUntilFinished) {
      if (timerTv != null) {
        // Integer division shows whole seconds left; for example, 45500 ms displays 45.
        timerTv.setText(String.valueOf(millisUntilFinished / 1000));
      }
    }
  }

}
