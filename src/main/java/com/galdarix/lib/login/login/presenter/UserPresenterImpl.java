/*
 * Runs the login-screen requests: password, quick and third-party login, token refresh, captcha
 * and SMS codes, registration, phone checks and user profile loading. Each public method calls the
 * matching LoginModelImpl request, runs it on the RxJava io scheduler and handles the result on
 * the Android main thread. Success results go to the view cast to LoginView. The password,
 * quick-login and refresh paths also store the returned tokens in SPUtils. Every onError calls
 * view.onFailure, and several parse the HTTP error body with Gson to pick a toast or dialog by its
 * "error" code. Each subscription is added to the subscriptions collection inherited from
 * BasePresenter.
 */
package com.galdarix.lib.login.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.galdarix.lib.login.R;
import com.galdarix.lib.login.login.model.LoginModelImpl;
import com.galdarix.lib.login.login.result.HaierStandardUserAvatar;
import com.galdarix.lib.login.login.result.HaierStandardUserInfo;
import com.galdarix.lib.login.login.view.LoginView;
import com.galdarix.lib.login.utils.ConstantUtil;
import com.galdarix.lib.login.utils.ToastUtil;
import com.galdarix.lib.login.widget.AlertDialog;

import community.haier.com.base.basenet.BasePresenter;
import community.haier.com.base.basenet.ErrorMsg;
import community.haier.com.base.basenet.IBaseView;
import community.haier.com.base.utils.SPUtils;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keeps its own references to the context and view. Callbacks cast the view to LoginView and many
 * toasts cast the context to Activity, so the objects passed in must be those types or those paths
 * throw ClassCastException.
 */
public class UserPresenterImpl extends BasePresenter<IBaseView> implements UserPresenter {
    /**
     * Used for string resources, SPUtils preferences, toasts and AlertDialog construction, all
     * from main-thread callbacks.
     */
    private Context context;
    /**
     * Held as IBaseView so onFailure can be called directly; every success callback casts it to
     * LoginView.
     */
    private IBaseView view;
    private LoginModelImpl model;

    public UserPresenterImpl(Context context, IBaseView view) {
        this.context = context;
        this.view = view;
        // One model instance per presenter; every request method below goes through it.
        model = new LoginModelImpl();
    }


