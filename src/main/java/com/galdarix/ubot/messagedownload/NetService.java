/*
 * Opens an HTTP GET download stream for a URL, adding headers built by usdkUtil.mOpenApiManager
 * for "download". It returns null when the request cannot be made or answered.
 */
package com.galdarix.ubot.messagedownload;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UsdkUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class NetService {

    /**
     * Read once when the class loads, so the application object must already provide it by then.
     */
    static UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    public static InputStream openStream(String url) {
        InputStream inputStream;
        try {
            URL url1 = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) url1.openConnection();

            Map<String, String> header = usdkUtil.mOpenApiManager.buildheader_iftt("download");
            LogUtil.d("header="+header);
            for(Map.Entry<String,String> entry : header.entrySet()){
                LogUtil.d("header");
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }


            // These settings must be made before connect(): 6000 ms to connect and 5000 ms per
            // read.
            conn.setConnectTimeout(6000);
            conn.setReadTimeout(5000);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.connect();
            int code;
            try {
                code = conn.getResponseCode();
                LogUtil.d("图片响应", code+"");
            } catch (IOException e) {
                LogUtil.d("图片响应", "异常");
                return null;
            }
            // Both branches read the response body; for statuses of 400 or more HttpURLConnection
            // throws IOException here, which the outer catch turns into null.
            if (code == 200) {
                inputStream = conn.getInputStream();
            } else {
                inputStream = conn.getInputStream();
            }

            return inputStream;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
