/*
 * Screen that hosts a WebViewFragment in a layout found by name. onCreate attaches the fragment
 * with the close bridge handler, and onResume loads the URL from the intent once, sending the
 * accessToken extra as the Authorization header.
 */
package com.galdarix.user.center.webview;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import com.google.common.collect.ImmutableMap;
import com.galdarix.user.center.util.ResourceIdHelper;
import com.galdarix.user.center.webview.bridge.WebViewFragment;

import java.util.concurrent.atomic.AtomicInteger;

public class WebViewContainerActivity extends FragmentActivity {
    private WebViewFragment webViewFragment;
    private int frameViewId;
    private AtomicInteger sNextGeneratedId = new AtomicInteger(1);
    private boolean urlLoaded;

    private void createFragment() {
        // Resolved by reflection; the result is 0 if the app has no id named webview.
        int containerId = ResourceIdHelper.getResourceId(this, "id", "webview");
        if (webViewFragment == null) {
            // After recreation, the fragment manager may already hold a restored fragment; it is
            // reused, gets the close handler again, and is not added a second time.
            androidx.fragment.app.Fragment existing = getSupportFragmentManager().findFragmentById(containerId);
            if (existing instanceof WebViewFragment) {
                webViewFragment = (WebViewFragment) existing;
                registerCloseHandler();
                return;
            }
            webViewFragment = new WebViewFragment();
            registerCloseHandler();
        }
        getSupportFragmentManager().beginTransaction().add(containerId, webViewFragment).commit();
    }

    private void registerCloseHandler() {
        if (webViewFragment != null) {
            webViewFragment.registerBridgeHandler(new WebViewCloseBridgeHandler());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIdHelper.getResourceId(this, "layout", "activity_haier_usercenter_webview"));
        createFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards against reloading on every resume; the flag lives in the instance, so a recreated
        // activity loads the URL again.
        if (urlLoaded) {
            return;
        }
        String mUrl = getIntent().getStringExtra("url");
        String accessToken = getIntent().getStringExtra("accessToken");
        // A missing token becomes an empty string because ImmutableMap rejects null values.
        accessToken = accessToken == null ? "" : accessToken;
        webViewFragment.loadUrl(mUrl, ImmutableMap.of("Authorization", accessToken));
        urlLoaded = true;
    }
}
