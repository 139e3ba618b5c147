/*
 * Shows only a fridge's connection state. Each non-null attribute update sets the label to the
 * connected string when the status is STANDBY and to the offline string otherwise. No attribute
 * values are read, alarms are ignored, and execDevicePower has an empty body, so no power command
 * is sent.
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

import java.util.List;
import java.util.Map;

public class FridgeDevice extends BaseDevice {

	public FridgeDevice(UpSdkProtocol protocol, RoomDeviceInfo roomDeviceInfo) {
		super(protocol, roomDeviceInfo);
	}
	
	@Override
	protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> dateMap) {
		if (dateMap != null) {
			
			if (getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
				setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_connected));
			} else {
				Context context = BaseApplication.getContext();
				setCommonState(context.getString(R.string.devicestatus_offline));
			}
		}
	}

	@Override
	protected void execDevicePower(final UpExecOperationResultCallBack callBack) {

	}

	@Override
	protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {

	}

}
