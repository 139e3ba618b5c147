/*
 * Stand-in server: the cloud endpoints of the BLE and NB-IoT locks (ConnectService lock calls), state in memory.
 * Every call needs a signed-in user (haier_user_token header), else retCode 010305; answers are {retCode, retInfo, data}.
 * - GET /gateway/api/ble/key?secretKeyId=&mac= -> {secretKeyId, secretKey, businessSecretKey, mac, authCode}: the keys of
 *   that lock, derived once from its mac (SHA-256) and kept; the same mac always gets the same keys.
 * - GET /gateway/api/ble/data?mac= -> {isNeedSynchronized, fingers, passwords} ([{name, num}]): old lock data filed for the mac by a test
 *   (addBleData); none filed gives isNeedSynchronized 0 and empty lists.
 * - GET /gateway/api/lock/fingerprints?mac= -> the fingerprint/password records of the lock (a test files some with
 *   addFingerprint);
 *   POST /gateway/api/lock/fingerprint/upload {id, deviceMac, configName, configType, configNum, ...}: id 0 adds (a new id),
 *   else replaces that record; an empty configName on a known id deletes it.
 * - POST /gateway/api/lock/key/upload {deviceId, appId}: the app id is kept as the lock's bound app (boundAppId).
 * - POST /gateway/api/lock/transMessage {mac, lockInfo}: the server's side of the NB lock's key exchange, relayed by the app.
 *   Each lock frame ("5A 33 31 32 seq len data.. xor A5", the app's BLELockProtocol layout) is checked (xor of bytes
 *   1..n-3); a bad frame answers 020400. Round 1 answers type 1 with two frames for the lock; round 2 (the lock's reply)
 *   gives appResponse {authCode} and one frame; round 3 gives appResponse {blueSecretKey} (the key of /ble/key) and one
 *   frame; later rounds answer type 0 with no frames.
 * - GET /gateway/api/nblock/updateInfo?mac=&deviceSoftwareVersion= -> {isUpgrade, updateVersion, description}: isUpgrade 1
 *   when the firmware its vendor published for the mac (publishNbFirmware) differs from the version sent, else 0.
 */
