/*
 * Response to a firmware upgrade status query, giving the device id, the upgrade status and an
 * upgrade error number on top of whatever BasicResp carries.
 */
package com.galdarix.uhome.control.cloud.json.resp;

import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.usdk.base.json.BasicResp;

public class FetchFotaStatusResp extends BasicResp {
    @JsonKey(name = "devId")
    private String devId;

    @JsonKey(name = "upgradeStatus")
    private int status;

    @JsonKey(name = "upgradeErrNo")
    private int upgradeErrNo;

    public String getDevId() {
        return devId;
    }

    public int getStatus() {
        return status;
    }

    public int getUpgradeErrNo() {
        return upgradeErrNo;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpgradeErrNo(int upgradeErrNo) {
        this.upgradeErrNo = upgradeErrNo;
    }

    @Override
    public String toString() {
        // Prints devId unquoted and status only; upgradeErrNo is left out of the text.
        return "FetchFotaStatusResp{" +
                "devId=" + devId +
                ", status=" + status +
                '}';
    }
}
