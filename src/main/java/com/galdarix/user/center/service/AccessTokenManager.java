/*
 * Keeps two access tokens, one for the client and one for the logged-in user, both in memory and
 * in the private SharedPreferences file "accessToken". init must run first with a Context, because
 * it loads both saved tokens and every later save, read and logout uses that Context. Token
 * requests go through UserCenterService. On success the result is stored before the caller's
 * handler runs, so the handler already sees the new token through the Authorization and validity
 * methods.
 */
package com.galdarix.user.center.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.galdarix.user.center.model.AccessTokenResultDO;
import com.galdarix.user.center.model.BaseError;
import com.galdarix.user.center.openapi.handler.BaseCallHandler;
import com.galdarix.user.center.openapi.handler.ClientTokenCallHandler;

/**
 * Access Token 、授权码Authorization、过期时间管理器
 */
public class AccessTokenManager {

	private static AccessTokenManager manager = null;

	private Context mContext;

	/**
	 * Preference keys for each token's JSON. Each key also has a companion key with the suffix
	 * "_savedAt", which holds the save time in milliseconds.
	 */
	private String clientKey = "client";
	private String loginKey = "login";

	private AccessTokenManager() {
		clientToken = new AccessToken();
		loginToken = new AccessToken();
	}

	public static AccessTokenManager getInstance() {
		if (manager == null) {
			synchronized (AccessTokenManager.class) {

				manager = new AccessTokenManager();

			}

		}
		return manager;
	}

	private AccessToken clientToken;
	private AccessToken loginToken;

	private void initClientAccessToken(AccessTokenResultDO atrdo) {

		clientToken.initAccessToken(atrdo);
		saveToken(clientKey, atrdo);
	}

	private void loading() {
		try {
			SharedPreferences sp = mContext.getSharedPreferences("accessToken", Context.MODE_PRIVATE);

			String loginTokenJson = sp.getString(loginKey, "");

			String clientTokenJson = sp.getString(clientKey, "");

			if (!Strings.isNullOrEmpty(loginTokenJson)) {
				AccessTokenResultDO atrdoLogin = new Gson().fromJson(loginTokenJson, AccessTokenResultDO.class);
				// A missing save time defaults to 0, so the token counts as created at the epoch
				// and isValid reports it as expired.
				loginToken.initAccessToken(atrdoLogin, sp.getLong(loginKey + "_savedAt", 0L));
			}
			if (!Strings.isNullOrEmpty(clientTokenJson)) {
				AccessTokenResultDO atrdoClient = new Gson().fromJson(clientTokenJson, AccessTokenResultDO.class);
				clientToken.initAccessToken(atrdoClient, sp.getLong(clientKey + "_savedAt", 0L));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存token
	 * 
	 * @param key
	 * @param atrdo
	 */
	private void saveToken(String key, AccessTokenResultDO atrdo) {
		try {
			mContext.getSharedPreferences("accessToken", Context.MODE_PRIVATE).edit()
					.putString(key, new Gson().toJson(atrdo)).putLong(key + "_savedAt", System.currentTimeMillis()).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String ClientAuthorization() {
		return clientToken.Authorization();
	}

	public String LoginAuthorization() {
		return loginToken.Authorization();
	}

	/**
	 * 客户端拿token
	 * 
	 * @param handler
	 */
	public void clientAccessToken(ClientTokenCallHandler handler) {
		UserCenterService.clientAccessToken(new BaseCallHandler() {

			@Override
			public void complete(Boolean result, Object object, BaseError error) {

				if (result && object != null) {
					initClientAccessToken((AccessTokenResultDO) object);
				}

				handler.complete(result, object, error);

			}
		});
	}

	public void getAccessToken(String code, ClientTokenCallHandler handler) {
		UserCenterService.clientAccessToken(code, new BaseCallHandler() {

			@Override
			public void complete(Boolean result, Object object, BaseError error) {

				if (result && object != null) {
					setLoginAccessToken((AccessTokenResultDO) object);
				}

				handler.complete(result, object, error);

			}
		});
	}

	/**
	 * Reads the login token straight from storage, not from memory. If nothing is stored, Gson
	 * returns null, and a parse error also gives null.
	 */
	public AccessTokenResultDO getToken() {
		try {

			String loginTokenJson = mContext.getSharedPreferences("accessToken", Context.MODE_PRIVATE).getString(
					loginKey, null);

			return new Gson().fromJson(loginTokenJson, AccessTokenResultDO.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * 获取微信token
	 * 
	 * @param code
	 * @param handler
	 */
	public void getWxAccessToken(String code, final BaseCallHandler handler) {

		UserCenterService.getWxAccessToken(code, handler);
	}

	public void init(Context context) {
		this.mContext = context;
		loading();
	}

	public boolean isClientTokenValid() {
		return clientToken.isValid();
	}

	public boolean isLoginTokenValid() {
		return loginToken.isValid();
	}

	/**
	 * 登出
	 */
	public void logout() {

		setLoginAccessToken(null);

		try {
			// Clearing the file removes both stored tokens and their save times, but only the
			// login token is reset in memory. The client token stays usable in memory until the
			// next load.
			mContext.getSharedPreferences("accessToken", Context.MODE_PRIVATE).edit().clear().commit();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void refrshAccessToken(final String rtoken, final ClientTokenCallHandler handler) {

		UserCenterService.refreshAccessToken(rtoken, new BaseCallHandler() {

			@Override
			public void complete(Boolean result, Object object, BaseError error) {

				if (result && object != null) {

					setLoginAccessToken((AccessTokenResultDO) object);
				}

				handler.complete(result, object, error);

			}
		});

	}

	/**
	 * Updates only the in-memory client token. Unlike a successful clientAccessToken call, it
	 * writes nothing to storage, and a null argument is ignored.
	 */
	public void setClientAccessToken(AccessTokenResultDO atrdo) {

		if (atrdo == null) {
			return;
		}

		clientToken.initAccessToken(atrdo);
	}

	public void setLoginAccessToken(AccessTokenResultDO atrdo) {
		loginToken.initAccessToken(atrdo);
		saveToken(loginKey, atrdo);
	}

	/**
	 * AccessToken 管理类
	 */
	class AccessToken {

		private AccessTokenResultDO token;
		private long createTime;

		/**
		 * 获取授权码
		 * 
		 * @return
		 */
		public String Authorization() {
			if (isValid()) {
				// Builds the header value from the type and the token, e.g. type "Bearer" and
				// token "abc" give "Bearer abc". An invalid or absent token gives null.
				return token.getToken_type() + " " + token.getAccess_token();
			} else {
				return null;
			}
		}

		public void initAccessToken(AccessTokenResultDO atrdo) {
			initAccessToken(atrdo, System.currentTimeMillis());
		}

		public void initAccessToken(AccessTokenResultDO atrdo, long time) {
			createTime = time;
			this.token = atrdo;
		}

		/**
		 * 令牌是否是有效的。
		 * 
		 * @return
		 */
		public boolean isValid() {
			if (token == null) {
				return false;
			}
			// Expiry is createTime plus expires_in seconds, converted to milliseconds. For a token
			// saved at time T with expires_in 7200, it stays valid while now is before T +
			// 7,200,000.
			if ((createTime + token.getExpires_in() * 1000) > System.currentTimeMillis()) {
				return true;
			} else {
				return false;
			}

		}

	}

}
