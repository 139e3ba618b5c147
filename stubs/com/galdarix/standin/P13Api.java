/*
 * Stand-in server: the camera cloud-storage and clip endpoints of the cloud API (part P13's camera screens), with their
 * state in memory per camera. Every call needs a live gateway token and sign-in token, as the rest of /gateway/api/.
 * - POST /gateway/api/device/infoById {deviceId}: the storage plans on offer (host hook offerPlan), as cloudProductInfos.
 * - POST /gateway/api/device/status {deviceId}: openStatus, isOpenHistoryRecord, the plans bought that still run
 *   (cloudStorageInfoList, openEndTime in ms) and the shop pages (my/welcome/first H5 urls) on this server.
 * - POST /gateway/api/device/open {deviceId, openStatus}: switches cloud recording; switching on needs a running plan.
 * - POST /gateway/api/device/online {deviceId}: the orders paid for this camera (cloudStorageOrderList).
 * - POST /gateway/api/camera/segment/delete {cameraId (or the camera's access token), startTime, endTime}: deletes the
 *   alarm clips / recorded segments in that span (isDeleted tells).
 * - GET /v1/device/resource/segments and /playback.m3u8 (QNVodServerUtils, dtoken: the camera's access token): the
 *   clips the camera recorded to the cloud (host hook addClip) in a span, less the deleted ones; see vod.
 * - POST /gateway/api/device/updateStatus {deviceMac, status} switches the camera's motion-alarm pushes; GET
 *   /gateway/api/device/queryMac?deviceMac= answers {deviceMac, status} (0 until switched).
 * - POST /gateway/api/device/checkUpdate {typeid, version}: the camera's function set for its type (hook setFunctions).
 * - GET /gateway/api/gateway/updateVersion?mac=&deviceSoftwareVersion=: whether a newer firmware (hook offerFirmware)
 *   exists for that camera.
 * - POST /gateway/api/device/byMac {mac} (CameraUpdate2Activity): a known camera installs the firmware offered for it when
 *   newer than its own (else 020001), then runs it (AVAPIs.cameraRuns) and tells the app over MQTT as a camera does:
 *   app/family/device/<mac>/upgradeVerifyDone {result, msg}, then server/family/device/<mac>/updateResult {softwareVersion}.
 * - POST /gateway/api/user/attribute {deviceId, userId, type, mac}: the camera's P2P access (CameraManager.connect):
 *   a fresh accessToken, its TUTK uid (tutkid), its firmware version and the oldest firmware that can record to the
 *   cloud (setCloudPayVersion), for a camera the host added (addCamera).
 * Host hooks: addCamera, setCloudPayVersion, offerPlan, addClip, setFunctions, offerFirmware. The stand-in answers
 * unpaid: no plan runs until a test pays for one (the tests' Shop).
 */