    //登录
    @Override
    public void login(String grantType,
                      String userName,
                      String password,
                      String clientId,
                      String clientSecret,
                      String captcha_token,
                      String captcha_answer,
                      String deviceId,
                      String appKey,
                      String sign,
                      String nonce,
                      String timestamp,
                      String appName) {

        // subscribeOn(io) keeps the network call off the main thread. observeOn(mainThread) is
        // required because every callback touches the view, toasts or dialogs.
        Subscription loginSubscribe = model.login(grantType,
                userName,
                password,
                clientId,
                clientSecret,
                captcha_token,
                captcha_answer,
                deviceId,
                appKey,
                sign,
                nonce,
                timestamp,
                appName
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Map<String, String>>() {
            // Left empty: all handling happens in onNext and onError.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Sent before the error is classified, so the view hears about the failure
                // whichever branch runs below; the captcha branch sends a second onFailure later.
                view.onFailure("login", "");
                // Only a retrofit HttpException carries a server response with a JSON error body.
                // Other throwables, such as a network IOException, skip parsing and get the
                // generic fail_net toast.
                if (e instanceof HttpException) {
                    // ResponseBody.string() reads and closes the body, so it can be consumed only
                    // once; the parse below is its single read.
                    ResponseBody errorBody = ((HttpException) e).response().errorBody();
                    try {
                        // Gson reads the body into a raw Map. A body that is not JSON, or one
                        // without an "error" key, throws inside this try and ends in the catch's
                        // fail_net toast.
                        Map<String, String> error = new Gson().fromJson(errorBody.string(), Map.class);
                        // Wrong password opens a dialog that also offers the forgot-password
                        // route, not just a toast.
                        if (error.get("error").equals("bad_credentials")) {
                            showPasswordErrorDialog();
                        } else if (error.get("error").equals("username_not_found")) {
                            // The context must be an Activity here because of the cast.
                            ToastUtil.show((Activity) context, context.getString(R.string.login_user_not_found));
                        } else if (error.get("error").equals("not_verified")) {
                            ToastUtil.show((Activity) context, context.getString(R.string.login_user_verified));
                        } else if (error.get("error").equals("account_locked")) {
                            // A locked account gets a dialog the user must dismiss, not a
                            // transient toast.
                            showMessageDialog(R.string.accout_locked);
                        } else if (error.get("error").equals("captcha_required")) {//登录需要验证码
                            // Example: body {"error":"captcha_required","captcha_image":"X"} gives
                            // onFailure("login",""), then onFailure("login_required","X") so the
                            // view can show the captcha, then the password dialog.
                            view.onFailure("login_required", error.get("captcha_image"));
                            showPasswordErrorDialog();
                        } else {
                            // Any unrecognised error code falls back to the generic
                            // network-failure toast.
                            ToastUtil.show((Activity) context, context.getString(R.string.fail_net));
                        }

                    } catch (Exception e1) {
                        // Reached on unreadable or non-JSON bodies and on a missing "error" key.
                        e1.printStackTrace();
                        ToastUtil.show((Activity) context, context.getString(R.string.fail_net));
                    }
                } else {
                    // Non-HTTP failures carry no error code to inspect.
                    ToastUtil.show((Activity) context, context.getString(R.string.fail_net));
                }
            }

            // The map holds the token response fields; loginSuccess receives the access token and
            // user id.
            @Override
            public void onNext(Map<String, String> map) {
                // Tokens are written before loginSuccess so anything the view does next with the
                // stored preferences sees the new values.
                SPUtils.putString(context, ConstantUtil.UHOME_ACCESS_TOKEN, map.get("uhome_access_token"));
                SPUtils.putString(context, ConstantUtil.TOKEN_TYPE, map.get("token_type"));
                SPUtils.putString(context, ConstantUtil.ACCESS_TOKEN, map.get("access_token"));
                SPUtils.putString(context, ConstantUtil.REFRESH_TOKEN, map.get("refresh_token"));
                // expires_in arrives as a string and is parsed with Integer.valueOf, so a
                // non-numeric value throws before the view is told of success.
                SPUtils.putNumber(context, ConstantUtil.EXPIRES_IN, Integer.valueOf(map.get("expires_in")));
                // The wall-clock save time is stored beside expires_in so later code can tell when
                // these tokens were obtained.
                SPUtils.putNumber(context, ConstantUtil.TOKEN_SAVE_TIME, System.currentTimeMillis());
                ((LoginView) view).loginSuccess("login", map.get("uhome_access_token"), map.get("uhome_user_id"));

            }
        });
        // Tracked in the base class collection like every other request in this class.
        subscriptions.add(loginSubscribe);
    }

    //获取验证码
    @Override
    public void verificationCode(String phone) {
        // Fetches a captcha; unlike login, the model call takes the context.
        Subscription verificationSubscribe = model.verificationCode(context, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Map<String, String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // No toast on this path; the view alone decides what to show.
                        view.onFailure("verification", "");
                    }

                    // Passes captcha_token and captcha_image to the view. login and smsCode both
                    // take a captcha_token parameter along with a captcha answer.
                    @Override
                    public void onNext(Map<String, String> map) {
                        ((LoginView) view).verificationCode(map.get("captcha_token"), map.get("captcha_image"));
                    }
                });
        subscriptions.add(verificationSubscribe);
    }

    //注册
    @Override
    public void register(String phone, String password, String verificationCode, String nickname) {
        // Registration takes the SMS verification code obtained through smsCode.
        Subscription registerSubscribe = model.register(context, phone, password, verificationCode, nickname)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Map<String, String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Empty tag: the view is told that something failed, and the toasts below
                        // give the reason.
                        view.onFailure("", "");
                        if (e instanceof HttpException) {
                            ResponseBody errorBody = ((HttpException) e).response().errorBody();
                            try {
                                Map<String, String> error = new Gson().fromJson(errorBody.string(), Map.class);
                                // Three registration-specific codes get their own messages;
                                // anything else gets fail_net.
                                if (error.get("error").equals("verification_code_not_match")) {
                                    ToastUtil.show((Activity) context, context.getString(R.string.code_wrong));
                                } else if (error.get("error").equals("invalid_password")) {
                                    ToastUtil.show((Activity) context, context.getString(R.string.passwords_invalid));
                                } else if (error.get("error").equals("verification_code_expired")) {
                                    ToastUtil.show((Activity) context, context.getString(R.string.code_expired));
                                } else {
                                    ToastUtil.show((Activity) context, context.getString(R.string.fail_net));
                                }
                            } catch (Exception e1) {
                                // A parse failure is treated the same as an unknown code.
                                ToastUtil.show((Activity) context, context.getString(R.string.fail_net));
                                e1.printStackTrace();
                            }

                        } else {
                            ToastUtil.show((Activity) context, context.getString(R.string.fail_net));
                        }
                    }

                    // Success only notifies the view; no tokens are stored, so a login call must
                    // follow for a session.
                    @Override
                    public void onNext(Map<String, String> map) {
                        // Logs the "success" field at error level under a fixed tag before
                        // notifying the view.
                        Log.e("activity_login_register", map.get("success"));
                        ((LoginView) view).registerSuccess();
                    }
                });
        subscriptions.add(registerSubscribe);
    }

    //获取用户信息
    @Override
    public void getUserInfo(String uhome_user_id, Map<String, String> params) {
        // Two requests chained: the profile first, then, only after it arrives, the avatar with
        // the same user id and params.
        Subscription userInfoSubscribe = model.getUserInfo(uhome_user_id, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HaierStandardUserInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the profile request fails, the avatar request is never made.
                        view.onFailure("getuserInfo", "");
                    }

                    @Override
                    public void onNext(final HaierStandardUserInfo haierStandardUserInfo) {
                        // The inner avatar subscription is added to the same collection so it is
                        // tracked like the outer one; the profile object is captured as a final
                        // parameter.
                        subscriptions.add(model.getUserAvatar(uhome_user_id, params)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<HaierStandardUserAvatar>() {
                            @Override
                            public void onCompleted() {

                            }

                            // An avatar failure is not fatal: the view still gets the profile,
                            // with its avatar field as the profile request returned it.
                            @Override
                            public void onError(Throwable throwable) {
                                ((LoginView) view).getUserInfo(haierStandardUserInfo);
                            }

                            @Override
                            public void onNext(HaierStandardUserAvatar haierStandardUserAvatar) {
                                // Only a non-null, successful result with a non-empty list changes
                                // the avatar. Example: result ["a","b"] sets avatar "a"; an empty
                                // list leaves it untouched.
                                if (haierStandardUserAvatar != null && haierStandardUserAvatar.isSuccess() == true) {
                                    List<String> iconUrlList = haierStandardUserAvatar.getResult();
                                    if (iconUrlList != null && iconUrlList.size() > 0) {
                                        haierStandardUserInfo.setAvatarUrl(iconUrlList.get(0));
                                    }
                                }
                                ((LoginView) view).getUserInfo(haierStandardUserInfo);
                            }
                        }));
                    }
                });
        subscriptions.add(userInfoSubscribe);
    }

    //退出登录
    @Override
    public void quit(String clientId, String clientSecret, String scope, String source, String uhome_access_token) {

    }

    // 第三方登录
    @Override
    public void thirdLogin(String grantType, String clientId, String clientSecret, String device_id, String appKey, String deviceType, String sign, String nonce, String timestamp, String social_type, String social_id, String nick_name, String avatar_url, String social_token, String appName) {
        // Unlike password login, a third-party login stores no tokens in SPUtils and reports
        // success under the "refreshLogin" tag.
        Subscription thirdLoginSubscribe = model.thirdLogin(grantType, clientId, clientSecret, device_id, appKey, deviceType, sign, nonce, timestamp, social_type, social_id, nick_name, avatar_url, social_token, appName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Map<String, String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // No error-body parsing here: every failure reaches the view with the same
                        // tag.
                        view.onFailure("thirdLogin", "");
                    }

                    @Override
                    public void onNext(Map<String, String> map) {
                        ((LoginView) view).loginSuccess("refreshLogin", map.get("uhome_access_token"), map.get("uhome_user_id"));
                    }
                });
        subscriptions.add(thirdLoginSubscribe);
    }

    //验证手机号是否可用
    @Override
    public void identifierPhone(String countryCode, final String phone) {
        // The response map holds Boolean values, not strings like the other requests.
        Subscription mSubscription = model.identifierPhone(context, countryCode, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Map<String, Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The tag comes from ErrorMsg so the view can match it against the same
                        // constant.
                        view.onFailure(ErrorMsg.errorIdentifierPhone, "");
                        if (e instanceof HttpException) {
                            ResponseBody errorBody = ((HttpException) e).response().errorBody();
                            try {
                                Map<String, String> error = new Gson().fromJson(errorBody.string(), Map.class);
                                // An invalid-request code shows a fixed literal message rather
                                // than a string resource.
                                if (error.get("error").equals(ErrorMsg.errorInvalidRequest))
                                    ToastUtil.show(context, "参数非法或缺失参数\u0747");
                                else if (error.get("error").equals(ErrorMsg.errorUnauthorized) || error.get("error").equals(ErrorMsg.errorInvalidToken)) {
                                    // Either the unauthorized or the invalid-token code shows the
                                    // fail_401 message.
                                    ToastUtil.showResource(context, R.string.fail_401);
                                } else {
                                    // Any other code shows fail_net.
                                    ToastUtil.showResource(context, R.string.fail_net);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                // Unreadable or non-JSON bodies also end in fail_net.
                                ToastUtil.showResource(context, R.string.fail_net);
                            }
                        } else
                            ToastUtil.showResource(context, R.string.fail_net);
                    }

                    // The flag passed to the view is the negation of the server's value.
                    @Override
                    public void onNext(Map<String, Boolean> map) {
                        // Example: map {errorAvailable: true} calls avaliable(false); false calls
                        // avaliable(true).
                        if (map.get(ErrorMsg.errorAvailable) == true) {
                            ((LoginView) view).avaliable(false);
                        } else {
                            ((LoginView) view).avaliable(true);
                        }
                    }
                });
        // Tracked in the subscriptions collection like every other request.
        subscriptions.add(mSubscription);
    }

    //刷新token第三方
    @Override
    public void refreshThirdLogin(String authorization, String clientId, String clientSecret, String deviceId, String appKey, String deviceType, String signApp, String nonce, String timesTemp, String socialType, String socialId, String nickName, String avatarUrl) {
        // Refreshes a third-party session; as in thirdLogin, success stores no tokens and uses the
        // "refreshLogin" tag.
        Subscription thirdLoginSubscribe = model.refreshThirdLogin(authorization, clientId, clientSecret, deviceId, appKey, deviceType, signApp, nonce, timesTemp, socialType, socialId, nickName, avatarUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Map<String, String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // This path shows no toasts. Every branch ends in exactly one
                        // onFailure("thirdRefresh", ...), and only the second argument differs.
                        if (e instanceof HttpException) {
                            ResponseBody errorBody = ((HttpException) e).response().errorBody();
                            try {
                                Map<String, String> error = new Gson().fromJson(errorBody.string(), Map.class);
                                // The social_connection_null code sends "not" as the second
                                // argument; every other failure sends an empty string, so the view
                                // can tell this case apart.
                                if (error.get("error").equals("social_connection_null")) {
                                    view.onFailure("thirdRefresh", "not");
                                } else {
                                    view.onFailure("thirdRefresh", "");
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                // Parse failures are reported like unknown codes.
                                view.onFailure("thirdRefresh", "");
                            }
                        } else {
                            // Non-HTTP failures are reported like unknown codes.
                            view.onFailure("thirdRefresh", "");
                        }
                    }

                    // No token storage here, unlike refreshLogin.
                    @Override
                    public void onNext(Map<String, String> map) {
                        ((LoginView) view).loginSuccess("refreshLogin", map.get("uhome_access_token"), map.get("uhome_user_id"));
                    }
                });
        subscriptions.add(thirdLoginSubscribe);
    }

    //短信验证码
    @Override
    public void smsCode(String authorization, String phone, String sms_type, String captcha_token, String captcha_answer) {
        // Requests an SMS code, possibly gated by a captcha token and answer.
        Subscription subscription = model.smsCode(context, authorization, phone, sms_type,
                captcha_token, captcha_answer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Map<String, String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Always sent first. The captcha_answer_error branch sends a second
                        // onFailure with the "smscode" tag.
                        view.onFailure("", "");
                        // For a non-HTTP error the else branch only calls smsCode(false) and shows
                        // no toast.
                        if (e instanceof HttpException) {
                            ResponseBody errorBody = ((HttpException) e).response().errorBody();
                            try {
                                // Once the body parses, smsCode(false) runs before any code is
                                // matched. If parsing throws, the catch shows a toast and
                                // smsCode(false) is never called.
                                Map<String, String> error = new Gson().fromJson(errorBody.string(), Map.class);
                                ((LoginView) view).smsCode(false);
                                // Tells the user the phone number is already taken.
                                if (error.get("error").equals("phone_number_occupied")) {//检测手机号是否被占用
                                    ToastUtil.show((Activity) context, context.getString(R.string.phone_occupied));
                                } else if (error.get("error").equals("captcha_answer_error")) {
                                    ToastUtil.show((Activity) context, context.getString(R.string.user_verifationcode_wrong));
                                    // The extra tag lets the view react to a wrong captcha answer,
                                    // for example by requesting a new captcha.
                                    view.onFailure("smscode", "");
                                } else if (error.get("error").equals("invalid_phone_number")) {
                                    // Reports a phone number the server rejected as invalid.
                                    ToastUtil.show((Activity) context, context.getString(R.string.quicklogin_invaluate));
                                } else if (error.get("error").equals("too_often") || error.get("error").equals("too.often")) {
                                    // Both spellings, too_often and too.often, are accepted.
                                    ToastUtil.show((Activity) context, context.getString(R.string.too_often));
                                } else {
                                    ToastUtil.show((Activity) context, context.getString(R.string.fail_net));
                                }
                            } catch (Exception e1) {
                                // Parse failures show fail_net only.
                                ToastUtil.show((Activity) context, context.getString(R.string.fail_net));
                                e1.printStackTrace();
                            }
                        } else {
                            ((LoginView) view).smsCode(false);
                        }
                    }

                    // The server can also report the outcome in a normal response body, so onNext
                    // checks it too.
                    @Override
                    public void onNext(Map<String, String> map) {
                        // Only a "success" value equal to the string "true" counts. Example:
                        // {"error":"too.often"} shows a toast and does not call smsCode; {} calls
                        // smsCode(false).
                        if (map.get("success") != null && map.get("success").equals("true")) {
                            ((LoginView) view).smsCode(true);
                        } else if (map.get("error") != null && (map.get("error").equals("too.often") || map.get("error").equals("too_often"))) {
                            // Uses the non-Activity toast overload, so no cast is needed on this
                            // path.
                            ToastUtil.show(context, context.getString(R.string.too_often));
                        } else
                            ((LoginView) view).smsCode(false);
                    }
                });
        // Tracked in the subscriptions collection like every other request.
        subscriptions.add(subscription);
    }

    //刷新token
    @Override
    public void refreshLogin(String clientId, String clientSecret, String deviceId, String appKey,
                             String sign, String nonce, String timesTemp, String authorization, String appName) {
        // Refreshes the session with an authorization value and replaces the stored tokens exactly
        // as login does.
        Subscription subscription = model.refreshLogin(clientId, clientSecret, deviceId, appKey,
                sign, nonce, timesTemp, authorization, appName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Map<String, String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // No error-body parsing: every failure is reported with the same tag.
                        view.onFailure("refreshLogin", "");
                    }

                    @Override
                    public void onNext(Map<String, String> map) {
                        // Overwrites all six stored values, so the previous token set is fully
                        // replaced before the view is told.
                        SPUtils.putString(context, ConstantUtil.UHOME_ACCESS_TOKEN, map.get("uhome_access_token"));
                        SPUtils.putString(context, ConstantUtil.TOKEN_TYPE, map.get("token_type"));
                        SPUtils.putString(context, ConstantUtil.ACCESS_TOKEN, map.get("access_token"));
                        SPUtils.putString(context, ConstantUtil.REFRESH_TOKEN, map.get("refresh_token"));
                        SPUtils.putNumber(context, ConstantUtil.EXPIRES_IN, Integer.valueOf(map.get("expires_in")));
                        SPUtils.putNumber(context, ConstantUtil.TOKEN_SAVE_TIME, System.currentTimeMillis());
                        ((LoginView) view).loginSuccess("refreshLogin", map.get("uhome_access_token"), map.get("uhome_user_id"));
                    }
                });
        // Tracked in the subscriptions collection like every other request.
        subscriptions.add(subscription);
    }

    //快捷登录
    @Override
    public void quickLogin(String grantType,
                           String clientId,
                           String clientSecret,
                           String deviceId,
                           String appKey,
                           String sign,
                           String nonce,
                           String timesTemp,
                           String phone,
                           String user_verifationcode,
                           String appName) {
        // Logs in with a phone number and SMS code instead of a password; storage and success
        // handling match login.
        Subscription quickLoginSubscribe = model.quickLogin(grantType,
                clientId,
                clientSecret,
                deviceId,
                appKey,
                sign,
                nonce,
                timesTemp,
                phone,
                user_verifationcode,
                appName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Map<String, String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Sent before the error code is examined.
                        view.onFailure("quicklogin", "");
                        if (e instanceof HttpException) {
                            ResponseBody errorBody = ((HttpException) e).response().errorBody();
                            try {
                                Map<String, String> error = new Gson().fromJson(errorBody.string(), Map.class);
                                // In this flow bad_credentials means the SMS code was wrong, and
                                // it is handled by the else branch below with a dialog. All other
                                // codes are sorted inside this block.
                                if (!error.get("error").equals("bad_credentials")) {
                                    if (error.get("error").equals("uhome_token_request_error")) {
                                        // One code that only this flow handles gets its own
                                        // message.
                                        ToastUtil.show((Activity) context, context.getString(R.string.uhome_token_request_error));
                                    } else if (error.get("error").equals("not_verified")) {
                                        ToastUtil.show((Activity) context, context.getString(R.string.login_user_verified));
                                    } else if (error.get("error").equals("account_locked")) {
                                        // Same locked-account dialog as password login.
                                        showMessageDialog(R.string.accout_locked);
                                    } else {
                                        ToastUtil.show((Activity) context, context.getString(R.string.fail_net));
                                    }
                                } else {
                                    // A wrong SMS code gets a dialog rather than a toast.
                                    showMessageDialog(R.string.verification_code_error);
                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                                // Parse failures show fail_net.
                                ToastUtil.show((Activity) context, context.getString(R.string.fail_net));
                            }

                        } else {
                            ToastUtil.show((Activity) context, context.getString(R.string.fail_net));
                        }
                    }

                    @Override
                    public void onNext(Map<String, String> map) {
                        // Same token storage as login, done before loginSuccess so later reads see
                        // the new tokens.
                        SPUtils.putString(context, ConstantUtil.UHOME_ACCESS_TOKEN, map.get("uhome_access_token"));
                        SPUtils.putString(context, ConstantUtil.TOKEN_TYPE, map.get("token_type"));
                        SPUtils.putString(context, ConstantUtil.ACCESS_TOKEN, map.get("access_token"));
                        SPUtils.putString(context, ConstantUtil.REFRESH_TOKEN, map.get("refresh_token"));
                        SPUtils.putNumber(context, ConstantUtil.EXPIRES_IN, Integer.valueOf(map.get("expires_in")));
                        SPUtils.putNumber(context, ConstantUtil.TOKEN_SAVE_TIME, System.currentTimeMillis());
                        ((LoginView) view).loginSuccess("login", map.get("uhome_access_token"), map.get("uhome_user_id"));
                    }
                });
        // Tracked in the subscriptions collection like every other request.
        subscriptions.add(quickLoginSubscribe);
    }

    //登录输错密码时的提示
    private void showPasswordErrorDialog() {
        // The positive button does not navigate itself. It sends onFailure with
        // ConstantUtil.FORGOT_PASSWORD so the view can open password recovery.
        new AlertDialog(context).build().setMessage(context.getString(R.string.login_psw_error))
                .setPositiveButton(context.getString(R.string.forgot_password),
                        new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The message argument is a fixed literal; the view is expected to
                                // match on the tag.
                                view.onFailure(ConstantUtil.FORGOT_PASSWORD, "跳转找回密码");
                            }
                        }).setNegativeButton(context.getString(R.string.ensure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * Shows a string resource in a dialog with only the ensure button. Used for locked accounts
     * and for a wrong quick-login SMS code.
     */
    private void showMessageDialog(int messageId) {
        new AlertDialog(context).build().setMessage(context.getString(messageId))
                .setNegativeButton(context.getString(R.string.ensure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }
}
