package com.galdarix.ubot.login;

import android.content.Context;

import com.galdarix.ubot.manager.DataBaseManager;

/**
 * Keeps the saved login, the sign-in's token pair, where the start screen reads it (DataBaseManager): saving an
 * empty pair at log out keeps the next start from signing in again.
 */
public class PreferenceService {

    public PreferenceService(Context context) {
    }

    public void save(String accessToken, String refreshToken) {
        DataBaseManager.getInstance().updateData("access_token", accessToken);
        DataBaseManager.getInstance().updateData("refresh_token", refreshToken);
    }
}
