/*
 * Models a projector that keeps the latest attribute map and works out each reading when its
 * getter is called. Power, aspect ratio, input lock and source are looked up in that stored map
 * under the public key constants, which the control methods also use as command keys. Commands go
 * through controlSingle as a one-entry map; power toggling goes through execDevicePower.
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

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProjectorDevice extends BaseDevice {

    /**
     * Attribute names used both to read values from reports and as keys in outgoing commands.
     */
    public static final String ASPECT_RATIO = "aspectRatio";
    public static final String INPUT_LOCK_STATUS = "inputLockStatus";
    public static final String ON_OFF = "onOffStatus";
    public static final String SOURCE = "source";
    /**
     * The last non-null report map, held by reference rather than copied. Before the first report
     * it is null, and every getter then returns its default.
     */
    private Map<String, UpSdkDeviceAttribute> attributeData;
    public ProjectorDevice(UpSdkProtocol protocol, RoomDeviceInfo roomDeviceInfo) {
        super(protocol,roomDeviceInfo);
    }

    /**
     * An empty key or value returns without calling the callback. Every caller here passes a
     * constant key and a String.valueOf result, so in practice the command is always sent and the
     * result is forwarded unchanged.
     */
    private void controlSingle(String key, String value, final UpExecOperationResultCallBack callBack) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        LinkedHashMap<String, String> parms = new LinkedHashMap<String, String>();
        parms.put(key, value);
        execDeviceOperation(parms, null, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                callBack.onResult(upDeviceResult);
            }
        });
    }

    /**
     * Uses Boolean.valueOf, so only "true" in any letter case counts as on; "1" or a missing value
     * both give false.
     */
    private boolean getOnOff(){
        String onOff_string = null;
        UpSdkDeviceAttribute upSdkDeviceAttribute = attributeData == null ? null : attributeData.get(ON_OFF);
        if (upSdkDeviceAttribute != null) {
            onOff_string = upSdkDeviceAttribute.getValue();
        }
        return TextUtils.isEmpty(onOff_string) ? false : Boolean.valueOf(onOff_string);
    }

    /**
     * The status text here is the connected string in STANDBY and the offline string otherwise.
     * Unlike the panel devices it never shows on or off.
     */
    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> maps) {
        if (maps != null) {
            attributeData = maps;
            setPowerOn(getOnOff());
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
            } else {
                setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }

        }
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> maps) {

    }

    /**
     * A missing or empty value gives code 1 and so 16:9. Integer.valueOf throws
     * NumberFormatException for non-numeric text, and that exception reaches the caller. A numeric
     * code with no match also falls back, so "2" gives 4:3 and "7" gives 16:9.
     */
    public AspectRatio getAspectRatio() {
        String aspective_ratio_string = null;
        UpSdkDeviceAttribute upSdkDeviceAttribute = attributeData == null ? null : attributeData.get(ASPECT_RATIO);
        if (upSdkDeviceAttribute != null) {
            aspective_ratio_string = upSdkDeviceAttribute.getValue();
        }
        int aspectRatio = TextUtils.isEmpty(aspective_ratio_string) ? 1 : Integer.valueOf(aspective_ratio_string);
        return AspectRatio.getAspectRatio(aspectRatio);
    }

    /**
     * Parsed like power: only "true" in any letter case gives true, and a missing or empty value
     * gives false.
     */
    public boolean getInputLockStatus() {
        String input_lock_status = null;
        UpSdkDeviceAttribute upSdkDeviceAttribute = attributeData == null ? null : attributeData.get(INPUT_LOCK_STATUS);
        if (upSdkDeviceAttribute != null) {
            input_lock_status = upSdkDeviceAttribute.getValue();
        }
        return TextUtils.isEmpty(input_lock_status) ? false : Boolean.valueOf(input_lock_status);
    }

    /**
     * Returns the raw numeric code, or 1 when the value is missing or empty. Non-numeric text
     * throws NumberFormatException from Integer.valueOf.
     */
    public int getSource() {
        String input_lock_status = null;
        UpSdkDeviceAttribute upSdkDeviceAttribute = attributeData == null ? null : attributeData.get(SOURCE);
        if (upSdkDeviceAttribute != null) {
            input_lock_status = upSdkDeviceAttribute.getValue();
        }
        return TextUtils.isEmpty(input_lock_status) ? 1 : Integer.valueOf(input_lock_status);
    }

    /**
     * Sends "true" or "false" text rather than "1" or "0". If the cached flag is on, it sends
     * "false".
     */
    @Override
    protected void execDevicePower(UpExecOperationResultCallBack upExecOperationResultCallBack) {
        LinkedHashMap<String, String> mapControl = new LinkedHashMap<>();
        mapControl.put(ON_OFF, String.valueOf(!isPowerOn()));
        execDeviceOperationOneParams(mapControl, null, false, upExecOperationResultCallBack);
    }

    /**
     * Here power is the target state, so controlOnOff(true, cb) sends "true".
     */
    public void controlOnOff(boolean power, final UpExecOperationResultCallBack upExecOperationResultCallBack) {
        controlSingle(ON_OFF, String.valueOf(power), upExecOperationResultCallBack);
    }

    public void controlInputLockStatus(boolean status, final UpExecOperationResultCallBack upExecOperationResultCallBack) {
        controlSingle(INPUT_LOCK_STATUS, String.valueOf(status), upExecOperationResultCallBack);
    }

    /**
     * Sends the enum's numeric code as text; for example, ASPECT_RATIO_4_3 sends "2".
     */
    public void controlAspectRatio(AspectRatio aspectRatio, final UpExecOperationResultCallBack upExecOperationResultCallBack) {
        controlSingle(ASPECT_RATIO, String.valueOf(aspectRatio.getValue()), upExecOperationResultCallBack);
    }

    /**
     * Pairs a display name with the numeric code used in reports and commands. Enum constants are
     * shared single instances, so setValue changes, for the whole process, which code
     * getAspectRatio matches and which code controlAspectRatio sends.
     */
    public enum AspectRatio {
        ASPECT_RATIO_16_9("16/9", 1),
        ASPECT_RATIO_4_3("4/3", 2),
        ASPECT_RATIO_LETTTER_BO("LetterBo", 3),
        ASPECT_RATIO_1_1("1/1", 4);
        private String name;
        private int value;

        AspectRatio(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        /**
         * Scans the constants in declaration order and returns the first whose code matches. When
         * none matches it returns ASPECT_RATIO_16_9.
         */
        public static AspectRatio getAspectRatio(int value) {
            for (AspectRatio aspectRatio : values()) {
                if (aspectRatio.getValue() == value) return aspectRatio;
            }
            return ASPECT_RATIO_16_9;
        }
    }
}
