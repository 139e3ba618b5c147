/*
 * Shows a web page chosen by the title extra of the launching intent: the privacy policy on the
 * account host, or the install protocol on the base URL. The back icon, wired through the binding
 * class, simply goes back.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.utils.EnvServiceUtil;
import com.galdarix.ubot.utils.UrlUtils;

public class SimpleWebActivity extends BaseActivity {

    @BindView(R.id.simple_webview)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_web);

        // The intent must carry extras with a title, or this throws NullPointerException.
        String title = getIntent().getExtras().getString("title");
        String url = "";
        // Titles are compared with string resources, so a caller must pass exactly those texts.
        // Any other title leaves url at its initial value.
        if (title.equals(getString(R.string.home_privacy_policy_title))) {
            url = EnvServiceUtil.getInstance().getAccountHost() + UrlUtils.privacyPolicyUrl;
        } else if (title.equals(getString(R.string.install_protocols_title))) {
            url = EnvServiceUtil.getInstance().getBaseUrl() + UrlUtils.installProtocolUrl;
        }
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
    }

    @OnClick(R.id.iv_back)
    public void onViewClick() {
        onBackPressed();
    }
}
