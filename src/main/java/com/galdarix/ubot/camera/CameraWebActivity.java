/*
 * Opens the cloud storage purchase page by rewriting the "url" extra with the camera's mac and
 * entry point before WebActivity starts.
 */
package com.galdarix.ubot.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.galdarix.ubot.ui.WebActivity;

/**
 * 云存储购买页：WebActivity 打开 "url"，并把摄像头的 "mac" 和入口 "from"（live / storage）作为查询参数带给页面。
 */
public class CameraWebActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // With no url extra the intent is left as it is; an empty or missing mac or from is
        // skipped, so a url with an existing query keeps it and gains only the non-empty mac and
        // from parameters.
        if (url != null) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            String mac = intent.getStringExtra("mac");
            String from = intent.getStringExtra("from");
            if (!TextUtils.isEmpty(mac)) {
                builder.appendQueryParameter("mac", mac);
            }
            if (!TextUtils.isEmpty(from)) {
                builder.appendQueryParameter("from", from);
            }
            // The extra must be replaced before super.onCreate, which runs next and reads the
            // intent.
            intent.putExtra("url", builder.build().toString());
        }
        super.onCreate(savedInstanceState);
    }
}
