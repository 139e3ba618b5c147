/*
 * Stand-in server: the app's cloud API (the endpoints that ConnectService, FamilyService and UpCloudClient call), answering
 * from in-memory state built from what it is sent.
 * - POST /gateway/token ({app_key, app_secret}, the sign-in client id and secret) issues gateway access tokens.
 * - Every /gateway/api/ call must carry a live gateway token in its access_token header, else it answers retCode 010202
 *   (the app then fetches a new token and retries). The user is the one the haier_user_token header (the sign-in access
 *   token) belongs to; families, floors, rooms, devices, messages, do-not-disturb and weather settings are kept per
 *   user. A bound device carries the iotPlatformId it was bound with (its deviceMac, a remote under a hub: the remote's
 *   id; a music host's channel "<host>#NN": the host's). The server files a user's messages with addMessage and a camera alarm message's clip with addAlarmClip
 *   (/camera/alarmUrl?msgId= answers its url, "" when none); the service tab's sections are set with addServiceSection;
 *   /feedback {feedbackContent} keeps the user's feedback. The devices an account had on the old platform are set
 *   with addOldDevice (by phone): /device/oldDevices lists them, /device/migrate {migrationData: [{deviceMac,
 *   deviceName, deviceTypeid, roomSerialNo}]} binds them into those rooms and takes them off that list.
 *   The locks' safe password: /cloud/ifttt/download?mobile= (the account's auto scenes, uploaded for its gateways) also
 *   sends an SMS code to that phone (printed, kept for safePasswordCode(phone)); /securityCode/verify ({smsCode, securityCode}) sets it when smsCode is the code last sent to
 *   the user's phone, /securityCode/check ({securityCode}) answers verifyResult 1 when it matches, /app/list answers
 *   existFlag 1 once it is set.
 * - PUT /image/upload (multipart, the picture as its file part) keeps the picture's bytes and answers avatarUrl, the
 *   address /images/<name> where it serves them back.
 * - Answers use the shape of the app's beans: {retCode, retInfo, data}; retCode "00000" is success.
 * - /cloud/ keeps scene and multi-control scripts by gateway mac and lock config files by file name; those calls carry the
 *   open API headers, and the app is known by its appId.
 * - The open API of UpCloudClient (OpenApiManager, /openapi/...) is UpCloudApi's; the endpoints of other parts are in
 *   their own files (BindApi, LegacyDoApi, GatewaySocketApi, SceneApi, LockApi, DoorApi, P13Api,
 *   InfraredTuyaApi, CameraBindApi), registered here.
 */
