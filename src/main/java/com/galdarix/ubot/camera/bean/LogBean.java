/*
 * Groups one log record's fields: device, system and app versions, user, time, app, a numeric log
 * type and the log text. The constructor sets every field at once, and the getters and setters
 * expose each field separately.
 */
package com.galdarix.ubot.camera.bean;

public class LogBean {

    private String mobile;
    /**
     * Named ystem, with getYstem and setYstem to match. Any code that maps fields by name sees
     * ystem.
     */
    private String ystem;
    private String systemVersion;
    private String appVersion;
    private String user;
    private String userId;
    private String time;
    private String app;
    private int logType;
    private String logInfo;


    /**
     * Arguments are assigned in the order they are declared. Callers must pass ystem second and
     * logType as the ninth argument.
     */
    public LogBean(String mobile, String ystem, String systemVersion, String appVersion,
                                  String user, String userId, String time, String app, int logType, String logInfo) {
        this.mobile = mobile;
        this.ystem = ystem;
        this.systemVersion = systemVersion;
        this.appVersion = appVersion;
        this.user = user;
        this.userId = userId;
        this.time = time;
        this.app = app;
        this.logType = logType;
        this.logInfo = logInfo;
    }

    public String getApp() {
        return app;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getLogInfo() {
        return logInfo;
    }

    public int getLogType() {
        return logType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getTime() {
        return time;
    }

    public String getUser() {
        return user;
    }

    public String getUserId() {
        return userId;
    }

    public String getYstem() {
        return ystem;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setLogInfo(String logInfo) {
        this.logInfo = logInfo;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setYstem(String ystem) {
        this.ystem = ystem;
    }
}
