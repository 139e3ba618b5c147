package com.galdarix.user.center.code;

/**
 * Told how a scan login ended, or that the code must be scanned again.
 */
public interface UserCenterLoginResult {
    void onResult(Boolean result, String msg);

    void retryScanCode();
}
