/*
 * Stand-in server: the add/bind and device-settings endpoints of the cloud API that CloudApi does not hold (the calls of
 * the bind wizard, the device settings screen and the alarm-panel screens), keeping their state in memory per user.
 * - POST /gateway/api/device/scanCodeVerify ({serialNo, typeId}): the code scanned off a device; a serial the vendor
 *   allows on trial (allowTrial) is no official label: retCode 020002 with {probation: the trial's last day}; any other
 *   non-empty serial and type are accepted and remembered as labelled for that user; empty ones: retCode 020001.
 * - GET /gateway/api/device/bindHistory?deviceMac=: {hasBindHistory, isProbation}: whether that MAC's label was verified,
 *   and whether its trial (allowTrial) still runs.
 * - GET /gateway/api/risco/manager?mac=: the alarm panel's defence areas as uploaded; POST
 *   /gateway/api/risco/defenceAreas/upload ({defenceAreas: [{deviceMac, areaSerialnum, areaname, ...}]}) adds or
 *   replaces each area of its panel (by areaSerialnum), giving a new one an id and stamping updateTime.
 * Every call needs a signed-in user (haier_user_token header), else retCode 010305.
 */
package com.galdarix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class BindApi {
    /** user id -> serials whose bind label was verified. */
    private static final Map<String, Set<String>> LABELLED = new ConcurrentHashMap<>();
    /** user id + "/" + panel mac -> its defence areas. */
    private static final Map<String, JsonArray> AREAS = new ConcurrentHashMap<>();
    private static final AtomicInteger SERIAL = new AtomicInteger(1);
    /** A scanned code that is not an official label (the serial may be used on trial until the day in probation). */
    static final String NOT_OFFICIAL = "020002";
    /** serial (or device mac) -> the last day "yyyy-MM-dd" on which it may be used on trial. */
    private static final Map<String, String> TRIALS = new ConcurrentHashMap<>();

    /** The vendor lets a device without an official label be used on trial until that day ("yyyy-MM-dd"). */
    public static void allowTrial(String serialOrMac, String until) {
        TRIALS.put(serialOrMac, until);
    }

    public static void register(StandInHttp http) {
        http.route("/gateway/api/device/scanCodeVerify", BindApi::handle);
        http.route("/gateway/api/device/bindHistory", BindApi::handle);
        http.route("/gateway/api/risco/", BindApi::handle);
    }

    private static StandInHttp.Resp handle(StandInHttp.Req req) {
        String user = SignInApi.userIdForToken(req.headers.get("haier_user_token"));
        if (user == null) return result(CloudApi.USER_INVALID, "user not signed in", null);
        JsonObject body = json(req.body);
        Set<String> labelled = LABELLED.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet());
        switch (req.path) {
            case "/gateway/api/device/scanCodeVerify": {
                String serial = str(body, "serialNo");
                if (serial == null || serial.isEmpty() || str(body, "typeId") == null || str(body, "typeId").isEmpty()) {
                    return result(CloudApi.PARAM_INVALID, "serialNo and typeId required", null);
                }
                String until = TRIALS.get(serial);
                if (until != null) {
                    JsonObject data = new JsonObject();
                    data.addProperty("probation", until);
                    return result(NOT_OFFICIAL, "not an official label", data);
                }
                labelled.add(serial);
                return result(CloudApi.OK, "success", null);
            }
            case "/gateway/api/device/bindHistory": {
                String mac = req.param("deviceMac");
                if (mac == null || mac.isEmpty()) return result(CloudApi.PARAM_INVALID, "deviceMac required", null);
                JsonObject data = new JsonObject();
                data.addProperty("hasBindHistory", labelled.contains(mac));
                String until = TRIALS.get(mac);
                data.addProperty("isProbation", until != null && until.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) >= 0);
                return result(CloudApi.OK, "success", data);
            }
            case "/gateway/api/risco/manager": {
                String mac = req.param("mac");
                if (mac == null || mac.isEmpty()) return result(CloudApi.PARAM_INVALID, "mac required", null);
                JsonArray areas = AREAS.get(user + "/" + mac);
                return result(CloudApi.OK, "success", areas == null ? new JsonArray() : areas);
            }
            case "/gateway/api/risco/defenceAreas/upload": {
                if (body == null || !body.has("defenceAreas") || !body.get("defenceAreas").isJsonArray()) {
                    return result(CloudApi.PARAM_INVALID, "defenceAreas required", null);
                }
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                for (JsonElement e : body.getAsJsonArray("defenceAreas")) {
                    JsonObject area = e.getAsJsonObject();
                    String mac = str(area, "deviceMac");
                    if (mac == null || mac.isEmpty()) return result(CloudApi.PARAM_INVALID, "deviceMac required", null);
                    JsonArray areas = AREAS.computeIfAbsent(user + "/" + mac, k -> new JsonArray());
                    JsonObject old = null;
                    for (JsonElement a : areas) {
                        if (String.valueOf(str(area, "areaSerialnum")).equals(str(a.getAsJsonObject(), "areaSerialnum"))) old = a.getAsJsonObject();
                    }
                    if (old == null) {
                        area.addProperty("id", String.valueOf(SERIAL.getAndIncrement()));
                        area.addProperty("createTime", now);
                        areas.add(area);
                    } else {
                        area.addProperty("id", str(old, "id"));
                        area.addProperty("createTime", str(old, "createTime"));
                        areas.set(indexOf(areas, old), area);
                    }
                    area.addProperty("updateTime", now);
                }
                return result(CloudApi.OK, "success", null);
            }
            default:
                return StandInHttp.Resp.json(404, "{\"error\":\"not_found\",\"path\":\"" + req.path + "\"}");
        }
    }

    private static int indexOf(JsonArray array, JsonObject o) {
        for (int i = 0; i < array.size(); i++) if (array.get(i) == o) return i;
        return -1;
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
