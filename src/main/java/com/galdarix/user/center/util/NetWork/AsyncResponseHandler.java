/*
 * Turns a raw HTTP response from the async-http library into a single execute call. That call
 * carries a success flag, an optional typed result and an optional message. The success and
 * failure callbacks both go into process, which decides the outcome from the body and the status.
 */
package com.galdarix.user.center.util.NetWork;

import com.google.api.client.util.Maps;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Map;

import org.apache.http.Header;

public abstract class AsyncResponseHandler<T> extends AsyncHttpResponseHandler {

	private Class returnClass;

	/**
	 * 错误参数
	 * 
	 * @param error
	 * @param error_description
	 * @return
	 */
	private String Error(String error, String error_description) {

		// Local errors are reported as a JSON string with error and error_description keys.
		Map<String, String> map = Maps.newHashMap();
		map.put("error", error);
		map.put("error_description", error_description);

		return new Gson().toJson(map);

	}

	/**
	 * 执行
	 * 
	 * @param result
	 * @param ret
	 * @param message
	 */
	public abstract void execute(Boolean result, T ret, String message);

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		process(statusCode, headers, responseBody, error);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		process(statusCode, headers, responseBody, null);
	}

	/**
	 * 处理响应结果
	 * 
	 * @param statusCode
	 * @param headers
	 * @param responseBody
	 * @param error
	 */
	public void process(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Boolean result = false;

		if (responseBody == null) {
			execute(result, null, Error("request.error", "网络异常，请检查网络"));
			return;
		}

		String json = new String(responseBody);
		Object obj = json;
		// Any status other than 200 passes the raw body on as the message, with a null result.
		if (statusCode != 200) {
			execute(result, null, json);
			return;
		}
		try {
			// Without a return class, the body string itself becomes the result, so T must then be
			// String. A parse failure gives a request.error message instead.
			if (returnClass != null) {
				obj = new Gson().fromJson(json, returnClass);
			}
		} catch (Exception e) {
			e.printStackTrace();
			execute(result, null, Error("request.error", "数据解析异常"));
			return;
		}
		result = true;
		execute(result, (T) obj, null);
	}

	public void setReturnClass(Class _class) {
		returnClass = _class;
	}

}
