package com.galdarix.ubot.utils;

/**
 * Where and as whom the NAS share is reached: host, user name, password and shared folder.
 */
public class IConfig {

    public final String host;
    public final String userName;
    public final String password;
    public final String folder;

    public IConfig(String host, String userName, String password, String folder) {
        this.host = host;
        this.userName = userName;
        this.password = password;
        this.folder = folder;
    }
}
