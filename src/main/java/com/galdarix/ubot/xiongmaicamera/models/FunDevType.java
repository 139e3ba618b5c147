/*
 * Device type given with status requests; it has a single constant.
 */
package com.galdarix.ubot.xiongmaicamera.models;

/**
 * 雄迈设备类型（请求设备状态时指定）。
 */
public enum FunDevType {
    EE_DEV_NORMAL_MONITOR
}
