/*
 * Holds a device's software and hardware version strings. The two-argument constructor stores them
 * as given, and the empty constructor leaves both null.
 */
package com.galdarix.uhome.upcloud.api.commonapi.bean.origin.deviceinterface;

import com.galdarix.uhome.upcloud.protocol.BaseBean;

public class BaseboardVersion extends BaseBean {

	private static final long serialVersionUID = 5790264283690831859L;

	public String software;		//软件版本。
	public String hardware;		//硬件版本。

	public BaseboardVersion() {
	}

	public BaseboardVersion(String softWare, String hardWare) {
		this.software = softWare;
		this.hardware = hardWare;
	}

}
