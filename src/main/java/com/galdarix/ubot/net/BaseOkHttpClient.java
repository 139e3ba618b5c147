/*
 * Collects the parts of one HTTP request in a fluent Builder, turns them into an OkHttp Request
 * whose body depends on the chosen method, and hands execution to the OkHttpManage singleton. GET
 * puts params and form params into the query string. POST and PATCH send JSON unless form params
 * are set. PUT sends JSON or form fields, or multipart when files or form params are involved.
 * FORM posts multipart. Call order matters: params or form params and setJson exclude each other,
 * and the last method setter decides both the method and isJson.
 */
package com.galdarix.ubot.net;

import android.net.Uri;

import com.galdarix.ubot.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.tls.CertificateChainCleaner;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseOkHttpClient {
	private static final MediaType JSON_TYPE = MediaType
			.parse("application/json; charset=utf-8");

	/**
	 * build() passes the Builder itself, so later changes through a retained Builder reference
	 * show up in this client's requests.
	 */
	private BaseOkHttpClient.Builder builder;

	private BaseOkHttpClient(BaseOkHttpClient.Builder builder) {
		this.builder = builder;
	}

	public static BaseOkHttpClient.Builder builder() {
		return new BaseOkHttpClient.Builder();
	}

	public static class Builder {
		/**
		 * Defaults to GET, and isJson stays false until post(), patch() or put() is called.
		 */
		String method = "GET";

		Map<String, String> headers;
		List<RequestParameter> params;
		String url;
		Map<String, byte[]> files;

		Map<String, String> formParams;

		/**
		 * Set only by setFile, which takes a File, so the cast in buildMultipartBody holds.
		 */
		Object file;// 上传单文件
		String fileName = "aa.jpg";// 上传单文件 文件名

		/**
		 * Set true by post, patch and put and false by form; get leaves it as it was.
		 * buildRequestBody uses it to choose JSON over a URL-encoded form.
		 */
		boolean isJson; // json 格式提交

		JSONObject json;

		private Builder() {
		}

		public Builder setUrl(String url) {
			// UrlUtils 的云端路径：补上 EnvServiceUtil 此时的云端地址
			this.url = url != null && url.startsWith("/") ? com.galdarix.ubot.utils.EnvServiceUtil.getInstance().getBaseUrl() + url : url;
			return this;
		}

		/**
		 * http 表单提交参数 与setJson互斥
		 * */
		public Builder setFormParams(Map<String, String> formParams) {
			// Rejects the call when setJson came first. setJson rejects the reverse order, so only
			// one of the two body sources is ever set.
			if (json != null) {
				throw new RuntimeException(" Parameter conflict error");
			}
			this.formParams = formParams;
			return this;
		}

		/**
		 * http addParam提交参数 与setJson互斥
		 * */
		public Builder addParam(String name, Object value) {
			if (json != null) {
				throw new RuntimeException(" Parameter conflict error");
			}
			// The list is created on first use and duplicates are kept. Query strings and form
			// bodies send one pair per duplicate, while a JSON body keeps only the last value for
			// a name.
			if (params == null) {
				params = new ArrayList<RequestParameter>();
			}
			params.add(new RequestParameter(name, value));
			return this;
		}

		public Builder setHeaders(Map<String, String> headers) {
			this.headers = headers;
			return this;
		}

		/**
		 * 如果设置了json 则要求提交参数使用setJson 否则会有异常
		 */
		public Builder setJson(JSONObject json) {
			// Fails once any addParam or setFormParams call has happened, whatever the order of
			// the method setter.
			if (params != null || formParams != null) {
				throw new RuntimeException(" Parameter conflict error");
			}
			this.json = json;
			return this;
		}

		/***
		 * 多文件
		 *
		 */
		public Builder setFiles(Map<String, byte[]> files) {
			// Each entry maps a file name to its bytes, and buildMultipartBody sends every entry
			// as a part named "file".
			this.files = files;
			return this;
		}

		/**
		 * 单文件
		 *
		 * @param file
		 *            文件
		 * @param fileName
		 *            文件名
		 */
		public Builder setFile(File file, String fileName) {
			this.file = file;
			this.fileName = fileName;
			return this;
		}

		public Builder get() {
			method = "GET";
			return this;
		}

		public Builder post() {
			method = "POST";
			// post, patch and put all switch bodies to JSON; form() switches back, so the last of
			// these calls wins.
			this.isJson = true;
			return this;
		}

		public Builder patch() {
			method = "PATCH";
			this.isJson = true;
			return this;
		}

		public Builder put() {
			method = "PUT";
			this.isJson = true;
			return this;
		}

		public BaseOkHttpClient.Builder form() {
			// FORM is not an HTTP verb: buildRequest sends it as a POST with a multipart body.
			method = "FORM";
			this.isJson = false;
			return this;
		}

		public BaseOkHttpClient build() {
			return new BaseOkHttpClient(this);
		}

		public Builder setSslSocketFactory(SSLSocketFactory sslSocketFactory,
				X509TrustManager trustManager) {
			if (sslSocketFactory == null) {
				throw new NullPointerException("sslSocketFactory == null");
			}
			if (trustManager == null) {
				throw new NullPointerException("trustManager == null");
			}
			CertificateChainCleaner
					.get(trustManager);
			return this;
		}

		public Builder setHostnameVerifier(HostnameVerifier hostnameVerifier) {
			if (hostnameVerifier == null) {
				throw new NullPointerException("hostnameVerifier == null");
			}
			return this;
		}

	}

	/**
	 * 获取请求url
	 * */
	public String getUrl() {
		// Returns the configured URL without the query string that buildUrl adds for GET.
		String url = builder.url;
		LogUtil.d("url=" + url);
		return url;
	}

	private RequestBody buildRequestBody() throws JSONException {
		// JSON is chosen only when a method setter enabled it and no form params exist. With form
		// params, a POST or PATCH falls through to a URL-encoded form that holds both params and
		// form params.
		if (builder.isJson && builder.formParams == null) {
			JSONObject jsonObject = new JSONObject();
			// params and setJson cannot both be set, so when neither is set the body is the empty
			// object {}.
			if (builder.params != null && builder.params.size() > 0) {
				for (RequestParameter requestParameter : builder.params) {
					// org.json drops a key whose value is null instead of writing null.
					jsonObject.put(requestParameter.getName(),
							requestParameter.getValue());
				}
			} else if (builder.json != null) {
				jsonObject = builder.json;
			}
			String json = jsonObject.toString();
			LogUtil.d("json=" + json);
			return RequestBody.create(JSON_TYPE, json);
		} else {
			FormBody.Builder formBody = new FormBody.Builder();
			if (builder.params != null && builder.params.size() > 0) {
				for (RequestParameter requestParameter : builder.params) {
					// Null values are sent as empty strings and other values through toString(),
					// so the Integer 5 becomes "5".
					formBody.add(requestParameter.getName(),
							requestParameter.getValue() == null ? ""
									: requestParameter.getValue().toString());
				}
			}
			// Form params are appended after params, so both sets appear in the same body.
			if (builder.formParams != null && builder.formParams.size() > 0) {
				for (Map.Entry<String, String> map : builder.formParams
						.entrySet()) {
					formBody.add(map.getKey(), map.getValue());
				}
			}

			return formBody.build();
		}

	}

	/**
	 * Builds a multipart/form-data body. Each form param becomes a text part with explicit
	 * Content-Disposition and 8-bit transfer headers. The single file becomes a part named "file"
	 * under fileName. Every byte-array entry becomes another part, also named "file", under its
	 * map key.
	 */
	private RequestBody buildMultipartBody() throws JSONException {
		MultipartBody.Builder formBody = new MultipartBody.Builder().setType(MultipartBody.FORM);
		if (builder.formParams != null && builder.formParams.size() > 0) {
			for (Map.Entry<String, String> map : builder.formParams.entrySet()) {
				RequestBody fileBody = RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), map.getValue());
				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Disposition", "form-data; name=\""+ map.getKey()  +"\"");
				headers.put("Content-Transfer-Encoding", "8bit");
				formBody.addPart(Headers.of(headers), fileBody);
			}
		}
		if (builder.file != null) {
			RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), (File) builder.file);
			formBody.addFormDataPart("file", builder.fileName, fileBody);
		}
		if (builder.files != null && builder.files.size() > 0) {
			for (Map.Entry<String, byte[]> map : builder.files.entrySet()) {
				RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream; charset=UTF-8"), map.getValue());
				formBody.addFormDataPart("file", map.getKey(), fileBody);
			}
		}
		return formBody.build();
	}

	private String buildUrl() {
		if ((builder.params == null || builder.params.size() <= 0)
				&& (builder.formParams == null || builder.formParams.size() <= 0)) {
			return builder.url;
		}
		Uri.Builder uriBulder = Uri.parse(builder.url).buildUpon();
		if (builder.params != null) {
			for (RequestParameter requestParameter : builder.params) {
				uriBulder.appendQueryParameter(
						requestParameter.getName(),
						requestParameter.getValue() == null ? ""
								: requestParameter.getValue().toString());
			}
		}
		if (builder.formParams != null) {
			for (Map.Entry<String, String> map : builder.formParams.entrySet()) {
				uriBulder.appendQueryParameter(map.getKey(), map.getValue());
			}
		}
		return uriBulder.build().toString();
	}

	/**
	 * 返回原生okhttp的request对象
	 * */
	public Request buildRequest() {
		// This local OkHttp builder shadows the field, so the request settings are reached through
		// this.builder below.
		Request.Builder builder = new Request.Builder();
		if (this.builder.method != null) {
			if (this.builder.method.equals("GET")) {
				builder.url(buildUrl());
				builder.get();
			} else if (this.builder.method.equals("POST")) {
				// Apart from GET, methods use the bare URL and carry their params in the body
				// instead of the query.
				builder.url(this.builder.url);
				try {
					builder.post(buildRequestBody());
				} catch (JSONException e) {
					// The JSONException is wrapped as unchecked so callers need not declare it.
					throw new IllegalArgumentException(e);
				}
			} else if (this.builder.method.equals("PUT")) {
				builder.url(this.builder.url);
				try {
					// With json or params set and no file of either kind, PUT sends the JSON or
					// form body. In every other case, including form params alone, it sends
					// multipart.
					if ((this.builder.json != null || this.builder.params != null)
							&& this.builder.file == null && this.builder.files == null) {
						builder.put(buildRequestBody());
					} else {
						builder.put(buildMultipartBody());
					}
				} catch (JSONException e) {
					throw new IllegalArgumentException(e);
				}
			} else if (this.builder.method.equals("FORM")) {
				builder.url(this.builder.url);
				try {
					builder.post(buildMultipartBody());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (this.builder.method.equals("PATCH")) {
				builder.url(this.builder.url);
				try {
					builder.patch(buildRequestBody());
				} catch (JSONException e) {
					throw new IllegalArgumentException(e);
				}
			}
		}
		// Headers are added after the method branch, so they apply whatever the method.
		if (this.builder.headers != null) {
			LogUtil.i("headers=" + this.builder.headers.toString());
			for (String key : this.builder.headers.keySet()) {
				builder.addHeader(key, this.builder.headers.get(key));
			}
		}
		return builder.build();
	}

	/**
	 * 采用异步方法请求数据,响应内容同时保存到sd卡
	 * 
	 * @param callback
	 */
	public void enqueue(final BaseCallBack callback) {
		// Goes through enqueue2, which also writes a successful body to external storage before
		// parsing it.
		OkHttpManage.getInstance().enqueue2(this, callback);
	}

	/**
	 * 采用同步方法请求数据 同步方式,从网络耗时操作,放在异步子线程中执行
	 * 
	 * @return Response响应数据
	 */
	public Response execute() {
		// Blocks until the call finishes. Returns the open response only for status 200 and null
		// otherwise or on an I/O error; the caller must close a non-null response.
		return OkHttpManage.getInstance().execute2(this);
	}

	/**
	 * 采用异步方法请求数据
	 *
	 * @param callback
	 */
	public void enqueueChecked(final BaseCallBack callback) {
		// Parses and delivers like enqueue but skips the storage write.
		OkHttpManage.getInstance().enqueueChecked(this, callback);
	}
}
