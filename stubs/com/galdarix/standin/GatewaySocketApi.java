/*
 * Stand-in server: the endpoints of the control screens that CloudApi does not hold, with their state in memory.
 * - Gateway firmware (GatewayDevice.controlGetUpdateInfo / controlStartUpdate, signed-in user needed, else 010305):
 *   GET /gateway/api/gateway/updateInfo?mac= answers {isUpgrade, updateVersion, description, deviceSoftwareVersion} from
 *   the firmware published for gateways (publishGatewayFirmware) against the version that gateway runs; POST
 *   /gateway/api/gateway/startUpdate ({mac}) installs the published version when it is newer, and the gateway then tells
 *   the app over MQTT as a gateway does: app/family/device/<mac>/gatewayUpgradeVerifyDone {result, msg}, then
 *   gateway/family/version/<mac>/report {softwareVersion, hardwareVersion}. Nothing newer: retCode 020001.
 * - The socket vendor's web API (ConnectService.chaKongLogin / getChaKongDeviceList, ChaKongControlActivity):
 *   POST /web/login ({userName, passWord: the password's SHA-256 hex}) gives a sessionID for an account added with
 *   addSocketAccount; POST /web/devicelist ({sessionID}) lists that account's sockets (addSocket) {devID, devName,
 *   devStatus, token};
 *   GET /web/action?actionID=&inst=&token=&infraTypeID= switches the socket of that token (actionID "2" on, "0" off) and
 *   answers {errcode "0", devStatus}; an offline socket answers devStatus "A002" and is not switched. errcode "1": unknown
 *   user, password, session or token.
 */
