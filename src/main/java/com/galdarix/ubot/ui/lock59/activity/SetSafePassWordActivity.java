/*
 * Sets the account's six-character safety password after SMS verification. onCreate reads
 * "startFromSet", shows the masked phone number, focuses the code field and shows the keyboard
 * after 100 ms, then starts a 60-second countdown and requests a code. The countdown label also
 * acts as the resend button, and it responds only once it reads "重新获取" (get again). Confirm is
 * enabled only while both fields are non-empty. On success the screen either closes or continues
 * to CreateTempPwdActivity, depending on the flag.
 */
package com.galdarix.ubot.ui.lock59.activity;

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

public class SetSafePassWordActivity extends BaseActivity {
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
     * True when the extra "startFromSet" is set. After success the screen then just closes instead
     * of opening CreateTempPwdActivity.
     */
    private boolean fromSet;
    /**
     * Replaced by each startCountDown call. onCreate always creates one, so onDestroy can cancel
     * it without a null check.
     */
    private CountDownTimer countDownTimer;
    /**
     * Read in onCreate and reused for every resend request.
     */
    private String phoneNum;
    private void initViews(){
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view_top.getLayoutParams(); //取控件view_top当前的布局参数
        linearParams.height = getStatusBarHeight();// 控件的高设成状态栏高度

        view_top.setLayoutParams(linearParams); //使设置好的布局参数应用到控件view_top上

        // Confirm starts out grey and unclickable until updateConfirmButton sees input in both
        // fields.
        btn_confirm.setBackgroundResource(R.drawable.bind_house_commit_btn_normal_bg);
        btn_confirm.setClickable(false);
        String userMobile = SharedPreferenceUtil.getStringValue(this,"phone_num");
        if (!TextUtils.isEmpty(userMobile)) {
            StringBuilder sb = new StringBuilder();
            sb.append("验证码已发送到手机号");
            // Keeps the first three and last four characters: "12345678901" is shown as
            // "123****8901". A stored number shorter than four characters would make substring
            // throw.
            sb.append(userMobile.subSequence(0,3));
            sb.append("****");
            sb.append(userMobile.substring(userMobile.length()-4,userMobile.length()));
            tv_phoneNum.setText(sb.toString());
        }
    }

