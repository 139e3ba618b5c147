/*
 * Stand-in server: the camera-bind endpoint of the cloud API (the camera binding), with its state in memory.
 * A camera that scanned the app's bind QR code ({p: Wi-Fi password, s: SSID, u: "userId#cameraBindKey"}) joins the
 * Wi-Fi when it is the router's and reports to the cloud (cameraScans, as the camera does); the cloud records the bind
 * under its key and tells the user on MQTT topic app/family/camera/{userId}/bind ({cameraBindKey, deviceId, deviceMac,
 * isBindReady}).
 * POST /gateway/api/camera/bind?cameraBindKey= answers {retCode, retInfo, data}: data the recorded bind, or null
 * while no camera has reported that key.
 */
package com.galdarix.standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CameraBindApi {

    /** cameraBindKey -> the bind the camera reported. */
    private static final Map<String, JsonObject> BINDS = new ConcurrentHashMap<>();

    public static void register(StandInHttp http) {
        http.route("/gateway/api/camera/bind", CameraBindApi::bind);
    }

    /**
     * A camera scanned the QR text; it joins (isBindReady "1") when the SSID and password it was told are the router's
     * (HomeRouter), else reports "0".
     * Returns false when the QR text carries no user and key.
     */
    public static boolean cameraScans(String qrText, String mac, String deviceId) throws Exception {
        JsonObject qr = JsonParser.parseString(qrText).getAsJsonObject();
        String[] u = qr.has("u") ? qr.get("u").getAsString().split("#", 2) : new String[0];
        if (u.length != 2) return false;
        JsonObject bind = new JsonObject();
        bind.addProperty("cameraBindKey", u[1]);
        bind.addProperty("deviceId", deviceId);
        bind.addProperty("deviceMac", mac);
        bind.addProperty("isBindReady", HomeRouter.joins(qr.has("s") ? qr.get("s").getAsString() : null,
                qr.has("p") ? qr.get("p").getAsString() : null) ? "1" : "0");
        BINDS.put(u[1], bind);
        StandInServers.publish("camera-" + mac, "app/family/camera/" + u[0] + "/bind", bind.toString());
        return true;
    }

    private static StandInHttp.Resp bind(StandInHttp.Req req) {
        String key = req.param("cameraBindKey");
        JsonObject res = new JsonObject();
        if (key == null || key.isEmpty()) {
            res.addProperty("retCode", CloudApi.PARAM_INVALID);
            res.addProperty("retInfo", "cameraBindKey required");
        } else {
            res.addProperty("retCode", CloudApi.OK);
            res.addProperty("retInfo", "success");
            res.add("data", BINDS.get(key));
        }
        return StandInHttp.Resp.json(200, res.toString());
    }
}
