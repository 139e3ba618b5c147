/*
 * Launch screen that decides where a starting user goes. On each resume it tries to refresh the
 * login from a stored refresh token; if there is none, it opens LoginActivity after a one-second
 * delay. A successful refresh starts a chain of steps: store the returned tokens, request the user
 * info, set up MQTT and the gateway connection, fetch a gateway token, then query the family list
 * and open MainActivity or CreatFamilyActivity. The context field doubles as an alive flag, set in
 * onCreate and cleared in onDestroy, and every asynchronous callback checks it before touching the
 * activity.
 */
package com.galdarix.ubot.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.galdarix.lib.login.login.presenter.UserPresenterImpl;
import com.galdarix.lib.login.login.result.HaierStandardUserInfo;
import com.galdarix.lib.login.login.view.LoginView;
import com.galdarix.lib.login.utils.ConstantUtil;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.bean.GatewayToken;
import com.galdarix.ubot.bean.TokenBean;
import com.galdarix.ubot.bean.family.FamilyInfoResult;
import com.galdarix.ubot.manager.DataBaseManager;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.services.netservice.FamilyService;
import com.galdarix.ubot.ui.family_manage.CreatFamilyActivity;
import com.galdarix.ubot.updevice.UpDeviceManager;
import com.galdarix.ubot.utils.EnvServiceUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.PreferencesUtils;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.UsdkUtil;

import community.haier.com.base.basenet.HttpConstant;
import community.haier.com.base.utils.SPUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

public class SplashActivity extends BaseActivity implements LoginView {
    private UserPresenterImpl mPresenter;
    /**
     * Non-null only between onCreate and onDestroy; callbacks test it so they skip their work once
     * the activity is gone.
     */
    private Context context;

    private UsdkUtil usdkUtil;

    public SplashActivity() {
        // Read once at construction, so the same helper serves this activity for its whole life.
        usdkUtil = BaseApplication.getUsdkUtil();
    }

    /**
     * Presenter callback for a successful refresh. It copies the four token values from SPUtils
     * storage into DataBaseManager, then passes s1 as the access token and s2 as the open id to
     * saveLoginState.
     */
    @Override
    public void loginSuccess(String s, String s1, String s2) {
        DataBaseManager.getInstance().addData("access_token", SPUtils.getString(this, "access_token"));
        DataBaseManager.getInstance().addData("token_type", SPUtils.getString(this, "token_type"));
        DataBaseManager.getInstance().addData("uhome_access_token", SPUtils.getString(this, "uhome_access_token"));
        DataBaseManager.getInstance().addData("refresh_token", SPUtils.getString(this, "refresh_token"));
        saveLoginState(s1, s2);
    }

    /**
     * Stores the fetched user info and keeps its mobile number under phone_num for later reads.
     */
    @Override
    public void getUserInfo(HaierStandardUserInfo haierStandardUserInfo) {
        //在此需要设置查询到的user基础信息。
        DataBaseManager.getInstance().updateData("user_info", haierStandardUserInfo);
        SharedPreferenceUtil.putString(BaseApplication.getContext(), "phone_num", haierStandardUserInfo.getMobile());
    }

    @Override
    public void verificationCode(String s, String s1) {
    }

    @Override
    public void smsCode(Boolean aBoolean) {
    }

    @Override
    public void avaliable(Boolean aBoolean) {
    }

