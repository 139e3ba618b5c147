/*
 * Implements LoginModel by turning each call into a request on a Retrofit service that
 * RetrofitLogin creates for the given URL, and returns that request's RxJava Observable. Most
 * methods forward their arguments in the same order. identifierPhone, register, smsCode and
 * verificationCode also pass a token string built from the token type and access token read
 * through SPUtils. login and register never send the plain password: it is AES-encrypted under a
 * fresh 16-character key, which travels RSA-encrypted with HttpConstant.publicKey.
 */
package com.galdarix.lib.login.login.model;

import android.content.Context;

import com.galdarix.lib.login.login.body.RegisterBody;
import com.galdarix.lib.login.login.body.SmsBody;
import com.galdarix.lib.login.login.result.HaierStandardUserAvatar;
import com.galdarix.lib.login.login.result.HaierStandardUserInfo;
import com.galdarix.lib.login.net.RetrofitLogin;
import com.galdarix.lib.login.utils.ConstantUtil;
import com.galdarix.lib.login.utils.EncryptUtils;
import com.galdarix.uhome.mqttlib.util.StringUtils;

import community.haier.com.base.basenet.HttpConstant;
import community.haier.com.base.utils.SPUtils;

import java.util.Map;

import rx.Observable;

public class LoginModelImpl implements LoginModel {
    @Override
    public Observable<HaierStandardUserAvatar> getUserAvatar(String url, Map<String, String> headMap) {
        // createService is called per request with the given URL, and the header map is handed
        // over unchanged.
        return RetrofitLogin.getInstance().createService(url).getUserAvatar(headMap);
    }

    @Override
    public Observable<HaierStandardUserInfo> getUserInfo(String url, Map<String, String> headMap) {
        return RetrofitLogin.getInstance().createService(url).getUserInfo(headMap);
    }

    @Override
    public Observable<Map<String, Boolean>> identifierPhone(Context context, String url, String phone) {
        // Joins the token type and access token with a space, so type Bearer and token abc give
        // "Bearer abc".
        String access_token = SPUtils.get(context, ConstantUtil.tokenType, "") +" "+ SPUtils.get(context, ConstantUtil.accessToken, "");
        return RetrofitLogin.getInstance().createService(url).identifierPhone( access_token, phone);
    }

    @Override
    public Observable<Map<String, String>> login(String url, String str_head_Content_Type, String str_head_User_Agent, String value0, String value1, String grant_type, String password, String value2,
                                                 String captcha_token, String captcha_answer, String client_id, String client_secret, String scope) {
        // The password is AES-encrypted with a random key, which is itself sent RSA-encrypted
        String salt = StringUtils.randomString(16);
        // Encrypts the password with the plain key first. The next line overwrites salt with its
        // RSA form, so swapping the two lines would encrypt the password under the wrong value.
        password = EncryptUtils.encryptAes(salt, password);
        salt = EncryptUtils.encryptRsa(salt, HttpConstant.publicKey);
        // The RSA-encrypted key is sent as the argument right after the password, before value2.
        return RetrofitLogin.getInstance().createService(url).login(
                str_head_Content_Type,
                str_head_User_Agent,
                value0,
                value1,
                grant_type,
                password,
                salt,
                value2,
                captcha_token,
                captcha_answer,
                client_id,
                client_secret,
                scope
        );

    }

    @Override
    public Observable<Map<String, String>> quickLogin(String url, String value0, String value1, String value2, String value3, String grant_type, String code, String client_id, String client_secret, String scope, String redirect_uri) {
        // A plain pass-through with no encryption and no stored token, unlike login and register.
        return RetrofitLogin.getInstance().createService(url).quickLogin(value0, value1,value2,value3,grant_type,code, client_id, client_secret, scope, redirect_uri);
    }

    @Override
    public Observable<Map<String, String>> refreshLogin(String url, String value0, String value1, String value2, String grant_type, String refresh_token, String scope, String client_id, String client_secret) {
        return RetrofitLogin.getInstance().createService(url).refreshLogin(value0,value1 ,value2 ,grant_type ,refresh_token ,scope ,client_id ,client_secret);
    }

    @Override
    public Observable<Map<String, String>> refreshThirdLogin(String url, String value0, String value1, String value2, String value3, String grant_type,String refresh_token, String client_id, String client_secret, String scope,String redirect_uri,String partyId,String third_party_id) {
        // Forwards to the service method named refreshthirdToken, keeping the same argument order.
        return RetrofitLogin.getInstance().createService(url).refreshthirdToken(value0, value1,value2,value3,grant_type,refresh_token, client_id, client_secret, scope, redirect_uri,partyId,third_party_id);
    }

    @Override
    public Observable<Map<String, String>> register(Context context,String url,String phone_number, String verification_code, String password ) {
        // Uses the same key scheme as login: a fresh 16-character key per call is used for AES and
        // then replaced by its RSA form.
        String salt = StringUtils.randomString(16);
        password = EncryptUtils.encryptAes(salt, password);
        salt = EncryptUtils.encryptRsa(salt, HttpConstant.publicKey);
        // The encrypted key goes into RegisterBody's sesame field and the ciphertext into its
        // password field.
        RegisterBody registerBody=new RegisterBody(phone_number,verification_code,password,salt);
        String access_token = SPUtils.get(context, ConstantUtil.tokenType, "") +" "+ SPUtils.get(context, ConstantUtil.accessToken, "");
        // The token is passed as a separate argument from the body that holds the phone, code and
        // encrypted fields.
        return RetrofitLogin.getInstance().createService(url).register(access_token,registerBody);
    }

    @Override
    public Observable<Map<String, String>> smsCode(Context context,String url, String phone_number, String scenario, String captcha_token, String captcha_answer) {
        // The captcha token and answer are packed into the body without any check here.
        SmsBody body=new SmsBody(phone_number,scenario,captcha_token,captcha_answer);
        String access_token = SPUtils.get(context, ConstantUtil.tokenType, "") +" "+ SPUtils.get(context, ConstantUtil.accessToken, "");
        return RetrofitLogin.getInstance().createService(url).smsCode(access_token,body);
    }

    @Override
    public Observable<Map<String, String>> thirdLogin(String url, String value0, String value1, String value2, String value3, String grant_type, String code, String client_id, String client_secret, String scope, String redirect_uri, String state, String partyId, String third_party_id, String uhome_sign) {
        // Forwards the fourteen values after url in the order received.
        return RetrofitLogin.getInstance().createService(url).thirdLogin(value0,value1,value2,value3,grant_type,code,client_id,client_secret,scope,redirect_uri,state,partyId,third_party_id,uhome_sign);
    }

    @Override
    public Observable<Map<String, String>> verificationCode(Context context, String url) {
        String access_token = SPUtils.get(context, ConstantUtil.tokenType, "") +" "+ SPUtils.get(context, ConstantUtil.accessToken, "");
        // Sends only the stored token, and no body is built for this request.
        return RetrofitLogin.getInstance().createService(url).verificationCode(access_token);
    }
}
