/*
 * Holds the fields shared by device operation requests: a module, a trace id, a timeout, a list of
 * sub-device numbers and a parent device id. The class is abstract and does not implement
 * buildJson. Subclasses add their own fields and their own buildJson, which wraps the serialized
 * object under a request key. Each field's JsonKey annotation gives the name it takes in the JSON
 * output.
 */
package com.galdarix.uhome.control.base.json.req;

import com.galdarix.library.json.annotations.JsonKey;

import java.util.List;

/**
 * 构建基础控制请求。
 *
 * </p>完成基本的构建操作，子类可以继承使用。
 */

public abstract class BasicOpReq extends BasicDeviceReq {
    @JsonKey(name = "module")
    private String module;
    @JsonKey(name = "traceId")
    private String traceId;
    @JsonKey(name = "timeout")
    private int timeout;
    @JsonKey(name = "subdeviceList")
    private List<Integer> subdeviceList;
    @JsonKey(name = "parentDevId")
    private String parentDevId;

    public String getModule() {
        return module;
    }

    public String getParentDevId() {
        return parentDevId;
    }

    public List<Integer> getSubdeviceList() {
        return subdeviceList;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setParentDevId(String parentDevId) {
        this.parentDevId = parentDevId;
    }

    public void setSubdeviceList(List<Integer> subdeviceList) {
        this.subdeviceList = subdeviceList;
    }

    public void setTimeout(int timeout) {
        // Only values from 5 to 120 inclusive are accepted; 4 or 121 throws
        // IllegalArgumentException and leaves the old value in place. The field defaults to 0, so
        // a request whose setter was never called keeps a timeout of 0.
        if (timeout > 120 || timeout < 5) {
            throw new IllegalArgumentException("BasicOpReq timeout is illegal");
        }
        this.timeout = timeout;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public String toString() {
        // A null subdeviceList prints as "[]", the same as an empty list. The parent's text
        // follows the opening brace directly, with no separator before "module=".
        return "BasicOpReq{" +
                super.toString() +
                "module=" + module +
                ", traceId=" + traceId +
                ", timeout=" + timeout +
                ", subdeviceList=" + (subdeviceList == null ? "[]" : subdeviceList.toString()) +
                ", parentDevId=" + parentDevId +
                '}';
    }
}
