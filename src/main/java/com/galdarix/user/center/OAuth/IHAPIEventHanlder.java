package com.galdarix.user.center.OAuth;

import com.galdarix.user.center.model.modelbase.SendAuth;

/**
 * Receives the result of an authorization (the redirect back to the app).
 */
public interface IHAPIEventHanlder {
    void onResp(SendAuth.Resp resp);
}
