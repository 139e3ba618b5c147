/*
 * Lazily created singleton that owns one shared OkHttpClient, a main-thread Handler and a Gson,
 * and runs the requests that BaseOkHttpClient describes. Asynchronous calls parse a successful
 * body into the callback's declared type and post the result or an error code to the main thread,
 * dropping a response whose callback belongs to a finishing Activity. A nested interceptor retries
 * gateway API calls once with a fresh access token when the body reports one of three
 * expired-token codes. It fetches that token with a synchronous BaseOkHttpClient call that runs
 * through this same client.
 */
package com.galdarix.ubot.net;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.galdarix.dev.common.utils.LoggingInterceptor;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.bean.GatewayTokenResult;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.utils.EnvServiceUtil;
import com.galdarix.ubot.utils.GsonTools;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.UrlUtils;

import community.haier.com.base.basenet.SSLSocketFactoryImp;
import community.haier.com.base.basenet.VerityUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.security.cert.X509Certificate;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class OkHttpManage {
	private static OkHttpManage instance;
	private OkHttpClient client;
	private Gson gson;
	private Handler handler;

	private OkHttpManage() {
		initClient();
		// Bound to the main Looper, so every notify* callback runs on the UI thread whichever
		// OkHttp thread completes the call.
		handler = new Handler(Looper.getMainLooper());
		gson = new Gson();
	}

	/**
	 * Synchronized so concurrent first calls create only one instance and one OkHttpClient.
	 */
	public static synchronized OkHttpManage getInstance() {
		if (instance == null) {
			instance = new OkHttpManage();
		}
		return instance;
	}

	private void initClient(){
		try {
			SSLSocketFactoryImp sslSocketFactoryImp = createSocketFactory();
			HostnameVerifier hostnameVerifier = createHostnameVerifier();
			// All three timeouts are 30 s (1000 * 30 ms). Interceptors run in the order added, so
			// logging wraps TokenInterceptor and records the request before the token check and
			// the response after any token retry.
			client = new OkHttpClient().newBuilder()
					.readTimeout(1000 * 30, TimeUnit.MILLISECONDS)
					.connectTimeout(1000 * 30, TimeUnit.MILLISECONDS)
					.writeTimeout(1000 * 30, TimeUnit.MILLISECONDS)
					.addInterceptor(new LoggingInterceptor().setLevel(LoggingInterceptor.Level.BODY))
					.addInterceptor(new TokenInterceptor())
					.sslSocketFactory(sslSocketFactoryImp.getSslContext().getSocketFactory(), sslSocketFactoryImp.getTrustManager())
					.hostnameVerifier(hostnameVerifier)
					.build();
		} catch (Exception e) {
			e.toString();
			Log.e("isVerify ", "Exception:" + e.toString());
		}
	}
	
	/**
	 * 用于异步请求,响应内容同时保存到sd卡
	 * @param builder
	 * @param callback
	 */
	public void enqueue2(BaseOkHttpClient builder,
			final BaseCallBack callback) {
		// A null callback is rejected before the request is built or sent.
		if (callback == null){
			throw new NullPointerException(" callback is null");
		}
		String url = builder.getUrl();
		client.newCall(builder.buildRequest()).enqueue(new Callback() {
			
            @Override
			public void onFailure(Call call, final IOException e) {
				LogUtil.d("requestfailed=" + e.toString());
				if (e != null){
					e.printStackTrace();
				}
            	// Transport failures always reach the callback as code -1 with the exception,
            	// without the Activity check.
            	notifyFailure(callback, call, e);
			}
			
			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
                // Checked before the body is read: when the owning Activity is finishing or
                // destroyed, the response is closed and nothing is delivered.
                if (isActivityFinished(callback)) {
                   LogUtil.w("requestForSaveInSdcard onResponse but activity owns callBack has finished, abort...");
                   response.close();
                   return;
                }
				if (response.isSuccessful()) {
					if (response.body() != null){
						final String json = response.body().string();
						// The raw text is written to storage before parsing, so it is saved even
						// if parsing then fails.
						saveToSdcard(json);
						LogUtil.d("response=" + json);
						// Callbacks without a type argument and String callbacks receive the body
						// text unchanged.
						if(callback.getType() == null || callback.getType() == String.class ){
							notifySuccess(callback, json);
						}else{
							boolean isSuc = false;
							// Only bodies beginning with one of these four prefixes are parsed;
							// anything else, such as plain text "ok", is reported as error -1.
							if (json.startsWith("{") || json.startsWith("[") || json.startsWith("\"{") || json.startsWith("\"[")) {
								try{
									JsonParser parser = new JsonParser();  //创建JSON解析器
									JsonElement element = parser.parse(json);  //创建JsonElement对象
									if (element != null){
										// Arrays stay arrays. Any other element must be an object,
										// or getAsJsonObject throws and the catch turns the
										// failure into error -1.
										JsonElement jsonObject = element.isJsonArray() ? element.getAsJsonArray() : element.getAsJsonObject();
										if (jsonObject != null){
											// Gson maps the element to the callback's type, so a
											// BaseCallBack<List<Foo>> receives a List<Foo>.
											notifySuccess(callback, gson.fromJson(jsonObject, callback.getType()));
											isSuc = true;
										}
									}
								} catch (Exception e){
								}
							}
							// isSuc makes sure each parsed response posts exactly one outcome: the
							// result or error -1.
							if (!isSuc){
								notifyError(callback, -1);//解析异常
							}
						}
						if (response.body() != null){
							response.body().close();	
						}
					}else{
						// A successful status with no body is reported as error -1.
						notifyError(callback, -1);//响应体为空
					}
				} else {
					LogUtil.d("response=" + response.code());
					// Statuses outside 2xx pass through as the error code: a 404 arrives as
					// onFailure(404, null).
					notifyError(callback, response.code());
					response.close();
				}

			}
		});
	}

	
	/**
	 * 使用ssl验证
	 *
	 */
	private SSLSocketFactoryImp createSocketFactory() {
		SSLSocketFactoryImp sslSocketFactory = null;
		try{
			KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
			keystore.load(null, null);

			keystore = KeyStore.getInstance(KeyStore.getDefaultType());
			sslSocketFactory = new SSLSocketFactoryImp(keystore);
		}catch (Exception e) {
			// Any failure during keystore or factory setup yields null instead of an exception.
			return null;
		}
		return sslSocketFactory;
	}

	/**
	 * 证书须属于所连域名，且属于任一受信任域名
	 */
	private HostnameVerifier createHostnameVerifier() {
		return new HostnameVerifier() {
			@Override
			public boolean verify(String hostname, SSLSession session) {
				// The certificate must be valid for the requested host and also for at least one
				// of the four hosts from VerityUrls. || stops at the first host that matches.
				boolean verified = verifyHost(session, hostname)
						&& (verifyHost(session, VerityUrls.getInstance().getMainHost())
						|| verifyHost(session, VerityUrls.getInstance().getBackupHost())
						|| verifyHost(session, VerityUrls.getInstance().getStandbyHost())
						|| verifyHost(session, VerityUrls.getInstance().getFallbackHost()));
				try {
					// Certificate details are only logged, and an exception while reading them is
					// ignored without changing the result.
					X509Certificate[] certificates = session.getPeerCertificateChain();
					if (certificates != null && certificates.length > 0) {
						for (int i = 0; i < certificates.length; i++) {
							Log.e("",
									"x509Certificates" + i + "  getSigAlgName:"
									+ certificates[i].getSigAlgName() + "   getSigAlgOID:"
									+ certificates[i].getSigAlgOID() + "   getIssuerDN:"
									+ certificates[i].getIssuerDN() + "   getNotAfter:"
									+ certificates[i].getNotAfter() + "   getSerialNumber:"
									+ certificates[i].getSerialNumber() + "   getSigAlgParams:"
									+ certificates[i].getSigAlgParams() + "   getSubjectDN:"
									+ certificates[i].getSubjectDN() + "   getVersion:"
									+ certificates[i].getVersion());
						}
					}
				} catch (Exception e) {
				}
				// This log line runs each host check again and adds the two UrlUtils certificate
				// hosts, none of which affect the returned value.
				Log.e("isVerify ",
						VerityUrls.getInstance().getMainHost() + ":" + verifyHost(session, VerityUrls.getInstance().getMainHost()) + "\n    "
						+ VerityUrls.getInstance().getBackupHost() + ":" + verifyHost(session, VerityUrls.getInstance().getBackupHost()) + " \n   "
						+ VerityUrls.getInstance().getStandbyHost() + ":" + verifyHost(session, VerityUrls.getInstance().getStandbyHost()) + " \n   "
						+ VerityUrls.getInstance().getFallbackHost() + ":" + verifyHost(session, VerityUrls.getInstance().getFallbackHost()) + "  \n  "
						+ UrlUtils.certHost + ":" + verifyHost(session, UrlUtils.certHost) + "  \n  "
						+ UrlUtils.certHostBackup + ":" + verifyHost(session, UrlUtils.certHostBackup));
				return verified;
			}
		};
	}

	private boolean verifyHost(SSLSession session, String host) {
		// Asks the platform default verifier whether the session's certificate is valid for the
		// given host name, which may differ from the host actually dialed.
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
	}

	/***
	 * token失效时重新获取token并重试请求
	 * */
	public class TokenInterceptor implements Interceptor {
		@Override
		public Response intercept(Chain chain) throws IOException {

			// The first attempt always proceeds, and the token check applies only to paths
			// containing "/gateway/api/".
			Response response = chain.proceed(chain.request());

			if (chain.request().url().uri().getPath().contains("/gateway/api/")) {
				// Retries at most once: the second response is returned as is, even if it also
				// reports an expired token.
				if (isTokenExpired(response)){
					String accessToken = fetchAccessToken();
					if (accessToken != null) {
						// header() replaces any existing access_token value instead of adding a
						// second one.
						Request newRequest = chain.request().newBuilder()
								.header("access_token", accessToken)
								.build();
						// The first response is closed before the retry so its connection is
						// released.
						response.close();
						return chain.proceed(newRequest);
					}
				}
			}

			return response;
		}
		private boolean isTokenExpired(Response response) throws IOException {
			// Only HTTP 200 bodies are inspected. peekBody copies up to 1 MiB (1024 * 1024 bytes)
			// without consuming the body, so the caller can still read it.
			if (response.code() == 200){
				BaseResult baseResult = GsonTools.fromJson2(response.peekBody(1024 * 1024).string(), BaseResult.class);
				// A null result from fromJson2 counts as not expired.
				if (baseResult != null && ("010202".equals(baseResult.getRetCode())
						|| "010203".equals(baseResult.getRetCode())
						|| "010304".equals(baseResult.getRetCode()))) {
					return true;
				}
			}
			return false;
		}

		private String fetchAccessToken() throws IOException {
			Map<String, String> param = new HashMap<>();
			Map<String, String> header = null;
			// This map is later sent as request headers through setHeaders. Of the built header
			// values, only clientId is copied, renamed to client_id.
			header = BaseApplication.getInstance().headerBuilder.buildheader_iftt("");
			if (header.containsKey("clientId")) {
				param.put("client_id", header.get("clientId"));
			}
			param.put("v", BaseApplication.getAppVersion());
			param.put("Content-Encoding", "utf-8");
			param.put("Content-type", "application/json");
			SSLSocketFactoryImp sslSocketFactoryImp = createSocketFactory();
			HostnameVerifier hostnameVerifier = createHostnameVerifier();

			// post() sets isJson, so app_key and app_secret go in a JSON body. The call runs
			// synchronously through execute2 on the interceptor's own thread.
			Response tokenResponse = BaseOkHttpClient.builder()
					.setHostnameVerifier(hostnameVerifier)
					.setSslSocketFactory(sslSocketFactoryImp.getSslContext().getSocketFactory(), sslSocketFactoryImp.getTrustManager())
					.setHeaders(param)
					.addParam("app_key", EnvServiceUtil.getInstance().getClientId())
					.addParam("app_secret", EnvServiceUtil.getInstance().getClientSecret())
					.post()
					.setUrl(UrlUtils.gatewayTokenUrl)
					.build().execute();
			// execute2 returns null for any status other than 200 and for I/O errors, so no token
			// is fetched and no retry happens.
			if (tokenResponse == null) {
				return null;
			}
			String json;
			try {
				// The body is peeked and the response closed in finally, so it is released even if
				// reading throws.
				json = tokenResponse.peekBody(1024*1024).string();
			} finally {
				tokenResponse.close();
			}

			GatewayTokenResult gatewayTokenResult = GsonTools.fromJson2(json, GatewayTokenResult.class);
			if (gatewayTokenResult != null && gatewayTokenResult.isSuccess()) {
				// The new token is stored under gateway_access_token before it is returned for the
				// retry.
				DataBaseManager.getInstance().updateData( "gateway_access_token", gatewayTokenResult.getAccess_token());
				// Stored as an absolute epoch time in milliseconds: expires_in seconds times 1000
				// plus now, so 7200 becomes now + 7,200,000.
				DataBaseManager.getInstance().updateData( "gateway_token_expires_time", System.currentTimeMillis() + gatewayTokenResult.getExpires_in() * 1000);
				return gatewayTokenResult.getAccess_token();
			}
			return null;
		}
	}

	/**
	 * 用于异步请求
	 * @param builder
	 * @param callback
	 */
	public void enqueueChecked(BaseOkHttpClient builder,
						final BaseCallBack callback) {
		// Follows enqueue2 step by step except for three points: the body is not saved to storage,
		// parse exceptions are printed, and for a status outside 2xx the error body is read for
		// logging before the code is reported.
		if (callback == null){
			throw new NullPointerException(" callback is null");
		}
		String url = builder.getUrl();
		client.newCall(builder.buildRequest()).enqueue(new Callback() {
			
            @Override
			public void onFailure(Call call, final IOException e) {
				LogUtil.d("requestfailed=" + e.toString());
				if (e != null){
					e.printStackTrace();
				}
            	notifyFailure(callback, call, e);
			}
			
			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
                if (isActivityFinished(callback)) {
                   LogUtil.w("onResponse but activity owns callBack has finished, abort...");
                   response.close();
                   return;
                }
				if (response.isSuccessful()) {
					if (response.body() != null){
						LogUtil.d("response-request=" + response.request().url().toString());
						final String json = response.body().string();
						LogUtil.d("response=" + json);
						if(callback.getType() == null || callback.getType() == String.class ){
							notifySuccess(callback, json);
						}else{
							boolean isSuc = false;
							if (json.startsWith("{") || json.startsWith("[") || json.startsWith("\"{") || json.startsWith("\"[")) {
								try{
									JsonParser parser = new JsonParser();  //创建JSON解析器
									JsonElement element = parser.parse(json);  //创建JsonElement对象
									if (element != null){
										JsonElement jsonObject = element.isJsonArray() ? element.getAsJsonArray() : element.getAsJsonObject();
										if (jsonObject != null){
											notifySuccess(callback, gson.fromJson(jsonObject, callback.getType()));
											isSuc = true;
										}
									}
								} catch (IllegalStateException e) {
									e.printStackTrace();
								} catch (JsonParseException e) {
									e.printStackTrace();
								} catch (Exception e){
									e.printStackTrace();
								}
							}
							if (!isSuc){
								notifyError(callback, -1);//解析异常
							}
						}
						if (response.body() != null){
							response.body().close();
						}
					}else{
						notifyError(callback, -1);//响应体为空
					}
				} else {
					// string() reads and closes the body, which releases this response.
					LogUtil.d("response=" + response.body().string());
					LogUtil.d("response=" + response.code());
					notifyError(callback, response.code());
				}

			}
		});
	}

	/**
	 * 回调所属的Activity已结束时不再回调
	 * */
	private boolean isActivityFinished(BaseCallBack callBack) {
        // Reads the field this$0, which holds an inner or anonymous class's enclosing instance,
        // and searches only the callback's own class. A callback with no such field is logged and
        // counts as live, and an outer object that is not an Activity, such as a Fragment, is
        // never treated as finished.
        if (callBack != null) {
            try {
                Field field = callBack.getClass().getDeclaredField("this$0");
                field.setAccessible(true);
                Object obj = field.get(callBack);
                if (obj instanceof Activity) {
                    Activity activity = (Activity) obj;
                    if ((activity != null) && (activity.isFinishing()
						|| activity.isDestroyed())) {
                        return true;
                    }
                }
            } catch (NoSuchFieldException e) {
                LogUtil.e("OkHttpManage", "abortIfActivityFinished NoSuchFieldException " + e);
            } catch (IllegalAccessException e) {
                LogUtil.e("OkHttpManage","abortIfActivityFinished IllegalAccessException " + e);
            }
        }
        // Reached when the Activity is live or was not found, so it returns true only for a null
        // callback.
        return callBack == null;
    }

	private void notifySuccess(final BaseCallBack callback,final Object body) {
		// body goes unchecked to the raw callback as its T and is delivered on the main thread.
		handler.post(new Runnable() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				callback.onSuccess(body);
			}
		});
	}

	private void notifyFailure(final BaseCallBack callback, final Call call,
			final IOException e) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				// Transport failures use code -1, the same value as CODE_ERROR, and carry the
				// IOException.
				callback.onFailure(-1, e);
			}
		});
	}

	private void notifyError(final BaseCallBack callback, final int code) {
		handler.post(new Runnable() {
			
			@SuppressWarnings({ "unchecked" })
			@Override
			public void run() {
				// HTTP and parse errors carry a null exception, so onFailure implementations must
				// allow e == null.
				callback.onFailure(code, null);
			}
		});
	}

	/**
	 * 同步方式获取数据
	 * 
	 * @param builder
	 * @return
	 */
	public  Response execute2(BaseOkHttpClient builder) {
		String url = builder.getUrl();
		Response response = null;
		try {
			response = client.newCall(builder.buildRequest()).execute();
			// Any other status, even 201, closes the response and returns null.
			if (response.code() == 200) {
				return response;
			}
			response.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}

	/**
	 * 保存数据到sd卡 uBot 目录
	 */
	public String saveToSdcard(String responseFile) {
		// Writes the text to the fixed file uBot/city_list.txt on external storage, replacing the
		// previous content on each call, and returns that name. When storage is not mounted,
		// nothing is written but the name is still returned; any exception returns null.
		long currentTime = System.currentTimeMillis();
		try{
			StringBuffer sbsbb =  new StringBuffer();
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String path = Environment.getExternalStorageDirectory().getPath()+"/uBot/";
				File fd = new File(path);
				if(!fd.exists()){
					fd.mkdirs();
				}
				String fileName = path + "city_list.txt";
				FileOutputStream outStream = null;
				outStream = new FileOutputStream(fileName);
				try {
					outStream.write(sbsbb.append(responseFile).toString().getBytes());
				} finally {
					// Closed in finally so the stream is released even if write throws; the outer
					// catch then returns null.
					outStream.close();
				}
			}
			Log.i("way","save in sdcard time = " + (System.currentTimeMillis() - currentTime));
			return "city_list.txt";
		}catch (Exception e){
			return null;
		}
	}
}
