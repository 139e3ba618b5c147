package com.galdarix.ubot.sort;

import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.util.Comparator;

public class PinyinComparatorRoomDevice implements Comparator<RoomDeviceInfo> {

	/**
	 * Sort key "#" orders before all other keys; other keys compare lexically.
	 */
	public int compare(RoomDeviceInfo o1, RoomDeviceInfo o2) {
		if (o1.getSort().equals("#")) {
			return o2.getSort().equals("#") ? 0 : -1;
		}
		if (o2.getSort().equals("#")) {
			return 1;
		}
		return o1.getSort().compareTo(o2.getSort());
	}

}
