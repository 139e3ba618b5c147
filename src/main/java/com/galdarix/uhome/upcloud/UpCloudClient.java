/*
 * Sends HTTP requests described by an ArgumentConfig through one AsyncHttpClient and delivers the
 * parsed BaseResponse subclass, or an error, to an UpCloudResponseCallback. httpMethod validates
 * the arguments and picks a text or binary handler from the response type. It then clears the
 * client's default headers, refills them from the request, and dispatches by HTTP method and by
 * request type (RequestParams or HttpEntity). The handlers build the response object, check
 * isSuccessResponse, and copy response headers named by Compatible entries into fields of that
 * object by reflection. The client's default headers are shared state that every call clears and
 * rewrites.
 */
package com.galdarix.uhome.upcloud;

import android.content.Context;

import com.google.gson.Gson;
import com.galdarix.uhome.upcloud.callback.UpCloudResponseCallback;
import com.galdarix.uhome.upcloud.config.ArgumentConfig;
import com.galdarix.uhome.upcloud.config.UpCloudConfig;
import com.galdarix.uhome.upcloud.enums.ErrorCode;
import com.galdarix.uhome.upcloud.enums.HttpMethod;
import com.galdarix.uhome.upcloud.enums.ReqType;
import com.galdarix.uhome.upcloud.enums.RespType;
import com.galdarix.uhome.upcloud.exception.UpCloudException;
import com.galdarix.uhome.upcloud.exception.UpCloudParameterException;
import com.galdarix.uhome.upcloud.protocol.BaseResponse;
import com.galdarix.uhome.upcloud.util.Log;
import com.galdarix.uhome.upcloud.util.TextUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;

public final class UpCloudClient {

	// 网络请求客户端
	private final AsyncHttpClient mAsyncHttpClient;
	/**
	 * Shared by both response handlers to parse JSON into response objects.
	 */
	private final Gson mGson = new Gson();

	// 业务管理者
	private final UpCloudClientManager mUpCloudClientManager;

	protected UpCloudClient(UpCloudClientManager upCloudClientManager, UpCloudConfig upCloudConfig) {
		Log.e("initialize start.");

		if (upCloudClientManager == null || upCloudConfig == null) {
			throw new IllegalArgumentException("Parameter is error.");
		}

		mUpCloudClientManager = upCloudClientManager;

		// Any protocol type other than GENERAL or SECURITY throws, so no client is ever built for
		// it.
		switch (upCloudConfig.getProtocolType()) {
		case GENERAL:
			this.mAsyncHttpClient = new AsyncHttpClient();
			break;

		case SECURITY:
			// Uses the library constructor that takes explicit HTTP and HTTPS ports, here 80 and
			// 443.
			this.mAsyncHttpClient = new AsyncHttpClient(false, 80, 443);
			break;

		default:
			throw new IllegalArgumentException("Not knows protocol type.");
		}

		// These timeouts apply to every request sent by this instance.
		this.mAsyncHttpClient.setConnectTimeout(upCloudConfig.getConnectTimeOut());
		this.mAsyncHttpClient.setResponseTimeout(upCloudConfig.getReadTimeOut());
	}

	/**
	 * 获取AsyncHttpClient，设置HttpClient框架参数
	 * 
	 * @return
	 */
	public AsyncHttpClient getAsyncHttpClient() {
		// Returns the live client, so settings changed on it affect all later requests.
		return this.mAsyncHttpClient;
	}

	/**
	 * 获取Gson对象
	 * 
	 * @return
	 */
	public Gson gson() {
		return mGson;
	}

	/**
	 * 简单的HTTP请求方法
	 * 
	 * @param argument
	 * @param clazz
	 * @param responseCallback
	 * @throws UpCloudParameterException
	 */
	public <T extends BaseResponse> void httpMethod(ArgumentConfig argument, Class<T> clazz, UpCloudResponseCallback<T> responseCallback) throws UpCloudParameterException {
		// With null compatibles, no response header is ever copied into the response object.
		httpMethod(argument, clazz, null, responseCallback);
	}

