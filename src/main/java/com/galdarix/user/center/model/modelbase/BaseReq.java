package com.galdarix.user.center.model.modelbase;

/**
 * The fields every sign-in request sends.
 */
public class BaseReq {
    protected String grant_type;
    protected String connection;
    protected String captcha_token;
    protected String captcha_answer;
}
