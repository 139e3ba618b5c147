/*
 * Builds and sends one HTTP request through a fluent API. get() or post() fixes the verb, the
 * setters fill in the URL, parameters, response type and Authorization, and execute() hands the
 * call to a loopj AsyncHttpClient whose callbacks go to a JsonResponseHandler. Parameters are
 * flattened to a map by ParamConverter and sent form-encoded unless the content type is JSON.
 */
package com.galdarix.user.center.util.NetWork;

import android.text.TextUtils;
import android.util.Log;

import com.google.api.client.util.Maps;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class Async {

    private AsyncHttpMethod method;
    private String url;
    /**
     * Passed to the handler so that a 200 body is parsed into this class; if it is left null, the
     * handler delivers raw text.
     */
    private Class responseClass;
    private Object params;
    private String contentType = "application/x-www-form-urlencoded";
    /**
     * Created on the first execute and kept for this Async instance.
     */
    private AsyncHttpClient client;
    private String authorization;

    private enum AsyncHttpMethod {
        Get(0),
        Post(1),
        Put(2),
        Delete(3),;
        /**
         * execute compares these codes to pick the client call.
         */
        private int code;

        private AsyncHttpMethod(int code) {
            this.code = code;
        }
    }

    private Async(AsyncHttpMethod method) {
        this.method = method;
    }

    public static Async get() {
        return new Async(AsyncHttpMethod.Get);
    }

    public static Async post() {
        return new Async(AsyncHttpMethod.Post);
    }

    /**
     * Produces {"error":key,"error_description":value}, matching BaseError's field names, so local
     * failures look like server errors.
     */
    private String buildErrorJson(String key, String value) {
        Map<String, Object> maps = Maps.newHashMap();
        maps.put("error", key);
        maps.put("error_description", value);
        return new Gson().toJson(maps);
    }

    public Async setResponseClass(Class responseClass) {
        this.responseClass = responseClass;
        return this;
    }

    public Async setParams(Object params) {
        this.params = params;
        return this;
    }

    public Async setUrl(String url) {
        this.url = url;
        return this;
    }

    public Async setAuthorization(String authorization) {
        this.authorization = authorization;
        return this;
    }

    private RequestParams buildRequestParams() throws RequestParamException {
        Map<String, String> maps = null;
        try {
            maps = ParamConverter.toMap(params);
        } catch (InvocationTargetException e) {
            Log.e("Async", "param to map error");
        } catch (IllegalAccessException e) {
            Log.e("Async", "param to map error");
        }
        // Reflection failures are only logged; the request then goes out with an empty parameter
        // map instead of failing.
        maps = maps == null ? new HashMap<String, String>() : maps;
        return new RequestParams(maps);
    }


    public void execute(final JsonResponseHandler handler) {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        if (handler != null) {
            handler.setResponseClass(responseClass);
        }
        // The Authorization header is added only when a non-empty value was set.
        if (!TextUtils.isEmpty(authorization)) {
            client.addHeader("Authorization", authorization);
        }
        client.addHeader("Content-Type", contentType);
        try {
            if ("application/json".equals(contentType)) {
                if (method.code == AsyncHttpMethod.Get.code) {
                    client.get(null, url, ParamConverter.toEntity(params), contentType, handler);
                } else if (method.code == AsyncHttpMethod.Post.code) {
                    client.post(null, url, ParamConverter.toEntity(params), contentType, handler);
                }
            } else {
                if (method.code == AsyncHttpMethod.Get.code) {
                    client.get(null, url, buildRequestParams(), handler);
                } else if (method.code == AsyncHttpMethod.Post.code) {
                    client.post(url, buildRequestParams(), handler);
                }
            }
        } catch (Exception e) {
            // Any exception while starting the call, for example from parameter conversion, is
            // reported through onResult as a request.error failure rather than thrown.
            handler.onResult(false, null, buildErrorJson("request.error", "请求失败"));
        }
    }
}
