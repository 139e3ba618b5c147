/*
 * Reads an open or closed flag and a position string from window attribute updates, and sends open
 * and close commands through a guarded single-attribute write. Each update logs the raw map, sets
 * the power flag from onOffStatus, chooses the display state from the device status and stores the
 * position for getPosition. A command is checked for an empty key or value and for an offline
 * device before the one-entry map is sent and the result is passed to the caller's callback.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.LogUtil;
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

public class WindowDevice extends BaseDevice {
	
	/**
	 * Raw position value from the latest update; it is null until an update carries it, and it
	 * goes back to null when an update lacks it.
	 */
	private String position;
	
	public WindowDevice(UpSdkProtocol deviceProtocol, RoomDeviceInfo roomDeviceInfo) {
		super(deviceProtocol, roomDeviceInfo);
	}

	
	@Override
	protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributesData) {
		if(attributesData != null){
			LogUtil.d(attributesData.toString());
			UpSdkDeviceAttribute upSdkDeviceAttribute = attributesData.get("onOffStatus");
			String attr = upSdkDeviceAttribute==null?null:upSdkDeviceAttribute.getValue();
			// "true" in any letter case or "1" means open; a missing attribute means closed.
			setPowerOn(attr != null && (Boolean.valueOf(attr) || attr.equals("1")));
			if(getDeviceStatus() == UpDeviceStatusEnu.STANDBY){
				setCommonState(isPowerOn()?"开启":"关闭");
			}else{
				setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
			}
			
			UpSdkDeviceAttribute upSdkDeviceAttribute1 = attributesData.get("position");
			position = upSdkDeviceAttribute1==null?null:upSdkDeviceAttribute1.getValue();
		}
	}
	
	@Override
	protected void analysisAlarmsData(List<UpSdkDeviceAlarm> upSdkDeviceAlarms) {
		
	}

	@Override
	protected void execDevicePower(UpExecOperationResultCallBack clientCallBack) {
		LinkedHashMap<String, String> attributesMap = new LinkedHashMap<String, String>();
		// controlOnOff writes 0 when given true and 1 when given false, so a window read as open
		// gets 0 and a closed one gets 1.
		controlOnOff(isPowerOn(),clientCallBack);
	}
	
	public void controlOnOff(boolean onOffStatus, UpExecOperationResultCallBack callBack){
		controlSingle("onOffStatus",onOffStatus?"0":"1", callBack);
	}
	
	private void controlSingle(String key, String value, final UpExecOperationResultCallBack callBack){
		// An empty key or value, or an offline device, ends at once with an INVALID result passed
		// to callBack, and no device call is made.
		if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
			callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID,"命令错误"));
			return;
		}
		//获取当前设备是否在线
		if (!isOnline()) {
			callBack.onResult(new UpDeviceResult(UpDeviceError.INVALID,"设备离线"));
			return;
		}
		LinkedHashMap<String, String> attributesMap = new LinkedHashMap<String, String>();
		attributesMap.put(key,value);
		// The wrapping callback passes the result on unchanged.
		execDeviceOperation(attributesMap, null,new UpExecOperationResultCallBack() {
			
			@Override
			public void onResult(UpDeviceResult result) {
						callBack.onResult(result);
			
			}
		});
		
	}
	

	public String getPosition() {
		return position;
	}
	
}
