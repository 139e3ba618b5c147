/*
 * FunVideoView passes STREAM_MAIN to FunSDK as 0 and STREAM_SECONDARY as 1.
 */
package com.galdarix.ubot.xiongmaicamera.models;

/**
 * 码流类型：主码流（高清）/辅码流（标清）。
 */
public enum FunStreamType {
    STREAM_MAIN,
    STREAM_SECONDARY
}
