/*
 * Stand-in server: the legacy rule, scene and lock-config file endpoints (the *.do calls of the legacy rule, scene and lock
 * screens, at the host the setting ubot.legacyHost names), keeping each file in memory.
 * - POST /zigbeegw/IFTTTUpload.do and /zigbeegw/SceneUpload.do store the gateway's rule or scene file under its mac (the
 *   "mac" parameter or multipart field); /zigbeegw/IFTTTDownload.do and /zigbeegw/SceneDownload.do give it back.
 * - POST /wifilock/ConfigFileUpload.do?fileName=... stores a lock config file; /wifilock/ConfigFileDownload.do?fileName=...
 *   gives it back.
 * The file is the multipart file part when there is one, else the "content" form field, else the raw body. An upload
 * answers "200" (or "400" when the key or the file is missing); a download of a file never stored answers "404".
 * putConfigFile keeps a lock config file as another phone of the account would have uploaded it. The lock config files
 * are the cloud API's (CloudApi.FILES, by file name): the account's file is one, whichever host the app loads or saves it at.
 */
package com.galdarix.standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LegacyDoApi {
    private static final Map<String, String> FILES = new ConcurrentHashMap<>();

    public static void register(StandInHttp http) {
        http.route("/zigbeegw/", LegacyDoApi::handle);
        http.route("/wifilock/ConfigFile", LegacyDoApi::handle);
    }

    public static void putConfigFile(String fileName, String content) {
        CloudApi.FILES.put(fileName, content);
    }

    private static StandInHttp.Resp handle(StandInHttp.Req req) {
        String name = req.path.substring(req.path.lastIndexOf('/') + 1);
        boolean upload = name.endsWith("Upload.do");
        String kind = name.replace("Upload.do", "").replace("Download.do", "");
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, String> files = new LinkedHashMap<>();
        if (upload) CloudApi.multipart(req, fields, files);
        String keyName = kind.equals("ConfigFile") ? "fileName" : "mac";
        Map<String, String> store = kind.equals("ConfigFile") ? CloudApi.FILES : FILES;
        String prefix = kind.equals("ConfigFile") ? "" : kind + "/";
        String key = req.param(keyName) != null ? req.param(keyName) : fields.get(keyName);
        if (key == null && kind.equals("ConfigFile") && files.size() == 1) key = files.keySet().iterator().next();
        if (!upload) {
            String content = key == null ? null : store.get(prefix + key);
            return new StandInHttp.Resp(200, "text/plain;charset=UTF-8", content == null ? "404" : content);
        }
        String content = !files.isEmpty() ? files.values().iterator().next()
                : req.form.get("content") != null ? req.form.get("content") : req.body;
        if (key == null || content == null || content.isEmpty()) return new StandInHttp.Resp(400, "text/plain", "400");
        store.put(prefix + key, content);
        return new StandInHttp.Resp(200, "text/plain", "200");
    }
}
