package com.galdarix.ubot.constant;

/**
 * @description:智慧门锁，存储缓存
 */
public class DeviceStatusConstants {

    /**
     * 智慧门锁，存储缓存
     */
    public final static String SMART_LOCAK_CONFIG_BASE = "SmartLockInfo_";
}
