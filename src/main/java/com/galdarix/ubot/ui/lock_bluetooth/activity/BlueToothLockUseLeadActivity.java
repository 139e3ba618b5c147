/*
 * Shows the Bluetooth-lock usage guide as a web page. onCreate binds the views and calls
 * initWebView, which sizes the status-bar spacer, enables JavaScript and zoom, uses default
 * caching, disables file access and loads the guide page. The back icon closes the screen.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;

import java.lang.reflect.Field;

public class BlueToothLockUseLeadActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.view_top)
    View view_top;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blue_tooth_use_lead_layout);
        ButterKnife.bind(this);
        initWebView();
    }

    /**
     * Reads the internal status_bar_height dimension by reflection, falling back to 38 pixels if
     * any step throws.
     */
    private int getStatusBarHeight() {
        int statusBarHeight;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            statusBarHeight = 38;
        }
        return statusBarHeight;
    }

    /**
     * Sizes the status-bar spacer before the page load so the header is laid out first.
     */
    private void initWebView() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_top
                .getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        view_top.setLayoutParams(layoutParams);
        WebSettings settings = webView.getSettings();
        // 允许webview执行javascript代码
        settings.setJavaScriptEnabled(true);
        // 加载模式
        settings.setCacheMode(settings.LOAD_DEFAULT);
        // 支持缩放
        settings.setSupportZoom(true);
        // Turns file access off, so the page cannot load local file URLs.
        settings.setAllowFileAccess(false);
        webView.loadUrl("https://lock-guide" +
                ".example/h5/family/224setting.html");
    }


    /**
     * Only the back icon is wired, and it closes the screen.
     */
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
