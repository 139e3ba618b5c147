/*
 * Starts a three-step lookup of the hot-tag cloud music list for a YodarDevice. Each step forwards
 * its failures to the outer callBack, and the last step reports the shared device.hotTagList.
 */
package com.galdarix.ubot.bean.device;

import com.galdarix.ubot.net.BaseCallBack;

import java.io.IOException;

class HotTagDirCallBack extends BaseCallBack {
    final YodarDevice device;
    final BaseCallBack callBack;
    HotTagDirCallBack(YodarDevice device, BaseCallBack callBack) {
        this.device = device;
        this.callBack = callBack;
    }
    @Override
    public void onFailure(int errCode, IOException reason) {
        callBack.onFailure(errCode, reason);
    }

    @Override
    public void onSuccess(Object o) {
        // A hotTagDirId of -1 ends the chain with error code -1. Otherwise the directory is
        // requested with the number of tags already collected and device.pageSize, and the reply
        // goes to the next step. The success payload is ignored.
        if (device.hotTagDirId == -1) {
            callBack.onFailure(-1, new IOException("获取云音乐列表失败"));
        } else {
            device.controlGetSpecifiedCloudDir(device.hotTagDirId, device.hotTagList.size(), device.pageSize, new HotTagSecondDirCallBack(this));
        }
    }
}
