/*
 * Tracks only the power state of a curtain device and toggles it. Power is read from onOffStatus,
 * where "true" in any case or "1" means on. The online/offline label follows the same STANDBY rule
 * as the other devices.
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

public class Curtain20Device extends BaseDevice {
	public Curtain20Device(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
		super(upSdkProtocol, roomDeviceInfo);
	}

	@Override
	protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeData) {
		if (null != attributeData){
			String tmp = null;
			UpSdkDeviceAttribute b = attributeData.get("onOffStatus");
			tmp = b == null?null:b.getValue();
			setPowerOn(tmp != null && (Boolean.valueOf(tmp) || tmp.equals("1")));
			if(getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
				setCommonState(isPowerOn()?"开启":"关闭");
			} else {
				setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
			}
		}
	}

	@Override
	protected void execDevicePower(UpExecOperationResultCallBack callBack) {
		LinkedHashMap param = new LinkedHashMap();
		// The toggle sends "0" or "1", not the "true"/"false" form used by CnemaKDevice. It
		// chooses from the cached power flag, so a cached on sends "0".
		if (isPowerOn()) {
			param.put("onOffStatus","0");
		} else {
			param.put("onOffStatus","1");
		}
		this.execDeviceOperationOneParams(param, null, false, callBack);
	}

	@Override
	protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {

	}

}
