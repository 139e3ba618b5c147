/*
 * Controls an infrared-remote air conditioner through a parent hub device. onCreate resolves the
 * room device, finds the hub in the application's device map, subscribes to its change
 * notifications and shows the offline overlay when the hub is offline. It then reads ids from the
 * intent, overrides them from the room info, and queries the server for the remote index. Mode,
 * wind and power taps and the temperature slider keep the current mode, temperature and wind in
 * fields. Each command sends them through ConnectService. Callbacks check the context field, which
 * finish clears, before doing anything after a reply.
 */
package com.galdarix.ubot.ui.tuya.remoteControl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.leanvision.common.util.StringUtil;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseDeviceControlActivity;
import com.galdarix.ubot.bean.device.TuYaRemoteControlDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.tuya.environmentDetector.weiget.OffLineView;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.AirStatusBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.SendAirKeyResultBean;
import com.galdarix.ubot.ui.tuya.remoteControl.bean.SocketStatusBean;
import com.galdarix.ubot.widget.ArcSeekBar;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;

import java.io.IOException;
import java.util.List;

/**
 * 涂鸦遥控设备空调控制页面
 */
public class AirConditionActivity extends BaseDeviceControlActivity {

    @BindView(R.id.temp_set_sb)
    ArcSeekBar arcSeekBar;
    @BindView(R.id.current_temp_tv)
    TextView current_temp_tv;   // 当前温度
    @BindView(R.id.iv_power)
    ImageView iv_power;         // 电源按钮
    @BindView(R.id.view_offLine)
    OffLineView view_offLine;   // 设备离线UI

    // 模式
    @BindView(R.id.ll_zhileng)
    LinearLayout ll_zhileng;
    @BindView(R.id.ll_zhire)
    LinearLayout ll_zhire;
    @BindView(R.id.ll_zidong)
    LinearLayout ll_zidong;

    // 风速
    @BindView(R.id.ll_gaofeng)
    LinearLayout ll_gaofeng;
    @BindView(R.id.ll_zhongfeng)
    LinearLayout ll_zhongfeng;
    @BindView(R.id.ll_difeng)
    LinearLayout ll_difeng;

    /**
     * Set in onCreate and nulled in finish; every network callback returns early when it is null,
     * so late replies don't touch a closing page.
     */
    Context context;

    private TuYaRemoteControlDevice remoteDevice;  // 设备
    private RoomDeviceInfo roomDeviceInfo;
    private String parentMac;   // 父设备
    private String remoteIndex; // 遥控按键组别
    private String deviceMac;

    /**
     * These three values are always sent together, so changing one setting resends the other two
     * as they currently stand; defaults mean cooling, 26 and low wind.
     */
    int mode = 0;           //模式    0-制冷 1-制热 2-自动
    int temperature = 26;   //温度
    int windSpeed = 1;      //风速    1-低风 2-中风 3-高风
    /**
     * Holds the slider value while dragging; it becomes the committed temperature only when the
     * touch ends.
     */
    private int seekTemp;
    /**
     * Sent as-is on each power tap and flipped between 1 and 0 only after a successful reply: the
     * first tap sends "1", success sets 0, and the next tap sends "0".
     */
    private int powerState = 1;     //电源键状态

