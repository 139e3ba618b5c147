package com.galdarix.uhome.base.device;

/**
 * 描述：SDK启动状态
 */
public enum SdkState {

    /**
     * Listed in start order, from not started through starting to started.
     */
    STATE_UNSTART,       // 未启动

    STATE_STARTING,      // 启动中

    STATE_STARTED        // 已启动
}
