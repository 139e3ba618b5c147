/*
 * Groups the OAuth login request and response types. Resp carries the authorization code. Login
 * and SmsLogin both send the password grant and differ only in the connection name they read from
 * UserCenterConfig when constructed. SmsLogin reuses the username and password fields for the
 * phone number and SMS code.
 */
package com.galdarix.user.center.model.modelbase;

import com.galdarix.user.center.UserCenterConfig;
import com.galdarix.user.center.openapi.GrantType;

/**
 * openapi sdk  登陆授权相关处理
 */

public class SendAuth {

    private SendAuth() {
    }


    /**
     * 授权响应信息
     */
    public static class Resp extends BaseResp {
        //授权的结果码信息
        private String code = null;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }

    /**
     * 登陆请求信息
     */
    public static class Login extends BaseReq {
        public String username;
        public String password;

        public Login() {
            // Both login types use the password grant; the connection chosen here is what
            // separates password login from SMS login.
            this.grant_type = GrantType.PASSWORD.value;
            connection = UserCenterConfig.getInstance().getLoginConnectionPwd();
        }

        public String getPassword() {
            return password;
        }

        public String getUsername() {
            return username;
        }
    }

    /**
     * 短信登陆请求信息
     */
    public static class SmsLogin extends BaseReq {
        private String username;
        private String password;

        public SmsLogin() {
            this.grant_type = GrantType.PASSWORD.value;
            connection = UserCenterConfig.getInstance().getLoginConnectionSms();
        }

        public String getPassword() {
            return password;
        }

        public String getUsername() {
            return username;
        }

        /**
         * The phone number is sent as username and the SMS code as password, so the server sees an
         * ordinary password grant.
         */
        public void setPhoneNumber(String username) {
            this.username = username;
        }

        public void setSmsCode(String password) {
            this.password = password;
        }

        public void setCaptcha_answer(String captcha_answer) {
            this.captcha_answer = captcha_answer;
        }
    }
}
