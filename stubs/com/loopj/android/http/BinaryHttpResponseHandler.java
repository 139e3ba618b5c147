/*
 * Replacement for android-async-http (loopj) 1.4.x's BinaryHttpResponseHandler: receives the response body as bytes.
 */
package com.loopj.android.http;

public abstract class BinaryHttpResponseHandler extends AsyncHttpResponseHandler {
}
