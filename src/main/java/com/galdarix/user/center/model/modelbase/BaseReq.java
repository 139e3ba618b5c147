package com.galdarix.user.center.model.modelbase;

/**
 * The fields every sign-in request sends.
 */
public class BaseReq {
    protected String grant_type;
    protected String connection;
    protected String captcha_token;
    protected String captcha_answer;

    public String getGrant_type() { return grant_type; }
    public String getConnection() { return connection; }
    public String getCaptcha_token() { return captcha_token; }
    public String getCaptcha_answer() { return captcha_answer; }
}
