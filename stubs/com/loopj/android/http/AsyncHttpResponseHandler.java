/*
 * Replacement for android-async-http (loopj) 1.4.x's AsyncHttpResponseHandler: receives the outcome of a request:
 * onSuccess for a 2xx status, onFailure for any other status or an I/O error (status 0).
 */
package com.loopj.android.http;

import org.apache.http.Header;

public abstract class AsyncHttpResponseHandler {

    public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
