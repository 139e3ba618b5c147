/*
 * Runs the phone login screen, which holds a password page and an SMS-code page inside a gesture
 * flipper, and carries a successful login through to the next screen. The login button validates
 * the current page's fields, fetches an access token through GetAccessToken, and then either
 * checks the phone number (password mode) or sends an SMS login through the presenter. The
 * presenter reports back through the LoginView callbacks. loginSuccess copies the stored tokens
 * into DataBaseManager, and saveLoginState requests user info, hands the tokens to the device SDK,
 * and starts MQTT and the gateway connection. It then fetches the gateway token and the family
 * list to choose between the main screen and family creation. passwordLoginMode, phoneNumber and
 * credential are shared state that attemptLogin sets and the asynchronous callbacks later read.
 */
package com.galdarix.ubot.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.lib.login.login.adapter.PhonePopAdapter;
import com.galdarix.lib.login.login.presenter.UserPresenterImpl;
import com.galdarix.lib.login.login.result.HaierStandardUserInfo;
import com.galdarix.lib.login.login.view.LoginView;
import com.galdarix.lib.login.utils.ConstantUtil;
import com.galdarix.lib.login.widget.ClearEditText;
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
import com.galdarix.ubot.utils.GetAccessToken;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.LoginUtil;
import com.galdarix.ubot.utils.PreferencesUtils;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.utils.UsdkUtil;
import com.galdarix.ubot.widget.GestureViewFliper;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKManager;

import community.haier.com.base.basenet.HttpConstant;
import community.haier.com.base.utils.SPUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * Serves as the presenter's LoginView, so the presenter's results arrive through the overridden
 * callbacks below; onCancel for dialogs is left empty.
 */
public class LoginActivity extends BaseActivity implements DialogInterface.OnCancelListener, LoginView {

    static {
        // Obtains the SDK manager singleton when the class loads, so it exists before onKeyDown
        // calls stopSDK on it.
        uSDKManager.getSingleInstance();
    }

