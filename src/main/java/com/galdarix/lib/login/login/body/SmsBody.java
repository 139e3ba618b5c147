/*
 * Carries the fields of an SMS code request as a serializable object. LoginModelImpl.smsCode fills
 * it from its own arguments and passes it together with the stored token. Each field is set by the
 * constructor and can be replaced through its setter.
 */
package com.galdarix.lib.login.login.body;

import java.io.Serializable;

public class SmsBody implements Serializable {
    private String phone_number;
    private String scenario;
    /**
     * The captcha token and answer are copied unchanged from the smsCode caller.
     */
    private String captcha_token;
    private String captcha_answer;

    public SmsBody(String phone_number, String scenario, String captcha_token, String captcha_answer) {
        this.phone_number = phone_number;
        this.scenario = scenario;
        this.captcha_token = captcha_token;
        this.captcha_answer = captcha_answer;
    }

    public String getCaptcha_answer() {
        return this.captcha_answer;
    }

    public String getCaptcha_token() {
        return this.captcha_token;
    }

    public String getPhone_number() {
        return this.phone_number;
    }

    public String getScenario() {
        return this.scenario;
    }

    public void setCaptcha_answer(String captcha_answer) {
        this.captcha_answer = captcha_answer;
    }

    public void setCaptcha_token(String captcha_token) {
        this.captcha_token = captcha_token;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }
}
