/*
 * Builds a display line from wind-speed and rain attributes read out of the base-class attribute
 * map. An update only refreshes that line when the map passed in is non-null. The getters read the
 * attribute map afresh on each call instead of using the data passed to the update.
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

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WindRainDevice extends BaseDevice{
	
	public static final String WIND = "windspeed";
	public static final String RAIN = "raining";
	
	public WindRainDevice(UpSdkProtocol deviceProtocol, RoomDeviceInfo roomDeviceInfo) {
		super(deviceProtocol, roomDeviceInfo);
	}
	
	@Override
	protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributesData) {
		if(attributesData != null){
			if(getDeviceStatus() == UpDeviceStatusEnu.STANDBY){
				int wind = getWind() ;
				// A wind value of 0 shows 无风 and any other value shows 风力 with the number, so wind
				// 3 with rain 1 gives 风力3 有雨.
				String windString = wind==0?"无风":("风力"+wind);
				setCommonState(windString+" "+(getRain()?"有雨":"无雨"));
			}else{
				setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
			}
		}
	}
	
	@Override
	protected void analysisAlarmsData(List<UpSdkDeviceAlarm> upSdkDeviceAlarms) {
		
	}
	
	public int getWind(){
		UpSdkDeviceAttribute wind = getAttributeMap().get(WIND);
		// A missing or non-numeric attribute reads as 0.
		try {
			return wind == null ? 0 : Integer.valueOf(wind.getValue());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	
	public boolean getRain(){
		UpSdkDeviceAttribute rain = getAttributeMap().get(RAIN);
		// Only the exact string 1 counts as rain; true or any other value reads as no rain.
		return rain == null ? false : "1".equals(rain.getValue());
	}

	@Override
	protected void execDevicePower(UpExecOperationResultCallBack clientCallBack) {
		LinkedHashMap<String, String> attributesMap = new LinkedHashMap<String, String>();
	}
	
}
