/*
 * Result callbacks for operations on one device: login, reading and writing config, changing info,
 * named options and record file lists. Each operation pairs a success callback with a failure
 * callback, and every failure except the file-list one carries an Integer error id.
 */
package com.galdarix.ubot.xiongmaicamera;

import com.galdarix.ubot.xiongmaicamera.models.FunDevice;
import com.galdarix.ubot.xiongmaicamera.struct.H264_DVR_FILE_DATA;

/**
 * 设备操作（登录、配置、录像列表、控制）的结果回调。
 */
public interface OnFunDeviceOptListener {
    void onDeviceLoginSuccess(FunDevice funDevice);

    void onDeviceLoginFailed(FunDevice funDevice, Integer errorId);

    void onDeviceGetConfigSuccess(FunDevice funDevice, String configType, int seq);

    void onDeviceGetConfigFailed(FunDevice funDevice, Integer errorId);

    void onDeviceSetConfigSuccess(FunDevice funDevice, String configType);

    void onDeviceSetConfigFailed(FunDevice funDevice, String configType, Integer errorId);

    void onDeviceChangeInfoSuccess(FunDevice funDevice);

    void onDeviceChangeInfoFailed(FunDevice funDevice, Integer errorId);

    void onDeviceOptionSuccess(FunDevice funDevice, String option);

    void onDeviceOptionFailed(FunDevice funDevice, String option, Integer errorId);

    void onDeviceFileListChanged(FunDevice funDevice);

    /**
     * The array overload hands over the record files found; the other overload only signals that
     * the list changed.
     */
    void onDeviceFileListChanged(FunDevice funDevice, H264_DVR_FILE_DATA[] datas);

    void onDeviceFileListGetFailed(FunDevice funDevice);
}
