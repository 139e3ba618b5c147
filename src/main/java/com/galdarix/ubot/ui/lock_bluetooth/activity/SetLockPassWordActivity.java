/*
 * Screen where the user sets a six-character safety password after confirming a verification code
 * requested for the phone number saved in preferences. onCreate binds views, sizes the status bar
 * spacer, starts a 60-second resend countdown and requests a code at once. Both input fields feed
 * one TextWatcher that enables the confirm button only when both are filled. The countdown label
 * doubles as state: a tap on it resends only when it shows the retry text, which the countdown's
 * end or a failed request sets. A confirmed password either just closes the screen, when opened
 * from settings, or moves on to CreateBLELockPwdActivity.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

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
import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class SetLockPassWordActivity extends BaseActivity {
    /**
     * Read once in onCreate and reused for every resend request; initViews reads the same
     * preference key separately for display.
     */
    private String phoneNum;
    @BindView(R.id.fl_rootView)
    FrameLayout fl_rootView;
    @BindView(R.id.view_top)
    View view_top;
    @BindView(R.id.iv_back)
    ImageView iv_back;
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
     * Replaced by each startCountDown call; the request callbacks and onDestroy cancel whichever
     * instance is current, so it must be set before any of them runs.
     */
    private CountDownTimer countDownTimer;
    /**
     * True when the starting intent carries startFromSet; decides whether a successful save just
     * closes the screen or continues to CreateBLELockPwdActivity.
     */
    private boolean fromSettings;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_safe_password_layout);
        ActivityManagerUtils.getInstance().pushActivity(this);
        // Binding must come before initViews and bindTextWatchers, which use the bound view
        // fields.
        ButterKnife.bind(this);
        fromSettings = getIntent().getBooleanExtra("startFromSet", false);
        initViews();
        bindTextWatchers();
        edt_code.setFocusable(true);
        edt_code.setFocusableInTouchMode(true);
        edt_code.requestFocus();
        showSoftInputDelayed();
        // The countdown starts before the first request so countDownTimer is non-null when that
        // request's callback cancels it.
        startCountDown();

        //获取本地保存的号码
        phoneNum = SharedPreferenceUtil.getString(this, "phone_num");
        requestVerifyCode(phoneNum);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks, which would otherwise keep writing into tv_countDownTime after the
        // screen is gone.
        countDownTimer.cancel();
    }

    /**
     * Shared by both input fields, so an edit in either one re-evaluates the confirm button.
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

    private void initViews() {
        // Sizes the top spacer to the status bar height; the cast requires the spacer's parent to
        // be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_top.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        view_top.setLayoutParams(layoutParams);

        // The button starts disabled because both fields start empty.
        btn_confirm.setBackgroundResource(R.drawable.bind_house_commit_btn_normal_bg);
        btn_confirm.setClickable(false);

        String phoneNum = SharedPreferenceUtil.getString(this, "phone_num");
        if (!TextUtils.isEmpty(phoneNum)) {
            StringBuilder numStringBuilder = new StringBuilder();
            // Masks the middle of the number: the first three and last four characters stay, so an
            // 11-digit number shows as three digits, four asterisks, then four digits.
            numStringBuilder.append("验证码已发送到手机号")
                    .append(phoneNum.subSequence(0, 3))
                    .append("****")
                    .append(phoneNum.substring(phoneNum.length() - 4, phoneNum.length()));
            tv_phoneNum.setText(numStringBuilder.toString());
        }
    }

    private void updateConfirmButton() {
        // Enabling needs both fields non-empty; the exact six-character check on the password
        // happens only when the button is tapped.
        if (edt_code.getText().toString().length() <= 0 || edt_safePwd.getText().toString().length() <= 0) {
            btn_confirm.setBackgroundResource(R.drawable.bind_house_commit_btn_normal_bg);
            btn_confirm.setClickable(false);
        } else {
            btn_confirm.setBackgroundResource(R.drawable.bind_house_commit_btn_bg);
            btn_confirm.setClickable(true);
        }
    }

    private void showSoftInput2() {
        ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(edt_code, 0);
    }

    /**
     * Runs once after 100 ms on the Timer's own thread, then cancels the Timer so that thread
     * ends.
     */
    private void showSoftInputDelayed() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                showSoftInput2();
                timer.cancel();
            }
        }, 100);
    }

    /**
     * Back and both success branches all close through here, so the keyboard is hidden whenever
     * the screen closes this way.
     */
    @Override
    public void finish() {
        super.finish();
        hideSoftInput();
    }

    @OnClick({R.id.iv_back, R.id.tv_countDownTime, R.id.btn_confirm})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_countDownTime:
                // Resend is allowed only while the label shows the retry text; during the
                // countdown it shows seconds and taps do nothing.
                if ("重新获取".equals(tv_countDownTime.getText().toString())) {//重新获取验证码
                    startCountDown();//开始倒计时
                    requestVerifyCode(phoneNum);
                }
                break;
            case R.id.btn_confirm://安全密码设置
                // Length is checked in characters only; for example five or seven characters are
                // rejected here with a toast and no request is sent.
                if (edt_safePwd.getText().toString().length() != 6) {//安全密码长度错误
                    ToastUtil.show(this, "安全密码位数错误!");
                    return;
                }
                ConnectService.getInstance().verifySecurityCode(edt_code.getText().toString(),
                        edt_safePwd.getText().toString(), new BaseCallBack<ExitSafePwdBean>() {
                            @Override
                            public void onSuccess(ExitSafePwdBean exitSafePwdBean) {
                                if (exitSafePwdBean != null) {
                                    // "00000" is the success code, the same one requestVerifyCode
                                    // tests; any other code shows the server's retInfo and leaves
                                    // the screen open, and a null bean shows nothing at all.
                                    if ("00000".equals(exitSafePwdBean.getRetCode())) {
                                        ToastUtil.show(SetLockPassWordActivity.this, "安全密码设置成功!");
                                        if (fromSettings) {
                                            //从设置进入时直接结束此页面
                                            finish();
                                        } else {
                                            Intent intent = new Intent(SetLockPassWordActivity.this, CreateBLELockPwdActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    } else {
                                        ToastUtil.show(SetLockPassWordActivity.this, exitSafePwdBean.getRetInfo());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int code, IOException e) {
                                ToastUtil.show(SetLockPassWordActivity.this, "安全密码设置失败,请重试");
                            }
                        });
                break;
        }
    }

    /**
     * Shows a progress dialog that both callbacks dismiss; on any failure it cancels the running
     * countdown and sets the retry label, so the user can resend at once instead of waiting out
     * the 60 seconds.
     */
    private void requestVerifyCode(String phoneNum) {
        showProgressDialog();
        ConnectService.getInstance().downloadIftttByMobile(
                phoneNum, new BaseCallBack<ExitSafePwdBean>() {
                    @Override
                    public void onSuccess(ExitSafePwdBean exitSafePwdBean) {
                        cancelProgressDialog();
                        if (exitSafePwdBean != null) {
                            // Only a non-success reply is handled here; a success leaves the
                            // countdown running.
                            if (!"00000".equals(exitSafePwdBean.getRetCode())) {
                                ToastUtil.show(SetLockPassWordActivity.this,
                                        exitSafePwdBean.getRetInfo());
                                countDownTimer.cancel();
                                tv_countDownTime.setText("重新获取");
                            }
                        } else {
                            countDownTimer.cancel();
                            tv_countDownTime.setText("重新获取");
                        }
                    }

                    @Override
                    public void onFailure(int i, IOException e) {
                        cancelProgressDialog();
                        countDownTimer.cancel();
                        tv_countDownTime.setText("重新获取");
                        ToastUtil.show(SetLockPassWordActivity.this, "验证码获取失败,请重试");
                    }
                }
        );
    }

    private int getStatusBarHeight() {
        // Fallback in pixels, returned when the reflective lookup below throws.
        int statusBarHeight = 38;
        try {
            // Reads the status_bar_height resource id from the platform's internal dimen class by
            // reflection, then resolves it to pixels through this activity's resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusBarHeight;
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (edt_code != null) {
            imm.hideSoftInputFromWindow(edt_code.getWindowToken(), 0);
        }
    }

    private void bindTextWatchers() {
        edt_code.addTextChangedListener(textWatcher);
        edt_safePwd.addTextChangedListener(textWatcher);
    }

    private void startCountDown() {
        // 60000 ms in total with a tick every 1000 ms; each tick shows whole seconds left, so
        // 42500 ms remaining shows as 42s.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_countDownTime.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Sets the retry label that onClick checks before allowing a resend.
                tv_countDownTime.setText("重新获取");
            }
        };
        countDownTimer.start();
    }
}
