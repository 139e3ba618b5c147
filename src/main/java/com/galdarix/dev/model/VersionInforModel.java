/*
 * Immutable version details for display: name, code, commit id and build time as text, all set
 * once by the constructor.
 */
package com.galdarix.dev.model;

/**
 * The app's version as the developer tools show it.
 */
public class VersionInforModel {
    private final String versionName;
    private final int versionCode;
    private final String commitId;
    /**
     * Kept as the text it was given; no format is parsed or checked here.
     */
    private final String timestamp;

    public VersionInforModel(String versionName, int versionCode, String commitId, String timestamp) {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.commitId = commitId;
        this.timestamp = timestamp;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getCommitId() {
        return commitId;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
