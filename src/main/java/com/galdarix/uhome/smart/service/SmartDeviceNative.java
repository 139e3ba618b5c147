/*
 * Declares the JNI entry points of the device library, whose bodies live in native code and which
 * return an int status code or a String. It also adds one pure-Java static helper that resolves a
 * device id, used as a host name, to an IP address string.
 */
package com.galdarix.uhome.smart.service;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.library.common.util.NetUtils;
import com.galdarix.uhome.usdk.base.service.BaseNative;

import okhttp3.Dns;

import java.net.InetAddress;
import java.util.List;

public class SmartDeviceNative extends BaseNative {

    /**
     * These declarations have no Java body. Their behaviour, their threading and the meaning of
     * the returned codes come from the linked native library.
     */
    public native int init(String appKey, int mode, String machine, String muid);
    public native int refreshMdns();
    public native int release();
    /**
     * The port is an int here, while bindDeviceBySmartLink takes it as a String, so callers
     * switching between the two must convert it.
     */
    public native int bindDevice(String deviceId, String snIp,String mac, int port, int timeout);
    public native int bindDeviceBySmartLink(String deviceId, String snIp,String sn, String mac, String port, int timeout);
    public native int bindWindow(String deviceId, String sn);
    /**
     * Unlike most calls in this class, the add methods return a String rather than an int code.
     */
    public native String addDevice(String deviceId, String pk, String dn, String secret, String sn, String mac, String wifiSecret);
    public native String addSlaveDevice(String deviceId, String pk, String dn, String secret, String aesKey, String mac, String extData);
    public native int delDevice(String deviceId);
    public native int readRsp(String deviceId, int attrCount, String seqno, int state);
    public native int opRsp(String deviceId, int opCount, String seqno, int state);
    public native int businessUp(String deviceId, String attrList, byte[] extData, int state);
    public native int writeRsp(String deviceId, int attrCount, int state);
    public native int reportStatus(String deviceId, String attrList);
    public native int reportAlarm(String deviceId, String attrList);

    public native int restartDevGW();
    public native String addDeviceByRandomPrefix(String deviceId, String snIp, String pk, String ctrlKey, String dn, boolean isTestMode);
    public native String getBindQRCode(String pk, String dn);
    public native int startWifiScanDevice(int timeout);
    public native int stopWifiScanDevice();
    public native int reportBigData(String deviceId, String type, String keyInfo, int count);

    /**
     * Shared by every resolveIpByName call.
     */
    private static final Dns DNS = Dns.SYSTEM;
    /**
     * Resolves a device id as a host name to an address string. A null result from DNS.lookup returns
     * null with no fallback. An empty list makes get(0) throw, and that exception, like any other
     * failure, is logged and falls through to NetUtils.resolveHost.
     */
    public static String resolveIpByName(String deviceId) {
        try {
            // Dns.SYSTEM reports a name it cannot resolve by throwing UnknownHostException. The
            // catch below turns that into the NetUtils fallback.
            List<InetAddress> addr = SmartDeviceNative.DNS.lookup(deviceId);
            if(addr == null) {
                return null;
            }
            // Only the first address is used. For a name with both IPv4 and IPv6 entries, the
            // system resolver's ordering decides which family comes back.
            return addr.get(0).getHostAddress();
        }catch (Exception e){
            // The exception is logged at warn level and not rethrown, so callers only ever see a
            // string or null.
            uSDKLogger.warn("resolveIpByName excp -> %s",e);
        }
        // Reached only after an exception, because both a successful lookup and a null list return
        // above.
        return NetUtils.resolveHost(deviceId);
    }
}
