package com.galdarix.user.center.webview.bridge;

import androidx.fragment.app.Fragment;

import com.galdarix.user.center.webview.CallBackFunction;

/**
 * A native handler the user-center web pages can call by name through WebViewFragment's bridge.
 */
public abstract class AbstractBridgeHandler {
    private int id;
    private String name;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Runs the call with the page's data (JSON text); the function answers the page. */
    public abstract void directExecute(String data, Fragment mFragment, CallBackFunction function);
}
