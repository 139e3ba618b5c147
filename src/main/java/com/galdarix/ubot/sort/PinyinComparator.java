/*
 * Orders devices by their sort string, putting any device whose sort is "#" before all others and
 * ordering the rest by String.compareTo.
 */
package com.galdarix.ubot.sort;

import com.galdarix.uhome.upcloud.api.openapi.bean.origin.deviceinterface.Device;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Device> {

	@Override
	public int compare(Device o1, Device o2) {
		//这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
		if (o1.sort.equals("#") && !o2.sort.equals("#")) {
			return -1;
		} else if (o2.sort.equals("#") && !o1.sort.equals("#")) {
			return 1;
		} else {
			return o1.sort.compareTo(o2.sort);
		}
	}

}
