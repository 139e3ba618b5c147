/*
 * Cloud device-list query that has only a timeout and a query count besides the base request
 * fields. There is no trace id. buildJson nests the serialized fields under
 * cloud_get_device_list_req.
 */
package com.galdarix.uhome.control.base.json.req;

import com.galdarix.library.json.annotations.JsonKey;
import com.galdarix.library.json.JsonUtils;
import com.galdarix.library.json.JsonBuilder;

/**
 * 云查询列表请求
 */

public class CloudGetDeviceListReq extends BasicDeviceReq {
    @JsonKey(name = "timeout")
    private int timeout;
    @JsonKey(name = "queryNum")
    private int queryNum;


    @Override
    public String buildJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        // Both int fields default to 0, so an unset query count is sent as 0.
        jsonBuilder.add("cloud_get_device_list_req", JsonUtils.toJsonTree(this));
        return jsonBuilder.toJson();
    }


    public int getQueryNum() {
        return queryNum;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setQueryNum(int queryNum) {
        this.queryNum = queryNum;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        // The parent's text comes first, with no separator before "timeout=".
        return "CloudGetDeviceListReq{" +
                super.toString() +
                "timeout=" + timeout +
                ", queryNum=" + queryNum +
                '}';
    }
}
