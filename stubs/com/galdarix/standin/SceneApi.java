/*
 * Stand-in server: the endpoints of the scenes (IFTTT) that CloudApi does not hold, with their state in memory.
 * (Uploading and listing a gateway's manual and automatic scenes, /cloud/ifttt/..., are CloudApi's.)
 * - Recommended scenes (ConnectService.getRecommendIfttt, IFTTTChildFragment; signed-in user needed, else 010305):
 *   GET /gateway/api/ifttt/recommend answers the scene sets the vendor has published (publishRecommend), in publishing
 *   order, each {Id, sceneName, sceneInfo: the IftttBean JSON, sceneOrder, sceneStatus, sceneTypeId, deviceTypeId,
 *   createTime}; sceneTypeId is 1 for a set of manual scenes and 2 otherwise (read from the first scene's iftttType).
 *   A sceneInfo that is not a JSON object with an "ifttts" array is refused when published.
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

public class SceneApi {

    /** The published recommended scene sets, in publishing order. */
    private static final List<JsonObject> RECOMMENDED = new ArrayList<>();

    public static void register(StandInHttp http) {
        http.route("/gateway/api/ifttt/", SceneApi::ifttt);
    }

    /** Publishes a recommended scene set (the vendor releases one); sceneInfo is an IftttBean JSON. Returns its id. */
    public static synchronized String publishRecommend(String sceneName, String deviceTypeId, String sceneInfo) {
        JsonElement info = JsonParser.parseString(sceneInfo);
        if (!info.isJsonObject() || !info.getAsJsonObject().has("ifttts") || !info.getAsJsonObject().get("ifttts").isJsonArray()) {
            throw new IllegalArgumentException("sceneInfo must be an IftttBean with an ifttts array");
        }
        JsonArray ifttts = info.getAsJsonObject().getAsJsonArray("ifttts");
        boolean manual = ifttts.size() > 0 && ifttts.get(0).isJsonObject() && ifttts.get(0).getAsJsonObject().has("iftttType")
                && "1".equals(ifttts.get(0).getAsJsonObject().get("iftttType").getAsString());
        JsonObject o = new JsonObject();
        String id = String.valueOf(RECOMMENDED.size() + 1);
        o.addProperty("Id", id);
        o.addProperty("sceneName", sceneName);
        o.addProperty("sceneInfo", sceneInfo);
        o.addProperty("sceneOrder", RECOMMENDED.size());
        o.addProperty("sceneStatus", 1);
        o.addProperty("sceneTypeId", manual ? 1 : 2);
        o.addProperty("deviceTypeId", deviceTypeId);
        o.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        RECOMMENDED.add(o);
        return id;
    }

    private static synchronized StandInHttp.Resp ifttt(StandInHttp.Req req) {
        if (SignInApi.userIdForToken(req.headers.get("haier_user_token")) == null) {
            return result(CloudApi.USER_INVALID, "user not signed in", null);
        }
        switch (req.path) {
            case "/gateway/api/ifttt/recommend": {
                JsonArray data = new JsonArray();
                for (JsonObject o : RECOMMENDED) data.add(o.deepCopy());
                return result(CloudApi.OK, "success", data);
            }
            default:
                return StandInHttp.Resp.json(404, "{\"error\":\"not_found\",\"path\":\"" + req.path + "\"}");
        }
    }

    private static StandInHttp.Resp result(String code, String info, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("retCode", code);
        o.addProperty("retInfo", info);
        if (data != null) o.add("data", data);
        return StandInHttp.Resp.json(200, o.toString());
    }
}
