/*
 * Callbacks through which login code reports outcomes to a screen: tokens after login,
 * registration done, captcha tokens, availability and SMS results, and fetched user info.
 */
package com.galdarix.lib.login.login.view;

import com.galdarix.lib.login.login.result.HaierStandardUserInfo;

import community.haier.com.base.basenet.IBaseView;

public  interface  LoginView extends IBaseView {

void loginSuccess(String tokenType, String accessToken,String uhome_access_token);

void registerSuccess();

void verificationCode(String tokenType, String accessToken);

void avaliable(Boolean avaliable);

void smsCode(Boolean smsCode);

void getUserInfo(HaierStandardUserInfo userInfo);

}
