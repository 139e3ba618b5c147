/*
 * Stand-in for the XMeye FunSDK (the camera vendor's native SDK, libFunSDK), which these machines lack:
 * an in-memory host of XMeye cameras. Calls answer synchronously from what they are sent and the host's
 * cameras. Host-side hooks for tests: setAccessPoint, addCamera, setOnline, lastPtz, isTalking.
 */
package com.lib;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FunSDK {

    /** Error codes as the vendor SDK gives them. */
    public static final int EE_OK = 0;
    public static final int EE_DEV_NOT_FOUND = -10005;
    public static final int EE_DEV_NOT_LOGIN = -11300;
    public static final int EE_DEV_PASSWORD_NOT_VALID = -11301;
    public static final int EE_DEV_OFFLINE = -11307;
    public static final int EE_WIFI_CONFIG_ARGS = -90000;

    /** A camera found on the LAN or configured by quick Wi-Fi config. */
    public static final class DevInfo {
        public final String sn;
        public final String ip;

        DevInfo(String sn, String ip) {
            this.sn = sn;
            this.ip = ip;
        }
    }

    public interface WiFiConfigResult {
        void onConfigured(DevInfo dev);
    }

    private static final class Camera {
        String sn, ip, password, ssid;
        boolean online = true, loggedIn, talking;
        int[] lastPtz;
    }

    private static final Map<String, Camera> cameras = new LinkedHashMap<>();
    private static final Map<Integer, String> plays = new LinkedHashMap<>();
    private static String apSsid, apPassword;
    private static WiFiConfigResult configListener;
    private static String configSsid, configPassword;
    private static int nextHandle = 1;

    // ---- host side ----

    public static synchronized void setAccessPoint(String ssid, String password) {
        apSsid = ssid;
        apPassword = password;
    }

    /** A camera with its admin password; configured = already on the access point's Wi-Fi. */
    public static synchronized void addCamera(String sn, String password, boolean configured) {
        Camera c = new Camera();
        c.sn = sn;
        c.password = password;
        c.ip = "127.0.0." + (10 + cameras.size());
        c.ssid = configured ? apSsid : null;
        cameras.put(sn, c);
        joinIfConfiguring(c);
    }

    /** {cmd, stop(0/1), speed} of the last PTZ command the camera received, or null. */
    public static synchronized int[] lastPtz(String sn) {
        Camera c = cameras.get(sn);
        return c == null ? null : c.lastPtz;
    }

    public static synchronized boolean isTalking(String sn) {
        Camera c = cameras.get(sn);
        return c != null && c.talking;
    }

    public static synchronized void reset() {
        cameras.clear();
        plays.clear();
        configListener = null;
        apSsid = apPassword = configSsid = configPassword = null;
    }

    // ---- SDK side ----

    /** Quick config: data is "S:ssidP:passwordT:type" as the camera listens for it. */
    public static synchronized int StartWiFiQuickConfig(String ssid, String data, String info, String gateway, int pwdType, String phoneMac, WiFiConfigResult listener) {
        String head = "S:" + ssid + "P:";
        int t = data == null ? -1 : data.lastIndexOf("T:");
        if (ssid == null || t < head.length() || !data.startsWith(head)) {
            return EE_WIFI_CONFIG_ARGS;
        }
        configSsid = ssid;
        configPassword = data.substring(head.length(), t);
        configListener = listener;
        for (Camera c : new ArrayList<>(cameras.values())) {
            joinIfConfiguring(c);
        }
        return EE_OK;
    }

    public static synchronized void StopWiFiQuickConfig() {
        configListener = null;
        configSsid = configPassword = null;
    }

    private static void joinIfConfiguring(Camera c) {
        if (configListener == null || c.ssid != null || !c.online) {
            return;
        }
        // The camera joins only the access point whose credentials it heard.
        if (configSsid.equals(apSsid) && configPassword.equals(apPassword == null ? "" : apPassword)) {
            c.ssid = configSsid;
            configListener.onConfigured(new DevInfo(c.sn, c.ip));
        }
    }

    /** Cameras on the access point's Wi-Fi that answer a LAN search. */
    public static synchronized List<DevInfo> DevSearchDevice() {
        List<DevInfo> list = new ArrayList<>();
        for (Camera c : cameras.values()) {
            if (c.online && c.ssid != null && c.ssid.equals(apSsid)) {
                list.add(new DevInfo(c.sn, c.ip));
            }
        }
        return list;
    }

    /** 1 online, 0 offline, EE_DEV_NOT_FOUND for an unknown serial. */
    public static synchronized int DevGetState(String sn) {
        Camera c = cameras.get(sn);
        return c == null ? EE_DEV_NOT_FOUND : (c.online && c.ssid != null ? 1 : 0);
    }

    public static synchronized int DevLogin(String sn, String user, String password) {
        Camera c = cameras.get(sn);
        if (c == null) {
            return EE_DEV_NOT_FOUND;
        }
        if (!c.online || c.ssid == null) {
            return EE_DEV_OFFLINE;
        }
        if (!"admin".equals(user) || !c.password.equals(password == null ? "" : password)) {
            return EE_DEV_PASSWORD_NOT_VALID;
        }
        c.loggedIn = true;
        return EE_OK;
    }

    public static synchronized int DevPTZControl(String sn, int chn, int cmd, boolean stop, int speed) {
        Camera c = cameras.get(sn);
        if (c == null || !c.loggedIn) {
            return EE_DEV_NOT_LOGIN;
        }
        c.lastPtz = new int[]{cmd, stop ? 1 : 0, speed};
        return EE_OK;
    }

    /** Returns a play handle (> 0) or an error code. */
    public static synchronized int MediaRealPlay(String sn, int chn, int streamType) {
        Camera c = cameras.get(sn);
        if (c == null || !c.loggedIn) {
            return EE_DEV_NOT_LOGIN;
        }
        int handle = nextHandle++;
        plays.put(handle, sn);
        return handle;
    }

    public static synchronized boolean MediaIsPlaying(int handle) {
        String sn = plays.get(handle);
        Camera c = sn == null ? null : cameras.get(sn);
        return c != null && c.loggedIn && c.online;
    }

    public static synchronized void MediaStop(int handle) {
        plays.remove(handle);
    }

    /** Writes the current frame's record to path; returns EE_OK or an error code. */
    public static synchronized int MediaSnapImage(int handle, String path) {
        if (!MediaIsPlaying(handle)) {
            return EE_DEV_NOT_LOGIN;
        }
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            out.write((plays.get(handle) + "@" + System.currentTimeMillis()).getBytes("UTF-8"));
            return EE_OK;
        } catch (Exception e) {
            return EE_DEV_NOT_FOUND;
        }
    }

    public static synchronized int DevStartTalk(String sn) {
        Camera c = cameras.get(sn);
        if (c == null || !c.loggedIn) {
            return EE_DEV_NOT_LOGIN;
        }
        c.talking = true;
        return EE_OK;
    }

    public static synchronized void DevStopTalk(String sn) {
        Camera c = cameras.get(sn);
        if (c != null) {
            c.talking = false;
        }
    }
}
