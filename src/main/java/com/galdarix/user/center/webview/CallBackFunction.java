package com.galdarix.user.center.webview;

/**
 * Answers a web page's bridge call.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
