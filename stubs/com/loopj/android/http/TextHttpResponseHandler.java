/*
 * Replacement for android-async-http (loopj) 1.4.x's TextHttpResponseHandler: receives the response body as UTF-8 text.
 */
package com.loopj.android.http;

import org.apache.http.Header;

import java.nio.charset.StandardCharsets;

public abstract class TextHttpResponseHandler extends AsyncHttpResponseHandler {

    public abstract void onSuccess(int statusCode, Header[] headers, String responseString);

    public abstract void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Always decodes as UTF-8; loopj's handler uses its settable charset, UTF-8 by default.
        onSuccess(statusCode, headers, responseBody == null ? null : new String(responseBody, StandardCharsets.UTF_8));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, headers, responseBody == null ? null : new String(responseBody, StandardCharsets.UTF_8), error);
    }
}
