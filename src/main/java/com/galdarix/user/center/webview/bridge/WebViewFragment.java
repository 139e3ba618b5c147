/*
 * Hosts the user-center pages in a WebView and lets them call registered native handlers through a
 * JavaScript bridge. loadUrl records the page's origin and loads it at once, or defers it until
 * onCreateView creates the view. callHandler moves each page call to the main thread, runs the
 * named handler and writes its answer back as a call to the page's callback function, but only
 * while the current page has the recorded origin.
 */
package com.galdarix.user.center.webview.bridge;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.galdarix.user.center.webview.CallBackFunction;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A web view for the user-center pages. The pages call the registered handlers by name through the JavaScript object
 * "UserCenterBridge" (callHandler(name, data, callbackName)); a handler's answer goes back to the page's function of
 * that callback name.
 */
public class WebViewFragment extends Fragment {
    /**
     * Keyed by handler name; registering a second handler with the same name replaces the first.
     */
    private final Map<String, AbstractBridgeHandler> handlers = new LinkedHashMap<>();
    /**
     * Bridge calls arrive off the main thread; posting through this runs handlers where views may
     * be used.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WebView webView;
    private String pendingUrl;
    private Map<String, String> pendingHeaders;
    private String trustedOrigin;

    public void registerBridgeHandler(AbstractBridgeHandler handler) {
        handlers.put(handler.getName(), handler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(this, "UserCenterBridge");
        if (pendingUrl != null) {
            webView.loadUrl(pendingUrl, pendingHeaders);
            pendingUrl = null;
        }
        return webView;
    }

    /** Loads the page with extra request headers (e.g. Authorization); before the view exists, once it does. */
    public void loadUrl(String url, Map<String, String> headers) {
        // Recorded in the deferred case too, so the origin check covers the first page.
        trustedOrigin = originOf(url);
        if (webView == null) {
            pendingUrl = url;
            pendingHeaders = headers;
        } else {
            webView.loadUrl(url, headers);
        }
    }

    @JavascriptInterface
    public void callHandler(final String name, final String data, final String callbackName) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AbstractBridgeHandler handler = handlers.get(name);
                // Unknown names, a detached fragment or a page of another origin end the call
                // silently, with no answer to the page.
                if (handler == null || !isAdded() || !isTrustedPage()) {
                    return;
                }
                handler.directExecute(data, WebViewFragment.this, new CallBackFunction() {
                    @Override
                    public void onCallBack(String answer) {
                        // Checked again because the page may have changed while the handler ran;
                        // Gson quotes the answer as a script string, e.g. ok becomes cb("ok").
                        if (webView != null && callbackName != null && isTrustedPage()) {
                            webView.evaluateJavascript(callbackName + "(" + new Gson().toJson(answer) + ")", null);
                        }
                    }
                });
            }
        });
    }

    private boolean isTrustedPage() {
        return webView != null && trustedOrigin != null && trustedOrigin.equals(originOf(webView.getUrl()));
    }

    private static String originOf(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort();
    }
}
