/*
 * Replacement for android-oauth-client's SharedPreferencesCredentialStore: keeps each user's access token, refresh
 * token and expiry in SharedPreferences.
 */
package com.wuman.android.auth.oauth2.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.auth.oauth2.CredentialStore;
import com.google.api.client.json.JsonFactory;

@SuppressWarnings("deprecation")
public class SharedPreferencesCredentialStore implements CredentialStore {

    private final SharedPreferences prefs;
    /**
     * The jsonFactory is kept but never read in this stub, which saves three plain keys per user;
     * the library's store serializes each credential to JSON with it.
     */
    private final JsonFactory jsonFactory;

    public SharedPreferencesCredentialStore(Context context, String preferencesName, JsonFactory jsonFactory) {
        this.prefs = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        this.jsonFactory = jsonFactory;
    }

    @Override
    public synchronized boolean load(String userId, Credential credential) {
        if (!prefs.contains(userId + ".accessToken")) {
            return false;
        }
        credential.setAccessToken(prefs.getString(userId + ".accessToken", null));
        credential.setRefreshToken(prefs.getString(userId + ".refreshToken", null));
        long expires = prefs.getLong(userId + ".expires", -1);
        credential.setExpirationTimeMilliseconds(expires < 0 ? null : expires);
        return true;
    }

    @Override
    public synchronized void store(String userId, Credential credential) {
        Long expires = credential.getExpirationTimeMilliseconds();
        prefs.edit()
                .putString(userId + ".accessToken", credential.getAccessToken())
                .putString(userId + ".refreshToken", credential.getRefreshToken())
                .putLong(userId + ".expires", expires == null ? -1 : expires)
                .apply();
    }

    @Override
    public synchronized void delete(String userId, Credential credential) {
        prefs.edit().remove(userId + ".accessToken").remove(userId + ".refreshToken").remove(userId + ".expires").apply();
    }
}
