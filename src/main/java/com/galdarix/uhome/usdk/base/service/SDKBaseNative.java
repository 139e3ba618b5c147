/*
 * Declares the native entry points of the loaded core (init, unInit, sendRequest, profile handle,
 * BLE log spin) and resolves a host name to one IP string, first through OkHttp's system DNS and
 * then through NetUtils.
 */
package com.galdarix.uhome.usdk.base.service;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.library.common.util.NetUtils;

import okhttp3.Dns;

import java.net.InetAddress;
import java.util.List;

public final class SDKBaseNative extends BaseNative {

    private static Dns DNS = Dns.SYSTEM;


    protected SDKBaseNative() {
        super();
    }

    public native int init();

    public native int unInit();

    public native int sendRequest(String msg);

    public native long getProfileHandle();

    public static native void bleSearchLogOutSpin();

    public static String resolveIpByName(String domain) {
        try {
            List<InetAddress> list = DNS.lookup(domain);
            // An empty result makes get(0) throw, and the catch turns that into the NetUtils
            // fallback, just as it does for any lookup failure.
            return list == null ? null : list.get(0).getHostAddress();
        } catch (Exception e) {
            uSDKLogger.error("resolveIpByName Exception: " + e.toString());
            return NetUtils.getIpByHost(domain);
        }
    }
}
