/*
 * Keeps the client and user access tokens in memory, each in a TokenCache with the time it was
 * saved. They are persisted as JSON in the private "accessToken" preferences, next to a
 * "<key>_savedAt" timestamp. init must run first, because every save, load and clear goes through
 * the stored context; without it those calls throw inside their try blocks and are only logged. A
 * token counts as valid while savedAt plus expires_in seconds lies in the future. Login state and
 * the Authorization header come from the user cache.
 */
package com.galdarix.user.center.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.api.client.repackaged.com.google.common.base.Strings;
import com.google.gson.Gson;
import com.galdarix.user.center.model.AccessTokenResultDO;
import com.galdarix.user.center.model.BaseError;
import com.galdarix.user.center.openapi.handler.BaseCallHandler;
import com.galdarix.user.center.openapi.handler.ClientTokenCallHandler;

public class TokenManager {
    private static TokenManager instance = null;
    private Context context;
    /**
     * Preference keys; the timestamps live under "client_savedAt" and "user_savedAt".
     */
    private String clientKey = "client";
    private String userKey = "user";
    private TokenCache clientTokenCache = new TokenCache();
    private TokenCache userTokenCache = new TokenCache();

    /**
     * 构造方法 为私有
     */
    private TokenManager() {
    }

    /**
     * 实例化对象
     */
    public static TokenManager getInstance() {
        if (instance == null) {
            synchronized (TokenManager.class) {
                instance = new TokenManager();
            }
        }
        return instance;
    }

    /**
     * Gson writes a null token as the text "null". The stored timestamp is read from the clock
     * separately from the cache's own, so the two may differ by a few milliseconds.
     */
    private void saveToken(String key, AccessTokenResultDO token) {
        try {
            context.getSharedPreferences("accessToken", Context.MODE_PRIVATE).edit().putString(key, new Gson().toJson(token)).putLong(key + "_savedAt", System.currentTimeMillis()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveClientToken(AccessTokenResultDO data) {
        clientTokenCache.set(data);
        saveToken(clientKey, data);
    }

    /**
     * A missing timestamp defaults to 0, so such a token is already expired once loaded. A stored
     * "null" user token loads as null, which isValid treats as logged out.
     */
    private void loadTokens() {
        try {
            SharedPreferences sp = context.getSharedPreferences("accessToken", Context.MODE_PRIVATE);
            String userToken = sp.getString(userKey, "");
            String clientToken = sp.getString(clientKey, "");
            if (!Strings.isNullOrEmpty(userToken)) {
                userTokenCache.set(new Gson().fromJson(userToken, AccessTokenResultDO.class), sp.getLong(userKey + "_savedAt", 0L));
            }
            if (!Strings.isNullOrEmpty(clientToken)) {
                AccessTokenResultDO loadedClientToken = new Gson().fromJson(clientToken, AccessTokenResultDO.class);
                if (loadedClientToken != null) {
                    clientTokenCache.set(loadedClientToken, sp.getLong(clientKey + "_savedAt", 0L));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the persisted tokens right away, so a restart keeps the user logged in until expiry.
     */
    public void init(Context context) {
        this.context = context;
        loadTokens();
    }

    public void saveUserToken(AccessTokenResultDO data) {
        userTokenCache.set(data);
        saveToken(userKey, data);
    }

    /**
     * AuthHelper has already put the token in the memory cache; this callback also persists it.
     */
    public void fetchClientToken(final ClientTokenCallHandler handler) {
        AuthHelper.fetchClientToken(new BaseCallHandler() {
            @Override
            public void complete(Boolean result, Object data, BaseError error) {
                if (result && data != null) {
                    saveClientToken((AccessTokenResultDO) data);
                }
                handler.complete(result, data, error);
            }
        });
    }

    public void fetchUserToken(String code, final ClientTokenCallHandler handler) {
        AuthHelper.fetchUserToken(code, new BaseCallHandler() {
            @Override
            public void complete(Boolean result, Object data, BaseError error) {
                if (result && data != null) {
                    saveUserToken((AccessTokenResultDO) data);
                }
                handler.complete(result, data, error);
            }
        });
    }

    /**
     * Empties the user cache, then clears the whole preferences file, including the client token
     * and both timestamps. The in-memory client token stays until it is replaced.
     */
    public void clearTokens() {
        saveUserToken(null);
        try {
            context.getSharedPreferences("accessToken", Context.MODE_PRIVATE).edit().clear().commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Updates memory only, and ignores null.
     */
    public void setClientToken(AccessTokenResultDO data) {
        if (data != null) {
            clientTokenCache.set(data);
        }
    }

    public boolean isUserLoggedIn() {
        return userTokenCache.isValid();
    }

    public String getAuthorization() {
        return userTokenCache.getAuthorizationHeader();
    }


    class TokenCache {
        private AccessTokenResultDO token;
        private long savedAt;

        public void set(AccessTokenResultDO accessToken) {
            set(accessToken, System.currentTimeMillis());
        }

        public void set(AccessTokenResultDO accessToken, long time) {
            savedAt = time;
            token = accessToken;
        }

        /**
         * The 1000L keeps the millisecond sum in long arithmetic. For example, savedAt 1,000,000
         * with expires_in 3600 stays valid until 4,600,000.
         */
        public boolean isValid() {
            return token != null && savedAt + token.getExpires_in() * 1000L > System.currentTimeMillis();
        }

        public String getAuthorizationHeader() {
            // Gives the token type and the access token joined by one space, for example "Bearer
            // abc", or null once the token is missing or expired.
            return !isValid() ? null : token.getToken_type() + " " + token.getAccess_token();
        }


    }

}
