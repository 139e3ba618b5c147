/*
 * Tracks a curtain's power state and open position, and sends open, close and toggle commands. The
 * attribute update reads onOffStatus first, then lets a numeric position override that power flag,
 * so position wins when both are present. execDeviceOn and execDeviceOff send fixed values, while
 * execDevicePower picks its value from the cached flag.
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

public class CurtainDevice extends BaseDevice {

	/**
	 * Stored as text: a decimal number from the position attribute, "-1" when that value is empty,
	 * and null until a position arrives.
	 */
	private String openPosition;

	public CurtainDevice(UpSdkProtocol upSdkProtocol, RoomDeviceInfo roomDeviceInfo) {
		super(upSdkProtocol, roomDeviceInfo);
	}

	@Override
	protected void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeData) {
		if(null != attributeData){
			String tmp = null;
			UpSdkDeviceAttribute b = attributeData.get("onOffStatus");
			tmp = b == null?null:b.getValue();
			setPowerOn(tmp != null && (Boolean.valueOf(tmp) || tmp.equals("1")));
			if(getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
				setCommonState(isPowerOn()?"开启":"关闭");
			} else {
				setCommonState(BaseApplication.getContext().getString(R.string.devicestatus_offline));
			}

			UpSdkDeviceAttribute positionAttribute = attributeData.get("position");
			// A missing position attribute leaves openPosition, and the power flag taken from
			// onOffStatus, as they are.
			if (positionAttribute != null) {
				String position = positionAttribute.getValue();
				if (TextUtils.isEmpty(position)) {
					setOpenPosition("-1");
				} else {
					// A non-numeric value prints a stack trace and is treated as 0, so
					// openPosition becomes "0" and power goes off. "35" gives "35" and power on.
					int val = 0;
					try {
						val = Integer.parseInt(position);
					} catch (Exception e) {
						e.printStackTrace();
					}
					setOpenPosition(val + "");
					if (val > 0) {
						setPowerOn(true);
					} else {
						setPowerOn(false);
					}
					// This replaces the text set above while the device is online.
					if(getDeviceStatus() == UpDeviceStatusEnu.STANDBY) {
						setCommonState(isPowerOn()?"开启":"关闭");
					}
				}
				LogUtil.d("way","openPosition"+position);
			}
		}
	}

	@Override
	protected void execDevicePower(UpExecOperationResultCallBack callBack) {
		LinkedHashMap param = new LinkedHashMap();
		if (isPowerOn()) {
			param.put("onOffStatus","0");
		} else {
			param.put("onOffStatus","1");
		}
		this.execDeviceOperationOneParams(param, null, false, callBack);
	}

	/**
	 * Unlike execDevicePower, sends "1" regardless of the cached power flag.
	 */
	public void execDeviceOn(UpExecOperationResultCallBack callBack) {
		LinkedHashMap param = new LinkedHashMap();
		param.put("onOffStatus","1");
		this.execDeviceOperationOneParams(param, null, false, callBack);
	}

	public void execDeviceOff(UpExecOperationResultCallBack callBack) {
		LinkedHashMap param = new LinkedHashMap();
		param.put("onOffStatus","0");
		this.execDeviceOperationOneParams(param, null, false, callBack);
	}

	@Override
	protected void analysisAlarmsData(List<UpSdkDeviceAlarm> alarms) {

	}

	public String getOpenPosition() {
		return openPosition;
	}

	public void setOpenPosition(String openPosition) {
		this.openPosition = openPosition;
	}
}
