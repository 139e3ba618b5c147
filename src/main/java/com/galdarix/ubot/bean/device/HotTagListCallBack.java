/*
 * Final step of the hot-tag lookup. It appends one page of nodes to device.hotTagList, records the
 * reported total, and hands the whole accumulated list to the outer callback. parent.parent is the
 * first-step callback that holds the device and that outer callback.
 */
package com.galdarix.ubot.bean.device;

import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.ui.yodar.beans.bean.DirNodeListBean;

import java.io.IOException;

class HotTagListCallBack extends BaseCallBack<DirNodeListBean> {
    final HotTagSecondDirCallBack parent;
    HotTagListCallBack(HotTagSecondDirCallBack parent) {
        this.parent = parent;
    }
    @Override
    public void onFailure(int errCode, IOException reason) {
        parent.parent.callBack.onFailure(errCode, reason);
    }

    @Override
    public void onSuccess(DirNodeListBean dirNodeListBean) {
        // A null page reports the list accumulated so far.
        if (dirNodeListBean == null) {
            parent.parent.callBack.onSuccess(parent.parent.device.hotTagList);
            return;
        }
        // The total is overwritten with each page. Nodes are appended to the same list across
        // calls, so a second page of 20 after a first page of 20 reports 40 items.
        parent.parent.device.hotTagListTotal = dirNodeListBean.getTotal();
        parent.parent.device.hotTagList.addAll(dirNodeListBean.getNodeList());
        parent.parent.callBack.onSuccess(parent.parent.device.hotTagList);
    }
}
