/*
 * Models a simpler electric water heater that tracks only power. Each attribute update reads the
 * power attribute to set the power flag and the state label, and execDevicePower writes the
 * opposite code. No attribute map is kept, so toggling relies on the cached isPowerOn flag.
 */
package com.galdarix.ubot.bean.device;

import android.content.Context;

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

public class ElectricWaterHeaterDevice extends BaseDevice {

	public ElectricWaterHeaterDevice(UpSdkProtocol protocol, RoomDeviceInfo roomDeviceInfo) {
		super(protocol, roomDeviceInfo);
	}

	@Override
	protected void analysisDeviceAttributesChangeData(
			Map<String, UpSdkDeviceAttribute> dateMap) {
		if (dateMap != null) {
			UpSdkDeviceAttribute onOff = dateMap.get("206001");
			String onOffValue = onOff == null? null : onOff.getValue();
			// A missing power attribute counts as off; only the exact value "306001" counts as on.
			setPowerOn(onOffValue == null ? false : onOffValue.equals("306001"));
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
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		// The command is chosen from the flag set by the last update received, not from a fresh
		// read of the device.
		if (isPowerOn()) {
			map.put("206001" , "306000");
		} else {
			map.put("206001" , "306001");
		}
		execDeviceOperationOneParams(map, null, false, callBack);
	}

}
