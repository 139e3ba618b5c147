/*
 * Generic operation request: an op name and its list of OperArgs, plus the BasicOpReq fields. Both
 * setters reject bad input at once, so a bad value is caught when it is set rather than when JSON
 * is built. buildJson nests the serialized object under device_oper_req.
 */
package com.galdarix.uhome.control.base.json.req;

import android.text.TextUtils;

import com.galdarix.library.json.annotations.JsonKey;
import com.galdarix.library.json.JsonUtils;
import com.galdarix.library.json.JsonBuilder;
import com.galdarix.uhome.control.base.json.OperArgs;

import java.util.List;

/**
 * 基础控制请求
 */
public class DeviceOperReq extends BasicOpReq {
    @JsonKey(name = "op")
    private String op;
    @JsonKey(name = "args")
    private List<OperArgs> args;

    @Override
    public String buildJson() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        jsonBuilder.add("device_oper_req", JsonUtils.toJsonTree(this));
        return jsonBuilder.toJson();
    }

    public List<OperArgs> getArgs() {
        return args;
    }

    public String getOp() {
        return op;
    }

    public void setArgs(List<OperArgs> args) {
        // Only null is refused. An empty list is accepted, so an op with no arguments is sent as
        // an empty list.
        if (args == null) {
            throw new IllegalArgumentException("DeviceOperReq args should not be null");
        }
        this.args = args;
    }

    public void setOp(String op) {
        // Throws for both null and "", because TextUtils.isEmpty covers both.
        if (TextUtils.isEmpty(op)) {
            throw new IllegalArgumentException("DeviceOperReq op should not be null");
        }
        this.op = op;
    }

    @Override
    public String toString() {
        // Unlike the parent's null subdeviceList, null args print as "null". The parent's text and
        // a comma come before "op=".
        return "DeviceOperReq{" +
                super.toString() + ", " +
                "op=" + op +
                ", args=" + (args == null ? "null" : args.toString()) +
                '}';
    }
}
