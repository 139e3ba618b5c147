/*
 * Stand-in server: the cloud endpoints of the locks and smart door that CloudApi does not hold, state in memory.
 * Every call but the lock messages needs a signed-in user (haier_user_token header), else retCode 010305; answers are
 * {retCode, retInfo, data}.
 * - Smart door (ConnectService door calls), kept per door deviceId:
 *   users: POST /gateway/api/door/user/add {deviceId, userName, userNo} -> {doorUserId}; GET /door/users?deviceId=;
 *   GET /door/user?doorUserId= and POST /door/user/info {doorUserId} (the user with its identify list);
 *   POST /door/user/updateName {doorUserId, userName}; POST /door/user/delete {doorUserId} (drops its identifies too);
 *   identifies (finger "fp" / face "fc"): POST /door/identify/add {doorUserId, identifyName, identifyType, identifyNo};
 *   POST /door/user/feature/update {doorUserId, featureName, featureType, featureNo} (a face enrolled: the same identify);
 *   POST /door/identify/delete {identifyId};
 *   cards: POST /door/{deviceId}/cards/add {cardName, cardNo} -> the new cardId (a card number already on that door:
 *   020001); GET /door/{deviceId}/cards; GET /door/cards/{cardId}; POST /door/cards/{cardId}/rename {cardName};
 *   POST /door/cards/{cardId}/delete;
 *   logs: GET /door/logTypes; GET /door/{deviceId}/logs?typeCode=&queryDate=yyyy-MM-dd&pageNo=&pageSize= (newest first;
 *   page 0 is the first) -> {currentPageNo, total, items}; the door (a test) files its events with addDoorLog.
 *   Unknown ids answer 020404.
 * - Villa doors: POST /gateway/api/villa/doors answers {villaDoorList: [{mac, name}]}, the door machines the estate's
 *   door system listed for the user's phone (addVillaDoor).
 * - Door QR codes (BindQrCodeScanActivity), keyed on the token of a code the door backend shows (showDoorQrCode): POST
 *   /door/qrcode/confirm {token}, then /door/card/confirm {token} answer {retCode, success, expires_in}; see confirm.
 * - Lock messages (the "59" and BLE locks' open and alarm records): POST /gateway/api/lock/messages (form tel, mac,
 *   aos: "1" open-door records, "0" alarms) -> {retCode, MsgList, UserId}, the records of that lock for that phone; the BLE lock
 *   screen sends no credentials, so none are asked. The lock (a test) files its events with addLockMessage.
 * - The 60s lock's family reminder, kept per lock mac: POST /gateway/api/device/reportActive {deviceMac, activeReport}
 *   ("1" on, "0" off) sets it; GET /gateway/api/qrcode/status/{mac} answers {activeReport} as last set (no data for a
 *   lock none was set for).
 */
