/*
 * Models a security device whose online state is inferred from whether an attribute report carries
 * any entries. A non-empty report marks it STANDBY with the connected text and copies whichever of
 * the three security values are present. A null or empty report marks it OFFLINE with the offline
 * text. A combined status is then picked from the three stored values in a fixed priority.
 * setRiscoSecur sends any single key and value the caller gives as one operation.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;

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

public class RiscoDevice extends BaseDevice {

    public static final String RISCO_SECUR = "risco_security_placeorremove ";
    public static final String ITY_PLACEOR = "risco_security_placeorremove";
    public static final String OUT_PLACEOR = "risco_security_placeorremove";

    private String riscSecurStatus;
    private String ityPlaceorStatus;
    private String outPlaceorStatus;
    private String securStatus;

    public RiscoDevice(UpSdkProtocol protocol, RoomDeviceInfo d) {
        super(protocol, d);
    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack back) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute>
                                                              attributeData) {

        if (attributeData != null && attributeData.size() > 0) {
            setDeviceStatus(UpDeviceStatusEnu.STANDBY);
            //在线，可执行操作
            setCommonState(BaseApplication.getContext().getString(R.string
                    .devicestatus_connected));
            // Keys absent from this report keep the values stored by earlier reports, so the
            // fields build up across updates.
            if (attributeData.containsKey(RISCO_SECUR))
                riscSecurStatus = attributeData.get(RISCO_SECUR).getValue();
            if (attributeData.containsKey(ITY_PLACEOR))
                ityPlaceorStatus = attributeData.get(ITY_PLACEOR).getValue();
            if (attributeData.containsKey(OUT_PLACEOR))
                outPlaceorStatus = attributeData.get(OUT_PLACEOR).getValue();
            // The first non-empty field wins. For example, if an earlier report stored "1" in
            // riscSecurStatus and this one only brings "0" for the next key, securStatus stays
            // "1". When all three are empty, securStatus keeps its previous value.
            if (!TextUtils.isEmpty(riscSecurStatus)) {
                securStatus = riscSecurStatus;
            } else if (!TextUtils.isEmpty(ityPlaceorStatus)) {
                securStatus = ityPlaceorStatus;
            } else if (!TextUtils.isEmpty(outPlaceorStatus)) {
                securStatus = outPlaceorStatus;
            }
        } else {
            // Fields are not cleared when going offline, so the getters still return the last
            // known values.
            setDeviceStatus(UpDeviceStatusEnu.OFFLINE);
            //离线
            setCommonState(BaseApplication.getContext().getString(R.string
                    .devicestatus_offline));
        }

    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmAttributes) {

    }

    public String getRiscSecurStatus() {
        return riscSecurStatus;
    }

    public String getItyPlaceorStatus() {
        return ityPlaceorStatus;
    }

    public String getOutPlaceorStatus() {
        return outPlaceorStatus;
    }

    public String getSecurStatus() {
        return securStatus;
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
