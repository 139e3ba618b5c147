/*
 * Models a floor heating unit whose attributes use readable names. Each update sets the power flag
 * and state label, then parses target and indoor temperatures and the heating and child-lock flags
 * into fields that the getters return. A field keeps its last value when its key is absent, so a
 * partial update changes only what it carries. The lockValue list fixes the order used to build
 * parallel lists of lock icons and lock names for display.
 */
package com.galdarix.ubot.bean.device;

import android.content.Context;
import android.text.TextUtils;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FloorHeatingDevice extends BaseDevice {
	public static final String KEY_SWITCH = "onOffStatus";
	public static final String KEY_TARGER_TEMP = "targetTemperature";
	public static final String KEY_INDOOR_TEMP = "indoorTemperature";
	public static final String KEY_HEATING_STATUS = "heatingStatus";
	public static final String KEY_LOCK_STATUS = "lockStatus";
	
	public static final String VALUE_ZERO = "0";
	public static final String VALUE_ONE = "1";
	
	private boolean lockStatus;
	private boolean heatingStatus;
	private String humidity;
	/**
	 * Both temperatures start at 16. They keep their last parsed value when an update omits the
	 * key, or when it carries text that Integer.parseInt rejects, since that exception is
	 * swallowed.
	 */
	private int targetTemp = 16;
	private int indoorTemp = 16;
	
	/**
	 * The constructor adds "1" then "0", which makes index 0 the open entry and index 1 the closed
	 * entry in getLockNormalIconList and getLockNameList.
	 */
	private ArrayList<String> lockValue = new ArrayList<>();
	
	public FloorHeatingDevice(UpSdkProtocol protocol, RoomDeviceInfo roomDeviceInfo) {
		super(protocol, roomDeviceInfo);
		lockValue.add("1");
		lockValue.add("0");
	}

	@Override
	protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> dateMap) {
		if (null != dateMap) {
			UpSdkDeviceAttribute onOff = dateMap.get(KEY_SWITCH);
			String onOffValue = null == onOff ? null : onOff.getValue();
			// 1).取值为字符串 “0” 或 “1” 时  ：0-关机  1-开机
			// 2).取值为布尔值 “true” 或 “false” 时：true-开机  false-关机
			setPowerOn(onOffValue == null ? false : (Boolean.valueOf(onOffValue) || onOffValue.equals(VALUE_ONE)));
			if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
				setCommonState(isPowerOn() ? "开机" : "关机");
			} else {
				Context context = BaseApplication.getContext();
				setCommonState(context.getString(R.string.devicestatus_offline));
			} 
			
			if (null != dateMap.get(KEY_TARGER_TEMP)) {
				try {
					targetTemp = Integer.parseInt(dateMap.get(KEY_TARGER_TEMP).getValue());
				} catch (Exception e) {}
			}
			
			if (null != dateMap.get(KEY_INDOOR_TEMP)) {
				try {
					indoorTemp = Integer.parseInt(dateMap.get(KEY_INDOOR_TEMP).getValue());
				} catch (Exception e) {}
			}
			
			if (null != dateMap.get(KEY_HEATING_STATUS)) {
				// Any value other than "1", including "true", clears the flag. Unlike the power
				// key, only the string form is understood here.
				if(dateMap.get(KEY_HEATING_STATUS).getValue().equals(VALUE_ONE)){
					heatingStatus = true;
				}else{
					heatingStatus = false;
				}
			}
			
			if(null != dateMap.get(KEY_LOCK_STATUS)){
				if(dateMap.get(KEY_LOCK_STATUS).getValue().equals(VALUE_ONE)){
					lockStatus = true;
				}else{
					lockStatus = false;
				}
			}
		}
	}

	@Override
	protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {

	}

	@Override
	protected void execDevicePower(final UpExecOperationResultCallBack callBack) {
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		if (isPowerOn()) {
			map.put(KEY_SWITCH, VALUE_ZERO);
		} else {
			map.put(KEY_SWITCH, VALUE_ONE);
		}
		execDeviceOperationOneParams(map, null, false, callBack);
	}
	
	@Override
	public String getEnvironmentData(String key){
		// Indoor temperature is built from the raw attribute text via getTemp, not from the parsed
		// indoorTemp field: "22" gives "22℃", and a missing attribute gives just "℃". The key must
		// be non-null.
		if(key.equals(KEY_INDOOR_TEMP)){
			return getTemp() + "℃";
		}
		
		UpSdkDeviceAttribute attribute = getAttributeByName(key);
		if(null != attribute && !TextUtils.isEmpty(attribute.getValue())){
			return attribute.getValue();
		}else{
			// Any other key whose attribute is missing or has an empty value shows the not-working
			// string.
			return BaseApplication.getContext().getString(R.string.not_working);
		}
	}
	
	public int getTargetTemp() {
		return targetTemp;
	}

	public int getIndoorTemp() {
		return indoorTemp;
	}

	
	public boolean getHeatingStatus() {
		return heatingStatus;
	}
	
	public ArrayList<String> getLockValue() {
		return lockValue;
	}

	public int getLockIcon(String value){
		// Values other than "1" and "0" get the generic lock icon.
		if(value.equals(VALUE_ONE)){
			return R.drawable.tongsuo_open;
		}else if(value.equals(VALUE_ZERO)){
			return R.drawable.tongsuo_close2;
		}
		return R.drawable.tongsuo;
	}
	
	public int getLockName(String value){
		if(value.equals(VALUE_ONE)){
			return R.string._child_lock_open;
		}else if(value.equals(VALUE_ZERO)){
			return R.string._child_lock_close;
		}
		// Unrecognised values fall back to the open-lock label.
		return R.string._child_lock_open;
	}
	
	public ArrayList<Integer> getLockNormalIconList(){
		ArrayList<Integer> lockIconList=new ArrayList<Integer>();
		for(String value:lockValue){
			lockIconList.add(getLockIcon(value));
		}
		return lockIconList;
	}
	
	public ArrayList<Integer> getLockNameList(){
		ArrayList<Integer> lockNameList=new ArrayList<>();
		for(String value:lockValue){
			lockNameList.add(getLockName(value));
		}
		return lockNameList;
	}
	
	public boolean getLockStatus() {
		return lockStatus;
	}
	
	public String getHumidity() {
		return humidity;
	}

	public String getTemp(){
		UpSdkDeviceAttribute param = getAttributeMap().get(KEY_INDOOR_TEMP);
		// Returns an empty string when the indoor temperature attribute is absent.
		return null == param ? "" : param.getValue();
	}
}
