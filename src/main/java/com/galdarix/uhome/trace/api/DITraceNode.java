/*
 * Holds one diagnostic trace record. Its business, device, error-code and version strings are
 * fixed at construction, its trace id is assigned later from inside the package, and callers add
 * extra key-value pairs one at a time.
 */
package com.galdarix.uhome.trace.api;

import android.text.TextUtils;

import com.galdarix.library.common.logger.uSDKLogger;

import java.util.HashMap;

/**
 * 携带业务、设备及错误码信息的追踪节点
 */
public class DITraceNode {
    private String mTraceId;
    private String mBusinessId;
    private String mCode;
    private String mDeviceId;
    private String mBusinessName;
    private String mVersion;
    /**
     * A repeated key overwrites the earlier value.
     */
    private HashMap<String,String> mExtendInfo;


    public DITraceNode(String businessId, String businessName, String deviceId, String code, String version) {
        this.mBusinessId = businessId;
        this.mBusinessName = businessName;
        this.mDeviceId = deviceId;
        this.mCode = code;
        this.mVersion = version;
        this.mExtendInfo = new HashMap<>();
    }

    public void add(String key, String value){
        // A null or empty value is logged and dropped rather than stored. An empty key is
        // accepted, because only a null key is rejected.
        if(key == null || TextUtils.isEmpty(value)){
            uSDKLogger.error("DITraceNode add error: key = %s, value = %s" , key, value);
            return;
        }
        mExtendInfo.put(key,value);
    }



    public String getBusinessId() {
        return mBusinessId;
    }

    public String getBusinessName() {
        return mBusinessName;
    }


    public String getCode() {
        return mCode;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public HashMap<String,String> getExtendInfo(){
        // Returns a copy, so changes callers make to the map never reach the node.
        return new HashMap<>(mExtendInfo);
    }

    public String getTraceId() {
        return mTraceId;
    }

    public String getVersion() {
        return mVersion;
    }

    /**
     * Package-private, so only classes in com.galdarix.uhome.trace.api can assign the id.
     */
    void setTraceId(String traceId) {
        this.mTraceId = traceId;
    }

    @Override
    public String toString() {
        return "DITraceNode{" +
                "mTraceId=" + mTraceId +
                ", mBusinessId=" + mBusinessId +
                ", mCode=" + mCode +
                ", mDeviceId=" + mDeviceId +
                ", mBusinessName=" + mBusinessName +
                ", mVersion=" + mVersion +
                ", mExtendInfo=" + mExtendInfo +
                '}';
    }
}
