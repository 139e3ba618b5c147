/*
 * Stand-in server: the infrared-hub and Tuya endpoints of the cloud API (part P14's screens: the Tuya IR hub, its TV / TV
 * box / AC / custom remotes, the Tuya socket, thermostats and Wi-Fi pairing), with their state in memory. Every call needs
 * a signed-in user (haier_user_token header), else retCode 010305; answers are {retCode, retInfo, data}, "00000" success.
 * - The IR code library: categories (addCategory) and, per category, brands with their remote indexes (addBrand).
 *   GET /gateway/api/infrared/info?infraredId= lists the categories; /infrared/category?categoryId= the brands of one;
 *   /infrared/remoteIndex/list and /infrared/remote/addWithBrand (categoryId, brandId) the brand's remote indexes, each
 *   with its keys (addRule: {key, key_name, code, desc}).
 * - Sending: POST /infrared/key/send ({infraredId, remoteIndex, key}), GET /infrared/power (infraredId, categoryId,
 *   brandId: the power key of the brand's first remote index), POST /infrared/remoteIndex/add (AC state: remoteIndex,
 *   power, mode, temp, wind) each make the hub emit a code, recorded per hub (emitted); data true. Without a mode,
 *   /infrared/remoteIndex/add is the TV and box screens' rule request (ConnectService.addInfraredRemoteIndex with
 *   infraredId, categoryId, brandId, remote index in its infraredId, remoteId, remoteIndex, power fields): it answers
 *   the keys of the remote index sent in power, and emits nothing.
 * - Remotes: POST /infrared/remote/addBrand ({infraredId, categoryId, brandId, brandName, remoteIndex, remoteName})
 *   adds a remote to the hub and answers its remote_id; POST /infrared/remote/add ({infraredId, remoteId, remoteName})
 *   renames one (data true, false when unknown).
 * - Learning: GET /infrared/remote?infraredId= opens a learning session and answers its time; the hub then learns a key
 *   (hubLearns, as a user pointing a remote at it); GET /infrared/learningCode?infraredId=&time= answers the code learned
 *   in that session ({code, remote_id}, code "" while waiting). POST /infrared/defineCodes/add ({infraredId, remoteId,
 *   codes: [{code, name, key_name}]}) saves codes under the remote (a new remote when remoteId is empty) and answers
 *   {remote_id}; GET /infrared/remote/code/delete?infraredId=&remoteId= lists the remote's saved codes; GET
 *   /infrared/code/delete?infraredId=&codeId= deletes one.
 * - GET|POST /devices/{remote id}/getDeviceById answers the remote's {remote_index, category_id, brand_id}; GET
 *   /infrared/remote/rules?remoteIndex= the keys of that remote index.
 * - Tuya: POST /user/create ({username}) gives the user's Tuya uid; POST /user/getByUid ({uid}) issues a pairing token
 *   {region, token, secret}; a device in pairing mode joins with the last token issued (devicePairs); GET
 *   /infrared/productRemote?token=&productCode= lists {successDevices: [{id}]} joined with that token. POST
 *   /devices/{id}/command ({cmd} or a command bean) is recorded per device (commands).
 */
