/*
 * Stand-in server: the infrared-hub and Tuya endpoints of the cloud API (the screens of the Tuya IR hub, its TV / TV
 * box / AC / custom remotes, the Tuya socket, thermostats and Wi-Fi pairing), with their state in memory. Every call needs
 * a signed-in user (haier_user_token header), else retCode 010305; answers are {retCode, retInfo, data}, "00000" success.
 * - The IR code library: categories (addCategory) and, per category, brands with their remote indexes (addBrand).
 *   GET /gateway/api/infrared/info?infraredId= lists the categories; /infrared/category?categoryId= the brands of one;
 *   /infrared/remoteIndex/list and /infrared/remote/addWithBrand (categoryId, brandId) the brand's remote indexes, each
 *   with its keys (addRule: {key, key_name, code, desc}).
 * - Sending: POST /infrared/key/send ({infraredId, remoteIndex, key}: a key of that remote index, else refused),
 *   GET /infrared/power (infraredId, categoryId, brandId: the power key of the brand's first remote index), POST
 *   /infrared/remoteIndex/add (AC state: remoteIndex, power, mode, temp, wind; or, without a mode, an AC's power key:
 *   remoteIndex of the library, power "1" on / "0" off), POST /infrared/key/add ({infraredId, remoteId, code}: a key
 *   learned under that remote) each make the hub emit a code, recorded per hub (emitted); data true. Without a mode and
 *   with a category and brand of the library in its remoteId and remoteIndex fields (or a code set in power), it is the
 *   TV and box screens' rule request (ConnectService.addInfraredRemoteIndex with infraredId, categoryId, brandId,
 *   remote index): it answers the keys of the remote index sent in power, and emits nothing.
 * - Remotes: POST /infrared/remote/addBrand ({infraredId, categoryId, brandId, brandName, remoteIndex, remoteName})
 *   adds a remote to the hub and answers its remote_id; POST /infrared/remote/add ({infraredId, remoteId, remoteName})
 *   renames one (data true, false when unknown).
 * - Learning: GET /infrared/remote?infraredId= opens a learning session and answers its time; the hub then learns a key
 *   (hubLearns, as a user pointing a remote at it); GET /infrared/learningCode?infraredId=&time= answers the code learned
 *   in that session ({code}, code "" while waiting). POST /infrared/defineCodes/add ({infraredId, remoteId,
 *   codes: [{code, name, key_name}]}) saves codes under the remote (a new remote when remoteId is empty) and answers
 *   {remote_id}; GET /infrared/remote/codes?infraredId=&remoteId= lists the remote's saved codes; GET
 *   /infrared/code/delete?infraredId=&codeId= deletes one; POST /infrared/key/save ({infraredId, remoteId, code, name,
 *   keyName}) renames a saved code. GET /infrared/remote/keys?infraredId= ends the hub's learning session and answers
 *   its remotes.
 * - GET|POST /devices/{id}/getDeviceById answers a remote's {remote_id, remote_name, remote_index, category_id, brand_id,
 *   brand_name}, or a Tuya device's data points as it last reported them (tuyaDeviceReports) or a command set them, with
 *   "online"; GET /infrared/socket/status?deviceId= a remote's fields alike; GET /infrared/remote/rules?remoteIndex=
 *   the keys of that remote index.
 * - Tuya: POST /user/create ({username}) gives the user's Tuya uid; POST /user/getByUid ({uid}) issues a pairing token
 *   {region, token, secret}; a device in pairing mode that hears the router's Wi-Fi from the running pairing
 *   (TuyaConfig) joins with the last token issued (devicePairs); GET
 *   /infrared/productRemote?token=&productCode= lists {successDevices: [{id}]} joined with that token. POST
 *   /devices/{id}/command with a command bean ({commands: [{code, value}]}) sets those data points of an on-line device
 *   (off line: 020001); with {cmd} (a music host's frame) it answers the host's framed reply {arg: {cmd, code}}
 *   (yodarHostHolds, per channel, and per directory for list.dirNodeList#id; code 160 for a host never on line). channel.open / channel.close set the addressed
 *   channel's state (channel 0xFF: every channel the host has) and the host publishes each changed channel's
 *   channel.state notify, framed, on MQTT topic app/device/06/{id}/dataChange ({data: {arg: {cmd, codec: "hex"},
 *   notify, id}, eventTime}). GET /device/info?deviceId= answers a socket's energy today,
 *   /device/identity?deviceId= its energy by month [{month, ele}] (socketUsed).
 */
