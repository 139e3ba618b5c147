/*
 * Middle step of the hot-tag lookup. It searches the top directory's children for the "热门" node
 * and stores that node's id on the device. It then requests that directory, passing the current
 * list size and page size, and hands the reply to HotTagListCallBack.
 */
package com.galdarix.ubot.bean.device;

import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.ui.yodar.beans.bean.DirNodeListBean;

import java.io.IOException;

class HotTagSecondDirCallBack extends BaseCallBack<DirNodeListBean> {
    final HotTagDirCallBack parent;
    HotTagSecondDirCallBack(HotTagDirCallBack parent) {
        this.parent = parent;
    }
    @Override
    public void onFailure(int errCode, IOException reason) {
        parent.callBack.onFailure(errCode, reason);
    }

    @Override
    public void onSuccess(DirNodeListBean dirNodeListBean) {
        // A null reply or a null node list is reported as failure -1, just like a missing match.
        if (dirNodeListBean == null || dirNodeListBean.getNodeList() == null) {
            parent.callBack.onFailure(-1, new IOException("获取云音乐列表失败"));
            return;
        }
        // Only the first node named "热门" is used; if none matches, the outer callback gets
        // failure -1.
        TAG:
        for (int i = 0; i < dirNodeListBean.getNodeList().size(); i ++) {
            if (parent.device.stringEquals(dirNodeListBean.getNodeList().get(i).getName(), "热门")) {
                // The id is stored on the device, so the -1 check below sees it and the lookup
                // continues with the matched directory.
                parent.device.hotTagSecondDirId = dirNodeListBean.getNodeList().get(i).getId();
                parent.device.controlGetSpecifiedCloudDir(parent.device.hotTagSecondDirId, parent.device.hotTagList.size(), parent.device.pageSize, new HotTagListCallBack(this));
                break TAG;
            }
        }
        // This check depends on hotTagSecondDirId still holding -1 from before the search. It
        // reads the device field rather than a local flag.
        if (parent.device.hotTagSecondDirId == -1) {
            parent.callBack.onFailure(-1, new IOException("获取云音乐列表失败"));
        }
    }
}
