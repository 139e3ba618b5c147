/*
 * Pairs a user id with a boolean reset flag. The flag is a primitive, so it reads false until set,
 * and its getter uses the isX naming for booleans.
 */
package com.galdarix.ubot.bean;

public class PasswordResetBean {
    private String userId;
    private boolean passReset;

    public String getUserId() {
        return userId;
    }

    public boolean isPassReset() {
        return passReset;
    }

    public void setPassReset(boolean passReset) {
        this.passReset = passReset;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
