/*
 * Shared base for room devices. It keeps the cached power, alarm and display-state values that
 * subclasses fill in, and derives online status and net type from the uSDK device found by MAC.
 * Power control goes through setDevicePower, which checks online status and then hands off to the
 * subclass's execDevicePower. Alarm clearing and full attribute queries first ask
 * DeviceTypeIdManager for the command map for this device's type id, then send it, logging
 * failures instead of returning them.
 */
package com.galdarix.ubot.bean.device;

import android.util.Log;

import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceNetTypeConst;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceNetTypeConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.LinkedHashMap;

public abstract class BaseDevice extends UpDevice {
    private boolean isPowerOn = false;       //是否处于开机状态
    private boolean isAlarmOn = false;        //是否处于报警状态
    /**
     * This is the display text used before any status analysis runs; subclasses overwrite it when
     * they parse attributes or status.
     */
    private String commonState = "离线";


    /**
     * Placeholder shown until real readings are set.
     */
    protected String environmentData = "——";  //环境数据（pm2.5，温度，湿度...）
    public BaseDevice(UpSdkProtocol productKey, RoomDeviceInfo roomDeviceInfo) {
        super(productKey, roomDeviceInfo);
    }

    /**
     * Looks up the live uSDK device by MAC. If none is found, only the common state text changes;
     * device status and net type stay as they were.
     */
    @Override
    protected void analysisDeviceStatus() {
        uSDKDevice device = uSDKDeviceManager.getSingleInstance().getDevice(getMac());
        UpDeviceStatusEnu deviceStatusEnu = UpDeviceStatusEnu.OFFLINE;
        if (device == null) {
            Log.i("haier", "device mac=" + getMac() + " is not find!");
            setCommonState(deviceStatusEnu.getStatusInfo());
        } else {
            // Only READY counts as online standby; every other net status maps to OFFLINE.
            switch (getNetStatus()) {
                case READY:
                    deviceStatusEnu = UpDeviceStatusEnu.STANDBY;
                    break;

                default:
                    deviceStatusEnu = UpDeviceStatusEnu.OFFLINE;
                    break;
            }
            Log.i("haier", "mac=" + getMac() + ", now status is :" + deviceStatusEnu);

            setDeviceStatus(deviceStatusEnu);

            // Any net type other than local or remote leaves the stored net type unchanged.
            if (device.getNetType() == uSDKDeviceNetTypeConst.NET_LOCAL) {
                setNetType(UpSdkDeviceNetTypeConst.LOCAL);
                Log.e("haier","小循环"+getMac());
            } else if (device.getNetType() == uSDKDeviceNetTypeConst.NET_REMOTE) {
                setNetType(UpSdkDeviceNetTypeConst.REMOTE);
                Log.e("haier","大循环"+getMac());
            }
        }
    }

    public boolean isPowerOn() {
        return isPowerOn;
    }


    public void setPowerOn(boolean powerOn) {
        isPowerOn = powerOn;
    }

    /**
     * 获取设备公共状态（共用：开关机，静音，是否离线...）
     * @return
     */
    public String getCommonState() {
        return commonState;
    }

    /**
     * 设置公共状态
     * @param commonState
     */
    public void setCommonState(String commonState) {
        this.commonState = commonState;
    }


    /**
     * 获取设备环境数值（pm2.5，温度，湿度...）
     * @return
     */
    public String getEnvironmentData(String filter) {

        return "";
    }

    /**
     * 控制设备开机关机
     * @param compile
     */
    public void setDevicePower(UpExecOperationResultCallBack compile){
        // An offline device reports ERR_USDK_DEVICE_NOT_CONNECT without reaching the subclass. A
        // null callback is allowed and simply receives nothing.
        if(!isOnline()){
            if(compile != null){
                compile.onResult(new UpDeviceResult(uSDKErrorConst.ERR_USDK_DEVICE_NOT_CONNECT));
            }
            return;
        }
        // The subclass builds the command and reports through the same callback.
        execDevicePower(compile);
    }

    /**
     * 执行设备开关机，由子类实现
     * @param compile
     */
    protected abstract void execDevicePower(UpExecOperationResultCallBack compile);

    /**
     * 设置设备是否报警
     * @param isAlarmOn
     */
    public void setAlarmOn(boolean isAlarmOn) {
        this.isAlarmOn = isAlarmOn;
    }

    public boolean isAlarmOn() {
        return isAlarmOn;
    }


    /**
     * 解除报警
     */
    @Override
    public void disarmTheAlarm() {
        // The command map arrives asynchronously from DeviceTypeIdManager, and its boolean is
        // passed unchanged as the third argument of execDeviceOperationOneParams. Failures are
        // only logged, so the caller gets no result.
        DeviceTypeIdManager.getInstance().queryStopAlarm(getTypeId(), new DeviceTypeIdManager.CmdCallback() {
            @Override
            public void onCallback(boolean compile, LinkedHashMap<String, String> command) {
                execDeviceOperationOneParams(command, null, compile, new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult upDeviceResult) {
                        if (upDeviceResult.getError() != UpDeviceError.OK) {
                            Log.i("haier", "mac=" + getMac() + ", disarmTheAlarm result = " + upDeviceResult.getError() + ":" + upDeviceResult.getDescription());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void queryDeviceAttributes() {
        // Uses the same two-step flow as disarmTheAlarm. Every result is logged, and a failed one
        // is logged twice.
        DeviceTypeIdManager.getInstance().queryAllProperty(getTypeId(), new DeviceTypeIdManager.CmdCallback() {
            @Override
            public void onCallback(boolean compile, LinkedHashMap<String, String> command) {
                execDeviceOperationOneParams(command, null, compile, new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult upDeviceResult) {
                        if (upDeviceResult.getError() != UpDeviceError.OK) {
                            Log.i("haier", "mac=" + getMac() + ", queryDeviceAttributes result = " + upDeviceResult.getError() + ":" + upDeviceResult.getDescription());
                        }
                        Log.i("haier","获取设备属性值mac="+getMac()+"errorCode"+upDeviceResult.getError()+" "+upDeviceResult.getDescription());
                    }
                });
            }
        });
    }


    /**
     * 设备开机接口
     */
    public void execDevicePowerOn(UpExecOperationResultCallBack back) {
        if (!isOnline()) {
            if (back != null) {
                back.onResult(new UpDeviceResult(uSDKErrorConst.ERR_USDK_DEVICE_NOT_CONNECT));
            }
        }
    }

    /**
     * 设备关机接口
     */
    public void execDevicePowerOff(UpExecOperationResultCallBack back) {
        if (!isOnline()) {
            if (back != null) {
                back.onResult(new UpDeviceResult(uSDKErrorConst.ERR_USDK_DEVICE_NOT_CONNECT));
            }
        }
    }

    /**
     * 设备单个命令下发接口
     */
    public void execDeviceSingCommond(String key,String value,final UpExecOperationResultCallBack callBack) {
         // Wraps one key and value in a map and sends it through execDeviceOperation rather than
         // the one-param variant. The callback may be null.
         LinkedHashMap<String, String> command = new LinkedHashMap<>();
         command.put(key, value);
        execDeviceOperation(command, null, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                if(callBack!=null){
                    callBack.onResult(result);
                }
            }
        });
    }
}
