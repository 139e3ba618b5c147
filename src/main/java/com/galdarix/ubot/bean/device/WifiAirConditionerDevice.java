/*
 * Turns attribute updates from an air conditioner into a power flag and a one-line display state,
 * and sends power toggles as coded attribute pairs. Temperature, humidity and mode are read
 * through getAttributeMap each time they are asked for. getEnvironmentData formats temperature and
 * humidity with units, and it falls back to a not-working string for empty values.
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

public class WifiAirConditionerDevice extends BaseDevice {
	
	public WifiAirConditionerDevice(UpSdkProtocol deviceProtocol,
			RoomDeviceInfo roomDeviceInfo) {
		super(deviceProtocol, roomDeviceInfo);
	}

	

	@Override
	protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributesData) {
		if(attributesData != null){
			UpSdkDeviceAttribute powerOn = attributesData.get("202002");
			String powerOnString = powerOn==null?null:powerOn.getValue();
			// Power is on only when attribute 202002 carries the value 202002 itself; a missing
			// attribute or any other value means off.
			setPowerOn(powerOnString == null ? false : powerOnString.equals("202002"));
			
			if(getDeviceStatus() == UpDeviceStatusEnu.STANDBY){
				if(isPowerOn()){
					// When the mode is 302006 the temperature is left out; otherwise the mode name
					// and the temperature are joined by a space, so mode 302001 with temperature
					// 26 shows 制冷 26.
					setCommonState(getModeName(getMode())+(getMode().equals("302006")?"":(" "+getTemp())));
				}else{
					setCommonState("关机");
				}
			}else{
				setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
			}
		}
	}
	
	@Override
	protected void analysisAlarmsData(List<UpSdkDeviceAlarm> upSdkDeviceAlarms) {
		
	}

	@Override
	protected void execDevicePower(UpExecOperationResultCallBack clientCallBack) {
		LinkedHashMap<String, String> attributesMap = new LinkedHashMap<String, String>();
		// When the device is on, this sends key and value 202001; when it is off, it sends 202002,
		// the same pair that analysisDeviceAttributesChangeData reads as on.
		if(isPowerOn()){
			attributesMap.put("202001","202001");
		}else{
			attributesMap.put("202002","202002");
		}
		this.execDeviceOperationOneParams(attributesMap, null, false, clientCallBack);
	}
	
	public String getHum(){
		UpSdkDeviceAttribute power = getAttributeMap().get("602002");
		// An absent attribute gives an empty string, which getEnvironmentData turns into the
		// not-working text.
		return power == null ? "" : power.getValue();
	}
	
	public String getTemp(){
		UpSdkDeviceAttribute power = getAttributeMap().get("20200E");
		return power == null ? "" : power.getValue();
	}
	
	//获取设备当前模式
	public String getMode(){
		UpSdkDeviceAttribute mode = getAttributeMap().get("20200D");
		// An absent mode attribute defaults to 302000, which getModeName maps to 自动.
		return mode == null ? "302000" : mode.getValue();
	}
	
	public String getModeName(String modeVal){
		// modeVal must not be null; any code not listed here also falls back to 自动.
		if(modeVal.equals("302000")){
			return "自动";
		}else if(modeVal.equals("302001")){
			return "制冷";
		}else if(modeVal.equals("302002")){
			return "除湿";
		}else if(modeVal.equals("302004")){
			return "制热";
		}else if(modeVal.equals("302006")){
			return "送风";
		}else{
			return "自动";
		}
	}
	
	/**
	 * 获取环境信息
	 * @param attr 属性
	 * @return attrValue
	 */
	@Override
	public String getEnvironmentData(String attr){
		// attr must not be null. Keys 602001 and 602002 are answered from the temperature key
		// 20200E and the humidity key 602002, with ℃ or % added, so a temperature of 26 gives 26℃.
		if(attr.equals("602001")){
			return TextUtils.isEmpty(getTemp())?BaseApplication.getContext().getString(R.string.not_working):(getTemp()+"℃");
		}else if(attr.equals("602002")){
			return TextUtils.isEmpty(getHum())?BaseApplication.getContext().getString(R.string.not_working):(getHum()+"%");
		}else{
			// Any other key is looked up by name, and an absent or empty value shows the
			// not-working string.
			UpSdkDeviceAttribute upSdkDeviceAttribute = getAttributeByName(attr);
			if(upSdkDeviceAttribute == null || TextUtils.isEmpty(upSdkDeviceAttribute.getValue())){
				return BaseApplication.getContext().getString(R.string.not_working);
			}else{
				return upSdkDeviceAttribute.getValue();
			}
		}
	}
	
}