package com.galdarix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class P14Api {

    /** category id -> name, in the order added. */
    private static final Map<String, String> CATEGORIES = Collections.synchronizedMap(new LinkedHashMap<>());
    /** category id -> its brands ({brand_id, brand_name, indexes}). */
    private static final Map<String, List<JsonObject>> BRANDS = new ConcurrentHashMap<>();
    /** remote index -> its keys ({key, key_name, code, desc}). */
    private static final Map<String, List<JsonObject>> RULES = new ConcurrentHashMap<>();
    /** hub id -> codes it emitted ("remoteIndex/key" or the AC state), in order. */
    private static final Map<String, List<String>> EMITTED = new ConcurrentHashMap<>();
    /** remote id -> {infraredId, categoryId, brandId, brandName, remoteIndex, remoteName, codes: [...]}. */
    private static final Map<String, JsonObject> REMOTES = new ConcurrentHashMap<>();
    /** hub id + "/" + session time -> the code learned in it ("" while waiting). */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    /** hub id -> the time of its open learning session. */
    private static final Map<String, String> OPEN_SESSION = new ConcurrentHashMap<>();
    /** user name -> Tuya uid. */
    private static final Map<String, String> UIDS = new ConcurrentHashMap<>();
    /** pairing token -> device ids joined with it. */
    private static final Map<String, List<String>> JOINED = new ConcurrentHashMap<>();
    private static volatile String lastToken;
    /** Tuya device id -> commands sent to it. */
    private static final Map<String, List<String>> COMMANDS = new ConcurrentHashMap<>();
    private static final AtomicInteger SERIAL = new AtomicInteger(1);

    public static void register(StandInHttp http) {
        http.route("/gateway/api/infrared/", P14Api::handle);
        http.route("/gateway/api/user/create", P14Api::handle);
        http.route("/gateway/api/user/getByUid", P14Api::handle);
        http.route("/gateway/api/devices/", P14Api::handle);
    }

    /** Adds a category to the IR code library. */
    public static void addCategory(String categoryId, String name) {
        CATEGORIES.put(categoryId, name);
    }

    /** Adds a brand of a category to the IR code library, with the remote indexes (code sets) it has. */
    public static void addBrand(String categoryId, String brandId, String brandName, String... remoteIndexes) {
        JsonObject brand = new JsonObject();
        brand.addProperty("brand_id", brandId);
        brand.addProperty("brand_name", brandName);
        JsonArray indexes = new JsonArray();
        for (String i : remoteIndexes) indexes.add(i);
        brand.add("indexes", indexes);
        BRANDS.computeIfAbsent(categoryId, k -> Collections.synchronizedList(new ArrayList<>())).add(brand);
    }

    /** Adds a key to a remote index of the IR code library: its name (power, volume_up...), key value and IR code. */
    public static void addRule(String remoteIndex, String keyName, String key, String code) {
        JsonObject rule = new JsonObject();
        rule.addProperty("key", key);
        rule.addProperty("key_name", keyName);
        rule.addProperty("code", code);
        rule.addProperty("desc", keyName);
        RULES.computeIfAbsent(remoteIndex, k -> Collections.synchronizedList(new ArrayList<>())).add(rule);
    }

    /** A remote the user added to a hub earlier (as POST /infrared/remote/addBrand does); returns its remote id. */
    public static String addRemote(String infraredId, String categoryId, String brandId, String remoteIndex, String remoteName) {
        JsonObject remote = new JsonObject();
        remote.addProperty("infraredId", infraredId);
        remote.addProperty("categoryId", categoryId);
        remote.addProperty("brandId", brandId);
        remote.addProperty("remoteIndex", remoteIndex);
        remote.addProperty("remoteName", remoteName);
        remote.add("codes", new JsonArray());
        String id = "remote" + SERIAL.incrementAndGet();
        REMOTES.put(id, remote);
        return id;
    }

    /** A device in pairing mode joins the network with the pairing token issued last; false when none was issued. */
    public static boolean devicePairs(String deviceId) {
        String token = lastToken;
        if (token == null) return false;
        JOINED.computeIfAbsent(token, k -> Collections.synchronizedList(new ArrayList<>())).add(deviceId);
        return true;
    }

    /** The pairing token issued last, or null. */
    public static String lastToken() {
        return lastToken;
    }

    /** The codes a hub emitted, in order. */
    public static List<String> emitted(String infraredId) {
        return new ArrayList<>(EMITTED.getOrDefault(infraredId, Collections.<String>emptyList()));
    }

    private static StandInHttp.Resp handle(StandInHttp.Req req) {
        if (SignInApi.userIdForToken(req.headers.get("haier_user_token")) == null) {
            return result(CloudApi.USER_INVALID, "user not signed in", null);
        }
        String path = req.path.substring("/gateway/api".length());
        JsonObject body = json(req.body);
        if (path.startsWith("/devices/") && path.endsWith("/command")) {
            String id = path.substring("/devices/".length(), path.length() - "/command".length());
            if (id.isEmpty() || body.size() == 0) return result(CloudApi.PARAM_INVALID, "device and command required", null);
            COMMANDS.computeIfAbsent(id, k -> Collections.synchronizedList(new ArrayList<>())).add(body.has("cmd") ? str(body, "cmd") : body.toString());
            return result(CloudApi.OK, "success", new JsonPrimitive(true));
        }
        if (path.startsWith("/devices/") && path.endsWith("/getDeviceById")) {
            JsonObject remote = REMOTES.get(path.substring("/devices/".length(), path.length() - "/getDeviceById".length()));
            if (remote == null) return result(CloudApi.NOT_FOUND, "no such device", null);
            JsonObject data = new JsonObject();
            data.addProperty("remote_index", str(remote, "remoteIndex"));
            data.addProperty("category_id", str(remote, "categoryId"));
            data.addProperty("brand_id", str(remote, "brandId"));
            return result(CloudApi.OK, "success", data);
        }
        String hub = req.param("infraredId") != null ? req.param("infraredId") : str(body, "infraredId");
        switch (path) {
            case "/user/create": {
                String name = str(body, "username");
                if (name == null || name.isEmpty()) return result(CloudApi.PARAM_INVALID, "username required", null);
                return result(CloudApi.OK, "success", new JsonPrimitive(UIDS.computeIfAbsent(name, k -> "ty" + SERIAL.incrementAndGet())));
            }
            case "/user/getByUid": {
                String uid = str(body, "uid");
                if (uid == null || !UIDS.containsValue(uid)) return result(CloudApi.NOT_FOUND, "no such uid", null);
                JsonObject data = new JsonObject();
                data.addProperty("region", "AY");
                String token = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
                data.addProperty("token", token);
                data.addProperty("secret", UUID.randomUUID().toString().replace("-", "").substring(0, 4));
                lastToken = token;
                return result(CloudApi.OK, "success", data);
            }
            case "/infrared/productRemote": {
                JsonArray devices = new JsonArray();
                for (String id : JOINED.getOrDefault(String.valueOf(req.param("token")), Collections.<String>emptyList())) {
                    JsonObject d = new JsonObject();
                    d.addProperty("id", id);
                    devices.add(d);
                }
                JsonObject data = new JsonObject();
                data.add("successDevices", devices);
                return result(CloudApi.OK, "success", data);
            }
        }
        if (hub == null || hub.isEmpty()) return result(CloudApi.PARAM_INVALID, "infraredId required", null);
        switch (path) {
            case "/infrared/info": {
                JsonArray list = new JsonArray();
                synchronized (CATEGORIES) {
                    for (Map.Entry<String, String> e : CATEGORIES.entrySet()) {
                        JsonObject c = new JsonObject();
                        c.addProperty("category_id", e.getKey());
                        c.addProperty("category_name", e.getValue());
                        list.add(c);
                    }
                }
                return result(CloudApi.OK, "success", list);
            }
            case "/infrared/category": {
                JsonArray list = new JsonArray();
                for (JsonObject b : brands(req.param("categoryId"))) {
                    JsonObject c = new JsonObject();
                    c.addProperty("brand_id", str(b, "brand_id"));
                    c.addProperty("brand_name", str(b, "brand_name"));
                    list.add(c);
                }
                return result(CloudApi.OK, "success", list);
            }
            case "/infrared/remoteIndex/list":
            case "/infrared/remote/addWithBrand": {
                JsonObject brand = brand(req.param("categoryId"), req.param("brandId"));
                if (brand == null) return result(CloudApi.NOT_FOUND, "no such brand", null);
                JsonArray list = new JsonArray();
                for (JsonElement i : brand.getAsJsonArray("indexes")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("remote_index", i.getAsString());
                    JsonArray rules = new JsonArray();
                    for (JsonObject r : RULES.getOrDefault(i.getAsString(), Collections.<JsonObject>emptyList())) rules.add(r);
                    o.add("rules", rules);
                    list.add(o);
                }
                return result(CloudApi.OK, "success", list);
            }
            case "/infrared/remote/rules": {
                JsonArray list = new JsonArray();
                for (JsonObject r : RULES.getOrDefault(String.valueOf(req.param("remoteIndex")), Collections.<JsonObject>emptyList())) list.add(r);
                return result(CloudApi.OK, "success", list);
            }
            case "/infrared/key/send": {
                if (str(body, "remoteIndex") == null || str(body, "key") == null) return result(CloudApi.PARAM_INVALID, "remoteIndex and key required", null);
                emit(hub, str(body, "remoteIndex") + "/" + str(body, "key"));
                return result(CloudApi.OK, "success", new JsonPrimitive(true));
            }
            case "/infrared/power": {
                JsonObject brand = brand(req.param("categoryId"), req.param("brandId"));
                if (brand == null || brand.getAsJsonArray("indexes").size() == 0) return result(CloudApi.NOT_FOUND, "no such brand", null);
                emit(hub, brand.getAsJsonArray("indexes").get(0).getAsString() + "/power");
                return result(CloudApi.OK, "success", new JsonPrimitive(true));
            }
            case "/infrared/remoteIndex/add": {
                if (str(body, "remoteIndex") == null) return result(CloudApi.PARAM_INVALID, "remoteIndex required", null);
                if (str(body, "mode") == null) {
                    JsonArray list = new JsonArray();
                    for (JsonObject r : RULES.getOrDefault(String.valueOf(str(body, "power")), Collections.<JsonObject>emptyList())) list.add(r);
                    return result(CloudApi.OK, "success", list);
                }
                emit(hub, str(body, "remoteIndex") + "/power=" + str(body, "power") + ",mode=" + str(body, "mode")
                        + ",temp=" + str(body, "temp") + ",wind=" + str(body, "wind"));
                return result(CloudApi.OK, "success", new JsonPrimitive(true));
            }
            case "/infrared/remote/addBrand": {
                JsonObject remote = body.deepCopy();
                remote.add("codes", new JsonArray());
                String id = "remote" + SERIAL.incrementAndGet();
                REMOTES.put(id, remote);
                JsonObject data = new JsonObject();
                data.addProperty("remote_id", id);
                return result(CloudApi.OK, "success", data);
            }
            case "/infrared/remote/add": {
                JsonObject remote = remote(hub, str(body, "remoteId"));
                if (remote != null) remote.addProperty("remoteName", str(body, "remoteName"));
                return result(CloudApi.OK, "success", new JsonPrimitive(remote != null));
            }
            case "/infrared/remote": {
                String time = String.valueOf(System.currentTimeMillis());
                OPEN_SESSION.put(hub, time);
                SESSIONS.put(hub + "/" + time, "");
                return result(CloudApi.OK, "success", new JsonPrimitive(time));
            }
            case "/infrared/learningCode": {
                String code = SESSIONS.get(hub + "/" + req.param("time"));
                if (code == null) return result(CloudApi.NOT_FOUND, "no such learning session", null);
                JsonObject data = new JsonObject();
                data.addProperty("code", code);
                return result(CloudApi.OK, "success", data);
            }
            case "/infrared/defineCodes/add": {
                String id = str(body, "remoteId");
                JsonObject remote = remote(hub, id);
                if (remote == null) {
                    if (id != null && !id.isEmpty()) return result(CloudApi.NOT_FOUND, "no such remote", null);
                    id = "remote" + SERIAL.incrementAndGet();
                    remote = new JsonObject();
                    remote.addProperty("infraredId", hub);
                    remote.add("codes", new JsonArray());
                    REMOTES.put(id, remote);
                }
                JsonArray sent = body.has("codes") && body.get("codes").isJsonArray() ? body.getAsJsonArray("codes") : new JsonArray();
                for (JsonElement e : sent) {
                    JsonObject code = e.getAsJsonObject().deepCopy();
                    code.addProperty("id", SERIAL.incrementAndGet());
                    code.addProperty("remote_id", id);
                    remote.getAsJsonArray("codes").add(code);
                }
                JsonObject data = new JsonObject();
                data.addProperty("remote_id", id);
                return result(CloudApi.OK, "success", data);
            }
            case "/infrared/remote/code/delete": {
                JsonObject remote = remote(hub, req.param("remoteId"));
                if (remote == null) return result(CloudApi.NOT_FOUND, "no such remote", null);
                return result(CloudApi.OK, "success", remote.getAsJsonArray("codes"));
            }
            case "/infrared/code/delete": {
                for (JsonObject remote : REMOTES.values()) {
                    if (!hub.equals(str(remote, "infraredId"))) continue;
                    JsonArray codes = remote.getAsJsonArray("codes");
                    for (int i = 0; i < codes.size(); i++) {
                        if (String.valueOf(req.param("codeId")).equals(str(codes.get(i).getAsJsonObject(), "id"))) {
                            codes.remove(i);
                            return result(CloudApi.OK, "success", null);
                        }
                    }
                }
                return result(CloudApi.NOT_FOUND, "no such code", null);
            }
            default:
                return StandInHttp.Resp.json(404, "{\"error\":\"not_found\",\"path\":\"" + req.path + "\"}");
        }
    }

    private static void emit(String hub, String what) {
        EMITTED.computeIfAbsent(hub, k -> Collections.synchronizedList(new ArrayList<>())).add(what);
    }

    private static List<JsonObject> brands(String categoryId) {
        List<JsonObject> list = categoryId == null ? null : BRANDS.get(categoryId);
        if (list == null) return Collections.emptyList();
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private static JsonObject brand(String categoryId, String brandId) {
        for (JsonObject b : brands(categoryId)) if (str(b, "brand_id").equals(brandId)) return b;
        return null;
    }

    private static JsonObject remote(String hub, String remoteId) {
        JsonObject remote = remoteId == null ? null : REMOTES.get(remoteId);
        return remote != null && hub.equals(str(remote, "infraredId")) ? remote : null;
    }

    private static StandInHttp.Resp result(String retCode, String retInfo, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", retCode);
        o.addProperty("retInfo", retInfo);
        if (data != null) o.add("data", data);
        return StandInHttp.Resp.json(200, o.toString());
    }

    private static JsonObject json(String body) {
        try {
            JsonElement e = new JsonParser().parse(body == null || body.isEmpty() ? "{}" : body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }
}