    @OnClick({R.id.iv_back,R.id.btn_confirm,R.id.tv_countDownTime})
    public void onClick(View v){
        switch(v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_countDownTime:
                // The label reads "重新获取" only after the countdown has finished or a request has
                // failed. While seconds are showing, taps do nothing.
                if ("重新获取".equals(tv_countDownTime.getText().toString())){
                    // 验证码倒计时
                    startCountDown();
                    // 请求验证码
                    requestVerifyCode(phoneNum);
                }
                break;
            case R.id.btn_confirm:
                // Only the length is checked here, exactly six characters. Their content is left
                // to the server.
                if (edt_safePwd.getText().toString().length() != 6){
                    ToastUtil.show(SetSafePassWordActivity.this, "安全密码位数错误!");
                    return;
                }
                // 提交验证码和安全密码
                ConnectService.getInstance().verifySecurityCode(edt_code.getText().toString(), edt_safePwd.getText().toString(), new BaseCallBack<ExitSafePwdBean>() {
                    @Override
                    public void onSuccess(ExitSafePwdBean resultBean) {
                        // Only retCode "00000" counts as success, and any other code shows the
                        // server's retInfo. A null result shows nothing.
                        if (resultBean != null) {
                            if("00000".equals(resultBean.getRetCode())){
                                ToastUtil.show(SetSafePassWordActivity.this, "安全密码设置成功!");
                                if (fromSet){
                                    finish();
                                }else{
                                    Intent intent = new Intent(SetSafePassWordActivity.this,CreateTempPwdActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }else{
                                ToastUtil.show(SetSafePassWordActivity.this, resultBean.getRetInfo());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i,IOException e){
                        ToastUtil.show(SetSafePassWordActivity.this, "安全密码设置失败,请重试");
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * A single watcher is shared by both fields, so typing in either one re-evaluates the confirm
     * button.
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

    /**
     * Enables confirm only when both fields have at least one character. The six-character rule is
     * enforced only on click.
     */
    private void updateConfirmButton() {
        String code = edt_code.getText().toString();
        String safePwd = edt_safePwd.getText().toString();
        if (code.length() > 0 && safePwd.length() > 0) {
            btn_confirm.setBackgroundResource(R.drawable.bind_house_commit_btn_bg);
            btn_confirm.setClickable(true);
        } else {
            btn_confirm.setBackgroundResource(R.drawable.bind_house_commit_btn_normal_bg);
            btn_confirm.setClickable(false);
        }
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edt_code, 0);
    }

    /**
     * Waits 100 ms on a Timer and cancels the timer after its single run, so the keyboard request
     * comes after onCreate has finished.
     */
    private void delayShowKeyboard() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                showKeyboard();
                timer.cancel();
            }
        }, 100);
    }

    @Override
    public void finish() {
        // hideKeyboard checks edt_code for null, since the bound views may already be gone when it
        // runs.
        super.finish();
        hideKeyboard();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_safe_password_layout);
        ActivityManagerUtils.getInstance().pushActivity(this);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        fromSet = intent.getBooleanExtra("startFromSet",false);
        initViews();
        addTextWatchers();

        edt_code.setFocusable(true);
        edt_code.setFocusableInTouchMode(true);
        edt_code.requestFocus();
        delayShowKeyboard();
        // 开启获取验证码倒计时
        startCountDown();
        // 更新手机号
        phoneNum = SharedPreferenceUtil.getStringValue(this, "phone_num");
        // 请求验证码
        requestVerifyCode(phoneNum);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks that would otherwise keep updating a destroyed screen.
        countDownTimer.cancel();
    }

    /**
     * A progress dialog covers the request and is dismissed in both callbacks. A non-"00000" code,
     * a null result or a network failure all stop the countdown and restore "重新获取", which
     * re-enables resend.
     */
    private void requestVerifyCode(String phoneNum) {
        showProgressDialog();
        ConnectService.getInstance().downloadIftttByMobile(phoneNum, new BaseCallBack<ExitSafePwdBean>() {
            @Override
            public void onSuccess(ExitSafePwdBean resultBean) {
                cancelProgressDialog();
                if (resultBean != null) {
                    if(!"00000".equals(resultBean.getRetCode())){
                        ToastUtil.show(SetSafePassWordActivity.this, resultBean.getRetInfo());
                        countDownTimer.cancel();
                        tv_countDownTime.setText("重新获取");
                    }
                } else {
                    countDownTimer.cancel();
                    tv_countDownTime.setText("重新获取");
                }
            }

            @Override
            public void onFailure(int i,IOException e) {
                cancelProgressDialog();
                countDownTimer.cancel();
                tv_countDownTime.setText("重新获取");
                ToastUtil.show(SetSafePassWordActivity.this, "验证码获取失败,请重试");
            }
        });
    }

    /**
     * Same reflective status-bar lookup as in the fingerprint screen, falling back to 38 pixels on
     * any exception.
     */
    private int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, sbar = 38;//默认为38
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }

    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (edt_code != null) {
            imm.hideSoftInputFromWindow(edt_code.getWindowToken(),0);
        }
    }

    private void addTextWatchers() {
        edt_code.addTextChangedListener(textWatcher);
        edt_safePwd.addTextChangedListener(textWatcher);
    }

    private void startCountDown() {
        // Runs for 60 seconds and ticks every second. For example, 59800 ms remaining is shown as
        // "59s" because of integer division. onFinish restores the resend label.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_countDownTime.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                tv_countDownTime.setText("重新获取");
            }
        };
        countDownTimer.start();
    }
}