package com.galdarix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class DoorApi {
    private static final String API = "/gateway/api";
    private static final AtomicLong SERIAL = new AtomicLong(500);
    /** door user id -> user {deviceId, doorUserId, userName, userNo, createTime, identify[]}. */
    private static final Map<Long, JsonObject> DOOR_USERS = new ConcurrentHashMap<>();
    /** card id -> card {deviceId, cardId, cardName, cardNo, createTime}. */
    private static final Map<Long, JsonObject> DOOR_CARDS = new ConcurrentHashMap<>();
    /** door deviceId -> its logs, oldest first. */
    private static final Map<String, List<JsonObject>> DOOR_LOGS = new ConcurrentHashMap<>();
    /** lock mac -> its messages, oldest first. */
    private static final Map<String, List<JsonObject>> LOCK_MESSAGES = new ConcurrentHashMap<>();
    /** owner phone -> the villa door machines listed for it ({mac, name}). */
    private static final Map<String, List<JsonObject>> VILLA_DOORS = new ConcurrentHashMap<>();
    /** QR code token -> when it expires (ms); the tokens confirmed and not yet used for a card. */
    private static final Map<String, Long> QR_CODES = new ConcurrentHashMap<>();
    private static final java.util.Set<String> CONFIRMED = ConcurrentHashMap.newKeySet();
    /** lock mac -> its family reminder's activeReport ("1" on, "0" off) as last reported. */
    private static final Map<String, String> ACTIVE_REPORTS = new ConcurrentHashMap<>();
    private static final String[][] LOG_TYPES = {{"1", "识别"}, {"2", "开锁"}, {"3", "基础"}, {"4", "报警"}};

    public static void register(StandInHttp http) {
        http.route(API + "/door/", DoorApi::door);
        http.route(API + "/lock/messages", DoorApi::lockMessages);
        http.route(API + "/villa/doors", DoorApi::villaDoors);
        http.route(API + "/device/reportActive", DoorApi::activeReport);
        http.route(API + "/qrcode/status/", DoorApi::activeReport);
    }

    /** The estate's door system lists a door machine of a villa for the owner with that phone. */
    public static synchronized void addVillaDoor(String phone, String mac, String name) {
        JsonObject door = new JsonObject();
        door.addProperty("mac", mac);
        door.addProperty("name", name);
        VILLA_DOORS.computeIfAbsent(phone, k -> new ArrayList<>()).add(door);
    }

    /** The door system's backend shows a QR code carrying this token, good for the given seconds. */
    public static synchronized void showDoorQrCode(String token, int seconds) {
        QR_CODES.put(token, System.currentTimeMillis() + seconds * 1000L);
        CONFIRMED.remove(token);
    }

    private static synchronized StandInHttp.Resp villaDoors(StandInHttp.Req req) {
        String user = SignInApi.userIdForToken(req.headers.get("haier_user_token"));
        if (user == null) return result(CloudApi.USER_INVALID, null);
        JsonArray doors = new JsonArray();
        for (JsonObject d : VILLA_DOORS.getOrDefault(String.valueOf(SignInApi.phoneOf(user)), new ArrayList<>())) doors.add(d);
        JsonObject data = new JsonObject();
        data.add("villaDoorList", doors);
        return result(CloudApi.OK, data);
    }

    /** The family reminder of a lock: reportActive sets it, qrcode/status/{mac} reads it back. */
    private static synchronized StandInHttp.Resp activeReport(StandInHttp.Req req) {
        if (SignInApi.userIdForToken(req.headers.get("haier_user_token")) == null) return result(CloudApi.USER_INVALID, null);
        if (req.path.endsWith("/reportActive")) {
            JsonObject body = json(req);
            String mac = str(body, "deviceMac");
            String activeReport = str(body, "activeReport");
            if (mac == null || activeReport == null) return result(CloudApi.PARAM_INVALID, null);
            ACTIVE_REPORTS.put(mac, activeReport);
            return result(CloudApi.OK, null);
        }
        String activeReport = ACTIVE_REPORTS.get(req.path.substring((API + "/qrcode/status/").length()));
        if (activeReport == null) return result(CloudApi.OK, null);
        JsonObject data = new JsonObject();
        data.addProperty("activeReport", activeReport);
        return result(CloudApi.OK, data);
    }

    /**
     * The owner confirms a QR code of the door backend (/door/qrcode/confirm {token}), then authorizes its card with the
     * same token (/door/card/confirm); both are keyed on the code's token (the Authorization header the app sends may
     * carry no token). Answers {retCode, success, expires_in}: an unknown or expired token, a code confirmed twice or a card
     * confirmed before its code is no success.
     */
    private static synchronized StandInHttp.Resp confirm(StandInHttp.Req req, boolean card) {
        String token = String.valueOf(str(json(req), "token"));
        Long expires = QR_CODES.get(token);
        long left = expires == null ? 0 : (expires - System.currentTimeMillis()) / 1000;
        boolean ok = left > 0 && (card ? CONFIRMED.remove(token) : CONFIRMED.add(token));
        JsonObject o = new JsonObject();
        o.addProperty("retCode", CloudApi.OK); // every gateway answer carries one (OkHttpManage's TokenInterceptor reads it)
        o.addProperty("success", ok);
        o.addProperty("expires_in", Math.max(0, left));
        return StandInHttp.Resp.json(200, o.toString());
    }

    /** A card already registered on a door (as the app's add-card screen leaves it); returns its cardId. */
    public static synchronized long addDoorCard(String deviceId, String cardName, String cardNo) {
        long id = SERIAL.incrementAndGet();
        JsonObject c = new JsonObject();
        c.addProperty("deviceId", deviceId);
        c.addProperty("cardId", id);
        c.addProperty("cardName", cardName);
        c.addProperty("cardNo", cardNo);
        c.addProperty("createTime", now());
        DOOR_CARDS.put(id, c);
        return id;
    }

    /** The door files an event (typeCode as in /door/logTypes, "4" alarm) at the given time "yyyy-MM-dd HH:mm:ss". */
    public static synchronized void addDoorLog(String deviceId, String typeCode, String content, String createTime) {
        JsonObject log = new JsonObject();
        log.addProperty("typeCode", typeCode);
        log.addProperty("content", content);
        log.addProperty("createTime", createTime);
        DOOR_LOGS.computeIfAbsent(deviceId, k -> new ArrayList<>()).add(log);
    }

    /** The lock files a record for its owner's phone: aos "1" an opening, "0" an alarm. */
    public static synchronized void addLockMessage(String mac, String tel, String aos, String name, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(SERIAL.incrementAndGet()));
        m.addProperty("mac", mac);
        m.addProperty("tel", tel);
        m.addProperty("message_aos", aos);
        m.addProperty("message_name", name);
        m.addProperty("context", content);
        m.addProperty("create_time", String.valueOf(System.currentTimeMillis()));
        LOCK_MESSAGES.computeIfAbsent(mac, k -> new ArrayList<>()).add(m);
    }

    private static StandInHttp.Resp lockMessages(StandInHttp.Req req) {
        String mac = req.form.get("mac");
        String tel = req.form.get("tel");
        String aos = req.form.get("aos");
        JsonArray list = new JsonArray();
        synchronized (DoorApi.class) {
            List<JsonObject> all = mac == null ? null : LOCK_MESSAGES.get(mac);
            if (all != null) {
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject m = all.get(i);
                    if (m.get("message_aos").getAsString().equals(aos) && (tel == null || tel.equals(m.get("tel").getAsString()))) list.add(m);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("retCode", CloudApi.OK); // every gateway answer carries one (OkHttpManage's TokenInterceptor reads it)
        o.add("MsgList", list);
        o.addProperty("UserId", tel);
        return StandInHttp.Resp.json(200, o.toString());
    }

    private static synchronized StandInHttp.Resp door(StandInHttp.Req req) {
        String path = req.path.substring((API + "/door").length());
        if (path.equals("/qrcode/confirm") || path.equals("/card/confirm")) return confirm(req, path.equals("/card/confirm"));
        if (SignInApi.userIdForToken(req.headers.get("haier_user_token")) == null) return result(CloudApi.USER_INVALID, null);
        JsonObject body = json(req);
        String[] seg = path.split("/");
        switch (path) {
            case "/users": {
                JsonArray list = new JsonArray();
                for (JsonObject u : DOOR_USERS.values()) if (u.get("deviceId").getAsString().equals(req.param("deviceId"))) list.add(u);
                return result(CloudApi.OK, list);
            }
            case "/user/add": {
                if (str(body, "deviceId") == null || str(body, "userName") == null) return result(CloudApi.PARAM_INVALID, null);
                long id = SERIAL.incrementAndGet();
                JsonObject u = new JsonObject();
                u.addProperty("deviceId", str(body, "deviceId"));
                u.addProperty("doorUserId", id);
                u.addProperty("userName", str(body, "userName"));
                u.addProperty("userNo", str(body, "userNo"));
                u.addProperty("createTime", now());
                u.add("identify", new JsonArray());
                DOOR_USERS.put(id, u);
                JsonObject data = new JsonObject();
                data.addProperty("doorUserId", id);
                return result(CloudApi.OK, data);
            }
            case "/user":
            case "/user/info": {
                JsonObject u = DOOR_USERS.get(num(path.equals("/user") ? req.param("doorUserId") : str(body, "doorUserId")));
                return u == null ? result(CloudApi.NOT_FOUND, null) : result(CloudApi.OK, u);
            }
            case "/user/updateName": {
                JsonObject u = DOOR_USERS.get(num(str(body, "doorUserId")));
                if (u == null) return result(CloudApi.NOT_FOUND, null);
                u.addProperty("userName", str(body, "userName"));
                return result(CloudApi.OK, null);
            }
            case "/user/delete":
                return result(DOOR_USERS.remove(num(str(body, "doorUserId"))) == null ? CloudApi.NOT_FOUND : CloudApi.OK, null);
            case "/identify/add":
            case "/user/feature/update": {
                JsonObject u = DOOR_USERS.get(num(str(body, "doorUserId")));
                if (u == null) return result(CloudApi.NOT_FOUND, null);
                String field = path.equals("/identify/add") ? "identify" : "feature";
                JsonObject identify = new JsonObject();
                identify.addProperty("identifyId", SERIAL.incrementAndGet());
                identify.addProperty("identifyName", str(body, field + "Name"));
                identify.addProperty("identifyType", str(body, field + "Type"));
                identify.addProperty("identifyNo", str(body, field + "No"));
                u.getAsJsonArray("identify").add(identify);
                return result(CloudApi.OK, null);
            }
            case "/identify/delete": {
                long id = num(str(body, "identifyId"));
                for (JsonObject u : DOOR_USERS.values()) {
                    JsonArray identifies = u.getAsJsonArray("identify");
                    for (int i = 0; i < identifies.size(); i++) {
                        if (identifies.get(i).getAsJsonObject().get("identifyId").getAsLong() == id) {
                            identifies.remove(i);
                            return result(CloudApi.OK, null);
                        }
                    }
                }
                return result(CloudApi.NOT_FOUND, null);
            }
            case "/logTypes": {
                JsonArray list = new JsonArray();
                for (String[] t : LOG_TYPES) {
                    JsonObject o = new JsonObject();
                    o.addProperty("code", t[0]);
                    o.addProperty("name", t[1]);
                    list.add(o);
                }
                return result(CloudApi.OK, list);
            }
            default:
                break;
        }
        // /cards/{cardId}[/rename|/delete] and /{deviceId}/cards[/add] | /{deviceId}/logs
        if (seg.length >= 3 && seg[1].equals("cards")) {
            long cardId = num(seg[2]);
            JsonObject card = DOOR_CARDS.get(cardId);
            if (card == null) return result(CloudApi.NOT_FOUND, null);
            if (seg.length == 3) return result(CloudApi.OK, card);
            if (seg[3].equals("rename")) {
                card.addProperty("cardName", str(body, "cardName"));
                return result(CloudApi.OK, null);
            }
            if (seg[3].equals("delete")) {
                DOOR_CARDS.remove(cardId);
                return result(CloudApi.OK, null);
            }
        } else if (seg.length >= 3 && seg[2].equals("cards")) {
            String deviceId = seg[1];
            if (seg.length == 3) {
                JsonArray list = new JsonArray();
                for (JsonObject c : DOOR_CARDS.values()) if (c.get("deviceId").getAsString().equals(deviceId)) list.add(c);
                return result(CloudApi.OK, list);
            }
            String cardNo = str(body, "cardNo");
            if (cardNo == null) return result(CloudApi.PARAM_INVALID, null);
            for (JsonObject c : DOOR_CARDS.values()) {
                if (c.get("deviceId").getAsString().equals(deviceId) && c.get("cardNo").getAsString().equals(cardNo)) {
                    return result(CloudApi.PARAM_INVALID, null);
                }
            }
            long id = SERIAL.incrementAndGet();
            JsonObject c = new JsonObject();
            c.addProperty("deviceId", deviceId);
            c.addProperty("cardId", id);
            c.addProperty("cardName", str(body, "cardName"));
            c.addProperty("cardNo", cardNo);
            c.addProperty("createTime", now());
            DOOR_CARDS.put(id, c);
            return result(CloudApi.OK, new com.google.gson.JsonPrimitive(id));
        } else if (seg.length == 3 && seg[2].equals("logs")) {
            List<JsonObject> logs = DOOR_LOGS.getOrDefault(seg[1], new ArrayList<>());
            List<JsonObject> picked = new ArrayList<>();
            for (int i = logs.size() - 1; i >= 0; i--) {
                JsonObject l = logs.get(i);
                String typeCode = req.param("typeCode");
                String day = req.param("queryDate");
                if ((typeCode == null || typeCode.isEmpty() || typeCode.equals(l.get("typeCode").getAsString()))
                        && (day == null || day.isEmpty() || l.get("createTime").getAsString().startsWith(day))) picked.add(l);
            }
            int pageNo = (int) num(req.param("pageNo"));
            int pageSize = Math.max(1, (int) num(req.param("pageSize")));
            JsonArray items = new JsonArray();
            for (int i = pageNo * pageSize; i < Math.min(picked.size(), (pageNo + 1) * pageSize); i++) items.add(picked.get(i));
            JsonObject data = new JsonObject();
            data.addProperty("currentPageNo", pageNo);
            data.addProperty("total", picked.size());
            data.add("items", items);
            return result(CloudApi.OK, data);
        }
        return StandInHttp.Resp.json(404, "{\"error\":\"not_found\",\"path\":\"" + req.path + "\"}");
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
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String str(JsonObject o, String name) {
        return o == null || !o.has(name) || o.get(name).isJsonNull() ? null : o.get(name).getAsString();
    }

    private static long num(String s) {
        try {
            return s == null ? -1 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
