/*
 * Keeps the latest attribute map from each update so its getters can read version strings and
 * boolean flags on demand. The power flag and display state come from onOffStatus, which counts as
 * true for "1" or a case-insensitive "true". Write commands go through controlSingle. It rejects
 * an empty key or value and an offline device, then sends one key-value pair and hands the result
 * unchanged to the caller's callback. Alarms and the power command do nothing for this device.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GasDetector22Device extends BaseDevice {
    public static final String ONLINE_STATUS = "onlineStatus";
    public static final String HARD_VERSION = "hardVersion";
    public static final String SOFT_VERSION = "softVersion";
    public static final String SECURITY_CONTROL = "securityControl";
    public static final String ON_OFF = "onOffStatus";
    public static final String REMOVE_DEVICE = "remove";
    /**
     * Holds the last non-null map received. It stays null until the first update, and until then
     * every getter returns "" or false.
     */
    private Map<String, UpSdkDeviceAttribute> attributeData;


    public GasDetector22Device(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeData) {
        if(null == attributeData){
            return;
        }
        // Stored before getOnOff runs, because getOnOff reads this field and not the method
        // argument.
        this.attributeData = attributeData;

        //解析开关信息
        setPowerOn(getOnOff());

        // Only STANDBY shows the triggered or normal label. Every other status shows the offline
        // string, even when onOffStatus is set.
        if (this.getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
            setCommonState(isPowerOn() ? "触发" : "正常");
        } else {
            setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
        }
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {

    }

    /**
     * 设置设备的开关状态（此设备没有该控制）
     *
     * @param upExecOperationResultCallBack
     */
    @Override
    protected void execDevicePower(UpExecOperationResultCallBack upExecOperationResultCallBack) {

    }

    /**
     * Returns "" when there is no map yet, no softVersion entry, or a null value, so callers never
     * get null. getHardVersion follows the same rule for hardVersion.
     */
    public String getSoftVersion(){
        UpSdkDeviceAttribute soft_version = null;
        if(null != attributeData){
            soft_version = attributeData.get(SOFT_VERSION);
        }
        String version = "";
        if(null != soft_version){
            version = soft_version.getValue();
        }
        return null == version ? "" : version;
    }

    public String getHardVersion(){
        UpSdkDeviceAttribute hard_version = null;
        if(null != attributeData){
            hard_version = attributeData.get(HARD_VERSION);
        }
        String version = "";
        if(null != hard_version){
            version = hard_version.getValue();
        }
        return null == version ? "" : version;
    }

    /**
     * Uses the same rule as getOnOff on securityControl: "1" or "true" in any case is true, and
     * anything else or a missing entry is false.
     */
    public boolean getSecurity(){
        String security = null;
        UpSdkDeviceAttribute security_control = null;
        if(null != attributeData){
             security_control = attributeData.get(SECURITY_CONTROL);
        }
        if(null != security_control){
            security = security_control.getValue();
        }

        return security != null && (Boolean.valueOf(security) || security.equals("1"));
    }

    public boolean getOnOff(){
        String onOff = null;
        UpSdkDeviceAttribute on_off_status = null;
        if(null != attributeData){
            on_off_status = attributeData.get(ON_OFF);
        }

        if(null != on_off_status){
            onOff = on_off_status.getValue();
        }

        return onOff != null && (Boolean.valueOf(onOff) || onOff.equals("1"));
    }

    /**
     * Reads the onlineStatus attribute from the stored map. This is a separate check from the
     * isOnline call that controlSingle uses to gate commands.
     */
    public boolean getOnline(){
        String onLine = null;
        UpSdkDeviceAttribute onLineStatus = null;
        if(null != attributeData){
            onLineStatus = attributeData.get(ONLINE_STATUS);
        }

        if(null != onLineStatus){
            onLine = onLineStatus.getValue();
        }

        return onLine != null && (Boolean.valueOf(onLine) || onLine.equals("1"));
    }

    private void controlSingle(String key,String value,UpExecOperationResultCallBack callBack){
        // A null or empty key or value fails at once with an INVALID result and sends nothing.
        // callBack must be non-null, because this path and every later one call it.
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)){
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID,"命令错误"));
            return;
        }
        // Offline devices also get an INVALID result before any command map is built.
        if(!isOnline()){
            callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID,"设备离线"));
            return;
        }

        LinkedHashMap<String, String> commands = new LinkedHashMap<>();

        commands.put(key, value);

        // The map carries exactly one entry. The wrapper passes the operation result to the caller
        // without changing it.
        execDeviceOperation(commands, null,new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult result) {
                callBack.onResult(result);
            }
        });

    }

    public void controlRemoveDevice(boolean control,UpExecOperationResultCallBack callBack){
        // String.valueOf sends "true" or "false". This is the text form that the boolean getters
        // also accept besides "1".
        controlSingle(REMOVE_DEVICE,String.valueOf(control),callBack);
    }

    public void controlSecurity(boolean control,UpExecOperationResultCallBack callBack){
        // Writes securityControl as "true" or "false". After the device reports back, getSecurity
        // reads the same key.
        controlSingle(SECURITY_CONTROL,String.valueOf(control),callBack);
    }
}
