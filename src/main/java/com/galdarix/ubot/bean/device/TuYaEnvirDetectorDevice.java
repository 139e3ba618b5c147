/*
 * Keeps the latest environmental readings (temperature, humidity and three particulate values) as
 * display strings taken from status maps; no commands are sent.
 */
package com.galdarix.ubot.bean.device;

import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;

import java.util.Map;

/**
 *
 * <p/>
 * 涂鸦环境检测设备
 */
public class TuYaEnvirDetectorDevice extends MqttBaseDevice {

    public static final String KEY_TEMP = "TMP";

    public static final String KEY_HUM = "HUM";

    public static final String KEY_PM1_0 = "PM1_0";

    public static final String KEY_PM2_5 = "PM2_5";

    public static final String KEY_PM10 = "PM10";

    /**
     * 温度
     */
    private String tmp = "";

    /**
     * 湿度
     */
    private String hum = "";

    /**
     * PM1.0
     */
    private String pm1_0 = "";

    /**
     * PM2.5
     */
    private String pm2_5 = "";

    /**
     * PM10
     */
    private String pm10 = "";

    public TuYaEnvirDetectorDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
        super(upSdkProtocol, roomDeviceInfo);
    }
    /**
     * Only keys that are present are updated. Temperature and humidity may be any object and get a
     * ℃ or % suffix through concatenation, e.g. 24 becomes "24℃", while the PM values must already
     * be Strings.
     */
    @Override
    protected void analysisIotResult(Map<String, Object> via) {
        if (via == null) {
            return;
        }
        if (via.containsKey(KEY_TEMP)) {
            tmp = via.get(KEY_TEMP) + "℃";
        }
        if (via.containsKey(KEY_HUM)) {
            hum = via.get(KEY_HUM) + "%";
        }
        if (via.containsKey(KEY_PM1_0)) {
            pm1_0 = (String) via.get(KEY_PM1_0);
        }
        if (via.containsKey(KEY_PM2_5)) {
            pm2_5 = (String) via.get(KEY_PM2_5);
        }
        if (via.containsKey(KEY_PM10)) {
            pm10 = (String) via.get(KEY_PM10);
        }
    }

    /**
     * Text including the ℃ suffix, or "" before any report.
     */
    public String getTmp() {
        return tmp;
    }

    public String getHum() {
        return hum;
    }

    public String getPm1_0() {
        return pm1_0;
    }

    public String getPm2_5() {
        return pm2_5;
    }

    public String getPm10() {
        return pm10;
    }
}
