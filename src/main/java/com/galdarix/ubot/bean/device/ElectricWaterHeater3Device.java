/*
 * Models an electric water heater whose state arrives as a map of coded attributes and whose
 * commands go out as coded attribute writes. Each attribute update replaces the stored map. The
 * power, preserve-heat, reservation 1 and temperature getters read from that map and fall back to
 * fixed defaults when the map or a value is missing. Control methods first check the request
 * against those stored states and report an INVALID result through the callback when a check
 * fails. Otherwise they hand the write to controlSingle for one attribute or to controlGroup for
 * the reservation batch, and both of those refuse to send while the device is offline.
 */
package com.galdarix.ubot.bean.device;

import android.content.Context;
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

public class ElectricWaterHeater3Device extends BaseDevice {
	
	/**
	 * Inclusive bounds for requested temperatures. controlTemperature and controlReservation1
	 * refuse values below 35 or above 75, a current reading above 75 is shown as 75, and 35 is
	 * reported as the set point when none is stored.
	 */
	public static final int TEMPERATURE_SET_MIN = 35;
	public static final int TEMPERATURE_SET_MAX = 75;
	
	/**
	 * Shared value codes for the on/off and mode attributes. Callers pick them by index, so
	 * reordering the array changes what every command sends and how every getter reads.
	 */
	public static final String[] ATTR_VALUE = {
		
		"306000",
		"306001",
		"306002",
		"306003"
		
	};
	
	/*
	 * ATTR_VALUE[1]:开机;ATTR_VALUE[0]:关机
	 */
	public static final String ATTR_ON_OFF = "206001";
	
	public static final String ATTR_HEATING_MODE = "206004";
	
	public static final String ATTR_VOLUME_STATE = "606004";
	
	public static final String ATTR_ANODE_STATE = "60600E";
	
	public static final String ATTR_RESERVATION_MODE = "206005";
	public static final String ATTR_RESERVATION_1_ON_OFF_STATE = "60600c";
	public static final String ATTR_RESERVATION_1_LOOP_STATE = "60600d";
	public static final String ATTR_RESERVATION_2_ON_OFF_STATE = "60600f";
	public static final String ATTR_RESERVATION_2_LOOP_STATE = "60600g";
	
	/*
	 * ATTR_VALUE[0]:一次性
	 */
	public static final String ATTR_RESERVATION_LOOP = "20600D";
	
	/**
	 * Reservation 1 time and temperature are written together in one group command by
	 * controlReservation1, and read back with defaults by the two reservation 1 getters.
	 */
	public static final String ATTR_RESERVATION_1_TIME_SET = "20600r";
	public static final String ATTR_RESERVATION_1_TEMPERATURE_SET = "20600s";
	public static final String ATTR_RESERVATION_2_TIME_SET = "20600t";
	public static final String ATTR_RESERVATION_2_TEMPERATURE_SET = "20600u";
	
	public static final String ATTR_WATER_TANK_STATE = "60600F";
	
	public static final String ATTR_TEMPERATURE_SET = "206002";
	public static final String ATTR_TEMPERATURE_CURRENT_STATE = "606001";
	public static final String ATTR_TIME_SET = "206003";
	
	public static final String ATTR_BACTERIOSTASIS_ON_OFF = "20600j";
	
	/*
	 * ATTR_VALUE[0]:关闭;ATTR_VALUE[1]:开启
	 */
	public static final String ATTR_PRESERVE_HEAT_ON_OFF = "20600k";
	
	public static final String ATTR_FIREWALL_ON_OFF = "20600J";
	public static final String ATTR_FIREWALL_ALARM_STATE = "60600I";
	
	public static final String ATTR_RESERVATION_OR_HEAT_STATE = "60600t";
	
	/**
	 * Group identifier passed to execDeviceOperation along with the reservation 1 attribute batch.
	 */
	private static final String GROUP_RESERVATION_1 = "000001";
	private static final String GROUP_RESERVATION_2 = "000002";

	/**
	 * Holds the latest attribute map from the device and is replaced wholesale on each non-null
	 * update, not merged. It is null until the first update, and until then every getter returns
	 * its default.
	 */
	private Map<String, UpSdkDeviceAttribute> attributeData;
	
	public ElectricWaterHeater3Device(UpSdkProtocol protocol, RoomDeviceInfo roomDeviceInfo) {
		super(protocol, roomDeviceInfo);
	}
	
