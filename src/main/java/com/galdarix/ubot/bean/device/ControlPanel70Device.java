/*
 * Caches sensor readings and a nickname reported by a panel device, and turns the brightness and
 * air-quality levels into display labels. The attribute update stores raw strings only; getBright
 * and getAirLevel convert them when read. Unlike the other devices here, it parses no power state.
 */
package com.galdarix.ubot.bean.device;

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

public class ControlPanel70Device extends BaseDevice {
	private Map<String, UpSdkDeviceAttribute> attributeData;
	private String temp;
	private String hum;
	private String airQ;
	private String bright;
	private String airQLevel;
	private String name;
	public static final String TEMPERATURE = "temperature";
	public static final String HUMIDITY = "humidity";
	public static final String AIRQUALITY = "airQualityLevel";
	public static final String AIRQUALITYNUM = "vocADValue";
	public static final String BRIGHTNESS = "brightness";
	public static final String NICK_NAME = "nickName";
	public ControlPanel70Device(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
		super(upSdkProtocol, roomDeviceInfo);
	}

	@Override
	protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {

	}

	@Override
	protected void execDevicePower(UpExecOperationResultCallBack callBack) {

	}

	@Override
	protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeData) {
		// Each field changes only when its key is present, so a map that lacks a key keeps that
		// field's last value. Fields that have never been reported stay null.
		if (null != attributeData) {
			this.attributeData = attributeData;
			// The online status here shows a connected string rather than an on/off label.
			if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
				setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
			} else {
				setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
			}
			if (attributeData.containsKey(TEMPERATURE)) {
				temp = attributeData.get(TEMPERATURE).getValue();
			}
			if (attributeData.containsKey(HUMIDITY)) {
				hum = attributeData.get(HUMIDITY).getValue();
			}
			if (attributeData.containsKey(AIRQUALITY)) {
				airQLevel = attributeData.get(AIRQUALITY).getValue();
			}
			if (attributeData.containsKey(BRIGHTNESS)) {
				bright = attributeData.get(BRIGHTNESS).getValue();
			}
			if (attributeData.containsKey(NICK_NAME)) {
				name = attributeData.get(NICK_NAME).getValue();
			}
			if (attributeData.containsKey(AIRQUALITYNUM)) {
				airQ = attributeData.get(AIRQUALITYNUM).getValue();
			}
		}
	}

	public String getBright() {
		// There is no try block here, unlike getAirLevel, so a null or non-numeric bright throws
		// NumberFormatException to the caller. The ranges 0-1, 2-3, 4-5 and 6-7 map to four
		// labels; any other number comes back as the raw string, so "5" gives the third label and
		// "9" returns "9".
		int brightNum = Integer.parseInt(bright);
		if (brightNum >= 0 && brightNum <= 1) {
			return "黑夜";
		} else if (brightNum >= 2 && brightNum <= 3) {
			return "黄昏";
		} else if (brightNum >= 4 && brightNum <= 5) {
			return "清晨";
		} else if (brightNum >= 6 && brightNum <= 7) {
			return "正午";
		} else {
			return bright;
		}
	}

	public String getAirLevel() {
		try {
			// Levels up to 1 give the first label, 2-3 the second and 4-5 the third. Anything
			// above 5, and any parse failure including null, falls back to the first label, so "7"
			// and "abc" read the same as "0".
			int level = Integer.parseInt(airQLevel);
			if (level <= 1) {
				return "优";
			} else if (level <= 3) {
				return "良";
			} else if (level <= 5) {
				return "差";
			} else {
				return "优";
			}
		} catch (Exception e) {
			return "优";
		}
	}

	public String getHum() {
		return hum;
	}

	public String getTemp() {
		return temp;
	}

	public String getAirQ() {
		return airQ;
	}

	/**
	 * Returns the nickName attribute, which stays null until an update carries nickName.
	 */
	@Override
	public String getName() {
		return name;
	}
}