    @Override
    public void registerSuccess() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);
        context = this;
        ((BaseApplication) BaseApplication.getContext()).initOnLaunch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        context = null;
    }

    /**
     * Only a failed refreshLogin sends the user to login; failures reported for any other
     * presenter call, such as getUserInfo, are ignored here.
     */
    @Override
    public void onFailure(String apiFunction, String error) {
        if (context != null) {
            if (apiFunction.equals("refreshLogin")) {
                goToLogin();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new presenter is built on every resume, so coming back to this screen repeats the
        // refresh attempt.
        mPresenter = new UserPresenterImpl(this, this);
        mPresenter.attachView(this);
        String refreshToken = DataBaseManager.getInstance().getString("refresh_token", null);
        // With a stored refresh token, the result arrives later in loginSuccess or onFailure.
        // Without one, this screen stays up for 1000 ms before login opens.
        if (!TextUtils.isEmpty(refreshToken)) {
            String clientId = usdkUtil.sdkClient.getClientId();
            String sign = usdkUtil.sdkClient.getSign();
            String url = EnvServiceUtil.getInstance().getBaseUrl() + "/";
            mPresenter.refreshLogin(url, HttpConstant.CLIENT_ID, HttpConstant.CLIENT_SECRET, "refresh_token", refreshToken, "type_uhome_common_token", clientId, "APP_ID_PLACEHOLDER", sign);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips navigation if the activity was destroyed during the delay.
                    if (context != null) goToLogin();
                }
            }, 1000);
        }
    }

    /**
     * Opens LoginActivity and finishes this screen so that Back does not return to it.
     */
    private void goToLogin() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        startActivity(new Intent(context, LoginActivity.class));
        finish();
    }

    /**
     * Runs after the refresh succeeds. It builds the Authorization header as token type, a space,
     * then access token, both read from SPUtils, and requests the user info asynchronously; the
     * steps below do not wait for that result. The MQTT listener only logs, so an MQTT failure
     * does not stop the flow, which ends by fetching the gateway token.
     */
    private void saveLoginState(String accessToken, String openId) {
        Map map = new HashMap();
        map.clear();
        map.put("Authorization", SPUtils.getString(this, ConstantUtil.TOKEN_TYPE) + " " + SPUtils.getString(this, ConstantUtil.ACCESS_TOKEN));
        mPresenter.getUserInfo(EnvServiceUtil.getInstance().getBaseUrl(), map);

        ((BaseApplication) getApplication()).onUserLoggedIn();

        // Gives the SDK client the open id first and the access token second.
        usdkUtil.sdkClient.settokenanduserid(openId, accessToken);
        PreferencesUtils.putString(BaseApplication.getContext(), "accessToken_lgsus", accessToken);
        PreferencesUtils.putString(BaseApplication.getContext(), "openid_lgsus", openId);
        LogUtil.d("login_checklogin_checklogin");
        LogUtil.d("login" + "_checklogin" + "_checklogin" + openId);

        ((BaseApplication) getApplication()).initMqtt(new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken iMqttToken) {
                if (context != null) Log.e("here", "initmqtt sucss");
            }

            @Override
            public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                if (context != null) Log.e("here", "initmqtt fail");
            }
        });


        UpDeviceManager.getInstance().connectToGateway(accessToken, null);
        startTokenFlow();
    }

    /**
     * fetch gateway token
     */
    private void requestGatewayToken() {
        ConnectService.getInstance().queryIftttConfig(new BaseCallBack<GatewayToken<TokenBean>>() {
            @Override
            public void onSuccess(GatewayToken<TokenBean> tokenBeanGatewayToken) {
                if (context != null) {
                    // Only retCode 00000 counts as success; any other code, or a null response,
                    // sends the user to login.
                    if (tokenBeanGatewayToken != null && tokenBeanGatewayToken.getRetCode().equals("00000")) {
                        LogUtil.i("token==" + tokenBeanGatewayToken.toString());
                        DataBaseManager.getInstance().updateData("gateway_access_token", tokenBeanGatewayToken.getData().getAccess_token());
                        // Expiry is stored as an absolute time in milliseconds: now plus
                        // expires_in seconds times 1000. For example, expires_in 7200 gives now +
                        // 7,200,000 ms. The 1000L keeps the product in long arithmetic.
                        DataBaseManager.getInstance().updateData("gateway_token_expires_time", System.currentTimeMillis() + 1000L * tokenBeanGatewayToken.getData().getExpires_in());
                        checkFamilyAndEnter();
                    } else {
                        goToLogin();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, IOException e) {
                if (context != null) {
                    cancelProgressDialog();
                    goToLogin();
                }

            }
        });
    }

    /**
     * Last step of the chain: fetches the family list for the account. With retCode 00000 and no
     * families (null data, null list or empty list) it opens CreatFamilyActivity; otherwise it
     * opens MainActivity. Any other code, or a request failure, falls back to login.
     */
    private void checkFamilyAndEnter() {
        FamilyService.getInstance().requestFamilyInfo(context, new BaseCallBack<BaseDataResult<FamilyInfoResult>>() {
            @Override
            public void onSuccess(BaseDataResult<FamilyInfoResult> familyInfoResultBaseDataResult) {
                if (context != null) {
                    cancelProgressDialog();
                    if (familyInfoResultBaseDataResult != null && familyInfoResultBaseDataResult.getRetCode().equals("00000")) {
                        FamilyInfoResult familyInfoResult = familyInfoResultBaseDataResult.getData();
                        Intent intent = new Intent();
                        if (familyInfoResult == null || familyInfoResult.getFamilyInfo() == null || familyInfoResult.getFamilyInfo().size() == 0) {
                            intent.setClass(SplashActivity.this, CreatFamilyActivity.class);
                        } else {
                            // Reuses the intent that launched this activity, so its extras pass on
                            // to MainActivity.
                            intent = getIntent();
                            intent.setClass(SplashActivity.this, MainActivity.class);
                        }
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        startActivity(intent);
                        finish();
                    } else {
                        goToLogin();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, IOException e) {
                if (context != null) {
                    cancelProgressDialog();
                    goToLogin();
                }
            }
        });
    }

    /**
     * Single entry into the token chain, called at the end of saveLoginState.
     */
    private void startTokenFlow() {
        requestGatewayToken();
    }
}
