/*
 * Declares native entry points for user and device operations, which take ints, strings and a
 * handle. resolveIpByName gives a static DNS lookup done in Java. Log output is tagged CTL and
 * CLOUD through the BaseNative hooks.
 */
package com.galdarix.uhome.control.cloud.service;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.library.common.util.NetUtils;
import com.galdarix.uhome.usdk.base.service.BaseNative;

import okhttp3.Dns;

import java.net.InetAddress;
import java.util.List;

public class CloudControlNative extends BaseNative {

    /**
     * OkHttp's system resolver, shared by every call to resolveIpByName.
     */
    private static final Dns DNS = Dns.SYSTEM;

    public CloudControlNative() {
    }

    private long handle;

    @Override
    protected String getLogMainModule() {
        return "CTL";
    }

    public long getHandle() {
        return handle;
    }

    @Override
    protected String getLogSubModule() {
        return "CLOUD";
    }

    /**
     * Resolves a domain name to an IP address, falling back to the system lookup on failure.
     */
    public static String resolveIpByName(String domain){
        try {
            List<InetAddress> addressList = null;
            addressList = DNS.lookup(domain);
            // A null list returns null without trying NetUtils. An empty list makes get(0) throw,
            // and the catch turns that into the NetUtils fallback. Only the first address is
            // returned.
            if (addressList == null)
                return null;
            else
                return addressList.get(0).getHostAddress();
        } catch (Exception e){
            uSDKLogger.error("CTL", "CLOUD", "resolveIpByName Exception: " + e.toString(), new Object[0]);
        }
        return NetUtils.resolveIp(domain);
    }

    public native int userCreate(long handle, int loginType, String rootPath, String clientId, String modelNumber, int sdkType);

    public native int userStart();

    public native int userStop();

    public native void userDelete();

    public native int devControl(String jsonData);

    public native int devLogin(String did, String devType);

    public native int devLogout(String did);

    public native int caeCloudState();

}
