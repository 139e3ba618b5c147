/*
 * Models a sensor device whose state arrives as a map of attribute values. Each change replaces
 * the cached map, derives the power flag from onOffStatus and picks a display state from the
 * device status. The getters read single attributes from that cached map and return false or an
 * empty string until the first update or when a key is absent. Commands go through controlSingle,
 * which checks the key, the value and the online status before it sends a one-entry attribute map
 * and passes the result to the caller's callback.
 */
package com.galdarix.ubot.bean.device;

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

public class WaterLogging22Device extends BaseDevice{
	
	public static final String ON_OFF = "onOffStatus";
	public static final String HARD_VERSION = "hardVersion";
	public static final String SOFT_VERSION = "softVersion";
	public static final String BATTERY_STATUS = "battery";
	public static final String SECURITY_CONTROL = "securityControl";
	public static final String REMOVE_DEVICE = "remove";	//删除设备
	public static final String ONLINE_STATUS = "onlineStatus";
	
	/**
	 * Most recent attribute map from analysisDeviceAttributesChangeData; it is null until the
	 * first non-null update, and every getter treats that like a missing key.
	 */
	private Map<String, UpSdkDeviceAttribute> attributeData;
	
	public WaterLogging22Device(UpSdkProtocol deviceProtocol, RoomDeviceInfo roomDeviceInfo) {
		super(deviceProtocol, roomDeviceInfo);
	}
	
	@Override
	protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributesData) {
		if(attributesData != null){
			// The map must be stored before getOnOff runs, because getOnOff reads this field
			// rather than the parameter.
			this.attributeData = attributesData;
			setPowerOn(getOnOff());
			
			// Only in STANDBY status does the on/off flag show as 触发 for true or 正常 for false; any
			// other status shows the offline string.
			if(getDeviceStatus() == UpDeviceStatusEnu.STANDBY){
				setCommonState(isPowerOn()?"触发":"正常");
			}else{
				setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
			}
		}
	}
	
	@Override
	protected void analysisAlarmsData(List<UpSdkDeviceAlarm> upSdkDeviceAlarms) {
		
	}
	
	public boolean getOnOff(){
		UpSdkDeviceAttribute left = attributeData==null?null:attributeData.get(ON_OFF);
		String leftString = left==null?null:left.getValue();
		// Boolean.valueOf accepts only "true" in any letter case, so "true", "TRUE" and "1" give
		// true, while "0", "yes" or an empty value give false.
		return leftString == null ? false : ((Boolean.valueOf(leftString) || leftString.equals("1"))?true:false);
	}
	
	public String getHardVersion(){
		UpSdkDeviceAttribute left = attributeData==null?null:attributeData.get(HARD_VERSION);
		String leftString = left==null?null:left.getValue();
		return leftString == null ? "" : leftString;
	}
	
	public String getSoftVersion(){
		UpSdkDeviceAttribute left = attributeData==null?null:attributeData.get(SOFT_VERSION);
		String leftString = left==null?null:left.getValue();
		return leftString == null ? "" : leftString;
	}
	
	public boolean getBattery(){
		UpSdkDeviceAttribute left = attributeData==null?null:attributeData.get(BATTERY_STATUS);
		String leftString = left==null?null:left.getValue();
		return leftString == null ? false : ((Boolean.valueOf(leftString) || leftString.equals("1"))?true:false);
	}
	
	public boolean getSecurity(){
		UpSdkDeviceAttribute left = attributeData==null?null:attributeData.get(SECURITY_CONTROL);
		String leftString = left==null?null:left.getValue();
		return leftString == null ? false : ((Boolean.valueOf(leftString) || leftString.equals("1"))?true:false);
	}
	
	/**
	 * 获取是否在线
	 * @return 是否在线
	 */
	public boolean getOnline(){
		// controlSingle checks isOnline rather than this attribute value before it sends a
		// command.
		UpSdkDeviceAttribute left = attributeData==null?null:attributeData.get(ONLINE_STATUS);
		String leftString = left==null?null:left.getValue();
		return leftString == null ? false : ((Boolean.valueOf(leftString) || leftString.equals("1"))?true:false);
	}
	
	
	
	@Override
	protected void execDevicePower(UpExecOperationResultCallBack clientCallBack) {
		
	}
	
	private void controlSingle(String key, String value, final UpExecOperationResultCallBack callBack){
		// An empty key or value fails at once with INVALID, and the callback runs before any
		// device call is made.
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
			callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID,"命令错误"));
			return;
		}
		//获取当前设备是否在线
		if (!isOnline()) {
			// An offline device is rejected the same way, so the caller gets exactly one callback
			// on every path.
			callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID,"设备离线"));
			return;
		}
		// The LinkedHashMap keeps insertion order; here it carries exactly one key.
		LinkedHashMap<String, String> attributesMap = new LinkedHashMap<String, String>();
		attributesMap.put(key,value);
		execDeviceOperation(attributesMap, null,new UpExecOperationResultCallBack() {
			
			@Override
			public void onResult(UpDeviceResult result) {
						callBack.onResult(result);
			
			}
		});
		
	}
	
	public void controlSecurity(boolean securityStatus, UpExecOperationResultCallBack callBack){
		// String concatenation turns the boolean into "true" or "false", and that text is the
		// value written to securityControl.
		controlSingle(WaterLogging22Device.SECURITY_CONTROL, securityStatus+"", callBack);
	}
	
	public void controlRemoveDevice(boolean removeFlag, UpExecOperationResultCallBack callBack){
		controlSingle(WaterLogging22Device.REMOVE_DEVICE, removeFlag+"", callBack);
	}
	
	
	
	
	
}
