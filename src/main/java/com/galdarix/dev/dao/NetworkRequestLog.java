/*
 * Plain record of one HTTP call as LoggingInterceptor fills it: URL, method, body, three request
 * headers, response code and body, whether the status was successful, the duration, and when it
 * was recorded. id stays null until an insert sets it.
 */
package com.galdarix.dev.dao;

import java.io.Serializable;

/**
 * One HTTP request the app made, as the developer tools record it (table NETWORK_REQUEST_LOG).
 */
public class NetworkRequestLog implements Serializable {
    /**
     * Row key. Null tells greenDAO the entity is not stored yet, and insert assigns the value.
     */
    private Long id;
    private String url;
    private String requestMethod;
    private String requestBody;
    private String accessToken;
    private String clientId;
    /**
     * LoggingInterceptor fills this from the request's "v" header; it is null when the request had
     * none.
     */
    private String versionName;
    private int responseCode;
    private String result;
    /**
     * True for statuses 200 to 299, as OkHttp's isSuccessful decides.
     */
    private boolean isSuccess;
    /**
     * Milliseconds from sending to the response, truncated.
     */
    private long timeSpan;
    /** Milliseconds since 1970, as decimal text. */
    private String createTime;

    public NetworkRequestLog() {
    }

    public NetworkRequestLog(Long id, String url, String requestMethod, String requestBody, String accessToken, String clientId,
                             String versionName, int responseCode, String result, boolean isSuccess, long timeSpan, String createTime) {
        this.id = id;
        this.url = url;
        this.requestMethod = requestMethod;
        this.requestBody = requestBody;
        this.accessToken = accessToken;
        this.clientId = clientId;
        this.versionName = versionName;
        this.responseCode = responseCode;
        this.result = result;
        this.isSuccess = isSuccess;
        this.timeSpan = timeSpan;
        this.createTime = createTime;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getUrl() { return url; }
    public String getRequestMethod() { return requestMethod; }
    public String getRequestBody() { return requestBody; }
    public String getAccessToken() { return accessToken; }
    public String getClientId() { return clientId; }
    public String getVersionName() { return versionName; }
    public int getResponseCode() { return responseCode; }
    public String getResult() { return result; }
    public boolean getIsSuccess() { return isSuccess; }
    public long getTimeSpan() { return timeSpan; }
    public String getCreateTime() { return createTime; }
}
