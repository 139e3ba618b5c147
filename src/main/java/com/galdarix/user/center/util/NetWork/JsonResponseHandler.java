/*
 * Turns loopj's success and failure callbacks into one onResult call. Both route into
 * handleResponse, which reports success only for a 200 status with a parsable body. Errors are
 * passed as JSON strings with error and error_description keys, either the server's body or one
 * built locally.
 */
package com.galdarix.user.center.util.NetWork;

import com.google.api.client.util.Maps;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;

public abstract class JsonResponseHandler<T> extends AsyncHttpResponseHandler {

    private Class responseClass;

    /**
     * 构建错误的响应json
     *
     * @param key
     * @param value
     * @return
     */
    private String buildErrorJson(String key, String value) {
        Map<String, Object> maps = Maps.newHashMap();
        maps.put("error", key);
        maps.put("error_description", value);
        return new Gson().toJson(maps);
    }

    /**
     * 设置响应实体类型
     *
     * @param responseClass
     */
    public void setResponseClass(Class responseClass) {
        this.responseClass = responseClass;
    }

    public void handleResponse(int statusCode, Header[] headers, byte[] res, Throwable t) {
        // With no body at all, a locally built network-error JSON is reported.
        if (res == null) {
            onResult(false, null, buildErrorJson("request.error", "网络异常，请检查网络"));
        } else {
            String response = new String(res);
            T data = (T) response;
            // Any status other than 200, for example 401 or 500, fails with the raw body as the
            // error text.
            if (statusCode != 200) {
                onResult(false, null, response);
            } else {
                try {
                    if (responseClass != null) {
                        // Without a response class, the body text itself is the result, so T
                        // should be String in that case.
                        data = (T) new Gson().fromJson(response, responseClass);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onResult(false, null, response);
                    return;
                }
                onResult(true, data, null);
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        handleResponse(i, headers, bytes, throwable);
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        handleResponse(i, headers, bytes, null);
    }

    abstract public void onResult(Boolean isSuccess, T data, String error);
}
