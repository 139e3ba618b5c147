/*
 * Reports a fan's power state from the onOffStatus key that FloorHeatingDevice defines, and
 * toggles it with a single write. The attribute may arrive as "0"/"1" or as "true"/"false", and
 * reading accepts both forms.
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

public class FanDevice extends BaseDevice {
	@Deprecated
	public FanDevice(UpSdkProtocol protocol, RoomDeviceInfo roomDeviceInfo) {
		super(protocol, roomDeviceInfo);
	}

	@Override
	protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> dateMap) {
		if (dateMap != null) {
			UpSdkDeviceAttribute onOff = dateMap.get(FloorHeatingDevice.KEY_SWITCH);
			String onOffValue = onOff == null ? null : onOff.getValue();
			// 1).取值为字符串 “0” 或 “1” 时  ：0-关机  1-开机
			// 2).取值为布尔值 “true” 或 “false” 时：true-开机  false-关机
			setPowerOn(onOffValue == null ? false : (Boolean.valueOf(onOffValue) || onOffValue.equals("1")));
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
		if (isPowerOn()) {
			// Commands always use the "0"/"1" form, whichever form the device reported.
			map.put(FloorHeatingDevice.KEY_SWITCH, "0");
		} else {
			map.put(FloorHeatingDevice.KEY_SWITCH, "1");
		}
		execDeviceOperationOneParams(map, null, false, callBack);
	}

}