    private UserPresenterImpl presenter;
    /**
     * Captured from the visible page by attemptLogin; read later by avaliable (password login) and
     * getUserInfo (used-phone list), after the network round trips finish.
     */
    private String phoneNumber, credential;
    private Context activityContext;
    @BindView(R.id.layout_login_quick)
    LinearLayout linearLayoutQuickLogin;
    @BindView(R.id.layout_login_pwd)
    LinearLayout linearLayoutLogin;
    @BindView(R.id.login_viewflipper)
    GestureViewFliper loginViewflipper;
    @BindView(R.id.login_login)
    TextView loginLogin;
    @BindView(R.id.login_quick_login)
    TextView loginQuickLogin;
    @BindView(R.id.login_quick_login_line)
    View loginQuickLoginLine;
    @BindView(R.id.login_login_line)
    View loginLoginLine;
    @BindView(R.id.code)
    ClearEditText codeEt;
    @BindView(R.id.password)
    ClearEditText passwordEt;
    @BindView(R.id.login_forgetpwd)
    TextView loginForgetpwd;
    @BindView(R.id.login_register)
    TextView loginRegister;
    @BindView(R.id.login_try)
    TextView loginTry;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.login_quick_getcode)
    TextView loginQuickGetcode;
    @BindView(R.id.login_phone)
    ClearEditText loginPhoneEt;
    @BindView(R.id.login_quick_phone)
    ClearEditText loginQuickPhoneEt;
    @BindView(R.id.login_used_phone)
    ImageView loginLoginPhone;
    @BindView(R.id.login_quick_used_phone)
    ImageView loginQuickUsedPhone;
    @BindView(R.id.login_pwd_see)
    ImageView loginPwdSee;
    private PopupWindow popupWindow;
    /**
     * Its sdkClient supplies the client id and sign sent with each login request, and it receives
     * the open id and access token in saveLoginState.
     */
    private UsdkUtil usdkUtil = BaseApplication.getUsdkUtil();
    private ListView phoneListView;
    /**
     * True while the password page is shown, false on the SMS-code page; each flipper change
     * toggles it, and it selects the fields, requests and popup target used everywhere else.
     */
    private boolean passwordLoginMode = true;
    private PhonePopAdapter phoneAdapter;
    private Boolean passwordVisible = false;
    /**
     * Remaining seconds before a new SMS code can be requested; requestSmsCode resets it to 60 and
     * countdownHandler decrements it once per tick.
     */
    private int countdown = 60;

    /**
     * Appended to the remaining seconds on the get-code label, for example "59" followed by this
     * suffix.
     */
    private String countdownSuffix = "秒后重发";

    /**
     * 清除编辑框滑动监听器
     */
    ClearEditText.srollListener scrollListener = new ClearEditText.srollListener() {

        @Override
        public void srollLeft(Boolean left) {
            // A left swipe on any bound edit text moves from the SMS page to the password page
            // through showNextPage; a right swipe moves from the password page to the SMS page
            // through showPreviousPage. A swipe toward the page already shown does nothing.
            if (left) {
                if (!passwordLoginMode) {
                    showNextPage();
                }
            } else {
                if (passwordLoginMode) {
                    showPreviousPage();
                }

            }

        }
    };
    /**
     * Backs the popup's adapter; toggleUsedPhones refills it in place, and phoneItemClickListener
     * reads entries from it by position.
     */
    private ArrayList<String> usedPhones = new ArrayList<>();

    @Override
    public void avaliable(Boolean phone) {
        // Receives the result of the phone check started in requestLogin. Only a true result sends
        // the password login, using the phoneNumber and credential captured by attemptLogin; a
        // false result closes the progress dialog and shows a message.
        if (phone) {
            String clientId = usdkUtil.sdkClient.getClientId();
            String sign = usdkUtil.sdkClient.getSign();
            presenter.login(EnvServiceUtil.getInstance().getAccountApiHost() + "/", HttpConstant.CLIENT_ID, HttpConstant.CLIENT_SECRET, "password",
                    "encrypt_password", phoneNumber, credential,
                    "type_uhome_common_token", clientId, "MB-UBOT-0009", sign, "", "");
        } else {
            cancelProgressDialog();
            ToastUtil.show(LoginActivity.this, R.string.phone_avaliable);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Drops any pending countdown ticks so the handler stops updating the label once the
        // activity is finishing.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void getUserInfo(HaierStandardUserInfo haierStandardUserInfo) {
        // Keeps a comma-separated list of used numbers in which the most recent number sits last;
        // onCreate and toggleUsedPhones rely on that order.
        String loginPhones = SPUtils.getString(LoginActivity.this, ConstantUtil.loginUsedPhone);
        if (loginPhones.equals("")) {
            SPUtils.putString(LoginActivity.this, ConstantUtil.loginUsedPhone, phoneNumber);
        } else {
            // Moves an existing entry to the end. For "A,B,C" and phone B, ",B" is removed to give
            // "A,C", then B is appended to give "A,C,B".
            if (loginPhones.contains("," + phoneNumber)) {
                loginPhones = loginPhones.replace("," + phoneNumber, "");
                SPUtils.putString(LoginActivity.this, ConstantUtil.loginUsedPhone, loginPhones + "," + phoneNumber);

            } else if (loginPhones.contains(phoneNumber + ",")) {
                loginPhones = loginPhones.replace(phoneNumber + ",", "");
                SPUtils.putString(LoginActivity.this, ConstantUtil.loginUsedPhone, loginPhones + "," + phoneNumber);
            } else if (loginPhones.contains(phoneNumber)) {
                SPUtils.putString(LoginActivity.this, ConstantUtil.loginUsedPhone, phoneNumber);
            } else {
                // A number not yet in the list is appended after the existing entries.
                SPUtils.putString(LoginActivity.this, ConstantUtil.loginUsedPhone, loginPhones + "," + phoneNumber);
            }

        }
        // Stores the user record and the mobile number for other screens, then tells the
        // application the user info is ready.
        DataBaseManager.getInstance().addData("user_info", haierStandardUserInfo);
        SharedPreferenceUtil.putString(BaseApplication.getContext(), "phone_num", haierStandardUserInfo.getMobile());
        BaseApplication application = (BaseApplication) getApplication();
        application.onUserInfoLoaded();
    }

    @Override
    public void loginSuccess(String result, String accessToken, String openId) {

        // Copies the tokens that the login step left in SPUtils into DataBaseManager under the
        // same keys, before saveLoginState sets up the session.
        DataBaseManager.getInstance().addData("access_token", SPUtils.getString(LoginActivity.this, "access_token"));
        DataBaseManager.getInstance().addData("token_type", SPUtils.getString(LoginActivity.this, "token_type"));
        DataBaseManager.getInstance().addData("uhome_access_token", SPUtils.getString(LoginActivity.this, "uhome_access_token"));
        DataBaseManager.getInstance().addData("refresh_token", SPUtils.getString(LoginActivity.this, "refresh_token"));
        saveLoginState(accessToken, openId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the close animation in place of the default exit transition.
        overridePendingTransition(0, R.anim.activity_close);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_open, R.anim.activity_no);
        // Shows the login layout full screen, without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login_layout);
        ButterKnife.bind(this);
        activityContext = this;
        loginPhoneEt.setSrollListener(scrollListener);
        passwordEt.setSrollListener(scrollListener);
        loginQuickPhoneEt.setSrollListener(scrollListener);
        codeEt.setSrollListener(scrollListener);
        // The presenter gets this activity both as its context and, through attachView, as the
        // LoginView that receives callbacks.
        presenter = new UserPresenterImpl(this, this);
        presenter.attachView(this);
        passwordEt.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
        // Must run before any tap on the used-phone icons, because toggleUsedPhones relies on
        // popupWindow and phoneAdapter.
        initPhonePopup();
        String loginPhones = SPUtils.getString(getBaseContext(),
                ConstantUtil.loginUsedPhone);
        // With no saved numbers, both used-phone icons are hidden so the popup cannot be opened.
        if (TextUtils.isEmpty(loginPhones)) {
            loginLoginPhone.setVisibility(View.INVISIBLE);
            loginQuickUsedPhone.setVisibility(View.INVISIBLE);

        } else {
            // Pre-fills the password page with the last 11 characters of the saved list, which is
            // the most recently appended number. For "A,B" this is B, assuming 11-digit numbers.
            String phone = loginPhones.substring(loginPhones.length() - 11);
            loginPhoneEt.setText(phone);
            loginLoginPhone.setVisibility(View.VISIBLE);
            loginQuickUsedPhone.setVisibility(View.VISIBLE);
        }
        // Each page change flips passwordLoginMode, moves the underline and text colours to the
        // new tab, and recomputes whether the login button is enabled from the new page's two
        // fields.
        loginViewflipper.setOnFacousChangedListener(new GestureViewFliper.FlipperFacousChangedListener() {
            @Override
            public void onFliperChanged(int cur) {
                if (!passwordLoginMode) {// 切换到密码登录
                    loginLoginLine.setVisibility(View.VISIBLE);
                    loginQuickLoginLine.setVisibility(View.INVISIBLE);
                    loginQuickLogin.setTextColor(-6710887);
                    loginLogin.setTextColor(Color.BLACK);
                    passwordLoginMode = true;
                    if (loginPhoneEt.getText().toString().length() == 0
                            || passwordEt.getText().toString().length() == 0) {
                        loginBtn.setEnabled(false);
                    } else {
                        loginBtn.setEnabled(true);
                    }

                } else {// 切换到快捷登录
                    loginLoginLine.setVisibility(View.INVISIBLE);
                    loginQuickLoginLine.setVisibility(View.VISIBLE);
                    loginQuickLogin.setTextColor(Color.BLACK);
                    loginLogin.setTextColor(-6710887);
                    passwordLoginMode = false;
                    if (loginQuickPhoneEt.getText().toString().length() == 0
                            || codeEt.getText().toString().length() == 0) {
                        loginBtn.setEnabled(false);
                    } else {
                        loginBtn.setEnabled(true);
                    }
                }
            }
        });

        loginPhoneEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // On the password page the login button is enabled only when both the phone and
                // password fields are non-empty; the password watcher below applies the same
                // check.
                if (loginPhoneEt.getText().toString().length() == 0
                        || passwordEt.getText().toString().length() == 0) {
                    loginBtn.setEnabled(false);
                } else {
                    loginBtn.setEnabled(true);
                }

            }
        });
        passwordEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (loginPhoneEt.getText().toString().length() == 0
                        || passwordEt.getText().toString().length() == 0) {
                    loginBtn.setEnabled(false);
                } else {
                    loginBtn.setEnabled(true);
                }

            }
        });
        loginQuickPhoneEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // On the SMS page the button is enabled only when both the phone and code fields
                // are non-empty; the code watcher below applies the same check.
                if (loginQuickPhoneEt.getText().toString().length() == 0
                        || codeEt.getText().toString().length() == 0) {
                    loginBtn.setEnabled(false);
                } else {
                    loginBtn.setEnabled(true);
                }

            }
        });
        codeEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (loginQuickPhoneEt.getText().toString().length() == 0
                        || codeEt.getText().toString().length() == 0) {
                    loginBtn.setEnabled(false);
                } else {
                    loginBtn.setEnabled(true);

                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the stored context that the MQTT listener reads, so it no longer refers to a
        // destroyed activity.
        activityContext = null;
    }

    @Override
    public void onFailure(String code, String errorBody) {
        cancelProgressDialog();
        // Every failure closes the progress dialog; only the forgotten-password code also opens
        // the reset screen.
        if (code.equals(ConstantUtil.forgotPassword)) {
            startActivity(new Intent(this, ResetPasswordActivity.class));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event, not auto-repeats, starts the shutdown.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            uSDKManager.getSingleInstance().stopSDK(new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst arg0) {
                    BaseApplication application = (BaseApplication) getApplication();
                    // Sets status to 0, which onResume treats as a signal to initialise the
                    // application again, and then ends the process once the SDK reports it has
                    // stopped.
                    application.setStatus(0);
                    System.exit(0);
                }
            });
        }
        // Returning false leaves the key event unconsumed, so the default back handling also runs.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-initialises the application whenever its status is 0, for example after the back-key
        // shutdown set it.
        if (((BaseApplication) BaseApplication.getContext())
                .getStatus() == 0)
            ((BaseApplication) BaseApplication.getContext()).initialize();
    }

    @OnClick({R.id.login_try, R.id.login_register})
    public void onViewClicked(View view) {
        // Only the register view opens a screen; other bound views fall through to the default
        // case.
        switch (view.getId()) {
            case R.id.login_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void smsCode(Boolean codetrue) {
        // Reports whether the SMS code request succeeded; the countdown was already started in
        // requestSmsCode, before this result arrived.
        if (codetrue) {
            ToastUtil.show(LoginActivity.this, R.string.messge_send);
        } else {
            ToastUtil.show(LoginActivity.this, R.string.messge_send_fail);
        }
    }

    @Override
    public void verificationCode(String type, String message) {

    }

    @Override
    public void registerSuccess() {

    }

    /**
     * 发起登录请求
     *
     * @param account  账号
     * @param password 密码（或短信验证码）
     */
    private void requestLogin(String account, String password) {
        String clientId = usdkUtil.sdkClient.getClientId();
        String sign = usdkUtil.sdkClient.getSign();
        // Password mode only sends the phone identification request here; the password login
        // itself is sent from avaliable. SMS mode sends the login at once, with the code as the
        // credential and "sms" in place of the password type.
        if (passwordLoginMode) {
            presenter.identifierPhone(EnvServiceUtil.getInstance().getAccountApiHost() + "/", account);
        } else {
            presenter.quickLogin(EnvServiceUtil.getInstance().getAccountApiHost() + "/", HttpConstant.CLIENT_ID, HttpConstant.CLIENT_SECRET, "password",
                    "sms", account, password,
                    "type_uhome_common_token", clientId, "MB-UBOT-0009", sign);
        }
    }
    /**
     * 请求获取验证码
     */
    private void requestSmsCode() {
        // Runs once GetAccessToken reports back. Only what == 200 with no countdown tick pending
        // resets the countdown to 60, starts it, and requests the SMS code for the number
        // currently in the field.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The hasMessages(1) check keeps a second tap during a running countdown from
                // restarting it or sending another code.
                if (msg.what == 200 && !countdownHandler.hasMessages(1)) {
                    countdown = 60;
                    countdownHandler.sendEmptyMessage(1);
                    presenter.smsCode(EnvServiceUtil.getInstance().getAccountApiHost() + "/", loginQuickPhoneEt.getText().toString(), "login", "", "");
                }
            }
        };
        GetAccessToken.requestToken(getBaseContext(), handler);
    }
    @OnClick({R.id.login_login, R.id.login_quick_login, R.id.login_pwd_see, R.id.login_used_phone, R.id.login_quick_used_phone, R.id.login_forgetpwd, R.id.login_btn, R.id.login_quick_getcode})
    public void getCode(View view) {

        // Handles tab taps (the same page moves as the swipe listener), the password eye, both
        // used-phone icons, forgotten password, login and get-code.
        switch (view.getId()) {
            case R.id.login_login:
                if (!passwordLoginMode) {
                    showNextPage();
                }
                break;
            case R.id.login_quick_login:
                if (passwordLoginMode) {
                    showPreviousPage();
                }
                break;
            case R.id.login_pwd_see:
                togglePasswordVisibility();
                break;
                /* 点击常用手机列表图标显示或者隐藏popWindow */
            case R.id.login_used_phone:
                toggleUsedPhones();
                break;
            case R.id.login_quick_used_phone:
                toggleUsedPhones();
                break;
            case R.id.login_forgetpwd:
                startActivity(new Intent(getBaseContext(), ResetPasswordActivity.class));
                break;
            case R.id.login_btn:
                attemptLogin();
                break;
            case R.id.login_quick_getcode:
                validateAndSendCode();
                break;
            default:
                break;

        }
    }

    private void validateAndSendCode() {
        String phone = loginQuickPhoneEt.getText().toString();
        // An empty number and an invalid number show different messages; only a number accepted by
        // LoginUtil.isPhoneNumber starts the token request and the SMS code.
        if (phone.equals("")) {
            ToastUtil.show(LoginActivity.this,
                    R.string.quicklogin_phone_empty);
        } else if (LoginUtil.isPhoneNumber(phone)) {
            requestSmsCode();

        } else {
            ToastUtil.show(LoginActivity.this,
                    R.string.quicklogin_invaluate);
        }
    }

    private void fetchGatewayToken() {
        ConnectService.getInstance().queryIftttConfig(new BaseCallBack<GatewayToken<TokenBean>>() {
            @Override
            public void onFailure(int code, IOException e) {
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(GatewayToken<TokenBean> response) {
                // Proceeds only when the response exists and its return code equals the checked
                // string; any other result or a network failure just closes the progress dialog.
                if (response != null && response.getRetCode().equals("00000")) {
                    LogUtil.i("token==" + response.toString());
                    DataBaseManager.getInstance().updateData("gateway_access_token", response.getData().getAccess_token());
                    // Stores the expiry as an absolute time in milliseconds, where expires_in is
                    // in seconds. For expires_in 7200 this is now + 7,200,000; the L suffix keeps
                    // the product in long arithmetic when expires_in is an int.
                    DataBaseManager.getInstance().updateData("gateway_token_expires_time", System.currentTimeMillis() + response.getData().getExpires_in() * 1000L);

                    // Navigation continues only after the gateway token is stored, so the next
                    // screen can read it.
                    enterHome();
                } else {
                    cancelProgressDialog();
                }
            }
        });
    }


    @Override
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * 常用手机列表
     */
    private void toggleUsedPhones() {
        // 先取常用手机号 添加进来
        String loginPhones = SPUtils.getString(getBaseContext(), ConstantUtil.loginUsedPhone);
        // Splits the saved list and reverses it so the most recent number comes first. For "A,B,C"
        // the popup shows C, B, A.
        String[] phones = loginPhones.split(",");
        usedPhones.clear();
        usedPhones.addAll(Arrays.asList(phones));
        Collections.reverse(usedPhones);
        phoneAdapter.notifyDataSetChanged();
        // Points only the current page's icon upward; the dismiss listener later resets both icons
        // downward.
        if (passwordLoginMode) {
            loginLoginPhone.setImageResource(R.drawable.arrow_gray_up);
        } else {
            loginQuickUsedPhone.setImageResource(R.drawable.arrow_gray_up);
        }
        // Each tap toggles the popup: a second tap closes it, which fires the dismiss listener.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(loginPhoneEt);
        }
    }

    private void enterHome() {

        FamilyService.getInstance().requestFamilyInfo(this, new BaseCallBack<BaseDataResult<FamilyInfoResult>>() {
            @Override
            public void onFailure(int code, IOException e) {
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(BaseDataResult<FamilyInfoResult> response) {
                cancelProgressDialog();
                // With the checked return code, a non-empty family list leads to MainActivity and
                // a missing or empty list leads to CreatFamilyActivity.
                if (response != null && response.getRetCode().equals("00000")) {
                    FamilyInfoResult data = response.getData();
                    Intent intent = new Intent();
                    if (data != null && data.getFamilyInfo() != null && data.getFamilyInfo().size() != 0) {
                        intent.setClass(LoginActivity.this, MainActivity.class);
                    } else {
                        intent.setClass(LoginActivity.this, CreatFamilyActivity.class);
                    }
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    startActivity(intent);
                    // Finishing removes the login screen from the back stack once the next screen
                    // starts.
                    finish();
                } else {
                    cancelProgressDialog();
                }
            }
        });
    }

    /**
     * Drives the get-code countdown on the main thread; message 1 is one tick, and each tick
     * schedules the next one a second later.
     */
    final Handler countdownHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                // The first tick after a reset (countdown still 60) disables the get-code label so
                // it cannot be tapped again.
                if (countdown == 60) {
                    loginQuickGetcode.setClickable(false);
                }
                countdown = countdown - 1;
                loginQuickGetcode.setText(countdown + countdownSuffix);
                // Tracing from 60: the first tick shows 59, and each later tick shows one less.
                // After 59 delayed ticks the value reaches 0, and the label text and clickability
                // are restored.
                if (countdown > 0) {
                    msg = countdownHandler.obtainMessage(1);
                    countdownHandler.sendMessageDelayed(msg, 1000);

                } else {
                    loginQuickGetcode.setText(R.string.get_code);
                    loginQuickGetcode.setClickable(true);

                }
            }
        }
    };

    private void initPhonePopup() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.phonepopwindow, null);
        // The adapter receives usedPhones itself, so toggleUsedPhones refreshes the popup by
        // refilling that list and calling notifyDataSetChanged.
        phoneAdapter = new PhonePopAdapter(getBaseContext(), usedPhones);
        // 常用手机号列表
        phoneListView = (ListView) contentView
                .findViewById(R.id.phone_popwind_listView);
        phoneListView.setAdapter(phoneAdapter);
        phoneListView.setOnItemClickListener(phoneItemClickListener);

        // Full-width popup sized to its list; being focusable and outside-touchable lets a touch
        // outside it dismiss it.
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setContentView(contentView);
        popupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        // 隐藏的时候把图标换了
                        loginLoginPhone
                                .setImageResource(R.drawable.arrow_gray_down);
                        loginQuickUsedPhone
                                .setImageResource(R.drawable.arrow_gray_down);
                    }
                });
    }

    /**
     * 常用手机列表点击
     */
    private AdapterView.OnItemClickListener phoneItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // Dismisses the popup, then fills the phone field of the current page with the chosen
            // number.
            popupWindow.dismiss();
            if (passwordLoginMode) {
                loginPhoneEt.setText(usedPhones.get(position));
            } else {
                loginQuickPhoneEt.setText(usedPhones.get(position));
            }
        }
    };

    /**
     * 处理登录逻辑
     */
    private void attemptLogin() {
        // Password mode requires both fields and a number accepted by LoginUtil.isPhoneNumber. SMS
        // mode checks the number first and the code last, so each missing piece has its own
        // message.
        if (passwordLoginMode) {
            phoneNumber = loginPhoneEt.getText().toString();
            credential = passwordEt.getText().toString();
            if (phoneNumber.equals("") || credential.equals("")) {
                ToastUtil.show(LoginActivity.this,
                        R.string.login_psw_null);
                return;
            }
            if (!LoginUtil.isPhoneNumber(phoneNumber)) {
                ToastUtil.show(LoginActivity.this,
                        R.string.quicklogin_invaluate);
                return;
            }

        } else {
            phoneNumber = loginQuickPhoneEt.getText().toString();
            credential = codeEt.getText().toString();
            if (phoneNumber.equals("")) {
                ToastUtil.show(LoginActivity.this,
                        R.string.quicklogin_phone_empty);
                return;
            }
            if (!LoginUtil.isPhoneNumber(phoneNumber)) {
                ToastUtil.show(LoginActivity.this,
                        R.string.quicklogin_invaluate);
                return;
            }

            if (credential.equals("")) {
                ToastUtil.show(LoginActivity.this,
                        R.string.quicklogin_code_empty);
                return;
            }

        }
        // The dialog stays open until a failure or the end of the chain closes it through
        // cancelProgressDialog.
        showProgressDialog();
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what == 200 from GetAccessToken continues to requestLogin with the captured
                // fields; any other value shows a network error and closes the dialog.
                if (msg.what == 200) {
                    requestLogin(phoneNumber, credential);
                } else {
                    ToastUtil.show(LoginActivity.this, R.string.net_error);
                    dismissProgress();
                }
            }
        };
        GetAccessToken.requestToken(getBaseContext(), handler);

    }

    /**
     * 切换到下一页
     */
    private void showNextPage() {
        // The password page is reached with showNext and the SMS page with showPrevious, each with
        // its own slide animations.
        loginViewflipper.setInAnimation(this, R.anim.right_in);
        loginViewflipper.setOutAnimation(this, R.anim.right_out);
        loginViewflipper.showNext();
    }
    /**
     * 切换到上一页
     */
    private void showPreviousPage() {
        loginViewflipper.setInAnimation(this, R.anim.left_in);
        loginViewflipper.setOutAnimation(this, R.anim.left_out);
        loginViewflipper.showPrevious();
    }

    private void togglePasswordVisibility() {
        // Switches between masked and plain text and then moves the cursor to the end, because
        // changing the transformation method would otherwise leave it elsewhere.
        if (passwordVisible) {
            loginPwdSee.setImageResource(R.drawable.login_pwd_visible);
            passwordEt
                    .setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
            passwordEt.setSelection(passwordEt.getText().length());
            passwordVisible = false;
        } else {
            loginPwdSee
                    .setImageResource(R.drawable.login_pwd_unvisible);
            passwordEt
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
            passwordEt.setSelection(passwordEt.getText().length());
            passwordVisible = true;
        }
    }

    private void dismissProgress() {
        cancelProgressDialog();
    }

    private void saveLoginState(String accessToken, String openId) {
        Map map = new HashMap();
        map.clear();
        // Builds the Authorization header as the stored token type, a space, then the stored
        // access token. For type "bearer" and token "abc" it is "bearer abc". The user-info result
        // later arrives in getUserInfo.
        map.put("Authorization", SPUtils.getString(LoginActivity.this, ConstantUtil.tokenType) + " " + SPUtils.getString(LoginActivity.this, ConstantUtil.accessToken));
        presenter.getUserInfo(EnvServiceUtil.getInstance().getAccountApiHost(), map);
        // Passes the open id and access token to the device SDK client, and saves them in
        // preferences under the "_lgsus" keys.
        usdkUtil.sdkClient.settokenanduserid(openId,
                accessToken);
        PreferencesUtils.putString(
                BaseApplication.getContext(),
                "accessToken_lgsus", accessToken);
        PreferencesUtils.putString(BaseApplication.getContext(),
                "openid_lgsus", openId);
        LogUtil.d("login_checklogin_checklogin"
                + openId);
        BaseApplication application = (BaseApplication) getApplication();
        // Starts the MQTT connection with mqttActionListener, and opens the gateway connection
        // with the same access token.
        application.initMqtt(mqttActionListener);
        UpDeviceManager.getInstance().connectToGateway(accessToken, null);
        startSession();
    }


    private IMqttActionListener mqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            Context context = activityContext;
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            Context context = activityContext;
        }
    };

    private void startSession() {
        // Starts the chain of gateway token, then family list, then next screen, which ends the
        // login flow.
        fetchGatewayToken();

    }
}
