/*
 * Derives a window's open state from onOffStatus and openPosition in the same update. When
 * openPosition is present and numeric or non-empty, it takes precedence over onOffStatus. In that
 * case the display state is set a second time so that it matches the final flag. A power toggle
 * writes 0 when the window reads as open and 1 when it reads as closed.
 */
package com.galdarix.ubot.bean.device;

import android.text.TextUtils;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class WindowPushDevice extends BaseDevice{
	
	private String openPosition;
	
	public WindowPushDevice(UpSdkProtocol deviceProtocol, RoomDeviceInfo roomDeviceInfo) {
		super(deviceProtocol, roomDeviceInfo);
	}
	
	@Override
	protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributesData) {
		if(attributesData != null){
			UpSdkDeviceAttribute upSdkDeviceAttribute = attributesData.get("onOffStatus");
			String attr = upSdkDeviceAttribute==null?null:upSdkDeviceAttribute.getValue();
			setPowerOn(attr != null && (Boolean.valueOf(attr) || attr.equals("1")));
			
			if(getDeviceStatus() == UpDeviceStatusEnu.STANDBY){
				setCommonState(isPowerOn()?"开启":"关闭");
			}else{
				setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
			}
			
			
			
			// The local variable is reused for the second attribute; when openPosition is absent,
			// the stored openPosition and the flag taken from onOffStatus are left as they are.
			upSdkDeviceAttribute = attributesData.get("openPosition");
			
			if(upSdkDeviceAttribute != null){
				String positionString = upSdkDeviceAttribute.getValue();
				if(TextUtils.isEmpty(positionString)){
					// An empty position is stored as -1 and, unlike a numeric one, does not change
					// the power flag.
					setOpenPosition("-1");
				}else{
					int position = 0;
					try {
						// A non-numeric string is logged and treated as 0, so 0 is stored and the
						// window reads as closed.
						position =  Integer.parseInt(positionString);
					} catch (Exception e) {
						e.printStackTrace();
					}
					setOpenPosition(position+"");
					
					// Any positive position, such as 30, means open, and 0 or a negative value
					// means closed; either result overrides onOffStatus.
					if(position>0){
						setPowerOn(true);
					}else{
						setPowerOn(false);
					}
					
					// The state is recomputed because the flag may have changed; when the device
					// is not in STANDBY, the offline string set above stays.
					if(getDeviceStatus() == UpDeviceStatusEnu.STANDBY){
						setCommonState(isPowerOn()?"开启":"关闭");
					}
				}
				
                LogUtil.d("way", "openPosition"+positionString);
			}
		}
	}
	
	@Override
	protected void analysisAlarmsData(List<UpSdkDeviceAlarm> upSdkDeviceAlarms) {
		
	}

	@Override
	protected void execDevicePower(UpExecOperationResultCallBack clientCallBack) {
		
		LinkedHashMap<String, String> attributesMap = new LinkedHashMap<String, String>();
		if(isPowerOn()){
			attributesMap.put("onOffStatus","0");
		}else{
			attributesMap.put("onOffStatus","1");
		}
		execDeviceOperationOneParams(attributesMap, null, false, clientCallBack);
	}

	public String getOpenPosition() {
		return openPosition;
	}

	public void setOpenPosition(String openPosition) {
		this.openPosition = openPosition;
	}
	
}
