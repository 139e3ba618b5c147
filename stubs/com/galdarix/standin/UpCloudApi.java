/*
 * Stand-in server: the cloud's open API that the device SDK's OpenApiManager calls (user and device interfaces), keeping
 * its users' profiles and devices in memory. Register it on the stand-in HTTP server with UpCloudApi.register(http).
 * - POST /openapi/user/token {token}: the sign-in API's user access token is exchanged for a cloud access token.
 * - Every other call carries that cloud token (or the uhome_access_token the sign-in API issued, which the app hands to its
 *   cloud client after a sign-in) in its accessToken header, else it answers retCode 010202.
 * - /openapi/devices lists the user's bound devices, each with the modules it reported (deviceReportsModule) as
 *   deviceModules ([] when none).
 * Answers are {retCode, retInfo, ...fields}; 00000 is success.
 */
package com.galdarix.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class UpCloudApi {
    public static final String OK = "00000";
    public static final String TOKEN_INVALID = "010202";
    public static final String USER_INVALID = "010305";
    public static final String PARAM_INVALID = "020001";
    public static final String NOT_FOUND = "020404";

    private static final Gson GSON = new Gson();
    /** cloud access token -> user id */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** user id -> profile */
    private static final Map<String, JsonObject> PROFILES = new ConcurrentHashMap<>();
    /** user id -> device id -> device */
    private static final Map<String, Map<String, JsonObject>> DEVICES = new ConcurrentHashMap<>();

    /** device id -> the modules it reported ({moduleId, moduleType, moduleInfos: [{key, value}]}). */
    private static final Map<String, JsonArray> MODULES = new ConcurrentHashMap<>();

    /** A device reports one of its modules to the cloud, with the software version it runs ("softwareVers"). */
    public static void deviceReportsModule(String deviceId, String moduleId, String moduleType, String softwareVersion) {
        JsonObject info = new JsonObject();
        info.addProperty("key", "softwareVers");
        info.addProperty("value", softwareVersion);
        JsonArray infos = new JsonArray();
        infos.add(info);
        JsonObject module = new JsonObject();
        module.addProperty("moduleId", moduleId);
        module.addProperty("moduleType", moduleType);
        module.add("moduleInfos", infos);
        MODULES.computeIfAbsent(deviceId, k -> new JsonArray()).add(module);
    }

    public static void register(StandInHttp http) {
        http.route("/openapi/", UpCloudApi::api);
    }

    private static StandInHttp.Resp api(StandInHttp.Req req) {
        JsonObject body = json(req.body);
        if (req.path.equals("/openapi/user/token")) {
            String userId = SignInApi.userIdForToken(str(body, "token"));
            if (userId == null) {
                return result(USER_INVALID, "user token invalid", null);
            }
            String token = UUID.randomUUID().toString();
            TOKENS.put(token, userId);
            JsonObject o = new JsonObject();
            o.addProperty("accessToken", token);
            o.addProperty("openId", userId);
            return result(OK, "success", o);
        }
        String token = String.valueOf(req.headers.get("accessToken"));
        String userId = TOKENS.get(token);
        if (userId == null && token.startsWith("uhome-")) {
            userId = SignInApi.userIdForToken(token.substring("uhome-".length()));
        }
        if (userId == null) {
            return result(TOKEN_INVALID, "invalid accessToken", null);
        }
        Map<String, JsonObject> devices = DEVICES.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        synchronized (devices) {
            switch (req.path) {
                case "/openapi/user/info": {
                    JsonObject user = new JsonObject();
                    user.addProperty("userId", userId);
                    user.add("userProfile", profile(userId));
                    JsonObject o = new JsonObject();
                    o.add("user", user);
                    return result(OK, "success", o);
                }
                case "/openapi/user/profile": {
                    JsonElement p = body.get("userProfile");
                    if (p == null || !p.isJsonObject()) {
                        return result(PARAM_INVALID, "userProfile missing", null);
                    }
                    JsonObject stored = profile(userId);
                    for (Map.Entry<String, JsonElement> e : p.getAsJsonObject().entrySet()) {
                        stored.add(e.getKey(), e.getValue());
                    }
                    return result(OK, "success", null);
                }
                case "/openapi/user/logout":
                    TOKENS.remove(String.valueOf(req.headers.get("accessToken")));
                    return result(OK, "success", null);
                case "/openapi/devices": {
                    String typeId = str(body, "typeId");
                    JsonArray list = new JsonArray();
                    for (JsonObject d : devices.values()) {
                        JsonElement type = d.get("typeInfo");
                        String id = type != null && type.isJsonObject() ? str(type.getAsJsonObject(), "typeId") : null;
                        if (typeId == null || typeId.isEmpty() || typeId.equals(id)) {
                            JsonObject listed = d.deepCopy();
                            JsonArray modules = MODULES.get(str(d, "id"));
                            listed.add("deviceModules", modules == null ? new JsonArray() : modules.deepCopy());
                            list.add(listed);
                        }
                    }
                    JsonObject o = new JsonObject();
                    o.add("devices", list);
                    return result(OK, "success", o);
                }
                case "/openapi/devices/bind": {
                    String forUser = str(body, "userId");
                    JsonElement list = body.get("devices");
                    if ((forUser != null && !forUser.equals(userId)) || list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                        return result(PARAM_INVALID, "userId or devices invalid", null);
                    }
                    for (JsonElement d : list.getAsJsonArray()) {
                        String id = d.isJsonObject() ? str(d.getAsJsonObject(), "id") : null;
                        if (id == null) {
                            return result(PARAM_INVALID, "device id missing", null);
                        }
                        JsonObject copy = d.getAsJsonObject().deepCopy();
                        copy.addProperty("status", true);
                        devices.put(id, copy);
                    }
                    return result(OK, "success", null);
                }
                case "/openapi/devices/unbind":
                    return result(devices.remove(String.valueOf(str(body, "deviceId"))) == null ? NOT_FOUND : OK, "unbind", null);
                case "/openapi/devices/rename": {
                    JsonObject d = devices.get(String.valueOf(str(body, "deviceId")));
                    String name = str(body, "name");
                    if (d == null || name == null || name.isEmpty()) {
                        return result(d == null ? NOT_FOUND : PARAM_INVALID, "rename", null);
                    }
                    d.addProperty("name", name);
                    return result(OK, "success", null);
                }
                default:
                    return StandInHttp.Resp.json(404, "{\"retCode\":\"" + NOT_FOUND + "\",\"retInfo\":\"no such interface\"}");
            }
        }
    }

    /** A user's profile as the cloud keeps it (a test reads what reached the server). */
    public static JsonObject profile(String userId) {
        return PROFILES.computeIfAbsent(userId, id -> {
            JsonObject p = new JsonObject();
            String phone = SignInApi.phoneOf(id);
            p.addProperty("userName", phone);
            p.addProperty("nickName", phone == null ? id : "user" + phone.substring(Math.max(0, phone.length() - 4)));
            return p;
        });
    }

    private static StandInHttp.Resp result(String retCode, String retInfo, JsonObject fields) {
        JsonObject o = fields == null ? new JsonObject() : fields;
        o.addProperty("retCode", retCode);
        o.addProperty("retInfo", retInfo);
        return StandInHttp.Resp.json(200, GSON.toJson(o));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject json(String body) {
        try {
            JsonElement e = new JsonParser().parse(body);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }
}
