/*
 * Models a projection screen whose power flag comes first from onOffStatus and is then overridden
 * by a reported position. analysisDeviceAttributesChangeData sets the flag and status text, and
 * execDevicePower sends the opposite of that cached flag as an onOffStatus command.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;
import android.util.Log;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProjectionScreenDevice extends BaseDevice {

    /**
     * "-1" after an empty position report, otherwise the parsed integer as text. It is null before
     * any report carries the key.
     */
    private String openPosition;
    @Deprecated
    public ProjectionScreenDevice(UpSdkProtocol protocol, RoomDeviceInfo roomDeviceInfo) {
        super(protocol,roomDeviceInfo);
    }

    public String getOpenPosition() {
        return openPosition;
    }

    public void setOpenPosition(String openPosition) {
        this.openPosition = openPosition;
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> maps) {
        // onOffStatus sets power first. A present, non-empty position then overrides it, and its
        // label is shown only in STANDBY.
        if (maps != null) {
            UpSdkDeviceAttribute UpSdkDeviceAttribute = maps.get("onOffStatus");
            String value = UpSdkDeviceAttribute == null ? null : UpSdkDeviceAttribute.getValue();
            setPowerOn(value != null && (Boolean.valueOf(value) || value.equals("1")));
            if(getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState(isPowerOn() ? "开启" : "关闭");
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }

            UpSdkDeviceAttribute UpBlindDeviceAttribute = maps.get("position");
            if(UpBlindDeviceAttribute != null) {
                String val = UpBlindDeviceAttribute.getValue();
                // An empty value stores "-1" and leaves power as onOffStatus set it.
                if (TextUtils.isEmpty(val)) {
                    setOpenPosition("-1");//异常,默认值
                } else {
                    // A non-integer is caught and gives 0, so the stored text is "0" and power
                    // goes off. For example, onOffStatus "1" with position "0" ends with power
                    // off, while position "40" ends with power on.
                    int temp = 0;
                    try {
                        temp = Integer.parseInt(val);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setOpenPosition(""+temp);
                    if(temp>0){
                        setPowerOn(true);
                    }else{
                        setPowerOn(false);
                    }
                    // The label is refreshed only in STANDBY. In any other status the offline
                    // label stays, even though the power flag may have just changed.
                    if(getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                        setCommonState(isPowerOn() ? "开启" : "关闭");
                    }
                }
                Log.e("xxxx","position  "+val);
            }
        }
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> maps) {

    }


    /**
     * Toggles from the cached flag, which may have come from position rather than onOffStatus. For
     * example, after position "40" the flag is on, so this sends "0".
     */
    @Override
    protected void execDevicePower(UpExecOperationResultCallBack upExecOperationResultCallBack) {
        LinkedHashMap<String, String> mapControl = new LinkedHashMap<>();
        if (isPowerOn()) {
            mapControl.put("onOffStatus", "0");
        } else {
            mapControl.put("onOffStatus", "1");
        }
        execDeviceOperationOneParams(mapControl, null, false, upExecOperationResultCallBack);
    }
}
