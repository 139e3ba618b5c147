/*
 * Models a security device that tracks its link details from attribute reports. Any non-empty
 * report marks it STANDBY with the connected text, while a null or empty one marks it OFFLINE with
 * the offline text. The report is then scanned for connect status, IP, port and the deviceRTM
 * code, and each is stored only when present. setRiscoSecur sends any single key and value as one
 * operation.
 */
package com.galdarix.ubot.bean.device;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RiscoYouXianDevice extends BaseDevice {

    public static final String RISCO_SECUR = "securityStatus";
    private final String DEVICE_IP = "deviceIP";
    private final String DEVICE_PORT = "devicePort";
    private final String DEVICE_CODE = "deviceRTM";
    private final String CONNECT_STATUS = "connectStatus";
    private boolean connectStatus;
    private String deviceIP;
    private String devicePort;
    private String deviceRTM;

    public RiscoYouXianDevice(UpSdkProtocol protocol, RoomDeviceInfo d) {
        super(protocol, d);
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack back) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute>
                                                              attributeData) {
        LogUtil.i("attributeData = " + attributeData);
        // Status is set before the null check, so a null report still marks the device offline.
        if (attributeData != null && attributeData.size() > 0) {
            setDeviceStatus(UpDeviceStatusEnu.STANDBY);
            //在线，可执行操作
            setCommonState(BaseApplication.getContext().getString(R.string
                    .devicestatus_connected));
        } else {
            setDeviceStatus(UpDeviceStatusEnu.OFFLINE);
            //离线
            setCommonState(BaseApplication.getContext().getString(R.string
                    .devicestatus_offline));
        }
        // An empty map passes this check, but none of the keys below can match, so the stored
        // values stay.
        if (attributeData == null) {
            return;
        }
        if (attributeData.containsKey(CONNECT_STATUS)) {
            // Boolean.parseBoolean yields true only for "true" in any letter case; "1", "yes",
            // empty or null all give false.
            connectStatus = Boolean.parseBoolean(attributeData.get(CONNECT_STATUS).getValue());
        }
        // Absent keys keep values from earlier reports, and nothing here clears them when the
        // device goes offline.
        if (attributeData.containsKey(DEVICE_IP)) {
            deviceIP = attributeData.get(DEVICE_IP).getValue();
        }
        if (attributeData.containsKey(DEVICE_PORT)) {
            devicePort = attributeData.get(DEVICE_PORT).getValue();
        }
        if (attributeData.containsKey(DEVICE_CODE)) {
            deviceRTM = attributeData.get(DEVICE_CODE).getValue();
        }
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmAttributes) {

    }

    public boolean getConnectStatus() {
        return connectStatus;
    }

    public String getDeviceIP() {
        return deviceIP;
    }

    public String getDevicePort() {
        return devicePort;
    }

    public String getDeviceRTM() {
        return deviceRTM;
    }

    /**
     * Sends only the given pair. The local fields change only through later attribute reports.
     */
    public void setRiscoSecur(String key, String value, UpExecOperationResultCallBack back) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put(key, value);
        execDeviceOperationOneParams(params, null, false, back);
    }
}