    /**
     * Requires remoteDevice to be non-null; onCreate calls it inside a try block and
     * onDeviceChange calls it only after assigning a device.
     */
    private void updateOfflineView() {
        if (remoteDevice.isOnline()) {
            view_offLine.setVisibility(View.GONE);
        } else {
            view_offLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cleared after the base finish so pending callbacks see null and skip their work.
        context = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the subscription made in onCreate; the null check covers a hub that was never
        // found in the device map.
        if (remoteDevice != null) {
            remoteDevice.unsubscribeDeviceChangeNotification(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or result-less return carries no data, so there is nothing to rename.
        if (data == null) {
            return;
        }
        // Only request code 502 with a room_device_info extra replaces the stored room info and
        // rebuilds the title.
        if (requestCode == 502 && data.hasExtra("room_device_info")) {
            roomDeviceInfo = (RoomDeviceInfo) data.getExtras().getSerializable("room_device_info");
            String roomName = roomDeviceInfo.getFloorName();
            // An empty floor name, or one equal to this fixed floor label, is dropped, so floor
            // "F2", room "Bed", device "AC" gives "F2BedAC", while the fixed label gives "BedAC".
            if (TextUtils.isEmpty(roomName) || "\u5e73\u5c42".equals(roomName)) {
                roomName = "";
            }
            roomName = roomName + roomDeviceInfo.getRoomName() + roomDeviceInfo.getDeviceName();
            setNameText(roomName);
            // For these two type ids the concatenated title is immediately replaced with the room
            // info's own combined name.
            if (roomDeviceInfo.getDeviceTypeid().equals("1108") || roomDeviceInfo.getDeviceTypeid().equals("1113")){
                setNameText(roomDeviceInfo.getDeviceNameWithRoomName());
            }
        }
    }

    /**
     * Every mode and wind tap first stores the new value in its field and then sends it with the
     * other current settings; the power tap leaves those fields alone.
     */
    @OnClick({R.id.ll_zhileng, R.id.ll_zhire, R.id.ll_gaofeng, R.id.ll_zidong, R.id.ll_zhongfeng, R.id.ll_difeng, R.id.iv_power})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_zhileng:   //制冷
                mode = 0;
                sendAirCommand(parentMac, deviceMac, remoteIndex, String.valueOf(mode), String.valueOf(temperature), String.valueOf(windSpeed));
                break;
            case R.id.ll_zhire:    //制热
                mode = 1;
                sendAirCommand(parentMac, deviceMac, remoteIndex, String.valueOf(mode), String.valueOf(temperature), String.valueOf(windSpeed));
                break;
            case R.id.ll_zidong:   //自动
                // Auto mode goes through addInfraredRemoteIndex, whose argument order puts wind
                // before temperature, unlike sendAirCommand.
                mode = 2;
                sendAutoModeCommand(parentMac, deviceMac, remoteIndex, String.valueOf(mode), String.valueOf(windSpeed), String.valueOf(temperature));
                break;
            case R.id.ll_gaofeng:  //高风
                windSpeed = 3;
                // Wind taps pick the endpoint from the current mode: mode 2 uses the auto-mode
                // command, 0 and 1 use the normal command.
                if (mode == 2) {
                    sendAutoModeCommand(parentMac, deviceMac, remoteIndex, String.valueOf(mode), String.valueOf(windSpeed), String.valueOf(temperature));
                } else {
                    sendAirCommand(parentMac, deviceMac, remoteIndex, String.valueOf(mode), String.valueOf(temperature), String.valueOf(windSpeed));
                }
                break;
            case R.id.ll_zhongfeng: //中风
                windSpeed = 2;
                if (mode == 2) {
                    sendAutoModeCommand(parentMac, deviceMac, remoteIndex, String.valueOf(mode), String.valueOf(windSpeed), String.valueOf(temperature));
                } else {
                    sendAirCommand(parentMac, deviceMac, remoteIndex, String.valueOf(mode), String.valueOf(temperature), String.valueOf(windSpeed));
                }
                break;
            case R.id.ll_difeng:    //低风
                windSpeed = 1;
                if (mode == 2) {
                    sendAutoModeCommand(parentMac, deviceMac, remoteIndex, String.valueOf(mode), String.valueOf(windSpeed), String.valueOf(temperature));
                } else {
                    sendAirCommand(parentMac, deviceMac, remoteIndex, String.valueOf(mode), String.valueOf(temperature), String.valueOf(windSpeed));
                }
                break;
            case R.id.iv_power:     //电源
                // Sends the current powerState; the toggle happens in sendPowerCommand's success
                // callback.
                sendPowerCommand(parentMac, deviceMac, remoteIndex, String.valueOf(powerState));
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_condition_layout);
        ButterKnife.bind(this);
        context = this;
        // 获取房间设备信息
        roomDeviceInfo = getRoomDeviceInfo();
        parentMac = roomDeviceInfo.getDeviceMacParent();
        // An exception from the map lookup, the cast, or updateOfflineView with a null device is
        // printed, and page setup continues.
        try {
            remoteDevice = (TuYaRemoteControlDevice) BaseApplication.getAppData().getDefaultUpDeviceMap().get(parentMac);
            // 更新离线UI
            updateOfflineView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (remoteDevice != null) {
            // 监听设备变化
            remoteDevice.subscribeDeviceChangeNotification(this);
        }
        // 读取intent传值
        readIntentExtras();
        initControls();

        setNameText(roomDeviceInfo.getDeviceNameWithRoomName());

        hideRightTextAndIcon();
        hideTitleBarLayout();
    }

    /**
     * Any missing extra leaves the matching field null; the brand name is read into a local only.
     */
    private void readIntentExtras() {
        parentMac = getIntent().getStringExtra("infraredId");
        String deviceName = getIntent().getStringExtra("brandName");
        remoteIndex = getIntent().getStringExtra("remoteIndexNum");
        deviceMac = getIntent().getStringExtra("remoteId");
    }

    private void initControls() {
        // The room info's device MAC wins over the intent's remoteId only when it is non-empty;
        // parentMac is always reset from the room info.
        String remoteId = roomDeviceInfo.getDeviceMac();
        if (!TextUtils.isEmpty(remoteId)) {
            deviceMac = remoteId;
        }
        // 获取父设备
        parentMac = roomDeviceInfo.getDeviceMacParent();
        // 查询设备状态
        showLoadingDialogAndDelayCancel2(15000);
        // Looks the device up by its IoT platform id; on the success code with data, the server's
        // remote_index replaces the intent value for all later commands.
        ConnectService.getInstance().getDeviceById(roomDeviceInfo.getIotPlatformId(), new BaseCallBack<SocketStatusBean>() {
            @Override
            public void onSuccess(SocketStatusBean socketStatusBean) {
                dismissLoadingDialog();
                // A reply after finish is ignored, though the loading dialog has already been
                // dismissed above.
                if (context == null) {
                    return;
                }
                if (socketStatusBean != null && socketStatusBean.getRetCode().equals("00000")) {
                    //命令成功
                    if (socketStatusBean.getData() != null) {
                        remoteIndex = socketStatusBean.getData().getRemote_index();
                    } else {
                        // Success code but no data: the server's message, if any, is shown
                        // instead.
                        String retInfo = socketStatusBean.getRetInfo();
                        if (!TextUtils.isEmpty(retInfo)) {
                            showToast(retInfo);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, IOException i) {
                dismissLoadingDialog();
                if (context == null) {
                    return;
                }
            }
        });
        // Dragging only records progress; one command is sent when the finger lifts.
        arcSeekBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(ArcSeekBar arc, int progress, boolean fromUser) {
                seekTemp = progress;
            }

            @Override
            public void onStopTrackingTouch(ArcSeekBar arc) {
                // Commits the dragged value. Unlike the wind taps, this always uses
                // sendAirCommand, even when the mode is 2.
                temperature = seekTemp;
                sendAirCommand(parentMac, deviceMac, remoteIndex, String.valueOf(mode), String.valueOf(temperature), String.valueOf(windSpeed));
                current_temp_tv.setText(seekTemp + "");
            }

            @Override
            public void onStartTrackingTouch(ArcSeekBar arc) {
            }
        });
    }

    /**
     * 下发自动模式指令
     *
     * @param remoteIndex 遥控设备组别
     * @param mode 模式
     * @param wind 风速
     * @param temperature  温度
     */
    private void sendAutoModeCommand(String infared_id, String remoteId, String remoteIndex, String mode, String wind, String temperature) {
        // The hub id, remote id and index come from the fields. A remote id that
        // StringUtil.isEmpty reports empty is sent as "". The shared commonCallback only dismisses
        // the progress dialog.
        showProgressDialogAndDelayCancel(30000);
        ConnectService.getInstance().addInfraredRemoteIndex(infared_id, StringUtil.isEmpty(remoteId) ? "" : remoteId, remoteIndex, mode, wind, temperature, commonCallback);
    }

    /**
     * 下发命令
     * @param mode 0-制冷 1-制热 2-自动
     * @param temperature 温度
     * @param wind 1-低风 2-中风 3-高风
     */
    private void sendAirCommand(String infared_id, String remoteId, String remoteIndex, String mode, String temperature, String wind) {
        // Argument order here is mode, temperature, wind; a progress dialog covers the request
        // until commonCallback cancels it.
        showProgressDialogAndDelayCancel(30000);
        ConnectService.getInstance().sendInfraredCommand(infared_id, StringUtil.isEmpty(remoteId) ? "" : remoteId, remoteIndex, mode, temperature, wind, commonCallback);
    }

    /**
     * 下发电源指令
     *
     * @param power 电源键状态
     */
    private void sendPowerCommand(String infared_id, String remoteId, String remoteIndex, String power) {
        // Uses the four-value addInfraredRemoteIndex overload with a dedicated callback so that
        // powerState can flip on success.
        showProgressDialogAndDelayCancel(30000);
        ConnectService.getInstance().addInfraredRemoteIndex(infared_id, StringUtil.isEmpty(remoteId) ? "" : remoteId, remoteIndex, power, new BaseCallBack<SendAirKeyResultBean>() {
            @Override
            public void onSuccess(SendAirKeyResultBean sendAirKeyResultBean) {
                cancelProgressDialog();
                if (context == null) {
                    return;
                }
                // On failure or any other return code powerState stays unchanged, so the next tap
                // resends the same value.
                if (sendAirKeyResultBean != null && sendAirKeyResultBean.getRetCode().equals("00000")) {
                    if (powerState == 0) {
                        powerState = 1;
                    } else if (powerState ==  1){
                        powerState = 0;
                    }
                }
            }

            @Override
            public void onFailure(int code, IOException i) {
                cancelProgressDialog();
                if (context == null) {
                    return;
                }
            }
        });
    }

    /**
     * 当设备状态更新时
     */
    @Override
    public void onDeviceChange(UpDevice device) {
        // Only TuYaRemoteControlDevice notifications are used; they replace the stored device so
        // isOnline reflects the latest state.
        if (device == null) {
            return;
        }
        if (device instanceof TuYaRemoteControlDevice == false) {
            return;
        }
        remoteDevice = (TuYaRemoteControlDevice) device;
        if (remoteDevice == null) {
            return;
        }
        // 更新界面
        if (isFinishing() || isDestroyed()) {
            return;
        }
        updateOfflineView();
    }

    @Override
    public void onDeviceAlarm(List<UpSdkDeviceAlarm> list, UpDevice upDevice) {

    }

    /**
     * Shared by mode, wind and temperature commands. It only cancels the progress dialog, so the
     * fields keep the newly chosen value whether or not the command succeeded.
     */
    BaseCallBack commonCallback = new BaseCallBack() {
        @Override
        public void onSuccess(Object o) {
            cancelProgressDialog();
            if (context == null) {
                return;
            }
        }

        @Override
        public void onFailure(int i, IOException e) {
            cancelProgressDialog();
            if (context == null) {
                return;
            }
        }
    };

    /**
     * Static, so it holds the activity only through its own field. On the success code it copies
     * each non-null mode, temperature and wind string into the activity with Integer.valueOf,
     * which throws NumberFormatException on non-numeric text.
     */
    private static class AirStatusCallBack extends BaseCallBack<AirStatusBean> {
        AirConditionActivity activity;

        @Override
        public void onSuccess(AirStatusBean o) {
            activity.cancelProgressDialog();
            if (activity.context == null) {
                return;
            }
            if (o != null && o.getRetCode().equals("00000")) {
                AirStatusBean.DataBean data = o.getData();
                if (data.getMode() != null){
                    activity.mode = Integer.valueOf(data.getMode());
                }
                if (data.getTemp() != null){
                    activity.temperature = Integer.valueOf(data.getTemp());
                }
                if (data.getWind() != null){
                    activity.windSpeed = Integer.valueOf(data.getWind());
                }
            }
        }

        @Override
        public void onFailure(int i, IOException e) {
            activity.cancelProgressDialog();
            if (activity.context == null) {
                return;
            }
        }
    }
}