	@Override
	protected void analysisDeviceAttributesChangeData(
			Map<String, UpSdkDeviceAttribute> dateMap) {
		// A null update leaves the previous map, the power flag and the state label untouched.
		if (dateMap != null) {
			// Stored before getOnOff runs, because getOnOff reads this field rather than the
			// argument.
			this.attributeData = dateMap;
			boolean isPowerOn = getOnOff();
			setPowerOn(isPowerOn);
			// Only STANDBY counts as connected here; any other status shows the offline string
			// even when the map reports power on.
			if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
				setCommonState(isPowerOn() ? "开启" : "关闭");
			} else {
				Context context = BaseApplication.getContext();
				setCommonState(context.getString(R.string.devicestatus_offline));
			}
		}
	}

	@Override
	protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {

	}

	@Override
	protected void execDevicePower(final UpExecOperationResultCallBack callBack) {
		// Toggles from the stored attribute value rather than the cached isPowerOn flag. With no
		// map yet, getOnOff is false, so the first toggle sends the on code.
		controlOnOff(!getOnOff(), callBack);
	}
	
	private boolean getOnOff() {
		UpSdkDeviceAttribute onOff = attributeData == null ? null : attributeData.get(ATTR_ON_OFF);
		String onOffValue = onOff == null ? null : onOff.getValue();
		// A missing attribute or an empty value counts as off; only an exact match with
		// ATTR_VALUE[1] counts as on.
		return TextUtils.isEmpty(onOffValue) ? false : onOffValue.equals(ATTR_VALUE[1]);
	}
	
	public boolean getReservation1OnOff() {
		UpSdkDeviceAttribute reservation1OnOff = attributeData == null ? null : attributeData.get(ATTR_RESERVATION_1_ON_OFF_STATE);
		String Reservation1OnOffValue = reservation1OnOff == null ? null : reservation1OnOff.getValue();
		// Reservation 1 is treated as enabled when its state equals ATTR_VALUE[0]. This flag
		// blocks both controlTemperature and controlPreserveHeatOnOff.
		return TextUtils.isEmpty(Reservation1OnOffValue) ? false : Reservation1OnOffValue.equals(ATTR_VALUE[0]);
	}
	
	public boolean getPreserveHeatOnOff() {
		UpSdkDeviceAttribute preserveHeatOnOff = attributeData == null ? null : attributeData.get(ATTR_PRESERVE_HEAT_ON_OFF);
		String preserveHeatOnOffValue = preserveHeatOnOff == null ? null : preserveHeatOnOff.getValue();
		return TextUtils.isEmpty(preserveHeatOnOffValue) ? false : preserveHeatOnOffValue.equals(ATTR_VALUE[1]);
	}
	
	public int getTemperatureSet() {
		UpSdkDeviceAttribute temperatureSet = attributeData == null ? null : attributeData.get(ATTR_TEMPERATURE_SET);
		String temperatureSetValue = temperatureSet == null ? null : temperatureSet.getValue();
		// With preserve heat on, the reported set point is fixed at 40 whatever is stored.
		// Otherwise an empty value gives 35, and a non-numeric value makes Integer.valueOf throw
		// NumberFormatException.
		return getPreserveHeatOnOff() ? 40 : (TextUtils.isEmpty(temperatureSetValue) ? TEMPERATURE_SET_MIN : Integer.valueOf(temperatureSetValue));
	}
	
	public String getTemperatureCurrent() {
		UpSdkDeviceAttribute temperatureCurrent = attributeData == null ? null : attributeData.get(ATTR_TEMPERATURE_CURRENT_STATE);
		String temperatureCurrentValue = temperatureCurrent == null ? null : temperatureCurrent.getValue();
		// A non-numeric reading throws NumberFormatException here, before any clamping.
		int temperature = TextUtils.isEmpty(temperatureCurrentValue) ? 0 : Integer.valueOf(temperatureCurrentValue);
		
		// Worked cases: power off gives "- -"; power on with "0" or no value is raised to 1 and
		// shows "1"; "80" is capped and shows "75". So "- -" appears only when power is off.
		if (!isPowerOn()) {
			temperature = 0;
		} else if (temperature < 1) {
			temperature = 1;
		} else if (temperature > TEMPERATURE_SET_MAX) {
			temperature = TEMPERATURE_SET_MAX;
		}
		
		return temperature == 0 ? "- -" : String.valueOf(temperature);
	}
	
	public String getReservation1TimeSet() {
		UpSdkDeviceAttribute reservation1TimeSet = attributeData == null ? null : attributeData.get(ATTR_RESERVATION_1_TIME_SET);
		String reservation1TimeSetValue = reservation1TimeSet == null ? null : reservation1TimeSet.getValue();
		// Defaults to "06:00" when no time is stored, in the same hour:minute text form that
		// controlReservation1 sends.
		return TextUtils.isEmpty(reservation1TimeSetValue) ? "06:00" : reservation1TimeSetValue;
	}
	
	public String getReservation1TemperatureSet() {
		UpSdkDeviceAttribute reservation1TemperatureSet = attributeData == null ? null : attributeData.get(ATTR_RESERVATION_1_TEMPERATURE_SET);
		String reservation1TemperatureSetValue = reservation1TemperatureSet == null ? null : reservation1TemperatureSet.getValue();
		// The default is returned as the text "42", not as a number.
		return TextUtils.isEmpty(reservation1TemperatureSetValue) ? "42" : reservation1TemperatureSetValue;
	}
	
	public void controlOnOff(boolean isOn, UpExecOperationResultCallBack callBack) {
		// Writes the on or off code to the power attribute; the empty-value and offline checks
		// happen in controlSingle.
		controlSingle(ATTR_ON_OFF, isOn ? ATTR_VALUE[1] : ATTR_VALUE[0], callBack);
	}
	
	public void controlTemperature(int temperature, UpExecOperationResultCallBack callBack) {
		
		// The checks run in this order, so an out-of-range value is reported before any
		// preserve-heat or reservation conflict. Each failure answers the callback at once and
		// sends nothing.
		if (temperature < TEMPERATURE_SET_MIN || temperature > TEMPERATURE_SET_MAX) {
			callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "温度数值超范围"));
			return;
		}
		
		boolean presereOn = getPreserveHeatOnOff();
		if (presereOn) {
			callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "关闭中温保温状态后，才可以调节温度！"));
			return;
		}
		
		boolean reservation = getReservation1OnOff();
		if (reservation) {
			callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "预约加热已开启"));
			return;
		}
		
		controlSingle(ATTR_TEMPERATURE_SET, String.valueOf(temperature), callBack);
	}
	
	public void controlPreserveHeatOnOff(boolean isOn, UpExecOperationResultCallBack callBack) {
		
		// Only reservation 1 blocks this. Combined with the preserve-heat check in
		// controlReservation1, the two modes block each other from both sides.
		boolean isReservation = getReservation1OnOff();
		if (isReservation) {
			callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "预约加热已开启"));
			return;
		}
		
		controlSingle(ATTR_PRESERVE_HEAT_ON_OFF, isOn ? ATTR_VALUE[1] : ATTR_VALUE[0], callBack);
		
	}
	
	/*
	 * time："00:00"
	 */
	public void controlReservation1(boolean isOnceLoop, int temperatureSet, String time, UpExecOperationResultCallBack callBack) {
		
		if (temperatureSet < TEMPERATURE_SET_MIN || temperatureSet > TEMPERATURE_SET_MAX) {
			callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "温度数值超范围"));
			return;
		}
		
		// Only emptiness is checked; the time text is sent as given, without parsing its format.
		if (TextUtils.isEmpty(time)) {
			callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "时间设置错误"));
			return;
		}
		
		boolean presereOn = getPreserveHeatOnOff();
		if (presereOn) {
			callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "中温保温已开启"));
			return;
		}
		
		// Insertion order fixes the order in which the three attributes reach execDeviceOperation:
		// time, then temperature, then loop mode. The loop mode is ATTR_VALUE[0] for a one-off
		// reservation and ATTR_VALUE[2] otherwise.
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put(ATTR_RESERVATION_1_TIME_SET, time);
		map.put(ATTR_RESERVATION_1_TEMPERATURE_SET, String.valueOf(temperatureSet));
		map.put(ATTR_RESERVATION_LOOP, isOnceLoop ? ATTR_VALUE[0] : ATTR_VALUE[2]);
		
		controlGroup(GROUP_RESERVATION_1, map, callBack);
	}
	
	private void controlSingle(String key, String value, final UpExecOperationResultCallBack callBack) {
		// An empty key or value is refused before the online check, so an invalid command reports
		// the command error even when the device is offline.
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
			callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "命令错误"));
			return;
		}
		
		if (!isOnline()) {
			callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "设备离线"));
			return;
		}
		
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put(key, value);
		
		// A null group sends a single attribute write, and the result goes to the caller's
		// callback as received.
		execDeviceOperation(map, null, new UpExecOperationResultCallBack() {
			
			@Override
			public void onResult(UpDeviceResult result) {
				callBack.onResult(result);		
			}
		});
	}
	
	
	private void controlGroup(String group, LinkedHashMap<String, String> map, final UpExecOperationResultCallBack callBack) {
		// A null map is refused but an empty map is not, so an empty batch still reaches
		// execDeviceOperation.
		if (TextUtils.isEmpty(group) || map == null) {
			callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "命令错误"));
			return;
		}
		
		if (!isOnline()) {
			callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID, "设备离线"));
			return;
		}
		
		// Group results, failed ones too, are passed on unchanged
		execDeviceOperation(map, group, new UpExecOperationResultCallBack() {
			
			@Override
			public void onResult(UpDeviceResult result) {
				callBack.onResult(result);
			}
		});
		
		
	}


}
