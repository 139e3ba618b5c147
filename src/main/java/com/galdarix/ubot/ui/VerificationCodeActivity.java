/*
 * The layout is built in code: a tip naming the phone, code and password fields, and a register
 * button. The button checks that both fields are non-empty, shows a progress dialog and hands the
 * phone, code, password and account host to UserPresenterImpl. The presenter answers through the
 * LoginView callbacks. This screen handles registerSuccess and onFailure and leaves the rest
 * empty. Either answer closes the dialog, and success goes back to the login screen.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.lib.login.login.presenter.UserPresenterImpl;
import com.galdarix.lib.login.login.result.HaierStandardUserInfo;
import com.galdarix.lib.login.login.view.LoginView;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.utils.EnvServiceUtil;
import com.galdarix.ubot.utils.ToastUtil;

/**
 * Second step of registration: the SMS code sent to the phone (extra "phone") and the password of the new account.
 * Once registered, the user signs in on the sign-in screen.
 */
public class VerificationCodeActivity extends BaseActivity implements LoginView {
    /**
     * Created with this activity as both context and view, and attached in onCreate before the
     * button can be pressed.
     */
    private UserPresenterImpl presenter;
    private String phone;
    private EditText codeEt;
    private EditText passwordEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once; a null extra would show as "null" in the tip and be passed to register
        // unchanged.
        phone = getIntent().getStringExtra("phone");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 24 dp converted to pixels for the current screen density and used as padding on all four
        // sides.
        int pad = dip2px(this, 24);
        root.setPadding(pad, pad, pad, pad);
        TextView tip = new TextView(this);
        tip.setText("验证码已发送至 " + phone);
        codeEt = new EditText(this);
        codeEt.setTag("code");
        codeEt.setHint("短信验证码");
        codeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordEt = new EditText(this);
        passwordEt.setTag("password");
        // register checks only that the password is not empty; the length in the hint is not
        // checked here.
        passwordEt.setHint("设置密码（6-20位）");
        passwordEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button registerBtn = new Button(this);
        registerBtn.setTag("register");
        registerBtn.setText("注册");
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        root.addView(tip);
        root.addView(codeEt);
        root.addView(passwordEt);
        root.addView(registerBtn);
        setContentView(root);
        presenter = new UserPresenterImpl(this, this);
        presenter.attachView(this);
    }

    private void register() {
        String code = codeEt.getText().toString();
        String password = passwordEt.getText().toString();
        // The code is checked before the password, so with both empty only the code message shows.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(this, R.string.quicklogin_code_empty);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(this, R.string.login_psw_null);
            return;
        }
        // Shown before the call and closed by whichever of registerSuccess or onFailure comes
        // back.
        showProgressDialog();
        // A slash is appended to the host from EnvServiceUtil to form the base URL the presenter
        // takes.
        presenter.register(EnvServiceUtil.getInstance().getAccountApiHost() + "/", phone, code, password);
    }

    @Override
    public void registerSuccess() {
        cancelProgressDialog();
        ToastUtil.show(this, "注册成功，请登录");
        // If a login screen is already in the task, CLEAR_TOP closes the screens above it;
        // finish() closes this one in any case.
        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public void onFailure(String type, String message) {
        // The message is not shown here, and the fields keep their text for another try.
        cancelProgressDialog();
    }

    /**
     * Other LoginView answers are ignored on this screen.
     */
    @Override
    public void loginSuccess(String tokenType, String accessToken, String uhome_access_token) {
    }

    @Override
    public void verificationCode(String tokenType, String accessToken) {
    }

    @Override
    public void avaliable(Boolean avaliable) {
    }

    @Override
    public void smsCode(Boolean smsCode) {
    }

    @Override
    public void getUserInfo(HaierStandardUserInfo userInfo) {
    }
}
