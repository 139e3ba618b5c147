/*
 * Runs the first step of phone registration: it loads an image captcha, checks the typed phone
 * number with the account service, then requests an SMS code and moves on to
 * VerificationCodeActivity. UserPresenterImpl makes the network calls and reports back through the
 * LoginView callbacks. verificationCode stores the captcha token that later requests send back,
 * and avaliable chooses between a dialog and the SMS request. The submit button stays unclickable
 * until both text fields are non-empty and the check box is ticked.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.lib.login.login.presenter.UserPresenterImpl;
import com.galdarix.lib.login.login.result.HaierStandardUserInfo;
import com.galdarix.lib.login.login.view.LoginView;
import com.galdarix.lib.login.widget.ClearEditText;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.utils.EnvServiceUtil;
import com.galdarix.ubot.utils.GetAccessToken;
import com.galdarix.ubot.utils.LoginUtil;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.ubot.widget.AlertDialog;

import community.haier.com.base.basenet.HttpConstant;

public class RegisterActivity extends BaseActivity implements LoginView, View.OnClickListener {
    @BindView(R.id.register_phone)
    ClearEditText registerPhone;
    @BindView(R.id.register_verificationcode)
    ImageView registerVerificationcode;
    @BindView(R.id.register_code)
    ClearEditText registerCode;
    @BindView(R.id.register_load_view)
    ImageView registerLoadView;
    @BindView(R.id.register_btn)
    Button registerBtn;
    @BindView(R.id.register_check)
    CheckBox registerCheck;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.fl_rootView)
    FrameLayout fl_rootView;

    private UserPresenterImpl presenter;
    /**
     * Empty until verificationCode delivers a token; the SMS request and the next screen both
     * carry whatever value it holds at that moment.
     */
    private String verificationToken = "";
    Animation rotateAnimation;

    /**
     * Shared by the phone and captcha fields so that any edit in either one re-evaluates the
     * submit button.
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
            updateSubmitButton();
        }
    };

    /**
     * Recomputed from scratch on every change, for example phone filled and captcha filled but box
     * unchecked gives the grey, unclickable button, and ticking the box then switches it to the
     * active background.
     */
    private void updateSubmitButton() {
        if (registerPhone.getText().toString().length() > 0 &&
                registerCode.getText().toString().length() > 0 &&
                registerCheck.isChecked()) {
            registerBtn.setBackgroundResource(R.drawable.bind_house_commit_btn_bg);
            registerBtn.setClickable(true);
        } else {
            registerBtn.setBackgroundResource(R.drawable.bind_house_commit_btn_normal_bg);
            registerBtn.setClickable(false);
        }
    }

    @Override
    public void registerSuccess() {

    }

    @Override
    public void loginSuccess(String accessToken, String userUserId, String expires_in) {

    }

    /**
     * Reached after identifierPhone. True shows a dialog whose negative button opens
     * ResetPasswordActivity, and false goes straight on to request an SMS code with the current
     * phone, token and typed captcha.
     */
    @Override
    public void avaliable(Boolean aBoolean) {
        dismissProgressDialog();
        if (aBoolean) {
            new AlertDialog(this).builder()
                    .setMessage(getString(R.string.phone_not_avaliable))
                    .setNegativeButton(getString(R.string.forgot_password), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getBaseContext(), ResetPasswordActivity.class));
                        }
                    })
                    .setPositiveButton(getString(R.string.ensure), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .show();
        } else {
            // The progress dialog was dismissed at the top of this method, so none is showing
            // while this request runs.
            presenter.smsCode(EnvServiceUtil.getInstance().getAccountApiHost()+"/", registerPhone.getText().toString(), "registration", verificationToken, registerCode.getText().toString());
        }
    }

    /**
     * Only a true result moves on; the next screen receives the phone number, the captcha token
     * and the captcha text the user typed.
     */
    @Override
    public void smsCode(Boolean aBoolean) {
        if (aBoolean) {
            Intent intent = new Intent(getBaseContext(), VerificationCodeActivity.class);
            intent.putExtra("phone", registerPhone.getText().toString());
            intent.putExtra("verificationToken", verificationToken);
            intent.putExtra("verificationCode", registerCode.getText().toString());
            startActivity(intent);
        }
    }

    @Override
    public void getUserInfo(HaierStandardUserInfo userInfo) {

    }

    /**
     * Stops the spinner started by refreshVerificationCode, keeps the new token and shows the
     * decoded image; a string that fails to decode leaves the image view empty.
     */
    @Override
    public void verificationCode(String token, String code) {
        registerLoadView.clearAnimation();
        registerLoadView.setVisibility(View.GONE);
        verificationToken = token;
        registerVerificationcode.setImageBitmap(decodeBase64Bitmap(code));
    }

    /**
     * On a captcha failure the animation stops but the load view stays visible, and since it is a
     * click target, tapping it runs refreshVerificationCode again.
     */
    @Override
    public void onFailure(String type, String message) {
        dismissProgressDialog();
        if (type.equals("verification")) {
            registerLoadView.clearAnimation();
            ToastUtil.show(this, R.string.code_image_error);
        } else if (type.equals("smscode")) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before every use of the view fields below, which are null until then.
        ButterKnife.bind(this);
        setTitleTopMargin(fl_rootView);
        presenter = new UserPresenterImpl(this, this);
        presenter.attachView(this);
        // The first captcha load starts as soon as the screen is created.
        refreshVerificationCode();
        registerPhone.addTextChangedListener(textWatcher);
        registerCode.addTextChangedListener(textWatcher);
        // Starts in the same disabled state updateSubmitButton gives for empty fields.
        registerBtn.setBackgroundResource(R.drawable.bind_house_commit_btn_normal_bg);
        registerBtn.setClickable(false);
        registerCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updateSubmitButton();
            }
        });


        // The back arrow is handled by this activity's own onClick, not by the annotated
        // onViewClicked.
        iv_back.setOnClickListener(RegisterActivity.this);
    }

    @OnClick({R.id.register_verificationcode, R.id.register_load_view, R.id.register_btn, R.id.register_protocal, R.id.register_secret})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_verificationcode:
            case R.id.register_load_view:
                refreshVerificationCode();
                break;
            // The phone format is checked locally first; only a valid number shows the progress
            // dialog, which avaliable or onFailure later dismisses.
            case R.id.register_btn:
                if (!LoginUtil.isPhoneValid(registerPhone.getText().toString())) {
                    ToastUtil.show(this, R.string.quicklogin_invaluate);
                    return;
                }
                showProgressDialog();
                presenter.identifierPhone(EnvServiceUtil.getInstance().getAccountApiHost()+"/", registerPhone.getText().toString());
                break;
            case R.id.register_protocal:
                startActivity(new Intent(getBaseContext(), WebActivity.class).putExtra("url", HttpConstant.htmlPageUrl));
                break;

            case R.id.register_secret:
                startActivity(new Intent(getBaseContext(), WebActivity.class).putExtra("url", EnvServiceUtil.getInstance().getAccountHost() + "/html/privacypolicy.html"));
                break;
        }
    }

    /**
     * Receives clicks on the phone field and does nothing with them.
     */
    @OnClick(R.id.register_phone)
    public void onViewClicked() {
    }

    /**
     * Clears the old image and starts the spinner, then asks for an access token. Only a handler
     * message whose what is 200 leads to the presenter's captcha request, so any other result
     * leaves the spinner turning.
     */
    private void refreshVerificationCode() {
        registerLoadView.setVisibility(View.VISIBLE);
        registerVerificationcode.setImageDrawable(null);
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotation);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        registerLoadView.startAnimation(rotateAnimation);
        GetAccessToken.requestToken(getBaseContext(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 200) {
                    presenter.verificationCode(EnvServiceUtil.getInstance().getAccountApiHost()+"/");
                }
            }
        });
    }

    /**
     * Takes the text after the first comma of an input shaped like "prefix,payload" and decodes it
     * as Base64. A null string, one without a comma or bad data throws inside the try, and null is
     * returned.
     */
    public Bitmap decodeBase64Bitmap(String base64Code) {
        Bitmap image = null;
        try {
            byte[] bytes = Base64.decode(base64Code.split(",")[1], Base64.DEFAULT);
            image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    private void dismissProgressDialog(){
        cancelProgressDialog();
    }
}