package com.galdarix.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CloudApi {

    public static final String OK = "00000";
    /** The gateway access token is missing, unknown or expired (OkHttpManage.TokenInterceptor refreshes on it). */
    public static final String TOKEN_INVALID = "010202";
    /** The app key or secret is wrong. */
    public static final String CLIENT_INVALID = "010101";
    /** No signed-in user for the haier_user_token header. */
    public static final String USER_INVALID = "010305";
    /** Bad or missing parameters. */
    public static final String PARAM_INVALID = "020001";
    /** The family, floor, room, device or message named does not exist for this user. */
    public static final String NOT_FOUND = "020404";
    static final long TOKEN_SECONDS = 7200;

    static class User {
        final List<JsonObject> families = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();
        final Map<String, JsonArray> weatherConfigs = new LinkedHashMap<>();
        /** The feedback the user sent, oldest first. */
        final List<String> feedback = new ArrayList<>();
        /** Do-not-disturb: off, over the night hours, until the user sets it. */
        final JsonObject disturb = GSON.fromJson("{\"status\":\"0\",\"startTime\":\"22:00\",\"endTime\":\"07:00\"}", JsonObject.class);
        /** The locks' safe password, null until the secret-password screens set it. */
        String safePassword;
    }

    private static final Gson GSON = new Gson();
    private static final Map<String, Long> GATEWAY_TOKENS = new ConcurrentHashMap<>();
    private static final Map<String, User> USERS = new ConcurrentHashMap<>();
    /** "manual/" or "auto/" + gateway mac -> the scene script uploaded for it. */
    private static final Map<String, String> IFTTTS = new ConcurrentHashMap<>();
    /** gateway mac -> the multi-control script uploaded for it. */
    private static final Map<String, String> MULTI_CONTROLS = new ConcurrentHashMap<>();
    /** file name -> content (SmartLockInfo_<phone>.json, SecurityLock_<phone>.json ...). */
    static final Map<String, String> FILES = new ConcurrentHashMap<>();
    private static final AtomicInteger SERIAL = new AtomicInteger(1000);
    /** phone -> the devices its account had bound on the old platform. */
    private static final Map<String, JsonArray> OLD_DEVICES = new ConcurrentHashMap<>();
    /** message id -> the url of its camera alarm clip. */
    private static final Map<Integer, String> ALARM_CLIPS = new ConcurrentHashMap<>();
    /** phone -> the safe-password SMS code last sent to it. */
    private static final Map<String, String> SAFE_PASSWORD_CODES = new ConcurrentHashMap<>();
    private static final java.util.Random RANDOM = new java.security.SecureRandom();
    /** name -> the bytes of an uploaded picture. */
    private static final Map<String, byte[]> IMAGES = new ConcurrentHashMap<>();

    public static void register(StandInHttp http) {
        http.route("/gateway/token", CloudApi::token);
        http.route("/gateway/api/", CloudApi::api);
        http.route("/cloud/", CloudApi::cloud);
        http.route("/images/", CloudApi::image);
        UpCloudApi.register(http);
        LegacyDoApi.register(http);
        BindApi.register(http);
        GatewaySocketApi.register(http);
        InfraredTuyaApi.register(http);
        CameraBindApi.register(http);
        DoorApi.register(http);
        SceneApi.register(http);
        LockApi.register(http);
        P13Api.register(http);
    }

    /** The user a /gateway/api/ call is made for: null when its gateway token or sign-in token is not live (P13Api). */
    static String apiUser(StandInHttp.Req req) {
        Long expires = GATEWAY_TOKENS.get(String.valueOf(req.headers.get("access_token")));
        return expires == null || expires < System.currentTimeMillis() ? null : SignInApi.userIdForToken(req.headers.get("haier_user_token"));
    }

    /** Drops every issued gateway token (a test of the token refresh uses it). */
    public static void expireGatewayTokens() {
        GATEWAY_TOKENS.clear();
    }

    /** The families kept for a user, as /family/list answers them (a test reads what reached the server). */
    public static List<JsonObject> families(String userId) {
        return user(userId).families;
    }

    // ---- gateway token -------------------------------------------------------------------------------------------

    private static StandInHttp.Resp token(StandInHttp.Req req) {
        JsonObject body = json(req);
        String key = str(body, "app_key");
        String secret = str(body, "app_secret");
        if (key == null) key = req.param("app_key");
        if (secret == null) secret = req.param("app_secret");
        if (!SignInApi.CLIENT_ID.equals(key) || !SignInApi.CLIENT_SECRET.equals(secret)) {
            return result(CLIENT_INVALID, "invalid app_key or app_secret", null);
        }
        String token = UUID.randomUUID().toString();
        GATEWAY_TOKENS.put(token, System.currentTimeMillis() + TOKEN_SECONDS * 1000);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", token);
        data.addProperty("expires_in", TOKEN_SECONDS);
        return result(OK, "success", data);
    }

    // ---- /gateway/api/ -------------------------------------------------------------------------------------------

    private static StandInHttp.Resp api(StandInHttp.Req req) throws Exception {
        Long expires = GATEWAY_TOKENS.get(String.valueOf(req.headers.get("access_token")));
        if (expires == null || expires < System.currentTimeMillis()) {
            return result(TOKEN_INVALID, "invalid access_token", null);
        }
        String userId = SignInApi.userIdForToken(req.headers.get("haier_user_token"));
        if (userId == null) {
            return result(USER_INVALID, "user not signed in", null);
        }
        User u = user(userId);
        String path = req.path.substring("/gateway/api".length());
        synchronized (u) {
            switch (path) {
                case "/family/list": return familyList(u);
                case "/family/create": return createFamily(u, json(req));
                case "/family/update": return updateFamily(u, json(req));
                case "/family/delete": return deleteFamily(u, json(req));
                case "/family/bindLocation": return setFamilyField(u, json(req), "familyLocation", "familyLocation");
                case "/family/locationCode/update": return setFamilyField(u, json(req), "locationCode", "familyLocationCode");
                case "/family/user": return result(u.families.isEmpty() ? NOT_FOUND : OK, u.families.isEmpty() ? "no family" : "success", null);
                case "/family/floors/update": return updateFloors(u, json(req));
                case "/floor/update": return updateFloor(u, json(req));
                case "/room/device/update": return updateRoomDevice(u, json(req));
                case "/device/bind": return bindDevices(u, json(req));
                case "/device/bindList": return bindDevices(u, json(req));
                case "/device/remove": return removeDevice(u, json(req));
                case "/device/configs/upload": return deviceConfigs(u, json(req));
                case "/device/oldDevices": return oldDevices(userId);
                case "/device/migrate": return migrate(u, userId, json(req));
                case "/feedback": return feedback(u, json(req));
                case "/camera/alarmUrl": return alarmUrl(u, req.param("msgId"));
                case "/messages": return messages(u, json(req));
                case "/message/delete": return deleteMessage(u, json(req));
                case "/message/disturb": return disturb(u);
                case "/message/disturb/set": return setDisturb(u, json(req));
                case "/service/main": return serviceMain();
                case "/app/update": return appUpdate(req);
                case "/weather/updateConfig": return updateWeatherConfig(u, json(req));
                case "/image/upload": return uploadImage(req);
                case "/app/list": return result(OK, "success", GSON.fromJson("{\"existFlag\":" + (u.safePassword == null ? 0 : 1) + "}", JsonObject.class));
                case "/securityCode/verify": return setSafePassword(u, userId, json(req));
                case "/securityCode/check": return result(OK, "success", GSON.fromJson("{\"verifyResult\":"
                        + (u.safePassword != null && u.safePassword.equals(str(json(req), "securityCode")) ? 1 : 0) + "}", JsonObject.class));
                default:
                    if (path.startsWith("/weather/config/")) return weatherConfig(u, path.substring("/weather/config/".length()));
                    return StandInHttp.Resp.json(404, "{\"error\":\"not_found\",\"path\":\"" + req.path + "\"}");
            }
        }
    }

    // ---- families, floors, rooms, devices ------------------------------------------------------------------------

    private static StandInHttp.Resp familyList(User u) {
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject f : u.families) list.add(f);
        data.add("familyInfo", list);
        return result(OK, "success", data);
    }

    private static StandInHttp.Resp createFamily(User u, JsonObject body) {
        JsonObject family = obj(body, "familyInfo");
        if (family == null || str(family, "familyName") == null) return result(PARAM_INVALID, "familyInfo.familyName required", null);
        family = family.deepCopy();
        family.addProperty("familySerialNo", "F" + SERIAL.incrementAndGet());
        family.addProperty("createTime", now());
        JsonArray floors = family.has("floorsInfo") && family.get("floorsInfo").isJsonArray() ? family.getAsJsonArray("floorsInfo") : new JsonArray();
        for (JsonElement e : floors) fillFloor(family, e.getAsJsonObject());
        family.add("floorsInfo", floors);
        u.families.add(family);
        return result(OK, "success", new com.google.gson.JsonPrimitive(str(family, "familySerialNo")));
    }

    /** Gives a new floor and its rooms their serial numbers and the names the app's beans read from each room. */
    private static void fillFloor(JsonObject family, JsonObject floor) {
        if (str(floor, "floorSerialNo") == null || str(floor, "floorSerialNo").isEmpty()) {
            floor.addProperty("floorSerialNo", "FL" + SERIAL.incrementAndGet());
            floor.addProperty("createTime", now());
        }
        floor.remove("roomsDel");
        JsonArray rooms = floor.has("roomsInfo") && floor.get("roomsInfo").isJsonArray() ? floor.getAsJsonArray("roomsInfo") : new JsonArray();
        for (JsonElement r : rooms) {
            JsonObject room = r.getAsJsonObject();
            if (str(room, "roomSerialNo") == null || str(room, "roomSerialNo").isEmpty()) {
                room.addProperty("roomSerialNo", "R" + SERIAL.incrementAndGet());
                room.addProperty("createTime", now());
            }
            room.addProperty("floorName", str(floor, "floorName"));
            room.addProperty("familyType", str(family, "familyType"));
            if (!room.has("devicesInfo") || !room.get("devicesInfo").isJsonArray()) room.add("devicesInfo", new JsonArray());
            for (JsonElement d : room.getAsJsonArray("devicesInfo")) putInRoom(room, d.getAsJsonObject(), false);
        }
        floor.add("roomsInfo", rooms);
    }

    private static StandInHttp.Resp updateFamily(User u, JsonObject body) {
        JsonObject sent = obj(body, "familyInfo");
        JsonObject family = sent == null ? null : family(u, str(sent, "familySerialNo"));
        if (family == null) return result(NOT_FOUND, "no such family", null);
        for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
            if (!e.getKey().equals("floorsInfo") && !e.getKey().equals("familySerialNo")) family.add(e.getKey(), e.getValue());
        }
        return result(OK, "success", null);
    }

    private static StandInHttp.Resp deleteFamily(User u, JsonObject body) {
        JsonObject family = family(u, str(body, "familySerialNo"));
        if (family == null) return result(NOT_FOUND, "no such family", null);
        u.families.remove(family);
        u.weatherConfigs.remove(str(family, "familySerialNo"));
        return result(OK, "success", null);
    }

    private static StandInHttp.Resp setFamilyField(User u, JsonObject body, String sentName, String field) {
        JsonObject family = family(u, str(body, "familySerialNo"));
        if (family == null) return result(NOT_FOUND, "no such family", null);
        family.addProperty(field, str(body, sentName));
        return result(OK, "success", null);
    }

    /** Adds or replaces the floors sent (a floor without serial number is new) and deletes the floors named in floorsDel. */
    private static StandInHttp.Resp updateFloors(User u, JsonObject body) {
        JsonObject family = family(u, str(body, "familySerialNo"));
        if (family == null) return result(NOT_FOUND, "no such family", null);
        JsonArray floors = family.getAsJsonArray("floorsInfo");
        JsonArray del = body.has("floorsDel") && body.get("floorsDel").isJsonArray() ? body.getAsJsonArray("floorsDel") : new JsonArray();
        for (JsonElement d : del) {
            JsonObject floor = floor(family, d.getAsString());
            if (floor != null) floors.remove(floor);
        }
        JsonArray sent = body.has("floorsInfo") && body.get("floorsInfo").isJsonArray() ? body.getAsJsonArray("floorsInfo") : new JsonArray();
        for (JsonElement e : sent) {
            JsonObject floor = e.getAsJsonObject().deepCopy();
            JsonObject old = floor(family, str(floor, "floorSerialNo"));
            if (old != null) {
                mergeRooms(old, floor);
                floors.set(indexOf(floors, old), floor);
            } else {
                floors.add(floor);
            }
            fillFloor(family, floor);
        }
        return result(OK, "success", null);
    }

    private static StandInHttp.Resp updateFloor(User u, JsonObject body) {
        JsonObject sent = obj(body, "floorInfo");
        if (sent == null) return result(PARAM_INVALID, "floorInfo required", null);
        for (JsonObject family : u.families) {
            JsonObject old = floor(family, str(sent, "floorSerialNo"));
            if (old != null) {
                JsonObject floor = sent.deepCopy();
                mergeRooms(old, floor);
                JsonArray floors = family.getAsJsonArray("floorsInfo");
                floors.set(indexOf(floors, old), floor);
                fillFloor(family, floor);
                return result(OK, "success", null);
            }
        }
        return result(NOT_FOUND, "no such floor", null);
    }

    /** Rooms the app sends carry no devices (only @Expose fields): keep each kept room's devices; drop the rooms in roomsDel. */
    private static void mergeRooms(JsonObject old, JsonObject floor) {
        List<String> deleted = new ArrayList<>();
        if (floor.has("roomsDel") && floor.get("roomsDel").isJsonArray()) {
            for (JsonElement d : floor.getAsJsonArray("roomsDel")) deleted.add(d.getAsString());
        }
        JsonArray rooms = floor.has("roomsInfo") && floor.get("roomsInfo").isJsonArray() ? floor.getAsJsonArray("roomsInfo") : null;
        if (rooms == null) {
            rooms = new JsonArray();
            for (JsonElement r : old.getAsJsonArray("roomsInfo")) {
                if (!deleted.contains(str(r.getAsJsonObject(), "roomSerialNo"))) rooms.add(r);
            }
            floor.add("roomsInfo", rooms);
            return;
        }
        for (JsonElement r : rooms) {
            JsonObject room = r.getAsJsonObject();
            for (JsonElement o : old.getAsJsonArray("roomsInfo")) {
                JsonObject oldRoom = o.getAsJsonObject();
                if (str(room, "roomSerialNo") != null && str(room, "roomSerialNo").equals(str(oldRoom, "roomSerialNo")) && !room.has("devicesInfo")) {
                    room.add("devicesInfo", oldRoom.get("devicesInfo"));
                }
            }
        }
        for (int i = rooms.size() - 1; i >= 0; i--) {
            if (deleted.contains(str(rooms.get(i).getAsJsonObject(), "roomSerialNo"))) rooms.remove(i);
        }
    }

    private static StandInHttp.Resp updateRoomDevice(User u, JsonObject body) {
        JsonObject room = room(u, str(body, "roomSerialNo"));
        String mac = str(body, "deviceMac");
        if (room == null || mac == null) return result(NOT_FOUND, "no such room", null);
        JsonObject device = takeDevice(u, mac);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("deviceMac", mac);
            device.addProperty("createTime", now());
        }
        device.addProperty("deviceName", str(body, "deviceName"));
        putInRoom(room, device);
        return result(OK, "success", null);
    }

    /** Binds each device sent into its room (a device already bound moves); answers the macs bound. */
    private static StandInHttp.Resp bindDevices(User u, JsonObject body) {
        JsonArray infos = body.has("deviceBindInfos") && body.get("deviceBindInfos").isJsonArray() ? body.getAsJsonArray("deviceBindInfos") : null;
        if (infos == null || infos.size() == 0) return result(PARAM_INVALID, "deviceBindInfos required", null);
        for (JsonElement e : infos) {
            JsonObject info = e.getAsJsonObject();
            if (str(info, "deviceMac") == null || room(u, str(info, "roomSerialNo")) == null) {
                return result(NOT_FOUND, "no such room: " + str(info, "roomSerialNo"), null);
            }
        }
        JsonArray bound = new JsonArray();
        for (JsonElement e : infos) {
            JsonObject info = e.getAsJsonObject();
            takeDevice(u, str(info, "deviceMac"));
            JsonObject device = new JsonObject();
            device.addProperty("deviceMac", str(info, "deviceMac"));
            device.addProperty("deviceName", str(info, "deviceName"));
            device.addProperty("deviceTypeid", str(info, "deviceTypeid"));
            device.addProperty("deviceMacParent", str(info, "parentDeviceMac"));
            // the IoT platform knows a device by the id it was bound with (a remote under a hub: the remote's id); a
            // music host's channel "<host>#NN" is its host, the channel travelling in the command frame
            device.addProperty("iotPlatformId", str(info, "deviceMac").replaceFirst("#.*$", ""));
            device.addProperty("createTime", now());
            putInRoom(room(u, str(info, "roomSerialNo")), device);
            bound.add(str(info, "deviceMac"));
        }
        return result(OK, "success", bound);
    }

    private static StandInHttp.Resp removeDevice(User u, JsonObject body) {
        return takeDevice(u, str(body, "deviceMac")) == null ? result(NOT_FOUND, "no such device", null) : result(OK, "success", null);
    }

    /** Marks each device sent as on the home page (deviceIsfrequently 1) or not, with its place there (deviceOrder). */
    private static StandInHttp.Resp deviceConfigs(User u, JsonObject body) {
        JsonArray configs = body.has("deviceConfigs") && body.get("deviceConfigs").isJsonArray() ? body.getAsJsonArray("deviceConfigs") : null;
        if (configs == null) return result(PARAM_INVALID, "deviceConfigs required", null);
        for (JsonElement e : configs) {
            JsonObject config = e.getAsJsonObject();
            JsonObject device = takeDevice(u, str(config, "deviceMac"));
            if (device == null) return result(NOT_FOUND, "no such device: " + str(config, "deviceMac"), null);
            device.addProperty("deviceIsfrequently", str(config, "deviceIsfrequently"));
            device.addProperty("deviceOrder", config.get("deviceOrder").getAsInt());
            putInRoom(room(u, str(device, "roomSerialNo")), device);
        }
        return result(OK, "success", null);
    }

    /** The devices the account of that phone had bound on the old platform ({deviceMac, deviceName, deviceTypeid}). */
    public static void addOldDevice(String phone, String mac, String name, String typeId) {
        JsonObject d = new JsonObject();
        d.addProperty("deviceMac", mac);
        d.addProperty("deviceName", name);
        d.addProperty("deviceTypeid", typeId);
        OLD_DEVICES.computeIfAbsent(phone, k -> new JsonArray()).add(d);
    }

    private static StandInHttp.Resp oldDevices(String userId) {
        JsonObject data = new JsonObject();
        JsonArray old = OLD_DEVICES.get(String.valueOf(SignInApi.phoneOf(userId)));
        data.add("devicesInfo", old == null ? new JsonArray() : old.deepCopy());
        return result(OK, "success", data);
    }

    /** Binds each old device sent ({deviceMac, deviceName, deviceTypeid, roomSerialNo}) into its room; it leaves the old list. */
    private static StandInHttp.Resp migrate(User u, String userId, JsonObject body) {
        JsonArray sent = body.has("migrationData") && body.get("migrationData").isJsonArray() ? body.getAsJsonArray("migrationData") : null;
        JsonArray old = OLD_DEVICES.get(String.valueOf(SignInApi.phoneOf(userId)));
        if (sent == null || sent.size() == 0 || old == null) return result(PARAM_INVALID, "migrationData of old devices required", null);
        for (JsonElement e : sent) {
            JsonObject info = e.getAsJsonObject();
            boolean isOld = false;
            for (JsonElement o : old) isOld |= String.valueOf(str(info, "deviceMac")).equals(str(o.getAsJsonObject(), "deviceMac"));
            if (!isOld || room(u, str(info, "roomSerialNo")) == null) return result(NOT_FOUND, "no such old device or room", null);
        }
        JsonObject bind = new JsonObject();
        bind.add("deviceBindInfos", sent);
        bindDevices(u, bind);
        for (JsonElement e : sent) {
            for (int i = old.size() - 1; i >= 0; i--) {
                if (str(e.getAsJsonObject(), "deviceMac").equals(str(old.get(i).getAsJsonObject(), "deviceMac"))) old.remove(i);
            }
        }
        return result(OK, "success", null);
    }

    private static void putInRoom(JsonObject room, JsonObject device) {
        putInRoom(room, device, true);
    }

    /** Gives a device its room's serial number and names (a renamed room or floor renames them), adding it when asked. */
    private static void putInRoom(JsonObject room, JsonObject device, boolean add) {
        device.addProperty("roomSerialNo", str(room, "roomSerialNo"));
        device.addProperty("roomName", str(room, "roomName"));
        device.addProperty("floorName", str(room, "floorName"));
        device.addProperty("familyType", str(room, "familyType"));
        if (add) room.getAsJsonArray("devicesInfo").add(device);
    }

    /** Removes a device from whichever room holds it and returns it, or null. */
    private static JsonObject takeDevice(User u, String mac) {
        if (mac == null) return null;
        for (JsonObject family : u.families) {
            for (JsonElement f : family.getAsJsonArray("floorsInfo")) {
                for (JsonElement r : f.getAsJsonObject().getAsJsonArray("roomsInfo")) {
                    JsonArray devices = r.getAsJsonObject().getAsJsonArray("devicesInfo");
                    for (int i = 0; devices != null && i < devices.size(); i++) {
                        if (mac.equals(str(devices.get(i).getAsJsonObject(), "deviceMac"))) {
                            return devices.remove(i).getAsJsonObject();
                        }
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject family(User u, String serialNo) {
        for (JsonObject f : u.families) if (serialNo != null && serialNo.equals(str(f, "familySerialNo"))) return f;
        return null;
    }

    private static JsonObject floor(JsonObject family, String serialNo) {
        for (JsonElement f : family.getAsJsonArray("floorsInfo")) {
            if (serialNo != null && serialNo.equals(str(f.getAsJsonObject(), "floorSerialNo"))) return f.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject room(User u, String serialNo) {
        for (JsonObject family : u.families) {
            for (JsonElement f : family.getAsJsonArray("floorsInfo")) {
                for (JsonElement r : f.getAsJsonObject().getAsJsonArray("roomsInfo")) {
                    if (serialNo != null && serialNo.equals(str(r.getAsJsonObject(), "roomSerialNo"))) return r.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static int indexOf(JsonArray array, JsonElement e) {
        for (int i = 0; i < array.size(); i++) if (array.get(i) == e) return i;
        return -1;
    }

    // ---- messages, service page, weather config ------------------------------------------------------------------

    /** One page (pageNo from 0) of the user's messages, newest first, of one type and mac when those are sent. */
    private static StandInHttp.Resp messages(User u, JsonObject body) {
        int pageNo = body.has("pageNo") ? body.get("pageNo").getAsInt() : 0;
        int pageSize = body.has("pageSize") ? body.get("pageSize").getAsInt() : 20;
        if (pageNo < 0 || pageSize <= 0) return result(PARAM_INVALID, "bad page", null);
        String type = str(body, "msgType");
        String mac = str(body, "mac");
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject m : u.messages) {
            if ((type == null || type.isEmpty() || type.equals(str(m, "messageType"))) && (mac == null || mac.equals(str(m, "mac")))) {
                matching.add(m);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = pageNo * pageSize; i < matching.size() && i < (pageNo + 1) * pageSize; i++) page.add(matching.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("msgCount", String.valueOf(matching.size()));
        data.add("messages", page);
        return result(OK, "success", data);
    }

    private static StandInHttp.Resp deleteMessage(User u, JsonObject body) {
        if (!body.has("msgId")) return result(PARAM_INVALID, "msgId required", null);
        int id = body.get("msgId").getAsInt();
        for (JsonObject m : u.messages) {
            if (m.get("id").getAsInt() == id) {
                u.messages.remove(m);
                return result(OK, "success", null);
            }
        }
        return result(NOT_FOUND, "no such message", null);
    }

    /** A message the server files for a user (a device's record or alarm: its mac; a notice: mac null): newest first, with its id and time. */
    public static int addMessage(String userId, String mac, String type, String aos, String name, String content) {
        User u = user(userId);
        JsonObject m = new JsonObject();
        m.addProperty("id", SERIAL.incrementAndGet());
        m.addProperty("mac", mac);
        m.addProperty("messageType", type);
        m.addProperty("messageAos", aos);
        m.addProperty("messageName", name);
        m.addProperty("messageContent", content);
        m.addProperty("createTime", now());
        synchronized (u) {
            u.messages.add(0, m);
        }
        return m.get("id").getAsInt();
    }

    /** A camera uploads the clip of its alarm that the message tells of. */
    public static void addAlarmClip(int msgId, String url) {
        ALARM_CLIPS.put(msgId, url);
    }

    /** The clip of a camera alarm message ("" when its camera uploaded none). */
    private static StandInHttp.Resp alarmUrl(User u, String msgId) {
        for (JsonObject m : u.messages) {
            if (String.valueOf(m.get("id").getAsInt()).equals(msgId)) {
                JsonObject data = new JsonObject();
                data.addProperty("url", ALARM_CLIPS.getOrDefault(m.get("id").getAsInt(), ""));
                return result(OK, "success", data);
            }
        }
        return result(NOT_FOUND, "no such message", null);
    }

    private static StandInHttp.Resp feedback(User u, JsonObject body) {
        String text = str(body, "feedbackContent");
        if (text == null || text.trim().isEmpty()) return result(PARAM_INVALID, "feedbackContent required", null);
        u.feedback.add(text);
        return result(OK, "success", null);
    }

    private static StandInHttp.Resp disturb(User u) {
        JsonObject data = new JsonObject();
        data.add("disturbInfo", u.disturb.deepCopy());
        return result(OK, "success", data);
    }

    /** Sets do-not-disturb: status 1 on, 0 off, between two different HH:mm times. */
    private static StandInHttp.Resp setDisturb(User u, JsonObject body) {
        String status = str(body, "status");
        String start = str(body, "startTime");
        String end = str(body, "endTime");
        if (!("0".equals(status) || "1".equals(status)) || start == null || end == null || !start.matches("\\d\\d:\\d\\d")
                || !end.matches("\\d\\d:\\d\\d") || start.equals(end)) {
            return result(PARAM_INVALID, "status, startTime and endTime required", null);
        }
        u.disturb.addProperty("status", status);
        u.disturb.addProperty("startTime", start);
        u.disturb.addProperty("endTime", end);
        return result(OK, "success", null);
    }

    /** The release the operator has published ({updateVersion, installUrl, description, type}), or null: none yet. */
    private static volatile JsonObject publishedApp;

    /** The operator publishes an app release: its version, its package's address, its notes; forced ones can't be put off. */
    public static void publishApp(String version, String installUrl, String description, boolean forced) {
        JsonObject release = new JsonObject();
        release.addProperty("updateVersion", version);
        release.addProperty("installUrl", installUrl);
        release.addProperty("description", description);
        release.addProperty("type", forced ? "1" : "0");
        publishedApp = release;
    }

    /** The latest published app release (none: no data, the app asking is the latest). */
    private static StandInHttp.Resp appUpdate(StandInHttp.Req req) {
        if (!SignInApi.CLIENT_ID.equals(req.param("appType")) || req.param("appVersion") == null) {
            return result(PARAM_INVALID, "appType and appVersion required", null);
        }
        return result(OK, "success", publishedApp);
    }

    /** The service tab's sections ({order, serviceName, functionList: [{serviceName, url, icon}]}), as configured. */
    private static final JsonArray SERVICES = new JsonArray();

    /** Configures a section of the service tab (order 1 the banner, 2 the shop row). */
    public static void addServiceSection(JsonObject section) {
        synchronized (SERVICES) {
            SERVICES.add(section);
        }
    }

    private static StandInHttp.Resp serviceMain() {
        JsonObject data = new JsonObject();
        synchronized (SERVICES) {
            data.add("servicesInfo", SERVICES.deepCopy());
        }
        return result(OK, "success", data);
    }

    private static StandInHttp.Resp weatherConfig(User u, String familySerialNo) {
        if (family(u, familySerialNo) == null) return result(NOT_FOUND, "no such family", null);
        JsonObject data = new JsonObject();
        JsonArray list = u.weatherConfigs.get(familySerialNo);
        data.add("weatherConfigInfos", list == null ? new JsonArray() : list);
        return result(OK, "success", data);
    }

    /**
     * The account of a phone, asked by the app both for its automations and for a safe-password SMS code: answers the auto
     * scenes uploaded for the devices (gateways) of its families, as an IftttBean, and sends the phone an SMS code
     * (printed, kept until it is used).
     */
    private static StandInHttp.Resp byMobile(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) return result(PARAM_INVALID, "mobile required", null);
        JsonObject answer = resultObject(OK, "success");
        for (Map.Entry<String, User> user : USERS.entrySet()) {
            if (!phone.equals(SignInApi.phoneOf(user.getKey()))) continue;
            synchronized (user.getValue()) {
                for (JsonObject family : user.getValue().families) {
                    for (JsonElement f : family.getAsJsonArray("floorsInfo")) {
                        for (JsonElement r : f.getAsJsonObject().getAsJsonArray("roomsInfo")) {
                            for (JsonElement d : r.getAsJsonObject().getAsJsonArray("devicesInfo")) {
                                JsonObject scenes = json(IFTTTS.get("auto/" + str(d.getAsJsonObject(), "deviceMac")));
                                for (Map.Entry<String, JsonElement> e : scenes.entrySet()) answer.add(e.getKey(), e.getValue());
                            }
                        }
                    }
                }
            }
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SAFE_PASSWORD_CODES.put(phone, code);
        System.out.println("[stand-in cloud API] safe-password SMS code for " + phone + ": " + code);
        return StandInHttp.Resp.json(200, GSON.toJson(answer));
    }

    /** The last safe-password SMS code sent to a phone and not yet used, or null. */
    public static String safePasswordCode(String phone) {
        return SAFE_PASSWORD_CODES.get(phone);
    }

    /** The safe password (six digits), set with the SMS code last sent to the user's phone (used once). */
    private static StandInHttp.Resp setSafePassword(User u, String userId, JsonObject body) {
        String code = str(body, "securityCode");
        if (code == null || !code.matches("\\d{6}")) return result(PARAM_INVALID, "a six-digit securityCode required", null);
        String phone = SignInApi.phoneOf(userId);
        if (phone == null || str(body, "smsCode") == null || !SAFE_PASSWORD_CODES.remove(phone, str(body, "smsCode"))) return result(PARAM_INVALID, "验证码错误", null);
        u.safePassword = code;
        return result(OK, "success", null);
    }

    private static StandInHttp.Resp updateWeatherConfig(User u, JsonObject body) {
        String no = str(body, "familySerialNo");
        if (family(u, no) == null) return result(NOT_FOUND, "no such family", null);
        if (!body.has("weatherConfigInfos") || !body.get("weatherConfigInfos").isJsonArray()) return result(PARAM_INVALID, "weatherConfigInfos required", null);
        u.weatherConfigs.put(no, body.getAsJsonArray("weatherConfigInfos"));
        return result(OK, "success", null);
    }

    /** Keeps the file part of a multipart picture upload and answers the address it is served at (avatarUrl). */
    private static StandInHttp.Resp uploadImage(StandInHttp.Req req) {
        StandInHttp.Req bytes = new StandInHttp.Req();
        bytes.headers = req.headers;
        bytes.body = new String(req.raw, StandardCharsets.ISO_8859_1); // a char a byte: the file part's bytes stay as sent
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, String> files = new LinkedHashMap<>();
        multipart(bytes, fields, files);
        if (files.isEmpty()) return result(PARAM_INVALID, "no file", null);
        Map.Entry<String, String> file = files.entrySet().iterator().next();
        String name = SERIAL.incrementAndGet() + file.getKey().replaceAll("^.*?(\\.\\w+)?$", "$1"); // the file's extension kept
        IMAGES.put(name, file.getValue().getBytes(StandardCharsets.ISO_8859_1));
        JsonObject answer = resultObject(OK, "success");
        answer.addProperty("avatarUrl", "http://" + req.headers.get("Host") + "/images/" + name);
        answer.addProperty("success", true);
        return StandInHttp.Resp.json(200, GSON.toJson(answer));
    }

    /** An uploaded picture's bytes. */
    private static StandInHttp.Resp image(StandInHttp.Req req) {
        String name = req.path.substring("/images/".length());
        byte[] image = IMAGES.get(name);
        if (image == null) return StandInHttp.Resp.json(404, "{\"error\":\"no_such_image\"}");
        String type = java.net.URLConnection.guessContentTypeFromName(name);
        return new StandInHttp.Resp(200, type == null ? "application/octet-stream" : type, image);
    }

    // ---- /cloud/: scripts and files, signed with the open API headers (multipart uploads) ---------------------------

    /**
     * Scene and multi-control scripts (by gateway mac) and lock config files (by file name). These calls carry the open
     * API headers (OpenApiManager.buildheader_iftt): the app is known by its appId; the data by the mac or file name.
     */
    private static StandInHttp.Resp cloud(StandInHttp.Req req) {
        if (!SignInApi.CLIENT_ID.equals(req.headers.get("appId"))) return result(CLIENT_INVALID, "invalid appId", null);
        switch (req.path.substring("/cloud".length())) {
            case "/ifttt/manual": return stored(IFTTTS.get("manual/" + req.param("mac")), "{\"ifttts\":[]}");
            case "/ifttt/auto": return stored(IFTTTS.get("auto/" + req.param("mac")), "{\"ifttts\":[]}");
            case "/ifttt/download": return byMobile(req.param("mobile"));
            case "/ifttt/manual/upload": return upload(req, "mac", IFTTTS, "manual/");
            case "/ifttt/auto/upload": return upload(req, "mac", IFTTTS, "auto/");
            case "/multiControl": return stored(MULTI_CONTROLS.get(req.param("mac")), "{}");
            case "/multiControl/upload": return upload(req, "mac", MULTI_CONTROLS, "");
            case "/smartLock/download": return file(req.param("fileName"));
            case "/securityLock/download": return file(req.param("mac"));
            case "/securityLock/upload": return upload(req, null, FILES, "");
            default:
                if (req.path.startsWith("/cloud/smartLock/upload/")) return upload(req, null, FILES, "");
                return StandInHttp.Resp.json(404, "{\"error\":\"not_found\",\"path\":\"" + req.path + "\"}");
        }
    }

    private static StandInHttp.Resp stored(String content, String none) {
        return StandInHttp.Resp.json(200, content == null ? none : content);
    }

    private static StandInHttp.Resp file(String name) {
        String content = name == null ? null : FILES.get(name);
        return content == null ? StandInHttp.Resp.json(404, "{\"error\":\"no_such_file\"}") : StandInHttp.Resp.json(200, content);
    }

    /**
     * Stores each file part of a multipart upload: under prefix + the form field keyField when one is named, else under
     * the part's file name.
     */
    private static StandInHttp.Resp upload(StandInHttp.Req req, String keyField, Map<String, String> into, String prefix) {
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, String> files = new LinkedHashMap<>();
        multipart(req, fields, files);
        if (files.isEmpty()) return result(PARAM_INVALID, "no file", null);
        for (Map.Entry<String, String> f : files.entrySet()) {
            String key = keyField == null ? f.getKey() : fields.get(keyField);
            if (key == null) return result(PARAM_INVALID, keyField + " required", null);
            into.put(prefix + key, f.getValue());
        }
        return result(OK, "success", null);
    }

    /** Splits a multipart/form-data body into plain fields and files (file name -> content). */
    static void multipart(StandInHttp.Req req, Map<String, String> fields, Map<String, String> files) {
        String type = String.valueOf(req.headers.get("Content-Type"));
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        for (String part : req.body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (fileName != null) files.put(fileName, content);
            else if (name != null) fields.put(name, content);
        }
    }

    private static String attr(String headers, String attr) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + attr + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    // ---- helpers -------------------------------------------------------------------------------------------------

    private static User user(String userId) {
        return USERS.computeIfAbsent(userId, k -> new User());
    }

    private static StandInHttp.Resp result(String retCode, String retInfo, JsonElement data) {
        JsonObject o = resultObject(retCode, retInfo);
        if (data != null) o.add("data", data);
        return StandInHttp.Resp.json(200, GSON.toJson(o));
    }

    private static JsonObject resultObject(String retCode, String retInfo) {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", retCode);
        o.addProperty("retInfo", retInfo);
        return o;
    }

    private static JsonObject json(StandInHttp.Req req) {
        return json(req.body);
    }

    private static JsonObject json(String text) {
        try {
            JsonElement e = text == null ? null : new JsonParser().parse(text);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static JsonObject obj(JsonObject o, String name) {
        return o != null && o.has(name) && o.get(name).isJsonObject() ? o.getAsJsonObject(name) : null;
    }

    private static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? null : o.get(name).getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
