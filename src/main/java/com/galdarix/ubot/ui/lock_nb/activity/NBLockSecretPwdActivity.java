/*
 * Lets the user set a six-digit safety password, confirmed by an SMS code sent to the stored phone
 * number. On start it shows the masked number, starts a 60-second countdown and requests the code.
 * The countdown label doubles as state: once it shows the retry text, tapping it starts a new
 * countdown and a new request. Confirm stays disabled until both fields have text, then sends the
 * code and password to the server. On success it either returns a result to the caller or opens
 * the temporary-password screen, depending on startFromSet.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.lock59.bean.ExitSafePwdBean;
import com.galdarix.ubot.utils.ActivityManagerUtils;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.ToastUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class NBLockSecretPwdActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_phoneNum)
    TextView tv_phoneNum;

    @BindView(R.id.edt_code)
    EditText edt_code;

    @BindView(R.id.tv_countDownTime)
    TextView tv_countDownTime;

    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    @BindView(R.id.view_top)
    View view_top;

    @BindView(R.id.edt_safePwd)
    EditText edt_safePwd;

    @BindView(R.id.fl_rootView)
    FrameLayout fl_rootView;
    /**
     * Replaced on each startCountDown call, so cancel() only stops the most recent timer.
     */
    private CountDownTimer countDownTimer;
    private String iotPlatformId;
    /**
     * True returns a result to the calling screen on success; false opens
     * NBLockShowTempPwdCodeActivity instead.
     */
    private boolean startFromSet;
    private String phoneNum;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nb_lock_set_safe_password_layout);
        ActivityManagerUtils.getInstance().pushActivity(this);
        ButterKnife.bind(this);
        iotPlatformId = getIntent().getStringExtra("iotPlatformId");
        startFromSet = getIntent().getBooleanExtra("startFromSet", false);
        initViews();
        addTextWatchers();
        edt_code.setFocusable(true);
        edt_code.setFocusableInTouchMode(true);
        edt_code.requestFocus();
        showKeyboardDelayed();
        // The countdown starts before the request so that a failed request can cancel it and
        // restore the retry text.
        startCountDown();
        phoneNum = SharedPreferenceUtil.getString(this, "phone_num");
        requestVerifyCode(phoneNum);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    /**
     * A null result, any retCode other than "00000", or a network failure stops the countdown and
     * shows the retry text. A success leaves the countdown running.
     */
    private void requestVerifyCode(String phone) {
        showProgressDialog();
        ConnectService.getInstance().downloadIftttByMobile(phone, new BaseCallBack<ExitSafePwdBean>() {
            @Override
            public void onSuccess(ExitSafePwdBean result) {
                cancelProgressDialog();
                if (result != null) {
                    if (!"00000".equals(result.getRetCode())) {
                        ToastUtil.show(NBLockSecretPwdActivity.this, result.getRetInfo());
                        countDownTimer.cancel();
                        tv_countDownTime.setText("重新获取");
                    }
                } else {
                    countDownTimer.cancel();
                    tv_countDownTime.setText("重新获取");
                }
            }

            @Override
            public void onFailure(int code, IOException e) {
                cancelProgressDialog();
                countDownTimer.cancel();
                tv_countDownTime.setText("重新获取");
                ToastUtil.show(NBLockSecretPwdActivity.this, "验证码获取失败,请重试");
            }
        });
    }

    /**
     * Reads the internal status_bar_height dimension through reflection; any exception falls back
     * to 38 pixels.
     */
    private int getStatusBarHeight() {
        int statusHeight;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            // The field holds a resource id, and getDimensionPixelSize turns it into pixels for
            // this device.
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
            statusHeight = 38;
        }
        return statusHeight;
    }


    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (edt_code != null) {
            imm.hideSoftInputFromWindow(edt_code.getWindowToken(), 0);
        }
    }


    private void showSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(edt_code, 0);
    }

    /**
     * Waits 100 ms so the focused code field can take the keyboard. The timer cancels itself in
     * its single run, which ends its thread.
     */
    private void showKeyboardDelayed() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                showSoftKeyboard();
            }
        }, 100);
    }

    @OnClick({R.id.iv_back, R.id.btn_confirm, R.id.tv_countDownTime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_confirm:
                // Exactly six characters are required; the SMS code field gets no length check
                // here.
                if (edt_safePwd.getText().toString().length() != 6) {
                    ToastUtil.show(NBLockSecretPwdActivity.this, "安全密码位数错误!");
                    return;
                }
                ConnectService.getInstance().verifySecurityCode(edt_code.getText().toString(), edt_safePwd.getText().toString(), new BaseCallBack<ExitSafePwdBean>() {
                    @Override
                    public void onSuccess(ExitSafePwdBean result) {
                        if (result != null) {
                            if ("00000".equals(result.getRetCode())) {
                                ToastUtil.show(NBLockSecretPwdActivity.this, "安全密码设置成功!");
                                // The caller receives result code 0 with the extra "secretpwd" set
                                // to "0", then this screen closes.
                                if (startFromSet) {
                                    Intent intent = new Intent();
                                    intent.putExtra("secretpwd", "0");
                                    NBLockSecretPwdActivity.this.setResult(0, intent);
                                    NBLockSecretPwdActivity.this.finish();
                                } else {
                                    Intent intent = new Intent(NBLockSecretPwdActivity.this, NBLockShowTempPwdCodeActivity.class);
                                    intent.putExtra("iotPlatformId", iotPlatformId);
                                    startActivity(intent);
                                    NBLockSecretPwdActivity.this.finish();
                                }
                            } else {
                                ToastUtil.show(NBLockSecretPwdActivity.this, result.getRetInfo());
                            }
                        }
                    }

                    // A network failure on confirm shows nothing, and the user can tap confirm
                    // again.
                    @Override
                    public void onFailure(int code, IOException e) {

                    }
                });
                break;
            case R.id.tv_countDownTime:
                // Taps during the countdown do nothing. Only the retry text, set by onFinish or a
                // failed request, allows a new code request.
                if ("重新获取".equals(tv_countDownTime.getText().toString())) {
                    startCountDown();
                    requestVerifyCode(phoneNum);
                }
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden on every way out, including the back button and both success
        // paths.
        hideSoftKeyboard();
    }

    /**
     * Sizes the top spacer to the status bar height, starts with confirm disabled, and masks the
     * phone number, e.g. "13812345678" is shown as "138****5678" (first three characters, four
     * stars, last four).
     */
    private void initViews() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_top.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        view_top.setLayoutParams(layoutParams);
        btn_confirm.setBackgroundResource(R.drawable.bind_house_commit_btn_normal_bg);
        btn_confirm.setClickable(false);
        String phoneNum = SharedPreferenceUtil.getString(this, "phone_num");
        if (!TextUtils.isEmpty(phoneNum)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("验证码已发送到手机号" + phoneNum.subSequence(0, 3) + "****" + phoneNum.substring(phoneNum.length() - 4, phoneNum.length()));
            tv_phoneNum.setText(stringBuilder.toString());
        }
    }

    private void startCountDown() {
        // Runs 60000 ms with a tick every 1000 ms, and the label shows whole seconds left, e.g.
        // 59999 ms gives 59999 / 1000 = 59, shown as "59s".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_countDownTime.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tv_countDownTime.setText("重新获取");
            }
        };
        countDownTimer.start();
    }

    private void addTextWatchers() {
        edt_code.addTextChangedListener(textWatcher);
        edt_safePwd.addTextChangedListener(textWatcher);
    }

    /**
     * One watcher serves both fields, so any change in either one re-checks the confirm button.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateConfirmButton();
        }
    };

    private void updateConfirmButton() {
        // The button is enabled only when both fields are non-empty. The six-digit rule is checked
        // later in onClick, not here.
        if (edt_code.getText().toString().length() > 0 && edt_safePwd.getText().toString().length() > 0) {
            btn_confirm.setBackgroundResource(R.drawable.bind_house_commit_btn_bg);
            btn_confirm.setClickable(true);
        } else {
            btn_confirm.setBackgroundResource(R.drawable.bind_house_commit_btn_normal_bg);
            btn_confirm.setClickable(false);
        }
    }
}
