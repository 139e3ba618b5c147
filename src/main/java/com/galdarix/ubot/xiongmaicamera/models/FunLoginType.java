/*
 * Two constants, one per login route: internet or local network.
 */
package com.galdarix.ubot.xiongmaicamera.models;

/**
 * 雄迈设备登录方式：经互联网（云）或局域网直连。
 */
public enum FunLoginType {
    LOGIN_BY_INTENTT,
    LOGIN_BY_LOCAL
}
