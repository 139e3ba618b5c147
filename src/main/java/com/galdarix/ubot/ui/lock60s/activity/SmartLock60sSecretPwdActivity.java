/*
 * Lets the user set a six-digit safe password after entering a verification code sent to the phone
 * number stored in shared preferences. onCreate reads the mac and startFromSet extras, focuses the
 * code field, starts a 60-second countdown and requests a code. The confirm button is enabled only
 * while both fields have text. Confirming sends the code and password to ConnectService and, on
 * success, either finishes or opens the temporary-password screen. The countdown label turns into
 * a resend button once it shows the resend text, and any failed code request stops the countdown
 * early so the user can retry.
 */
package com.galdarix.ubot.ui.lock60s.activity;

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
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.lock59.bean.ExitSafePwdBean;
import com.galdarix.ubot.utils.ActivityManagerUtils;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.ToastUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class SmartLock60sSecretPwdActivity extends TitleBarActivity {


    @BindView(R.id.tv_phoneNum)
    TextView tv_phoneNum;

    @BindView(R.id.edt_code)
    EditText edt_code;

    @BindView(R.id.tv_countDownTime)
    TextView tv_countDownTime;

    @BindView(R.id.edt_safePwd)
    EditText edt_safePwd;

    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    /**
     * Replaced by each call to startCountDown; callbacks and onDestroy cancel whichever timer is
     * current.
     */
    private CountDownTimer countDownTimer;

    /**
     * Read from shared preferences in onCreate and reused when the user asks for a new code.
     */
    private String phoneNum;

    private String mac;

    /**
     * When true, a successful save just finishes this screen instead of opening the
     * temporary-password screen.
     */
    private boolean startFromSet;

    @OnClick({R.id.btn_confirm, R.id.tv_countDownTime})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_confirm:
                // Only the password length is checked here; the code field merely has to be
                // non-empty, which updateConfirmButton tracks.
                if (edt_safePwd.getText().toString().length() != 6) {
                    ToastUtil.show(this, "安全密码位数错误!");
                    return;
                }
                // The verification code goes first and the new safe password second.
                ConnectService.getInstance().verifySecurityCode(edt_code.getText().toString(), edt_safePwd.getText().toString(), new BaseCallBack<ExitSafePwdBean>() {
                    @Override
                    public void onSuccess(ExitSafePwdBean bean) {
                        if (bean != null) {
                            if ("00000".equals(bean.getRetCode())) {
                                ToastUtil.show(SmartLock60sSecretPwdActivity.this, "安全密码设置成功!");
                                if (startFromSet) {
                                    finish();
                                } else {
                                    // Only the mac is passed on here, unlike the dialog path,
                                    // which also passes iotPlatformId.
                                    startActivity(new Intent(SmartLock60sSecretPwdActivity.this, SmartLock60sTempPwdActivity.class).putExtra("mac", mac));
                                    finish();
                                }
                            } else {
                                // Server rejections show retInfo as a toast, while the onFailure
                                // callback below leaves the screen unchanged.
                                ToastUtil.show(SmartLock60sSecretPwdActivity.this, bean.getRetInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, IOException e) {

                    }
                });

                break;

            case R.id.tv_countDownTime:
                // Resend only once the countdown has ended
                if ("重新获取".equals(tv_countDownTime.getText().toString())) {
                    // The countdown restarts before the request, so the label leaves the resend
                    // text and further taps do nothing until it ends or the request fails.
                    startCountDown();
                    sendVerifyCode(phoneNum);
                }

                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_lock_set_safe_password_layout);
        ActivityManagerUtils.getInstance().pushActivity(this);
        mac = getIntent().getStringExtra("mac");
        startFromSet = getIntent().getBooleanExtra("startFromSet", false);
        setupViews();
        addTextWatchers();
        edt_code.setFocusable(true);
        edt_code.setFocusableInTouchMode(true);
        // The code field gets focus first so the delayed keyboard request has a focused target.
        edt_code.requestFocus();
        showKeyboardDelayed();
        // Started before the request so that a failing reply can cancel it and restore the resend
        // label.
        startCountDown();
        phoneNum = SharedPreferenceUtil.getString(this, "phone_num");
        sendVerifyCode(phoneNum);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // countDownTimer is always set here, because onCreate calls startCountDown.
        countDownTimer.cancel();
    }

    private void sendVerifyCode(String phoneNum) {
        // Shows a loading dialog with a 15000 ms value; each callback below dismisses it.
        showLoadingDialogAndDelayCancel2(15000);
        ConnectService.getInstance().downloadIftttByMobile(phoneNum, new BaseCallBack<ExitSafePwdBean>() {
            @Override
            public void onSuccess(ExitSafePwdBean bean) {
                dismissLoadingDialog();
                // A non-success retCode, a null reply or a failure all cancel the countdown and
                // put back the resend label so the user can ask again.
                if (bean != null) {
                    if (!"00000".equals(bean.getRetCode())) {
                        ToastUtil.show(SmartLock60sSecretPwdActivity.this, bean.getRetInfo());
                        countDownTimer.cancel();
                        tv_countDownTime.setText("重新获取");
                    }
                } else {
                    countDownTimer.cancel();
                    tv_countDownTime.setText("重新获取");
                }
            }

            @Override
            public void onFailure(int errorCode, IOException e) {
                dismissLoadingDialog();
                countDownTimer.cancel();
                tv_countDownTime.setText("重新获取");
                ToastUtil.show(SmartLock60sSecretPwdActivity.this, "验证码获取失败,请重试");
            }
        });
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edt_code, 0);
    }

    private void showKeyboardDelayed() {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                showKeyboard();
            }
        }, 200);
    }

    private void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (edt_code != null)
            imm.hideSoftInputFromWindow(edt_code.getWindowToken(), 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Hides the keyboard from edt_code's window so it does not stay open after the screen
        // closes.
        hideKeyboard();
    }

    private void addTextWatchers() {
        edt_code.addTextChangedListener(textWatcher);
        edt_safePwd.addTextChangedListener(textWatcher);
    }

    private void setupViews() {
        setTitleBarCenter("设置安全密码");
        setTitleLayoutGone();
        btn_confirm.setBackgroundResource(R.drawable.bind_house_commit_btn_normal_bg);
        btn_confirm.setClickable(false);
        String phoneNum = SharedPreferenceUtil.getString(this, "phone_num");
        if (!TextUtils.isEmpty(phoneNum)) {
            // Keeps the first three and last four characters, e.g. 12345678901 becomes
            // 123****8901.
            String s = "验证码已发送到手机号" + phoneNum.subSequence(0, 3) + "****" + phoneNum.substring(phoneNum.length() - 4, phoneNum.length());
            tv_phoneNum.setText(s);
        }
    }

    private void updateConfirmButton() {
        // Both fields only need to be non-empty; the six-digit rule is checked when confirm is
        // clicked.
        if (edt_code.getText().toString().length() > 0 && edt_safePwd.getText().toString().length() > 0) {
            btn_confirm.setBackgroundResource(R.drawable.bind_house_commit_btn_bg);
            btn_confirm.setClickable(true);
        } else {
            btn_confirm.setBackgroundResource(R.drawable.bind_house_commit_btn_normal_bg);
            btn_confirm.setClickable(false);
        }
    }

    /**
     * One watcher serves both fields, so any edit to either one re-evaluates the button.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateConfirmButton();
        }
    };

    private void startCountDown() {
        // Runs 60000 ms with a tick every 1000 ms; onTick shows whole seconds left, e.g. 59999 ms
        // gives 59s.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                tv_countDownTime.setText(l / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Restoring this exact text is what makes the label respond to taps again in
                // onClick.
                tv_countDownTime.setText("重新获取");
            }
        };
        countDownTimer.start();
    }
}