	/**
	 * 带兼容对象的HTTP请求方法
	 * 
	 * @param argument
	 * @param clazz
	 * @param compatibles
	 *            兼容对象
	 * @param responseCallback
	 * @throws UpCloudParameterException
	 */
	public <T extends BaseResponse> void httpMethod(ArgumentConfig argument, Class<T> clazz, List<Compatible> compatibles, UpCloudResponseCallback<T> responseCallback) throws UpCloudParameterException {
		// A null callback is reported as CALLBACK even when other arguments are also null;
		// otherwise the code is PARAMETER.
		if (argument == null || clazz == null || responseCallback == null) {
			throw new UpCloudParameterException(null == responseCallback ? ErrorCode.CALLBACK : ErrorCode.PARAMETER);
		}

		String uri = argument.getUrl();
		// A bad URL raises an unchecked IllegalArgumentException, not the declared
		// UpCloudParameterException.
		if (!isHttpAddress(uri)) {
			throw new IllegalArgumentException("Don't know the request address.");
		}

		ReqType reqType = argument.getReqType();
		AsyncHttpResponseHandler responseHandler;
		switch (reqType) {
		case PARAMS:
		case ENTITY:
			switch (argument.getRespType()) {
			case BINARY:
				responseHandler = new UpCloudResponseBinaryHandler<T>(responseCallback, clazz, compatibles);
				break;
			case TEXT:
				responseHandler = new UpCloudResponseTextHandler<T>(responseCallback, clazz, compatibles);
				break;

			default:
				throw new IllegalArgumentException("Don't know the Response Type.");
			}
			break;
		default:
			throw new IllegalArgumentException("Don't know the Request Type.");
		}

		// 维护头信息
		Map<String, String> headers = argument.getHeaders();
		// Headers are cleared first so that headers from an earlier call do not carry over; a null
		// or empty map leaves the client with no default headers.
		this.mAsyncHttpClient.removeAllHeaders();
		if (headers != null && !headers.isEmpty()) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				this.mAsyncHttpClient.addHeader(header.getKey(), header.getValue());
			}
		}
		// The reflected header map is used only for logging; if reflection fails, this logs
		// "[null]".
		Log.e("Reflect reflectHeaders:" + trace(reflectHeaders()));

		// 开始请求的内容
		Context context = this.mUpCloudClientManager.getContext();
		String contentType = argument.getContentType();
		RequestParams requestParams = argument.getRequestParams();
		HttpEntity httpEntity = argument.getHttpEntity();
		HttpMethod httpMethod = argument.getHttpMethod();

		Log.e(httpMethod + "[" + reqType + ":" + argument.getRespType() + "] URL:" + uri + ", Headers:" + trace(headers) + ", " + ((reqType == ReqType.PARAMS) ? "Params:" + requestParams : "Entity:" + trace(httpEntity)));

		// PARAMS requests use the RequestParams overloads; ENTITY requests pass the entity
		// together with the content type.
		switch (httpMethod) {
		case GET:
			if (reqType == ReqType.PARAMS) {
				this.mAsyncHttpClient.get(context, uri, requestParams, responseHandler);
			} else {
				this.mAsyncHttpClient.get(context, uri, httpEntity, contentType, responseHandler);
			}
			break;

		case POST:
			if (reqType == ReqType.PARAMS) {
				this.mAsyncHttpClient.post(context, uri, requestParams, responseHandler);
			} else {
				this.mAsyncHttpClient.post(context, uri, httpEntity, contentType, responseHandler);
			}
			break;

		case PUT:
			if (reqType == ReqType.PARAMS) {
				this.mAsyncHttpClient.put(context, uri, requestParams, responseHandler);
			} else {
				this.mAsyncHttpClient.put(context, uri, httpEntity, contentType, responseHandler);
			}
			break;

		case DELETE:
			if (reqType == ReqType.PARAMS) {
				// The DELETE overload with params takes headers per request, so the default
				// headers are cleared and passed as an array instead. With no headers, the array
				// stays empty.
				Header[] allHeaders = new Header[] {};
				if (headers != null && !headers.isEmpty()) {
					// 头信息改为随请求传递
					this.mAsyncHttpClient.removeAllHeaders();
					allHeaders = mapToArray(headers);
				}
				this.mAsyncHttpClient.delete(context, uri, allHeaders, requestParams, responseHandler);
			} else {
				this.mAsyncHttpClient.delete(context, uri, httpEntity, contentType, responseHandler);
			}
			break;

		default:
			throw new IllegalArgumentException("Http request method error.");
		}
	}

	/**
	 * 判断是否是网络地址。
	 * 
	 * @param uri
	 * @return
	 */
	public boolean isHttpAddress(String uri) {
		boolean valid = !TextUtils.isEmpty(uri);
		if (valid) {
			uri = uri.toLowerCase(Locale.getDefault()).trim();
			valid = uri.startsWith("http://") || uri.startsWith("https://");
		}

		return valid;
	}

	/**
	 * Header Map转数组
	 * 
	 * @param headers
	 * @return
	 */
	public Header[] mapToArray(Map<String, String> headers) {
		// Returns null, not an empty array, for a null or empty map; httpMethod avoids calling it
		// in that case.
		Header[] allHeaders = null;
		if (headers != null && !headers.isEmpty()) {
			List<BasicHeader> temple = new ArrayList<BasicHeader>();
			for (Map.Entry<String, String> header : headers.entrySet()) {
				temple.add(new BasicHeader(header.getKey(), header.getValue()));
			}

			// The array order follows the map's iteration order.
			allHeaders = temple.toArray(new Header[temple.size()]);
		}

		return allHeaders;
	}

	/**
	 * 反射获取AsyncHttpClient的报文头信息
	 * 
	 * @return
	 */
	final protected Map<String, String> reflectHeaders() {
		Map<String, String> reflect = null;
		try {
			// Reads the private field clientHeaderMap declared on the client's runtime class. If
			// that class does not declare it, NoSuchFieldException is caught below and null is
			// returned.
			Field field = Class.forName(this.mAsyncHttpClient.getClass().getName()).getDeclaredField("clientHeaderMap");
			if (field != null) {
				field.setAccessible(true);
				Object object = field.get(this.mAsyncHttpClient);
				if (object != null && object instanceof Map) {
					reflect = (Map<String, String>) object;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Reflect Exception " + e.getMessage());
		}

		return reflect;
	}

	/**
	 * MAP 转 [key=val, key=val, ...]
	 * 
	 * @param map
	 * @return
	 */
	final public String trace(Map<String, String> map) {
		String response = null;
		if (map != null && !map.isEmpty()) {
			response = map.toString();
			// AbstractMap-style output such as "{a=1, b=2}" becomes "a=1, b=2" and is returned as
			// "[a=1, b=2]"; a null or empty map gives "[null]".
			response = response.substring(1, response.length() - 1);
		}

		return "[" + response + "]";
	}

	/**
	 * Headers 转 [key=val, key=val, ...]
	 * 
	 * @param headers
	 * @return
	 */
	final public String trace(Header[] headers) {
		// A null array gives "[null]". An empty array gives "[]". Headers A:1 and B:2 build "A=1,
		// B=2, ", which is cut at the last comma to "[A=1, B=2]".
		String response = null;
		if (headers != null) {
			response = "";
		}

		if (response != null) {
			for (Header item : headers) {
				if (item != null) {
					response += item.getName() + "=" + item.getValue() + ", ";
				}
			}

			if (!TextUtils.isEmpty(response)) {
				response = response.substring(0, response.lastIndexOf(","));
			}
		}

		return "[" + response + "]";
	}

	/**
	 * HttpEntity 转 [BODY]
	 * 
	 * @param httpEntity
	 * @return
	 */
	final public String trace(HttpEntity httpEntity) {
		String response = null;
		if (httpEntity != null) {
			try {
				// Only a StringEntity has its body read; other entities use toString. A null
				// entity or a read failure gives "[null]".
				response = httpEntity instanceof StringEntity ? EntityUtils.toString(httpEntity) : httpEntity.toString();
			} catch (Exception e) {
				Log.e("Entity convert to String failed.");
				e.printStackTrace();
			}
		}

		return "[" + response + "]";
	}

	/**
	 * 兼容对象。
	 */
	public static class Compatible {

		// 被兼容的Class
		private Class clazz;

		// 被兼容的域（Class 里面的所有域）
		private String fieldName;

		/**
		 * The field name is later looked up with getDeclaredField on this class only, and matched
		 * by exact name against response header names.
		 */
		public Compatible(Class clazz, String fieldName) {
			if (clazz == null || TextUtils.isEmpty(fieldName)) {
				throw new IllegalArgumentException("Class or fieldName cannot be empty.");
			}

			this.clazz = clazz;
			this.fieldName = fieldName;
		}

		/**
		 * This is an overload, not an override of Object.equals, so collections will not use it.
		 */
		public boolean equals(CharSequence fieldName) {
			return TextUtils.equals(this.fieldName, fieldName);
		}

		public Class getClazz() {
			return clazz;
		}

		public String getFieldName() {
			return fieldName;
		}

		@Override
		public String toString() {
			return Compatible.class.getSimpleName() + " [clazz=" + clazz + ", fieldName=" + fieldName + "]";
		}
	}

	/**
	 * 文本响应处理。
	 */
	private final class UpCloudResponseTextHandler<T extends BaseResponse> extends TextHttpResponseHandler {

		private final UpCloudResponseCallback<T> mRespCallback;
		private final Class<T> mRespClazz;
		private List<Compatible> mCompatibles;

		public UpCloudResponseTextHandler(UpCloudResponseCallback<T> responseCallback, Class<T> clazz, List<Compatible> compatibles) {
			if (responseCallback == null || clazz == null) {
				throw new IllegalArgumentException("");
			}

			this.mRespCallback = responseCallback;
			this.mRespClazz = clazz;

			this.mCompatibles = compatibles;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String newTrace, Throwable e) {
			// Only the throwable reaches the callback; the status code and body are logged and
			// then dropped.
			Log.e("Code:" + statusCode + ", Headers:" + trace(headers) + ", Response:" + newTrace + ", throwable:" + e.toString());
			this.mRespCallback.onFailure(e);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String newTrace) {
			Log.e("Code:" + statusCode + ", Headers:" + trace(headers) + ", Response:" + newTrace);

			try {
				// The response class needs an accessible no-arg constructor. Any exception here,
				// including a null result from parseJson, goes to onFailure.
				T response = (T) mRespClazz.newInstance().parseJson(mGson, newTrace);
				if (response.isSuccessResponse()) {
					reflect(response, this.mCompatibles, headers);
					this.mRespCallback.onSuccess(response);
				} else {
					// A parsed but unsuccessful response is wrapped so the callback can inspect
					// it.
					this.mRespCallback.onFailure(new UpCloudException((BaseResponse) response));
				}
			} catch (Exception e) {
				this.mRespCallback.onFailure(e);
			}
		}
	}

	/**
	 * 二进制响应处理。
	 */
	private final class UpCloudResponseBinaryHandler<T extends BaseResponse> extends BinaryHttpResponseHandler {

		private final UpCloudResponseCallback<T> mRespCallback;
		private final Class<T> mRespClazz;
		private List<Compatible> mCompatibles;

		public UpCloudResponseBinaryHandler(UpCloudResponseCallback<T> responseCallback, Class<T> clazz, List<Compatible> compatibles) {
			if (responseCallback == null || clazz == null) {
				throw new IllegalArgumentException("");
			}

			this.mRespCallback = responseCallback;
			this.mRespClazz = clazz;

			this.mCompatibles = compatibles;
		}

		// 将数据写入响应对象（含父类）中的第一个数组域
		private void convertObj(T t, byte[] data) throws IllegalAccessException {
			// Walks from the runtime class up to Object and stores the bytes in the first
			// array-typed field found. If that field is not byte[], set throws, and onSuccess
			// reports the exception as a failure.
			if (t != null && data != null) {
				Class nowClass = t.getClass();

				while (nowClass != Object.class) {

					Field[] fields = nowClass.getDeclaredFields();
					if (fields != null) {
						for (Field field : fields) {
							field.setAccessible(true);
							Class<?> type = field.getType();

							if (type.isArray()) {
								field.set(t, data);
								return;
							}
						}
					}

					nowClass = nowClass.getSuperclass();
				}
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] newTrace, Throwable e) {
			Log.e("Code:" + statusCode + ", Headers:" + trace(headers) + ", Response:" + (newTrace == null ? null : newTrace.length) + ", throwable:" + e.toString());
			this.mRespCallback.onFailure(e);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] newTrace) {
			Log.e("Code:" + statusCode + ", Headers:" + trace(headers) + ", Response:" + (newTrace == null ? null : newTrace.length));

			try {
				// A binary body has no JSON status, so a status JSON is built here: a null body
				// gives the failure code and any other body gives the success code.
				String json = newTrace == null ? "{\"retCode\":\"00001\",\"retInfo\":\"失败\"}" : "{\"retCode\":\"00000\",\"retInfo\":\"成功\"}";
				T response = (T) mRespClazz.newInstance().parseJson(mGson, json);
				if (response.isSuccessResponse()) {
					// The bytes are stored before the headers are copied, so a header mapped to
					// the same field would overwrite them.
					convertObj(response, newTrace);

					reflect(response, this.mCompatibles, headers);
					this.mRespCallback.onSuccess(response);
				} else {
					this.mRespCallback.onFailure(new UpCloudException((BaseResponse) response));
				}
			} catch (Exception e) {
				this.mRespCallback.onFailure(e);
			}
		}
	}

	/**
	 * 将与兼容对象同名的响应报文头的值写入响应对象。
	 * 
	 * @param response
	 * @param compatibles
	 * @param headers
	 *            响应报文头
	 */
	private <T extends BaseResponse> void reflect(T response, List<Compatible> compatibles, Header[] headers) {
		// If the response, the compatibles or the headers are null, nothing is copied.
		if (response != null && compatibles != null && headers != null) {

			// The label lets a match jump to the next Compatible, so only the first header with a
			// matching name is applied to each one.
			compatibleLoop:
			for (Compatible compatible : compatibles) {
				if (compatible != null) {

					for (Header header : headers) {
						String key = header.getName();
						String val = header.getValue();
						
						Log.e(compatible + ", Header " + key + ":" + val);

						try {
							// Compatible 与 Header 的域相同。
							if (compatible.equals(key)) {
								// The field comes from the Compatible's class but is set on the
								// response. If the response is not an instance of that class, set
								// throws, the exception is caught, and the next header is tried.
								Field field = compatible.getClazz().getDeclaredField(key);
								field.setAccessible(true);
								String name = field.getType().getName();
								// Parses the header string to the field's type. For example,
								// header "count: 42" on an int field sets 42. A value such as
								// "abc" throws NumberFormatException, which is caught before the
								// next header is tried. Boolean.valueOf never throws; any value
								// other than "true", ignoring case, gives false. A char field
								// takes the first character, and an empty value throws.
								switch (name) {
								case "byte":
									field.setByte(response, Byte.valueOf(val));
									continue compatibleLoop;

								case "char":
									field.setChar(response, Character.valueOf(val.toCharArray()[0]));
									continue compatibleLoop;

								case "boolean":
									field.setBoolean(response, Boolean.valueOf(val));
									continue compatibleLoop;

								case "short":
									field.setShort(response, Short.valueOf(val));
									continue compatibleLoop;

								case "int":
									field.setInt(response, Integer.valueOf(val));
									continue compatibleLoop;

								case "long":
									field.setLong(response, Long.valueOf(val));
									continue compatibleLoop;

								case "float":
									field.setFloat(response, Float.valueOf(val));
									continue compatibleLoop;

								case "double":
									field.setDouble(response, Double.valueOf(val));
									continue compatibleLoop;

								case "java.lang.String":
									field.set(response, val);
									continue compatibleLoop;

								default:
									// Other field types, including wrapper classes such as
									// Integer, are skipped for that Compatible.
									Log.e("Unsupported data type.");
									continue compatibleLoop;
								}
							}
						} catch (Exception e) {
							// Failures are only printed, so one bad header never stops the
							// callback from receiving the response.
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
