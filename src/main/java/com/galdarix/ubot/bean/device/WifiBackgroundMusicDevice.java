/*
 * Tracks the on/off state of one selected channel, whose attribute is named onOffStatus followed
 * by the channel number. Each update caches the attribute map and recomputes the power flag for
 * the current channel. setChannel recomputes the flag from the cached map without waiting for the
 * next update. execDevicePower reads the cached value again and writes its opposite as "true" or
 * "false" for that channel.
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

/**
 * 背景音乐设备，按通道控制开关
 *
 */
public class WifiBackgroundMusicDevice extends BaseDevice{
	
	/**
	 * Defaults to 1, so until setChannel is called the key read is onOffStatus1.
	 */
	private String channel = "1";
	private Map<String, UpSdkDeviceAttribute> attributeData;
	
	public WifiBackgroundMusicDevice(UpSdkProtocol deviceProtocol, RoomDeviceInfo roomDeviceInfo) {
		super(deviceProtocol, roomDeviceInfo);
	}
	
	@Override
	protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributesData) {
		if(attributesData != null){
			this.attributeData = attributesData;
			setPowerOn(getOnOff());
			
			if(getDeviceStatus() == UpDeviceStatusEnu.STANDBY){
				// The display state reflects only the connection, not the channel's on/off flag.
				setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
			}else{
				setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
			}
		}
	}
	
	@Override
	protected void analysisAlarmsData(List<UpSdkDeviceAlarm> upSdkDeviceAlarms) {
		
	}
	
	private boolean getOnOff(){
		UpSdkDeviceAttribute upSdkDeviceAttribute = attributeData==null?null:attributeData.get("onOffStatus"+channel);
		String value = upSdkDeviceAttribute==null?null:upSdkDeviceAttribute.getValue();
		
		return value == null ? false : ((Boolean.valueOf(value) || value.equals("1"))?true:false);
	}
	
	public void setChannel(String channel) {
		this.channel = channel;
		// Before the first update attributeData is null, so this sets the power flag to off.
		setPowerOn(getOnOff());
	}

	@Override
	protected void execDevicePower(UpExecOperationResultCallBack clientCallBack) {
		LinkedHashMap<String, String> attributesMap = new LinkedHashMap<String, String>();
		if(getOnOff()){
			attributesMap.put("onOffStatus"+channel, "false");
		}else{
			attributesMap.put("onOffStatus"+channel, "true");
		}
		this.execDeviceOperationOneParams(attributesMap, null, false, clientCallBack);
	}
	
}