package com.galdarix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.tuya.smart.config.TuyaConfig;


import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class InfraredTuyaApi {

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
    /** Tuya device id -> its data points as it last reported them or a command set them ("online" "true" while on line). */
    private static final Map<String, JsonObject> TUYA = new ConcurrentHashMap<>();
    /** Tuya socket id -> "yyyy-MM-dd" -> the energy (kWh) it reported for that day. */
    private static final Map<String, Map<String, Double>> ENERGY = new ConcurrentHashMap<>();
    /** music host id -> channel -> call ("channel.info", "player.info", ...) -> the arg it holds for it. */
    private static final Map<String, Map<Integer, Map<String, JsonObject>>> YODAR = new ConcurrentHashMap<>();
    private static final AtomicInteger SERIAL = new AtomicInteger(1);

    public static void register(StandInHttp http) {
        http.route("/gateway/api/infrared/", InfraredTuyaApi::handle);
        http.route("/gateway/api/user/create", InfraredTuyaApi::handle);
        http.route("/gateway/api/user/getByUid", InfraredTuyaApi::handle);
        http.route("/gateway/api/devices/", InfraredTuyaApi::handle);
        http.route("/gateway/api/device/info", InfraredTuyaApi::handle);
        http.route("/gateway/api/device/identity", InfraredTuyaApi::handle);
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

    /**
     * A device in pairing mode joins the network with the pairing token issued last; false when none was issued or the
     * running pairing does not carry the router's Wi-Fi.
     */
    public static boolean devicePairs(String deviceId) {
        String token = lastToken;
        if (token == null || !TuyaConfig.getEZInstance().joinsRouter()) return false;
        JOINED.computeIfAbsent(token, k -> Collections.synchronizedList(new ArrayList<>())).add(deviceId);
        return true;
    }

    /** A Tuya device reports a data point (code "online" with "false" when it drops off line; any other report brings it on line). */
    public static void tuyaDeviceReports(String deviceId, String code, String value) {
        JsonObject state = TUYA.computeIfAbsent(deviceId, k -> new JsonObject());
        synchronized (state) {
            state.addProperty("online", "online".equals(code) ? value : "true");
            if (!"online".equals(code)) state.addProperty(code, value);
        }
    }

    /** A Tuya device reports a boolean data point as a JSON boolean. */
    public static void tuyaDeviceReports(String deviceId, String code, boolean value) {
        JsonObject state = TUYA.computeIfAbsent(deviceId, k -> new JsonObject());
        synchronized (state) {
            state.addProperty("online", "true");
            state.addProperty(code, value);
        }
    }

    /** A Tuya socket reports the energy (kWh) used on a day "yyyy-MM-dd". */
    public static void socketUsed(String deviceId, String day, double kWh) {
        ENERGY.computeIfAbsent(deviceId, k -> Collections.synchronizedMap(new java.util.TreeMap<>())).merge(day, kWh, Double::sum);
    }

    /** A music host on line holds this arg for an info call of a channel (e.g. "channel.info" with its state). */
    public static void yodarHostHolds(String deviceId, int channel, String call, JsonObject arg) {
        YODAR.computeIfAbsent(deviceId, k -> new ConcurrentHashMap<>()).computeIfAbsent(channel, k -> new ConcurrentHashMap<>()).put(call, arg);
    }

    /** The hub learns a code from a remote pointed at it (fills its open learning session); false when none is open. */
    public static boolean hubLearns(String infraredId, String code) {
        String time = OPEN_SESSION.remove(infraredId);
        if (time == null) return false;
        SESSIONS.put(infraredId + "/" + time, code);
        return true;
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
            if (body.has("cmd")) return result(CloudApi.OK, "success", yodarReply(id, str(body, "cmd")));
            JsonObject state = TUYA.get(id);
            if (state == null) return result(CloudApi.NOT_FOUND, "no such device", null);
            if (!"true".equals(str(state, "online"))) return result(CloudApi.PARAM_INVALID, "device offline", null);
            JsonArray commands = body.has("commands") && body.get("commands").isJsonArray() ? body.getAsJsonArray("commands") : new JsonArray();
            for (JsonElement c : commands) state.add(str(c.getAsJsonObject(), "code"), c.getAsJsonObject().get("value"));
            return result(CloudApi.OK, "success", new JsonPrimitive(true));
        }
        if (path.startsWith("/devices/") && path.endsWith("/getDeviceById")) {
            String id = path.substring("/devices/".length(), path.length() - "/getDeviceById".length());
            JsonObject remote = REMOTES.get(id);
            if (remote == null) {
                JsonObject state = TUYA.get(id);
                return state == null ? result(CloudApi.NOT_FOUND, "no such device", null) : result(CloudApi.OK, "success", state.deepCopy());
            }
            return result(CloudApi.OK, "success", remoteData(id, remote));
        }
        if (path.equals("/infrared/socket/status")) {
            String id = String.valueOf(req.param("deviceId"));
            JsonObject remote = REMOTES.get(id);
            return remote == null ? result(CloudApi.NOT_FOUND, "no such remote", null) : result(CloudApi.OK, "success", remoteData(id, remote));
        }
        if (path.equals("/device/info") || path.equals("/device/identity")) {
            Map<String, Double> days = ENERGY.get(String.valueOf(req.param("deviceId")));
            if (days == null) return result(CloudApi.NOT_FOUND, "no such socket", null);
            String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
            if (path.equals("/device/info")) return result(CloudApi.OK, "success", new JsonPrimitive(String.valueOf(days.getOrDefault(today, 0.0))));
            Map<String, Double> months = new java.util.TreeMap<>();
            synchronized (days) {
                for (Map.Entry<String, Double> e : days.entrySet()) months.merge(e.getKey().substring(0, 7), e.getValue(), Double::sum);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Double> e : months.entrySet()) {
                JsonObject m = new JsonObject();
                m.addProperty("month", e.getKey());
                m.addProperty("ele", String.valueOf(e.getValue()));
                list.add(m);
            }
            return result(CloudApi.OK, "success", list);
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
                String index = str(body, "remoteIndex"), key = str(body, "key");
                if (index == null || key == null) return result(CloudApi.PARAM_INVALID, "remoteIndex and key required", null);
                boolean known = false;
                for (JsonObject r : RULES.getOrDefault(index, Collections.<JsonObject>emptyList())) known |= key.equals(str(r, "key"));
                if (!known) return result(CloudApi.PARAM_INVALID, "the remote index has no such key", null);
                emit(hub, index + "/" + key);
                return result(CloudApi.OK, "success", new JsonPrimitive(true));
            }
            case "/infrared/power": {
                JsonObject brand = brand(req.param("categoryId"), req.param("brandId"));
                if (brand == null || brand.getAsJsonArray("indexes").size() == 0) return result(CloudApi.NOT_FOUND, "no such brand", null);
                emit(hub, brand.getAsJsonArray("indexes").get(0).getAsString() + "/power");
                return result(CloudApi.OK, "success", new JsonPrimitive(true));
            }
            case "/infrared/remoteIndex/add": {
                String index = str(body, "remoteIndex"), power = str(body, "power");
                if (index == null) return result(CloudApi.PARAM_INVALID, "remoteIndex required", null);
                if (str(body, "mode") == null && (brand(str(body, "remoteId"), index) != null || RULES.containsKey(String.valueOf(power)))) {
                    JsonArray list = new JsonArray();
                    for (JsonObject r : RULES.getOrDefault(String.valueOf(power), Collections.<JsonObject>emptyList())) list.add(r);
                    return result(CloudApi.OK, "success", list);
                }
                if (str(body, "mode") == null) {
                    boolean known = false;
                    for (List<JsonObject> list : BRANDS.values()) for (JsonObject b : brands(list)) known |= b.getAsJsonArray("indexes").contains(new JsonPrimitive(index));
                    if (!known) return result(CloudApi.NOT_FOUND, "no such remote index", null);
                    if (!"0".equals(power) && !"1".equals(power)) return result(CloudApi.PARAM_INVALID, "power 0 or 1 required", null);
                    emit(hub, index + "/power=" + power);
                    return result(CloudApi.OK, "success", new JsonPrimitive(true));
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
            case "/infrared/remote/codes": {
                JsonObject remote = remote(hub, req.param("remoteId"));
                if (remote == null) return result(CloudApi.NOT_FOUND, "no such remote", null);
                return result(CloudApi.OK, "success", remote.getAsJsonArray("codes"));
            }
            case "/infrared/key/add":
            case "/infrared/key/save": {
                JsonObject learned = learned(remote(hub, str(body, "remoteId")), str(body, "code"));
                if (learned == null) return result(CloudApi.NOT_FOUND, "no such learned key", null);
                if (path.equals("/infrared/key/add")) {
                    emit(hub, str(learned, "code"));
                } else {
                    String keyName = str(body, "keyName");
                    if (keyName == null || keyName.isEmpty()) return result(CloudApi.PARAM_INVALID, "keyName required", null);
                    learned.addProperty("key_name", keyName);
                }
                return result(CloudApi.OK, "success", new JsonPrimitive(true));
            }
            case "/infrared/remote/keys": {
                OPEN_SESSION.remove(hub);
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonObject> e : REMOTES.entrySet()) {
                    if (hub.equals(str(e.getValue(), "infraredId"))) list.add(remoteData(e.getKey(), e.getValue()));
                }
                return result(CloudApi.OK, "success", list);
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

    /**
     * The music host's answer to a framed command (0x0F, channel, length, JSON {call, arg}, checksum): the same frame
     * around {call, arg}, arg being what the addressed channel holds for that call (for a call with an id in its arg,
     * such as a directory listing, what it holds for "call#id" where held); a call it holds nothing for is
     * applied (its arg kept as the channel's state for that call) and echoed. channel.open / channel.close set the
     * state (and an open's source) of the channel's channel.info, or of every channel for 0xFF, answer it and notify
     * each. A host that never came on line answers code 160.
     */
    private static JsonObject yodarReply(String id, String cmd) {
        JsonObject arg = new JsonObject();
        Map<Integer, Map<String, JsonObject>> host = YODAR.get(id);
        arg.addProperty("code", host == null ? 160 : 200);
        if (host == null) return framed(arg);
        byte[] frame = hex(cmd);
        int channel = frame[1] & 0xFF;
        JsonObject request = json(new String(frame, 4, frame.length - 5, StandardCharsets.UTF_8));
        String call = String.valueOf(str(request, "call"));
        JsonObject reply = new JsonObject();
        reply.addProperty("call", call);
        if (request.has("tag")) reply.add("tag", request.get("tag"));
        JsonObject sent = request.has("arg") && request.get("arg").isJsonObject() ? request.getAsJsonObject("arg") : new JsonObject();
        synchronized (host) {
            if (call.equals("channel.open") || call.equals("channel.close")) {
                List<Integer> channels = channel == 0xFF ? new ArrayList<>(host.keySet()) : Collections.singletonList(channel);
                for (int c : channels) {
                    JsonObject state = host.computeIfAbsent(c, k -> new ConcurrentHashMap<>()).computeIfAbsent("channel.info", k -> new JsonObject());
                    state.addProperty("state", call.equals("channel.open") ? 1 : 0);
                    if (sent.has("source")) state.add("source", sent.get("source"));
                    JsonObject notify = new JsonObject();
                    notify.addProperty("notify", "channel.state");
                    notify.add("arg", state.deepCopy());
                    String frameHex = frameHex(c, notify);
                    new Thread(() -> yodarNotifies(id, "channel.state", frameHex), "yodar-notify-" + id).start();
                    if (c == channel) reply.add("arg", state.deepCopy());
                }
                if (!reply.has("arg")) reply.add("arg", new JsonObject());
            } else {
                Map<String, JsonObject> held = host.computeIfAbsent(channel, k -> new ConcurrentHashMap<>());
                // a listing the host holds for the directory asked (call "list.dirNodeList#<id>")
                String dir = sent.has("id") ? call + "#" + sent.get("id").getAsString() : call;
                String key = held.containsKey(dir) ? dir : call;
                if (!held.containsKey(key)) held.put(key, sent);
                reply.add("arg", held.get(key).deepCopy());
            }
        }
        arg.addProperty("cmd", frameHex(channel, reply));
        return framed(arg);
    }

    /** The host's frame of a JSON message on a channel, as hex: 0x0F, channel, length, the JSON, checksum. */
    private static String frameHex(int channel, JsonObject message) {
        byte[] body = message.toString().getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[body.length + 5];
        out[0] = 0x0F;
        out[1] = (byte) channel;
        out[2] = (byte) (out.length >> 8);
        out[3] = (byte) out.length;
        System.arraycopy(body, 0, out, 4, body.length);
        int sum = 0;
        for (int i = 0; i < out.length - 1; i++) sum += out[i] & 0xFF;
        out[out.length - 1] = (byte) sum;
        StringBuilder hex = new StringBuilder();
        for (byte b : out) hex.append(String.format("%02X", b));
        return hex.toString();
    }

    /** The music host's notify, sent through the broker on its dataChange topic. */
    private static synchronized void yodarNotifies(String id, String notify, String frameHex) {
        JsonObject cmd = new JsonObject();
        cmd.addProperty("cmd", frameHex);
        cmd.addProperty("codec", "hex");
        JsonObject data = new JsonObject();
        data.add("arg", cmd);
        data.addProperty("notify", notify);
        data.addProperty("id", id);
        JsonObject message = new JsonObject();
        message.add("data", data);
        message.addProperty("eventTime", System.currentTimeMillis());
        StandInServers.publish("yodar-" + id, "app/device/06/" + id + "/dataChange", message.toString());
    }

    private static JsonObject framed(JsonObject arg) {
        JsonObject data = new JsonObject();
        data.add("arg", arg);
        return data;
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    private static void emit(String hub, String what) {
        EMITTED.computeIfAbsent(hub, k -> Collections.synchronizedList(new ArrayList<>())).add(what);
    }

    private static List<JsonObject> brands(String categoryId) {
        return brands(categoryId == null ? null : BRANDS.get(categoryId));
    }

    private static List<JsonObject> brands(List<JsonObject> list) {
        if (list == null) return Collections.emptyList();
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private static JsonObject brand(String categoryId, String brandId) {
        for (JsonObject b : brands(categoryId)) if (str(b, "brand_id").equals(brandId)) return b;
        return null;
    }

    /** A remote's fields as the app reads them. */
    private static JsonObject remoteData(String id, JsonObject remote) {
        JsonObject data = new JsonObject();
        data.addProperty("remote_id", id);
        data.addProperty("remote_name", str(remote, "remoteName"));
        data.addProperty("remote_index", str(remote, "remoteIndex"));
        data.addProperty("category_id", str(remote, "categoryId"));
        data.addProperty("brand_id", str(remote, "brandId"));
        data.addProperty("brand_name", str(remote, "brandName"));
        return data;
    }

    /** The code saved under a remote with that IR code, or null. */
    private static JsonObject learned(JsonObject remote, String code) {
        if (remote == null || code == null) return null;
        for (JsonElement e : remote.getAsJsonArray("codes")) if (code.equals(str(e.getAsJsonObject(), "code"))) return e.getAsJsonObject();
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
