/*
 * Wraps a gateway device that has a speaker, reading its state and sending single-attribute
 * commands. Getters read named attributes from the inherited attributeData map and turn a missing
 * map, attribute or value into a default (-1, 0, 1, empty string or false). Control methods first
 * check their argument range; out-of-range input is answered at once through the callback with
 * UpDeviceError.INVALID. Valid input is passed as one attribute/value pair to controlSingle.
 * controlSingle rejects empty input and offline devices, then hands a one-entry map to
 * execDeviceOperation and relays its result to the caller's callback.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;

import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.util.LinkedHashMap;
import java.util.Map;

public class GatewayHwWs2tDevice extends GatewayDevice {

    /**
     * Each key serves both as the lookup key in attributeData and as the key of the command map
     * that controlSingle builds.
     */
    public static final String ADD_DEVICE_COUNT = "addDevCnt";     //查询当前已经连接的设备数量
    public static final String ADD_DEVICE = "addDevice";       //进入加设备模式
    public static final String REMOVE_DEVICE = "remove";       //删除设备
    public static final String EXIT_ADD_DEVICE = "exitAddDevice";       //退出加设备模式
    public static final String SOFT_VERSION = "softVersion";   //查询当前软件版本号
    public static final String HARD_VERSION = "hardVersion";   //查询当前硬件版本号
    public static final String EXECUTE_SCENE_ID = "exeCuteSceneID";
    public static final String SPEAKER_TIME = "speakerTime";
    public static final String SPEAKER_VOLUME = "speakerVolume";
    public static final String SPEAKER_SRC = "speakerSrc";
    public static final String SPEAKER_ALARM = "speakerAlarm";

    public GatewayHwWs2tDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo deviceInfo) {
        super(upSdkProtocol, deviceInfo);
    }

    /**
     * 查询当前已经连接的设备数量
     */
    public int getAddDeviceCount(){
        // Returns -1 when the map, the attribute or its value is missing or empty. Otherwise the
        // value must be decimal int text, since Integer.valueOf throws NumberFormatException on
        // anything else.
        UpSdkDeviceAttribute addDeviceCount = attributeData == null ? null : attributeData.get(ADD_DEVICE_COUNT);
        String addDeviceCountString = addDeviceCount == null ? null : addDeviceCount.getValue();
        return TextUtils.isEmpty(addDeviceCountString) ? -1 :Integer.valueOf(addDeviceCountString);
    }

    /*进入加设备模式，设备类型范围1~13*/
    public void controlAddDevice(int deviceType, UpExecOperationResultCallBack callBack) {
        // Types outside 1..13 are rejected before any command is sent. callBack must be non-null
        // because the rejection is reported through it synchronously.
        if (deviceType > 13 || deviceType < 1) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "设备类型范围1~13"));
            return;
        }
        controlSingle(ADD_DEVICE, String.valueOf(deviceType), callBack);
    }

    /*删除设备*/
    public void controlRemoveDevice(boolean isRemove, UpExecOperationResultCallBack callBack){
        // The boolean goes out as the text "true" or "false".
        controlSingle(REMOVE_DEVICE, String.valueOf(isRemove),callBack);
    }

    /*退出加设备模式*/
    public void controlExitAddDevice(UpExecOperationResultCallBack callBack){
        controlSingle(EXIT_ADD_DEVICE, "true", callBack);
    }

    /*获取软件版本号*/
    public String getSoftVersion(){
        // A missing map, attribute or value gives an empty string instead of null, so callers can
        // show the result directly; getHardVersion works the same way.
        UpSdkDeviceAttribute upSdkDeviceAttribute = attributeData == null ? null : attributeData.get(SOFT_VERSION);
        String softVersion = upSdkDeviceAttribute == null ? null : upSdkDeviceAttribute.getValue();
        return softVersion == null ? "" : softVersion;
    }

    /*获取硬件版本号*/
    public String getHardVersion(){
        UpSdkDeviceAttribute upSdkDeviceAttribute = attributeData == null ? null : attributeData.get(HARD_VERSION);
        String hardVersion = upSdkDeviceAttribute == null ? null : upSdkDeviceAttribute.getValue();
        return hardVersion == null ? "" : hardVersion;
    }

    /*控制执行场景*/
    public void controlExecuteScene(int sceneId, UpExecOperationResultCallBack callBack){
        // There is no range check here: any int scene id is sent as its decimal text, negatives
        // included.
        controlSingle(EXECUTE_SCENE_ID, String.valueOf(sceneId), callBack);
    }

    /*扬声器持续时间，范围-1~65534*/
    public int getSpeakerTime(){
        UpSdkDeviceAttribute upSdkDeviceAttribute = attributeData == null ? null : attributeData.get(SPEAKER_TIME);
        String time = upSdkDeviceAttribute == null ? null : upSdkDeviceAttribute.getValue();
        // -1 is both the missing-value result and the lowest accepted setting, so this getter
        // cannot tell them apart.
        return TextUtils.isEmpty(time) ? -1 : Integer.valueOf(time);
    }

    public void controlSpeakerTime(int time, UpExecOperationResultCallBack callBack){
        // Accepts -1 through 65534 inclusive. For example, 65535 or -2 gets INVALID and nothing is
        // sent.
        if (time > 65534 || time < -1){
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "扬声器持续时间范围-1~65534"));
            return;
        }
        controlSingle(SPEAKER_TIME, String.valueOf(time), callBack);
    }

    /*扬声器音量[0-100]*/
    public int getSpeakerVolume(){
        UpSdkDeviceAttribute upSdkDeviceAttribute = attributeData == null ? null : attributeData.get(SPEAKER_VOLUME);
        String volume = upSdkDeviceAttribute == null ? null : upSdkDeviceAttribute.getValue();
        // An empty or missing value reads as 0, and a stored number is clamped into 0..100: "150"
        // gives 100 and "-3" gives 0.
        int count = TextUtils.isEmpty(volume) ? 0 : Integer.valueOf(volume);
        if (count < 0){
            count = 0;
        }else if (count > 100){
            count = 100;
        }
        return count;
    }

    public void controlSpeakerVolume(int volume, UpExecOperationResultCallBack callBack){
        if (volume > 100 || volume < 0){
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "扬声器音量范围0~100"));
            return;
        }
        controlSingle(SPEAKER_VOLUME, String.valueOf(volume), callBack);
    }

    /*扬声器音源[1-5]*/
    public int getSpeakerSrc(){
        UpSdkDeviceAttribute upSdkDeviceAttribute = attributeData == null ? null : attributeData.get(SPEAKER_SRC);
        String speakerSrc = upSdkDeviceAttribute == null ? null : upSdkDeviceAttribute.getValue();
        // A missing value defaults to 1, the lowest valid source, instead of an error marker.
        return TextUtils.isEmpty(speakerSrc) ? 1 :Integer.valueOf(speakerSrc);
    }

    public void controlSpeakerSrc(int speakerSrc, UpExecOperationResultCallBack callBack){
        // Only sources 1..5 are sent; 0 or 6 is rejected through callBack with INVALID.
        if (speakerSrc > 5 || speakerSrc < 1){
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "扬声器音源范围1~5"));
            return;
        }
        controlSingle(SPEAKER_SRC, String.valueOf(speakerSrc), callBack);
    }

    /*扬声器报警*/
    public boolean getSpeakerAlarm() {
        UpSdkDeviceAttribute upSdkDeviceAttribute = attributeData == null ? null : attributeData.get(SPEAKER_ALARM);
        String speakerAlarmData = upSdkDeviceAttribute == null ? null : upSdkDeviceAttribute.getValue();
        // Gives true when the value is "true" in any letter case (Boolean.valueOf) or exactly "1".
        // null, "0", "false" or any other text gives false.
        return speakerAlarmData != null && (Boolean.valueOf(speakerAlarmData) ||
                speakerAlarmData.equals("1"));
    }

    public void controlSpeakerAlarm(boolean value, UpExecOperationResultCallBack callBack){
        // The value is sent as "true" or "false", while reading back also accepts a stored "1" as
        // true.
        controlSingle(SPEAKER_ALARM, String.valueOf(value), callBack);
    }

    /*sdk底层函数调用方式为一个参数时使用的响应函数*/
    private void controlSingle(String attribute, String value, UpExecOperationResultCallBack callBack) {
        // Both guards report INVALID through callBack and return early. So execDeviceOperation is
        // only reached with a non-empty attribute and value on a device whose isOnline() is true.
        if (TextUtils.isEmpty(attribute) || TextUtils.isEmpty(value)) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "命令错误"));
            return;
        }

        if (!isOnline()) {
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "设备离线"));
            return;
        }

        // A one-entry LinkedHashMap carries the single pair; the second argument of
        // execDeviceOperation is passed as null.
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put(attribute, value);

        // The anonymous callback forwards the result unchanged to the caller's callBack.
        execDeviceOperation(data, null, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upWashDevice) {
                callBack.onResult(upWashDevice);
            }
        });
    }

}
