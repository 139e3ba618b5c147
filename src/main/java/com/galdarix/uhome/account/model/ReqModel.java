/*
 * Plain holder describing an outgoing HTTP request: its target URL, request type, headers, body,
 * HTTPS flag and timeout. Each value is set and read through a matching accessor, with no checks
 * or defaults beyond Java's own.
 */
package com.galdarix.uhome.account.model;

import java.util.Map;

public class ReqModel {

    private String url;
    private String requestType;
    private Map<String,String> headers;
    /**
     * The body is kept in two forms, this key-value map and the bodys string. The class stores
     * them separately and never chooses between them.
     */
    private Map<String,String> bodysMap;
    private String bodys;
    private boolean isHttps;
    private long timeout;


    public String getBodys() {
        return bodys;
    }

    public Map<String, String> getBodysMap() {
        return bodysMap;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean getHttps() {
        return isHttps;
    }

    public String getRequestType() {
        return requestType;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getUrl() {
        return url;
    }

    public void setBodys(String bodys) {
        this.bodys = bodys;
    }

    public void setBodysMap(Map<String, String> bodysMap) {
        this.bodysMap = bodysMap;
    }

    /**
     * Stores the caller's map itself, so later changes to that map show through getHeaders.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setHttps(boolean https) {
        isHttps = https;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
