package com.galdarix.ubot.xiongmaicamera.struct;

/**
 * 设备录像文件信息（录像列表回调的元素）。
 */
public class H264_DVR_FILE_DATA {
}
