package com.galdarix.ubot.sort;

import com.galdarix.ubot.bean.MyUsdkDevice;

import java.util.Comparator;

public class PinyinComparatorUsdkDevice implements Comparator<MyUsdkDevice> {

	/**
	 * Entries whose sort key is "#" go first; other keys compare lexically.
	 */
	public int compare(MyUsdkDevice o1, MyUsdkDevice o2) {
		if (o1.getSort().equals("#")) {
			return o2.getSort().equals("#") ? 0 : -1;
		}
		if (o2.getSort().equals("#")) {
			return 1;
		}
		return o1.getSort().compareTo(o2.getSort());
	}

}
