/*
 * A per-URL tally: how many requests to the URL succeeded and failed, and when the latest was
 * recorded. childList has no column, so the caller fills it, and a reload does not restore it.
 */
package com.galdarix.dev.dao;

import java.util.List;

/**
 * The requests to one URL, counted (table NETWORK_REQUEST_LOGS); the requests themselves are put in childList for display.
 */
public class NetworkRequestLogs {
    private Long id;
    private String url;
    /**
     * Set once, when the row is first made, to the URL's encoded path, without host or query.
     */
    private String urlName;
    private int successCount;
    private int failedCount;
    /**
     * Decimal millisecond text of the latest counted request, overwritten by each one.
     */
    private String createTime;
    private List<NetworkRequestLog> childList;

    public NetworkRequestLogs() {
    }

    public NetworkRequestLogs(Long id, String url, String urlName, int successCount, int failedCount, String createTime) {
        this.id = id;
        this.url = url;
        this.urlName = urlName;
        this.successCount = successCount;
        this.failedCount = failedCount;
        this.createTime = createTime;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getUrl() { return url; }
    public String getUrlName() { return urlName; }
    public int getSuccessCount() { return successCount; }
    public void setSuccessCount(int successCount) { this.successCount = successCount; }
    public int getFailedCount() { return failedCount; }
    public void setFailedCount(int failedCount) { this.failedCount = failedCount; }
    public String getCreateTime() { return createTime; }
    public void setCreateTime(String createTime) { this.createTime = createTime; }
    public List<NetworkRequestLog> getChildList() { return childList; }
    public void setChildList(List<NetworkRequestLog> childList) { this.childList = childList; }
}