package com.galdarix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GatewaySocketApi {

    /** The gateway firmware on offer: {version, description}; null when none is published. */
    private static volatile String[] published;
    /** gateway mac -> the firmware version it runs. */
    private static final Map<String, String> INSTALLED = new ConcurrentHashMap<>();
    /** socket account user name -> SHA-256 hex of its password. */
    private static final Map<String, String> SOCKET_ACCOUNTS = new ConcurrentHashMap<>();
    /** session id -> user name. */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    /** user name -> its sockets ({devID, devName, devStatus, token, power}). */
    private static final Map<String, List<JsonObject>> SOCKETS = new ConcurrentHashMap<>();

    public static void register(StandInHttp http) {
        http.route("/gateway/api/gateway/", GatewaySocketApi::gateway);
        http.route("/web/", GatewaySocketApi::web);
    }

    /** A socket vendor account (the vendor's other side: the user's account there). */
    public static void addSocketAccount(String user, String password) {
        SOCKET_ACCOUNTS.put(user, cn.leanvision.common.util.CrcUtil.encode(password));
    }

    /** A socket bound to that account: devStatus "A003" when online, "A002" when not; off until switched. */
    public static void addSocket(String user, String devId, String devName, boolean online) {
        JsonObject socket = new JsonObject();
        socket.addProperty("devID", devId);
        socket.addProperty("devName", devName);
        socket.addProperty("devStatus", online ? "A003" : "A002");
        socket.addProperty("token", UUID.randomUUID().toString());
        socket.addProperty("power", "0");
        SOCKETS.computeIfAbsent(user, k -> new ArrayList<>()).add(socket);
    }

    /** Publishes a gateway firmware version (the vendor releases one). */
    public static void publishGatewayFirmware(String version, String description) {
        published = new String[]{version, description};
    }

    // ---- gateway firmware ----------------------------------------------------------------------------------------

    private static StandInHttp.Resp gateway(StandInHttp.Req req) {
        if (SignInApi.userIdForToken(req.headers.get("haier_user_token")) == null) {
            return result(CloudApi.USER_INVALID, "user not signed in", null);
        }
        String[] offer = published;
        switch (req.path) {
            case "/gateway/api/gateway/updateInfo": {
                String mac = req.param("mac");
                if (mac == null || mac.isEmpty()) return result(CloudApi.PARAM_INVALID, "mac required", null);
                String running = INSTALLED.get(mac);
                JsonObject data = new JsonObject();
                boolean newer = offer != null && !offer[0].equals(running);
                data.addProperty("isUpgrade", newer ? 1 : 0);
                data.addProperty("updateVersion", offer == null ? "" : offer[0]);
                data.addProperty("description", newer ? offer[1] : "");
                data.addProperty("deviceSoftwareVersion", running == null ? "" : running);
                return result(CloudApi.OK, "success", data);
            }
            case "/gateway/api/gateway/startUpdate": {
                String mac = str(json(req.body), "mac");
                if (mac == null || mac.isEmpty()) return result(CloudApi.PARAM_INVALID, "mac required", null);
                if (offer == null || offer[0].equals(INSTALLED.get(mac))) {
                    return result(CloudApi.PARAM_INVALID, "no newer firmware", null);
                }
                INSTALLED.put(mac, offer[0]);
                new Thread(() -> reportUpgrade(mac, offer[0]), "gateway-upgrade-" + mac).start();
                return result(CloudApi.OK, "success", null);
            }
            default:
                return StandInHttp.Resp.json(404, "{\"error\":\"not_found\",\"path\":\"" + req.path + "\"}");
        }
    }

    /** The gateway's own messages after an upgrade, sent through the broker. */
    private static void reportUpgrade(String mac, String version) {
        StandInServers.publish("gateway-" + mac, "app/family/device/" + mac + "/gatewayUpgradeVerifyDone",
                "{\"result\":\"success\",\"msg\":\"verified\"}");
        StandInServers.publish("gateway-" + mac, "gateway/family/version/" + mac + "/report",
                "{\"softwareVersion\":\"" + version + "\",\"hardwareVersion\":\"HW-WS2T\"}");
    }

    // ---- socket vendor web API -----------------------------------------------------------------------------------

    private static synchronized StandInHttp.Resp web(StandInHttp.Req req) {
        JsonObject body = json(req.body);
        JsonObject out = new JsonObject();
        out.addProperty("errcode", "1");
        switch (req.path) {
            case "/web/login": {
                String user = str(body, "userName");
                String hash = SOCKET_ACCOUNTS.get(String.valueOf(user));
                if (hash == null || !hash.equalsIgnoreCase(String.valueOf(str(body, "passWord")))) {
                    out.addProperty("errmsg", "wrong user name or password");
                    break;
                }
                String session = UUID.randomUUID().toString();
                SESSIONS.put(session, user);
                out.addProperty("errcode", "0");
                out.addProperty("sessionID", session);
                break;
            }
            case "/web/devicelist": {
                String user = SESSIONS.get(String.valueOf(str(body, "sessionID")));
                if (user == null) {
                    out.addProperty("errmsg", "session expired");
                    break;
                }
                JsonArray devices = new JsonArray();
                for (JsonObject s : SOCKETS.getOrDefault(user, new ArrayList<>())) devices.add(s);
                out.addProperty("errcode", "0");
                out.add("device", devices);
                break;
            }
            case "/web/action": {
                JsonObject socket = null;
                for (List<JsonObject> list : SOCKETS.values()) {
                    for (JsonObject s : list) if (s.get("token").getAsString().equals(req.param("token"))) socket = s;
                }
                String action = req.param("actionID");
                if (socket == null || !("0".equals(action) || "2".equals(action))) {
                    out.addProperty("errmsg", "unknown token or action");
                    break;
                }
                if ("A003".equals(socket.get("devStatus").getAsString())) socket.addProperty("power", action);
                out.addProperty("errcode", "0");
                out.addProperty("devStatus", socket.get("devStatus").getAsString());
                break;
            }
            default:
                return StandInHttp.Resp.json(404, "{\"error\":\"not_found\",\"path\":\"" + req.path + "\"}");
        }
        return StandInHttp.Resp.json(200, out.toString());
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

    private static StandInHttp.Resp result(String code, String info, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", code);
        o.addProperty("retInfo", info);
        if (data != null) o.add("data", data);
        return StandInHttp.Resp.json(200, o.toString());
    }
}
