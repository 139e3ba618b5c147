/*
 * Holds one row of the FTP_UP_OR_DOWNLOAD_BEAN table as plain fields with getters and setters and
 * no logic of its own. FtpUpOrDownloadBeanDao builds instances through the 19-argument constructor
 * or refills them through the setters when reading. It reads the getters when binding an insert or
 * update, and each field maps one to one onto columns 0 to 18.
 */
package com.galdarix.ubot.dao;

/**
 * One NAS upload or download task and its progress, kept in the FTP_UP_OR_DOWNLOAD_BEAN table
 * (FtpUpOrDownloadBeanDao).
 */
public class FtpUpOrDownloadBean {
    /**
     * Null until the row is inserted, when FtpUpOrDownloadBeanDao.updateKeyAfterInsert stores the
     * SQLite row id here. While it is null, the _id parameter is left unbound so SQLite picks the
     * key.
     */
    private Long id;
    private String serverUrl;
    private String mac;
    /**
     * The int and long fields map to NOT NULL INTEGER columns and are always bound, so any never
     * set read back as 0. The String fields may be null and are then stored as NULL.
     */
    private int port;
    private String username;
    private String password;
    private int requestType;
    private String requestId;
    private String serverPath;
    private String localPath;
    private int status;
    private String fileName;
    private String time;
    private int fileType;
    /**
     * progress, fileSize and loadSize are longs stored in 64-bit INTEGER columns, so values above
     * the int range round-trip without loss.
     */
    private long progress;
    private long fileSize;
    private long loadSize;
    private String errorMessage;
    private long wifiSpeed;

    /**
     * Parameter order is the column order 0 to 18, and readEntity passes cursor values by
     * position. Reordering, adding or removing a parameter therefore needs the same change in
     * readEntity.
     */
    public FtpUpOrDownloadBean(Long id, String serverUrl, String mac, int port, String username, String password,
                               int requestType, String requestId, String serverPath, String localPath, int status,
                               String fileName, String time, int fileType, long progress, long fileSize, long loadSize,
                               String errorMessage, long wifiSpeed) {
        this.id = id;
        this.serverUrl = serverUrl;
        this.mac = mac;
        this.port = port;
        this.username = username;
        this.password = password;
        this.requestType = requestType;
        this.requestId = requestId;
        this.serverPath = serverPath;
        this.localPath = localPath;
        this.status = status;
        this.fileName = fileName;
        this.time = time;
        this.fileType = fileType;
        this.progress = progress;
        this.fileSize = fileSize;
        this.loadSize = loadSize;
        this.errorMessage = errorMessage;
        this.wifiSpeed = wifiSpeed;
    }

    /**
     * A bean made here has a null id, so inserting it lets SQLite choose the key, and every
     * numeric field starts at 0 until set.
     */
    public FtpUpOrDownloadBean() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getServerUrl() { return serverUrl; }
    public void setServerUrl(String serverUrl) { this.serverUrl = serverUrl; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public int getPort() { return port; }
    public void setPort(int port) { this.port = port; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public int getRequestType() { return requestType; }
    public void setRequestType(int requestType) { this.requestType = requestType; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public String getServerPath() { return serverPath; }
    public void setServerPath(String serverPath) { this.serverPath = serverPath; }
    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public int getFileType() { return fileType; }
    public void setFileType(int fileType) { this.fileType = fileType; }
    public long getProgress() { return progress; }
    public void setProgress(long progress) { this.progress = progress; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public long getLoadSize() { return loadSize; }
    public void setLoadSize(long loadSize) { this.loadSize = loadSize; }
    public String getErrorMessage() { return errorMessage; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public long getWifiSpeed() { return wifiSpeed; }
    public void setWifiSpeed(long wifiSpeed) { this.wifiSpeed = wifiSpeed; }
}