package com.galdarix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class LockApi {
    private static final String API = "/gateway/api";
    private static final AtomicInteger SERIAL = new AtomicInteger(700);
    /** mac -> fingerprint/password records by id. */
    private static final Map<String, Map<Integer, JsonObject>> PRINTS = new ConcurrentHashMap<>();
    /** mac -> old lock data {isNeedSynchronized, fingers, passwords}. */
    private static final Map<String, JsonObject> BLE_DATA = new ConcurrentHashMap<>();
    /** mac -> key exchange round already answered. */
    private static final Map<String, Integer> ROUNDS = new ConcurrentHashMap<>();
    /** deviceId -> app id uploaded for it. */
    private static final Map<String, String> APP_IDS = new ConcurrentHashMap<>();
    /** mac -> the NB lock firmware version its vendor published. */
    private static final Map<String, String> NB_FIRMWARE = new ConcurrentHashMap<>();

    public static void register(StandInHttp http) {
        http.route(API + "/ble/", LockApi::ble);
        http.route(API + "/lock/fingerprint", LockApi::fingerprints);
        http.route(API + "/lock/key/upload", LockApi::keyUpload);
        http.route(API + "/lock/transMessage", LockApi::transMessage);
        http.route(API + "/nblock/updateInfo", LockApi::nbUpdateInfo);
    }

    /** The vendor publishes an NB lock's firmware version (as the lock reports it, e.g. "0305") for a mac. */
    public static void publishNbFirmware(String mac, String version) {
        NB_FIRMWARE.put(norm(mac), version);
    }

    private static StandInHttp.Resp nbUpdateInfo(StandInHttp.Req req) {
        if (!signedIn(req)) return result(CloudApi.USER_INVALID, null);
        String latest = NB_FIRMWARE.get(norm(req.param("mac")));
        JsonObject d = new JsonObject();
        d.addProperty("isUpgrade", latest != null && !latest.equalsIgnoreCase(String.valueOf(req.param("deviceSoftwareVersion"))) ? 1 : 0);
        d.addProperty("updateVersion", latest == null ? "" : latest);
        d.addProperty("description", latest == null ? "" : "固件 " + latest);
        return result(CloudApi.OK, d);
    }

    /** A test files old lock data for a mac (fingers/passwords: [{name, num}...]). */
    public static void addBleData(String mac, JsonArray fingers, JsonArray passwords) {
        JsonObject o = new JsonObject();
        o.addProperty("isNeedSynchronized", 1);
        o.add("fingers", fingers);
        o.add("passwords", passwords);
        BLE_DATA.put(norm(mac), o);
    }

    /** A test files a fingerprint/password record for a lock (configType as the app sends it); returns its id. */
    public static synchronized int addFingerprint(String mac, String configName, int configType, int configNum) {
        JsonObject o = new JsonObject();
        int id = SERIAL.incrementAndGet();
        o.addProperty("id", id);
        o.addProperty("deviceMac", norm(mac));
        o.addProperty("configName", configName);
        o.addProperty("configType", configType);
        o.addProperty("configNum", configNum);
        PRINTS.computeIfAbsent(norm(mac), k -> new LinkedHashMap<>()).put(id, o);
        return id;
    }

    /** The 16-byte key (hex) of a lock, from its mac. */
    public static String secretKey(String mac) {
        return sha(norm(mac) + "/key").substring(0, 32).toUpperCase();
    }

    private static StandInHttp.Resp ble(StandInHttp.Req req) {
        if (!signedIn(req)) return result(CloudApi.USER_INVALID, null);
        String mac = req.param("mac");
        if (mac == null || mac.isEmpty()) return result("020400", null);
        mac = norm(mac);
        if (req.path.endsWith("/ble/key")) {
            JsonObject k = new JsonObject();
            String id = req.param("secretKeyId");
            k.addProperty("secretKeyId", id == null || id.isEmpty() ? Integer.parseInt(sha(mac).substring(0, 6), 16) : Integer.parseInt(id));
            k.addProperty("secretKey", secretKey(mac));
            k.addProperty("businessSecretKey", sha(mac + "/business").substring(0, 32).toUpperCase());
            k.addProperty("mac", mac);
            k.addProperty("authCode", authCode(mac));
            return result(CloudApi.OK, k);
        }
        if (req.path.endsWith("/ble/data")) {
            JsonObject d = BLE_DATA.get(mac);
            if (d == null) {
                d = new JsonObject();
                d.addProperty("isNeedSynchronized", 0);
                d.add("fingers", new JsonArray());
                d.add("passwords", new JsonArray());
            }
            return result(CloudApi.OK, d);
        }
        return StandInHttp.Resp.json(404, "{\"error\":\"not_found\"}");
    }

    private static synchronized StandInHttp.Resp fingerprints(StandInHttp.Req req) {
        if (!signedIn(req)) return result(CloudApi.USER_INVALID, null);
        if (req.path.endsWith("/lock/fingerprints")) {
            JsonArray list = new JsonArray();
            Map<Integer, JsonObject> m = PRINTS.get(norm(String.valueOf(req.param("mac"))));
            if (m != null) for (JsonObject o : m.values()) list.add(o);
            return result(CloudApi.OK, list);
        }
        JsonObject e = json(req);
        if (!e.has("deviceMac") || e.get("deviceMac").isJsonNull()) return result("020400", null);
        Map<Integer, JsonObject> m = PRINTS.computeIfAbsent(norm(e.get("deviceMac").getAsString()), k -> new LinkedHashMap<>());
        int id = e.has("id") ? e.get("id").getAsInt() : 0;
        if (id == 0) {
            id = SERIAL.incrementAndGet();
            e.addProperty("id", id);
        } else if (!m.containsKey(id)) {
            return result("020404", null);
        } else if (!e.has("configName") || e.get("configName").isJsonNull() || e.get("configName").getAsString().isEmpty()) {
            m.remove(id);
            return result(CloudApi.OK, null);
        }
        m.put(id, e);
        return result(CloudApi.OK, null);
    }

    private static StandInHttp.Resp keyUpload(StandInHttp.Req req) {
        if (!signedIn(req)) return result(CloudApi.USER_INVALID, null);
        JsonObject e = json(req);
        if (!e.has("deviceId") || !e.has("appId")) return result("020400", null);
        APP_IDS.put(norm(e.get("deviceId").getAsString()), e.get("appId").getAsString());
        return result(CloudApi.OK, null);
    }

    private static StandInHttp.Resp transMessage(StandInHttp.Req req) {
        if (!signedIn(req)) return result(CloudApi.USER_INVALID, null);
        JsonObject e = json(req);
        if (!e.has("mac") || !e.has("lockInfo")) return result("020400", null);
        String mac = norm(e.get("mac").getAsString());
        byte[] frame = hex(e.get("lockInfo").getAsString());
        if (!frameValid(frame)) return result("020400", null);
        int round = ROUNDS.merge(mac, 1, Integer::sum);
        JsonObject data = new JsonObject();
        JsonObject app = new JsonObject();
        JsonArray lock = new JsonArray();
        data.addProperty("type", round <= 3 ? 1 : 0);
        if (round == 1) {
            lock.add(frame((byte) 0xC1, hex(sha(mac).substring(0, 8))));
            lock.add(frame((byte) 0xC2, new byte[]{1}));
        } else if (round == 2) {
            app.addProperty("authCode", authCode(mac));
            lock.add(frame((byte) 0xC3, hex(authCode(mac))));
        } else if (round == 3) {
            app.addProperty("blueSecretKey", secretKey(mac));
            lock.add(frame((byte) 0xC5, hex(secretKey(mac))));
        }
        data.add("appResponse", app);
        data.add("lockResponse", lock);
        return result(CloudApi.OK, data);
    }

    /** A lock frame as the app's BLELockProtocol.buildFrame lays it out (plain, sequence 1). */
    static String frame(byte cmd, byte[] body) {
        int totalLength = 3 + 1 + 1 + body.length + 1 + 1;
        byte[] f = new byte[totalLength + 2];
        int i = 0;
        f[i++] = 0x5A;
        f[i++] = 0x33;
        f[i++] = 0x31;
        f[i++] = 0x32;
        f[i++] = 1;
        f[i++] = (byte) totalLength;
        f[i++] = cmd;
        for (byte b : body) f[i++] = b;
        int x = 0;
        for (int k = 1; k < f.length - 2; k++) x ^= f[k];
        f[f.length - 2] = (byte) x;
        f[f.length - 1] = (byte) 0xA5;
        StringBuilder sb = new StringBuilder();
        for (byte b : f) sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }

    static boolean frameValid(byte[] f) {
        if (f.length < 8 || (f[0] != 0x5A && f[0] != 0x5B)) return false;
        int x = 0;
        for (int k = 1; k < f.length - 2; k++) x ^= f[k];
        return (x & 0xFF) == (f[f.length - 2] & 0xFF);
    }

    private static String authCode(String mac) {
        return sha(mac + "/auth").substring(0, 20).toUpperCase();
    }

    private static boolean signedIn(StandInHttp.Req req) {
        return SignInApi.userIdForToken(req.headers.get("haier_user_token")) != null;
    }

    private static String norm(String mac) {
        return mac == null ? "" : mac.replace(":", "").toUpperCase();
    }

    private static byte[] hex(String s) {
        if (s == null || (s.length() & 1) != 0) return new byte[0];
        byte[] b = new byte[s.length() / 2];
        try {
            for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        } catch (NumberFormatException e) {
            return new byte[0];
        }
        return b;
    }

    private static String sha(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xFF));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static StandInHttp.Resp result(String retCode, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", retCode);
        o.addProperty("retInfo", CloudApi.OK.equals(retCode) ? "success" : "failed");
        if (data != null) o.add("data", data);
        return StandInHttp.Resp.json(200, o.toString());
    }

    private static JsonObject json(StandInHttp.Req req) {
        try {
            JsonElement e = new JsonParser().parse(req.body);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException ex) {
            return new JsonObject();
        }
    }
}
