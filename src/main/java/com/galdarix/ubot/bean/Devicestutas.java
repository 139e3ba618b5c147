/*
 * Holds one device's state: a connection flag that starts false, the selected uSDK device, and
 * that device's current attribute list, both of which start null.
 */
package com.galdarix.ubot.bean;

import com.galdarix.uhome.upcloud.protocol.BaseBean;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.List;

public class Devicestutas extends BaseBean {
    public boolean connect = false;
    public uSDKDevice selecteduSDKDevice = null;
    public List<uSDKDeviceAttribute> currentproperties = null;
}
