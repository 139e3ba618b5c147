/*
 * Bridges Java to native configuration routines and wraps the soft AP ones in checked calls.
 * softAPInit stores the handle from sAInit in sAHandler, then softAPConfig and softAPUninit pass
 * that same handle back to native code. softAPInit must run first; before it, sAHandler is still
 * 0. Other native methods are called directly with their arguments.
 */
package com.galdarix.uhome.config.service;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.library.common.util.ThreadUtil;
import com.galdarix.uhome.config.exception.ConfigException;
import com.galdarix.uhome.usdk.base.service.BaseNative;

public class ConfigNative extends BaseNative {

    /**
     * Handle returned by sAInit, where 0 means initialisation failed. softAPConfig and
     * softAPUninit read it, and softAPUninit leaves it unchanged afterwards.
     */
    private long sAHandler;
    /**
     * Returns whatever ThreadUtil.sleep returns for the given time.
     */
    public static int jniSleep(int time) {
        return ThreadUtil.sleep(time);
    }

    public native void init();
    public native void bleConfigInit();

    public native void stopBleAllConfig();

    public native String getDeviceBindInfo(String scm,String devid);

    public native int startBleSimpleConfig(int timeout, String mac_str,
                                           String routerName, String router_pw, int retry, String IpStr);

    public native int startSmartConfig(String routerName, String router_pw, String appCipher, String appScm,
                                       String devMac, Object[] scmInfo, int afcConfig, int timeout, int retry);

    public native int startRxAck(int mode, String routerName, String router_pw, int timeout);

    public native int stopRxAck();

    public native int stopSmartConfig();

    public native long sAInit();

    public native int  sAUninit(long handler);

    public native int  sAConfig(long handler, String params);

    /**
     * Logs the handle and parameters before and after the native call. Any nonzero result throws
     * ConfigException with code 3, so a normal return is always 0.
     */
    public int softAPConfig(String params) throws ConfigException {
        uSDKLogger.logModule("CFG&BD", "SFAP", "softAPConfig sAConfig <%d> <%s>", sAHandler, params);
        int ret = sAConfig(sAHandler, params);
        uSDKLogger.logModule("CFG&BD", "SFAP", "softAPConfig sAConfig <%d> <%s> ret %d.", sAHandler, params, ret);
        if(ret != 0) {
            throw new ConfigException(3, "softap config fail!");
        }

        return ret;
    }

    /**
     * The handle is stored before the check, so after a failed init sAHandler holds 0 and the
     * exception carries ERR_SOFTAP_INIT.
     */
    public void softAPInit() throws ConfigException {
        sAHandler = sAInit();
        if(sAHandler == 0L) {
            throw new ConfigException(ConfigException.ERR_SOFTAP_INIT, "soft ap init fail!");
        }
    }

    /**
     * Passes the native result straight back and throws nothing, unlike softAPConfig.
     */
    public int softAPUninit() {
        return sAUninit(sAHandler);
    }

    public native int startBleConfig(int timeout,String uuid, String ssid,String password,String token ,String deviceId,
                                     String macAddress);

}
