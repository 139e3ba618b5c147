/*
 * Drives a laser TV through single-attribute commands and keeps its shown state in step with
 * attribute reports. Each key method passes one attribute name and value to controlSingle.
 * controlSingle sends a one-entry map through execDeviceOperation, but only when both strings are
 * non-empty and the device is online. Attribute reports replace attributeData, and getVolume reads
 * from it. Power and the status label come from the online state, not from the onOffStatus
 * attribute.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceStatusConst;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class XiaoShuaiLaserTvDevice extends BaseDevice {
    public XiaoShuaiLaserTvDevice(UpSdkProtocol sdkProtocol, RoomDeviceInfo deviceInfo) {
        super(sdkProtocol, deviceInfo);
    }

    /**
     * Holds the last non-null attribute map. It is null until the first report, and while it is
     * null getVolume returns 0.
     */
    private Map<String, UpSdkDeviceAttribute> attributeData;
    public static final int VOLUME_MIN = 0;
    public static final int VOLUME_MAX = 100;

    //----------------------------设备属性-------------------------------

    public static final String ATTR_SETTING_FUNCTION = "keySetting";
    public static final String ATTR_RETURN_FUNCTION = "keyReturn";
    public static final String ATTR_OK_FUNCTION = "keyOk";
    public static final String ATTR_DIRECTION_FUNCTION = "keyDirection";

    public static final String ATTR_HOME_FUNCTION = "keyHome";
    public static final String ATTR_MENU_FUNCTION = "keyMenu";
    public static final String ATTR_VOLUME = "curVolume";
    public static final String ATTR_ON_OFF = "onOffStatus";

    //----------------------------设备属性-------------------------------


    //--------------------------------------数据相关-------------------------------------------

    //分析告警更新接口
    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmList) {

    }

    //分析属性值更新接口
    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeResponseList) {
        if (attributeResponseList == null) {
            return;
        }
        // The reference is replaced, not merged, so getVolume sees only attributes present in the
        // latest report.
        attributeData = attributeResponseList;
        //设备状态
        setPowerOn(getOnOff());

        // Only STANDBY with power on gives the connected label. Every other device status shows
        // offline.
        if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
            setCommonState(isPowerOn() ? BaseApplication.getContext().getString(R.string.devicestatus_connected) : BaseApplication.getContext().getString(R.string.devicestatus_offline));
        } else {
            setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
        }
    }

    /**
     * Forces offline net status, device status and label without waiting for a report. It then
     * notifies listeners through invokeDeviceChangeCallback so observers refresh.
     */
    public void setDeviceStatusOffline() {
        setNetStatus(UpSdkDeviceStatusConst.OFFLINE);
        setDeviceStatus(UpDeviceStatusEnu.OFFLINE);
        setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
        invokeDeviceChangeCallback();
    }
    //--------------------------------------数据相关-------------------------------------------

    //------------------------------------接口相关---------------------------------------------
    /**
     * 一个功能按键的指令
     */
    private void controlSingle(String attr, String val, final UpExecOperationResultCallBack callBack) {
        // If either string is empty, or the device is offline below, the method returns without
        // calling callBack. The caller then gets no result at all.
        if (TextUtils.isEmpty(attr) || TextUtils.isEmpty(val)) {
            return;
        }

        if (!isOnline()) {
            return;
        }

        // The one-entry map carries a single key press. The wrapper passes the device result
        // unchanged to the caller's callback.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(attr, val);
        execDeviceOperation(map, null, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                callBack.onResult(result);
            }
        });
    }

    public void controlUp(UpExecOperationResultCallBack callBack) {
        // All four direction keys share one attribute and differ only by code: up "1", down "2",
        // left "3", right "4".
        controlSingle(ATTR_DIRECTION_FUNCTION, "1", callBack);
    }

    public void controlDown(UpExecOperationResultCallBack callBack) {
        controlSingle(ATTR_DIRECTION_FUNCTION, "2", callBack);
    }

    public void controlLeft(UpExecOperationResultCallBack callBack) {
        controlSingle(ATTR_DIRECTION_FUNCTION, "3", callBack);
    }

    public void controlRight(UpExecOperationResultCallBack callBack) {
        controlSingle(ATTR_DIRECTION_FUNCTION, "4", callBack);
    }

    public void controlOk(UpExecOperationResultCallBack callBack) {
        // OK, back, home and menu each send "true" to their own attribute.
        controlSingle(ATTR_OK_FUNCTION, "true", callBack);
    }

    public void controlBack(UpExecOperationResultCallBack callBack) {
        controlSingle(ATTR_RETURN_FUNCTION, "true", callBack);
    }

    public void controlHome(UpExecOperationResultCallBack callBack) {
        controlSingle(ATTR_HOME_FUNCTION, "true", callBack);
    }

    public void controlMenu(UpExecOperationResultCallBack callBack) {
        controlSingle(ATTR_MENU_FUNCTION, "true", callBack);
    }

    public void controlOnOff(boolean openOrNot, final UpExecOperationResultCallBack callBack) {
        controlSingle(ATTR_ON_OFF, openOrNot ? "true" : "false", callBack);
    }

    public void controlVolume(final int value, final UpExecOperationResultCallBack callBack) {
        // The value is sent as its decimal string, so 35 becomes "35". No range check is done
        // here.
        controlSingle(ATTR_VOLUME, String.valueOf(value), callBack);
    }

    /**
     * 获取开关状态
     */
    private boolean getOnOff() {
        // Returns isOnline() unchanged; no attribute is consulted.
        if (isOnline()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void execDevicePower(final UpExecOperationResultCallBack callBack) {
        // Always requests power on, whatever the current state.
        controlOnOff(true, callBack);
    }

    public int getVolume() {
        UpSdkDeviceAttribute attribute = null;
        if (attributeData != null) {
            attribute = attributeData.get(ATTR_VOLUME);
        }
        String value = null;
        if (attribute != null) {
            value = attribute.getValue();
        }
        // A missing map, attribute or value gives 0. "40" gives 40, while a non-numeric value
        // makes Integer.valueOf throw NumberFormatException.
        return TextUtils.isEmpty(value) ? 0 : Integer.valueOf(value);
    }

}