package com.galdarix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class P13Api {

    static class Camera {
        boolean open;
        final List<JsonObject> plans = new ArrayList<>();
        final List<JsonObject> orders = new ArrayList<>();
        final List<long[]> deleted = new ArrayList<>();
        /** Clips the camera recorded to the cloud: {from, to} in seconds. */
        final List<long[]> clips = new ArrayList<>();
        /** Motion-alarm pushes: 1 on, 0 off (/device/updateStatus). */
        int push;
    }

    private static final Map<String, Camera> CAMERAS = new ConcurrentHashMap<>();
    static final List<JsonObject> OFFERS = new ArrayList<>();
    private static final Map<String, JsonObject> FUNCTIONS = new ConcurrentHashMap<>();
    /** camera mac -> {version, description, installUrl} of the newest firmware. */
    private static final Map<String, String[]> FIRMWARE = new ConcurrentHashMap<>();
    /** camera mac -> {tutk uid, firmware version}. */
    private static final Map<String, String[]> KNOWN = new ConcurrentHashMap<>();
    /** access tokens handed out -> tutk uid. */
    private static final Map<String, String> ACCESS = new ConcurrentHashMap<>();
    private static volatile String cloudPayVersion;
    static final AtomicInteger SERIAL = new AtomicInteger(5000);

    public static void register(StandInHttp http) {
        http.route("/gateway/api/device/infoById", P13Api::handle);
        http.route("/gateway/api/device/status", P13Api::handle);
        http.route("/gateway/api/device/open", P13Api::handle);
        http.route("/gateway/api/device/online", P13Api::handle);
        http.route("/gateway/api/camera/segment/delete", P13Api::handle);
        http.route("/gateway/api/device/checkUpdate", P13Api::handle);
        http.route("/gateway/api/gateway/updateVersion", P13Api::handle);
        http.route("/gateway/api/user/attribute", P13Api::handle);
        http.route("/gateway/api/device/queryMac", P13Api::handle);
        http.route("/gateway/api/device/updateStatus", P13Api::handle);
        http.route("/gateway/api/device/byMac", P13Api::handle);
        http.route("/v1/device/resource/", P13Api::vod);
    }

    /** The camera of that TUTK uid records a clip to the cloud, from and to in seconds. */
    public static synchronized void addClip(String tutkUid, long from, long to) {
        camera(tutkUid).clips.add(new long[]{from, to});
    }

    /**
     * The cloud's video-on-demand paths (QNVodServerUtils), the camera named by the access token it was given (dtoken):
     * segments lists its clips in [start, end] that were not deleted, oldest first with order=1, limit a page, marker the
     * index of the next page (none on the last); playback.m3u8 is the playlist of those clips, oldest first.
     */
    private static synchronized StandInHttp.Resp vod(StandInHttp.Req req) {
        String uid = uidForToken(req.param("dtoken"));
        if (uid == null) return StandInHttp.Resp.json(401, "{\"error\":\"invalid dtoken\"}");
        long start = Long.parseLong(req.param("start")), end = Long.parseLong(req.param("end"));
        List<long[]> clips = new ArrayList<>();
        for (long[] c : camera(uid).clips) if (c[1] >= start && c[0] <= end && !isDeleted(uid, c[0], c[1])) clips.add(c);
        boolean playlist = req.path.endsWith("/playback.m3u8"), oldestFirst = playlist || "1".equals(req.param("order"));
        clips.sort((a, b) -> oldestFirst ? Long.compare(a[0], b[0]) : Long.compare(b[0], a[0]));
        if (playlist) {
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n");
            for (long[] c : clips) m3u8.append("#EXTINF:").append(c[1] - c[0]).append(",\nclip-").append(c[0]).append('-').append(c[1]).append(".ts\n");
            return new StandInHttp.Resp(200, "application/vnd.apple.mpegurl", m3u8.append("#EXT-X-ENDLIST\n").toString());
        }
        int from = req.param("marker") == null ? 0 : Integer.parseInt(req.param("marker"));
        int limit = req.param("limit") == null ? clips.size() : Integer.parseInt(req.param("limit"));
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(clips.size(), from + limit); i++) {
            JsonObject item = new JsonObject();
            item.addProperty("from", clips.get(i)[0]);
            item.addProperty("to", clips.get(i)[1]);
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        if (from + limit < clips.size()) o.addProperty("marker", String.valueOf(from + limit));
        return StandInHttp.Resp.json(200, o.toString());
    }

    /** A camera the cloud knows: its mac (the app's camera id), TUTK uid and firmware version. */
    public static void addCamera(String mac, String tutkUid, String firmwareVersion) {
        KNOWN.put(mac, new String[]{tutkUid, firmwareVersion});
    }

    /** The oldest camera firmware that can record to the cloud (null: cloud storage not offered yet). */
    public static void setCloudPayVersion(String version) {
        cloudPayVersion = version;
    }

    /** The function set (CameraConfig fields, e.g. isHaveFormatter: 1) cameras of this type id report. */
    public static void setFunctions(String typeId, JsonObject functionInfo) {
        FUNCTIONS.put(typeId, functionInfo);
    }

    /** Releases a newer firmware for a camera: its version, description and install url. */
    public static void offerFirmware(String mac, String version, String description, String installUrl) {
        FIRMWARE.put(mac, new String[]{version, description, installUrl});
    }

    /** The TUTK uid an access token was handed out for, or null. */
    public static String uidForToken(String accessToken) {
        return accessToken == null ? null : ACCESS.get(accessToken);
    }

    /** Puts a storage plan on offer: days of recording kept (storageDays) for validDays, at price (cents). */
    public static synchronized void offerPlan(String productSn, String name, int storageDays, int validDays, int price) {
        JsonObject p = new JsonObject();
        p.addProperty("cloudProductSn", productSn);
        p.addProperty("cloudProductName", name);
        p.addProperty("cloudStorageTime", String.valueOf(storageDays));
        p.addProperty("cloudStorageUnit", "day");
        p.addProperty("cloudServiceTime", String.valueOf(validDays));
        p.addProperty("cloudServiceUnit", "day");
        p.addProperty("cloudProductValidTime", validDays);
        p.addProperty("cloudStoragePrice", price);
        OFFERS.add(p);
    }

    /** Whether the span [start, end] (seconds) of this camera's clips was deleted. */
    public static synchronized boolean isDeleted(String deviceId, long start, long end) {
        for (long[] d : camera(deviceId).deleted) if (d[0] <= start && end <= d[1]) return true;
        return false;
    }

    static Camera camera(String deviceId) {
        return CAMERAS.computeIfAbsent(deviceId, k -> new Camera());
    }

    private static synchronized StandInHttp.Resp handle(StandInHttp.Req req) {
        if (CloudApi.apiUser(req) == null) return result(CloudApi.TOKEN_INVALID, "invalid access_token", null);
        JsonObject body = json(req);
        String path = req.path.substring("/gateway/api".length());
        if (path.equals("/gateway/updateVersion")) return updateVersion(req.param("mac"), req.param("deviceSoftwareVersion"));
        if (path.equals("/user/attribute")) {
            String[] cam = KNOWN.get(String.valueOf(str(body, "mac")));
            if (cam == null) return result(CloudApi.NOT_FOUND, "camera not found", null);
            String token = java.util.UUID.randomUUID().toString();
            ACCESS.put(token, cam[0]);
            JsonObject data = new JsonObject();
            data.addProperty("accessToken", token);
            data.addProperty("tutkid", cam[0]);
            data.addProperty("deviceCurrentVersion", cam[1]);
            data.addProperty("cloudPayVersion", cloudPayVersion);
            return result(CloudApi.OK, "success", data);
        }
        if (path.equals("/device/checkUpdate")) {
            String typeId = str(body, "typeid");
            if (typeId == null) return result(CloudApi.PARAM_INVALID, "typeid required", null);
            JsonObject data = new JsonObject();
            data.add("functionInfo", FUNCTIONS.get(typeId));
            return result(CloudApi.OK, "success", data);
        }
        if (path.equals("/device/byMac")) {
            String mac = String.valueOf(str(body, "mac"));
            String[] cam = KNOWN.get(mac), fw = FIRMWARE.get(mac);
            if (cam == null || fw == null || compare(fw[0], cam[1]) <= 0) return result(CloudApi.PARAM_INVALID, "no newer firmware", null);
            KNOWN.put(mac, new String[]{cam[0], fw[0]});
            new Thread(() -> upgrade(mac, cam[0], fw[0]), "camera-upgrade-" + mac).start();
            return result(CloudApi.OK, "success", null);
        }
        if (path.equals("/device/queryMac") || path.equals("/device/updateStatus")) {
            String mac = path.equals("/device/queryMac") ? req.param("deviceMac") : str(body, "deviceMac");
            if (mac == null || mac.isEmpty()) return result(CloudApi.PARAM_INVALID, "deviceMac required", null);
            if (path.equals("/device/updateStatus")) {
                if (!body.has("status")) return result(CloudApi.PARAM_INVALID, "status required", null);
                camera(mac).push = body.get("status").getAsInt();
                return result(CloudApi.OK, "success", null);
            }
            JsonObject data = new JsonObject();
            data.addProperty("deviceMac", mac);
            data.addProperty("status", camera(mac).push);
            return result(CloudApi.OK, "success", data);
        }
        String deviceId = str(body, path.equals("/camera/segment/delete") ? "cameraId" : "deviceId");
        if (deviceId == null || deviceId.isEmpty()) return result(CloudApi.PARAM_INVALID, "deviceId required", null);
        Camera c = camera(deviceId);
        long now = System.currentTimeMillis();
        switch (path) {
            case "/device/infoById": {
                JsonObject data = new JsonObject();
                JsonArray offers = new JsonArray();
                for (JsonObject o : OFFERS) offers.add(o);
                data.add("cloudProductInfos", offers);
                return result(CloudApi.OK, "success", data);
            }
            case "/device/status": {
                JsonObject data = new JsonObject();
                JsonArray running = new JsonArray();
                for (JsonObject p : c.plans) if (p.get("openEndTime").getAsLong() > now) running.add(p);
                boolean open = c.open && running.size() > 0;
                data.addProperty("openStatus", open);
                data.addProperty("isOpenHistoryRecord", open);
                data.add("cloudStorageInfoList", running);
                String base = "http://" + req.headers.get("Host") + "/html/camera/";
                data.addProperty("myH5url", base + "my.html");
                data.addProperty("welcomeH5url", base + "welcome.html");
                data.addProperty("firstH5url", base + "first.html");
                return result(CloudApi.OK, "success", data);
            }
            case "/device/open": {
                boolean on = body.has("openStatus") && body.get("openStatus").getAsBoolean();
                boolean running = false;
                for (JsonObject p : c.plans) running |= p.get("openEndTime").getAsLong() > now;
                if (on && !running) return result(CloudApi.NOT_FOUND, "no cloud storage plan", null);
                c.open = on;
                return result(CloudApi.OK, "success", null);
            }
            case "/device/online": {
                JsonObject data = new JsonObject();
                JsonArray orders = new JsonArray();
                for (JsonObject o : c.orders) orders.add(o);
                data.add("cloudStorageOrderList", orders);
                return result(CloudApi.OK, "success", data);
            }
            case "/camera/segment/delete": {
                if (!body.has("startTime") || !body.has("endTime")) return result(CloudApi.PARAM_INVALID, "startTime and endTime required", null);
                // the alarm-clip screens name the camera by the access token they were given
                Camera target = ACCESS.containsKey(deviceId) ? camera(ACCESS.get(deviceId)) : c;
                target.deleted.add(new long[]{body.get("startTime").getAsLong(), body.get("endTime").getAsLong()});
                return result(CloudApi.OK, "success", null);
            }
            default:
                return StandInHttp.Resp.json(404, "{\"error\":\"not_found\",\"path\":\"" + req.path + "\"}");
        }
    }

    /** The camera's side of an upgrade: it verifies the download, reboots into the new version and reports it. */
    private static void upgrade(String mac, String tutkUid, String version) {
        StandInServers.publish("camera-" + mac, "app/family/device/" + mac + "/upgradeVerifyDone", "{\"result\":\"success\",\"msg\":\"verified\"}");
        com.tutk.IOTC.AVAPIs.cameraRuns(tutkUid, version);
        StandInServers.publish("camera-" + mac, "server/family/device/" + mac + "/updateResult", "{\"softwareVersion\":\"" + version + "\"}");
    }

    private static StandInHttp.Resp updateVersion(String mac, String version) {
        if (mac == null) return result(CloudApi.PARAM_INVALID, "mac required", null);
        String[] fw = FIRMWARE.get(mac);
        JsonObject data = new JsonObject();
        boolean newer = fw != null && (version == null || compare(fw[0], version) > 0);
        data.addProperty("isUpgrade", newer ? 1 : 0);
        data.addProperty("updateVersion", newer ? fw[0] : "");
        data.addProperty("description", newer ? fw[1] : "");
        data.addProperty("installUrl", newer ? fw[2] : "");
        data.addProperty("deviceSoftwareVersion", version);
        return result(CloudApi.OK, "success", data);
    }

    /** Compares dotted version strings numerically ("1.10" > "1.9"). */
    private static int compare(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p - q;
        }
        return 0;
    }

    private static StandInHttp.Resp result(String retCode, String retInfo, JsonElement data) {
        JsonObject res = new JsonObject();
        res.addProperty("retCode", retCode);
        res.addProperty("retInfo", retInfo);
        res.add("data", data);
        return StandInHttp.Resp.json(200, res.toString());
    }

    private static JsonObject json(StandInHttp.Req req) {
        try {
            JsonElement e = JsonParser.parseString(req.body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }
}
