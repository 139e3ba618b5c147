/*
 * Air-quality box device model. When the base class hands it a changed attribute map, it parses
 * the raw integer readings. It converts temperature and humidity, grades PM2.5 and VOC into
 * localized text, and caches the results in fields that getEnvironmentData later formats. This
 * work happens only while the device status is STANDBY. In any other status only the summary
 * becomes the offline text, and the cached readings keep their last values. Alarm parsing and
 * power control do nothing.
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

import java.util.List;
import java.util.Map;

public class AirBoxDevice extends BaseDevice {

    private int tem;              // 环境温度
    private int moisture;         // 相对湿度
    private int voc;
    /**
     * Read from the application context when the object is built, so BaseApplication.mContext must
     * already be set before any instance is created.
     */
    private String vocGrade = BaseApplication.mContext.getString(R.string.not_working);
    private int pm25;             // PM2.5
    private String pm25Grade = BaseApplication.mContext.getString(R.string.not_working);

    // 设备属性
    public static final String M_INDOOR_TEMPERATURE = "60w001";
    /**
     * These attribute codes are map keys both for parsing updates and for matching requests in
     * getEnvironmentData.
     */
    public static final String M_INDOOR_MOISTURE = "60w002";
    public static final String M_VOC = "60w00j";
    public static final String M_PM_25 = "60w00k";

    public AirBoxDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
    }

    @Override
    protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeMap) {
        if (attributeMap != null) {
            if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
                // 设备pm2.5
                setPm25(this.getAttributeIntValue(attributeMap, M_PM_25));
                // PM2.5 bands are 0–75 excellent, 76–150 good, 151–250 middle and above 250 bad,
                // and negatives show not working. A missing or unparsable reading becomes 0, so it
                // grades excellent.
                if (pm25 >= 0 && pm25 <= 75) {
                    setPm25Grade(BaseApplication.mContext.getString(R.string.excellent));
                } else if (pm25 >= 76 && pm25 <= 150) {
                    setPm25Grade(BaseApplication.mContext.getString(R.string.good));
                } else if (pm25 >= 151 && pm25 <= 250) {
                    setPm25Grade(BaseApplication.mContext.getString(R.string.middle));
                } else if (pm25 > 250) {
                    setPm25Grade(BaseApplication.mContext.getString(R.string.bad));
                } else {
                    setPm25Grade(BaseApplication.mContext.getString(R.string.not_working));
                }
                // The raw temperature is read once and feeds both conversions, because the
                // humidity formula depends on it.
                int tempInteger = this.getAttributeIntValue(attributeMap, M_INDOOR_TEMPERATURE);
                // 设备湿度
                setMoisture(this.calculateHumidity(this.getAttributeIntValue(attributeMap, M_INDOOR_MOISTURE), tempInteger));
                // 设备voc
                setVoc(this.getAttributeIntValue(attributeMap, M_VOC));
                // VOC bands are above 820 bad, 709–820 middle, 613–708 good and 40–612 excellent.
                // Anything below 40 shows not working, including the 0 returned for a missing
                // reading.
                if (voc > 820) {
                    setVocGrade(BaseApplication.mContext.getString(R.string.bad));
                } else if (voc >= 709 && voc <= 820) {
                    setVocGrade(BaseApplication.mContext.getString(R.string.middle));
                } else if (voc >= 613 && voc <= 708) {
                    setVocGrade(BaseApplication.mContext.getString(R.string.good));
                } else if (voc >= 40 && voc <= 612) {
                    setVocGrade(BaseApplication.mContext.getString(R.string.excellent));
                } else {
                    setVocGrade(BaseApplication.mContext.getString(R.string.not_working));
                }
                // 设备温度
                setTem(this.calculateTemperature(tempInteger));
                // The device-list summary shows the PM2.5 grade. For example, a reading of 100
                // gives "PM2.5 " followed by the good text.
                this.setCommonState("PM2.5 " + this.getPm25Grade());
            } else {
                this.setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
            }
        }
    }

    /**
     * Returns 0 when the map, the entry or its value is null, or when the value does not parse as
     * an integer. Callers therefore cannot tell a missing reading from a real 0.
     */
    private int getAttributeIntValue(Map<String, UpSdkDeviceAttribute> attributeMap, String deviceAttributeName) {
        if (attributeMap != null) {
            UpSdkDeviceAttribute upSdkDeviceAttribute = attributeMap.get(deviceAttributeName);
            if (upSdkDeviceAttribute != null) {
                String attributeNumberStrValue = upSdkDeviceAttribute.getValue();
                if (attributeNumberStrValue != null) {
                    try {
                        return Integer.parseInt(attributeNumberStrValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return 0;
    }

    // 温度(℃,取整)=(原始值-300)/10-4
    private int calculateTemperature(int tempInteger) {
        double temCalculate = tempInteger - 300;
        // Math.round on a double returns a long, hence the int cast. Example: raw 550 becomes 250,
        // then 25.0 − 4 = 21.0, giving 21.
        return (int) Math.round(temCalculate / 10.0 - 4);
    }

    // 由湿度原始值和温度原始值换算相对湿度,结果限制在0~100
    private int calculateHumidity(int humInteger, int tempInteger) {
        double humCalculate = humInteger;            // 湿度原始值
        double tempCalculate = tempInteger - 300;
        // This Celsius value skips the −4 offset that calculateTemperature applies.
        double temCalculate = tempCalculate / 10.0;  // 摄氏温度
        // Scales raw/10 by exp(14993.23 / (T+243.12) / (T−4.5+243.12)). For example, raw humidity
        // 400 with raw temperature 510 gives T = 21. The exponent is about 0.2187, so the result
        // is 40.0 × 1.244 ≈ 49.8, which rounds to 50.
        double humidity = (humCalculate / 10.0) * Math.exp(14993.23 / ((temCalculate) + 243.12) / (temCalculate - 4.5 + 243.12));
        int humInt = (int) Math.round(humidity);
        // Clamps to 0–100, so an oversized result such as 130 is stored as 100.
        return humInt > 100 ? 100 : (humInt < 0 ? 0 : humInt);
    }

    @Override
    protected void analysisAlarmsData(List<UpSdkDeviceAlarm> lAlarms) {

    }

    @Override
    protected void execDevicePower(UpExecOperationResultCallBack upExecOperationResultCallBack) {

    }

    @Override
    public String getEnvironmentData(String attributeName) {
        // The four known codes return formatted cached values, and any other code falls back to
        // the raw attribute text. attributeName must be non-null because equals is called on it.
        if (attributeName.equals(M_INDOOR_TEMPERATURE)) {
            // Yields text such as "21℃" from the last converted reading.
            return this.getTem() + "℃";
        } else if (attributeName.equals(M_INDOOR_MOISTURE)) {
            return this.getMoisture() + "%";
        } else if (attributeName.equals(M_PM_25)) {
            return this.getPm25Grade();
        } else if (attributeName.equals(M_VOC)) {
            return this.getVocGrade();
        } else {
            UpSdkDeviceAttribute deviceAttribute = this.getAttributeByName(attributeName);
            if (deviceAttribute != null && !TextUtils.isEmpty(deviceAttribute.getValue())) {
                return deviceAttribute.getValue();
            } else {
                return BaseApplication.getContext().getString(R.string.not_working);
            }
        }
    }

    public int getMoisture() {
        return moisture;
    }

    public int getPm25() {
        return pm25;
    }

    public String getPm25Grade() {
        return pm25Grade;
    }

    public int getTem() {
        return tem;
    }

    public int getVoc() {
        return voc;
    }

    public String getVocGrade() {
        return vocGrade;
    }

    public void setMoisture(int moisture) {
        this.moisture = moisture;
    }

    public void setPm25(int pm25) {
        this.pm25 = pm25;
    }

    public void setPm25Grade(String pm25Grade) {
        this.pm25Grade = pm25Grade;
    }

    public void setTem(int tem) {
        this.tem = tem;
    }

    public void setVoc(int voc) {
        this.voc = voc;
    }

    public void setVocGrade(String vocGrade) {
        this.vocGrade = vocGrade;
    }

}
