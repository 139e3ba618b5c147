/*
 * Changes a password by phone number, image captcha and SMS code. During setup the password policy
 * is fetched and written into a hint, and a captcha image is loaded. The captcha token is kept in
 * captchaDo. Requesting an SMS sends that token, the typed captcha and the phone number, and
 * starts the countdown on success. Submitting sends the new password, its confirmation, the phone
 * and the SMS code to uhomeModifyPwd, and returns RESULT_OK on success. The field names do not
 * match their roles: regetpwd holds the phone number and regetname holds the new password.
 */
package com.galdarix.user.center.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.galdarix.user.center.R;
import com.galdarix.user.center.model.BaseError;
import com.galdarix.user.center.model.CaptchaDo;
import com.galdarix.user.center.model.PwdLimitDo;
import com.galdarix.user.center.openapi.UserCenterApi;
import com.galdarix.user.center.openapi.handler.BaseCallHandler;
import com.galdarix.user.center.util.TimeCount;
import com.galdarix.user.center.util.ToolUtil;

public class ModifyPwdActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView leftbtn;
    private ImageButton codeimg;
    private EditText regetpwd, regcodeimg, regcodedet, regetname, regetconfirmpwd;
    private Button codebt, regbtnregist;
    private TextView warnText;
    private TimeCount mTimeCount;
    /**
     * Null until the first captcha load succeeds; each reload replaces it, and only its token is
     * used, in the SMS request.
     */
    private CaptchaDo captchaDo;

    private void showText(String str){
        Toast.makeText(this,str,Toast.LENGTH_SHORT).show();
    }

    private void initImgCaptcha() {
        UserCenterApi.uhomeCaptch(new BaseCallHandler() {
            @Override
            public void complete(Boolean success, Object data, BaseError error) {
                if(success){
                    // The image field is expected in data-URI form, so
                    // "data:image/png;base64,AAAA" splits at the comma and "AAAA" is decoded into
                    // the bitmap.
                    captchaDo = new Gson().fromJson((String)data,CaptchaDo.class);
                    codeimg.setImageBitmap(ToolUtil.base64ToBitmap(captchaDo.getCaptcha_image().split(",")[1]));
                } else {
                    showText(error.getMessage());
                }
            }
        });
    }

    private void initialize() {
        leftbtn = (ImageView) findViewById(R.id.leftbtn);
        regetpwd = (EditText) findViewById(R.id.reg_et_pwd);
        regcodeimg = (EditText) findViewById(R.id.reg_code_img);
        codeimg = (ImageButton) findViewById(R.id.code_img);
        regcodedet = (EditText) findViewById(R.id.reg_code_det);
        codebt = (Button) findViewById(R.id.code_bt);
        regetname = (EditText) findViewById(R.id.reg_et_name);
        regetconfirmpwd = (EditText) findViewById(R.id.reg_et_confirm_pwd);
        regbtnregist = (Button) findViewById(R.id.reg_btn_regist);
        warnText = (TextView) findViewById(R.id.warn_text);
        // Same timing as the other screens, started only when the SMS request succeeds.
        mTimeCount = new TimeCount(60000, 1000, codebt);
        UserCenterApi.queryPwdLimit(new BaseCallHandler() {
            @Override
            public void complete(Boolean success, Object data, BaseError error) {
                if(success){
                    PwdLimitDo pld = new Gson().fromJson((String)data,PwdLimitDo.class);
                    // Policy words are appended with no separator; min 8, max 20, upper case and
                    // numbers give "提示：8-20位，至少包含大写字母数字". A failed policy query leaves the hint
                    // unchanged and shows nothing.
                    String showTxt = "提示：" + pld.getLengthMin() + "-" + pld.getLengthMax() + "位，至少包含";
                    if (pld.isHasUpperCase()){
                        showTxt += "大写字母";
                    }
                    if (pld.isHasLowerCase()){
                        showTxt += "小写字母";
                    }
                    if (pld.isHasNumber()){
                        showTxt += "数字";
                    }
                    if (pld.isHasSpecialChar()){
                        showTxt += "符号";
                    }
                    warnText.setText(showTxt);
                    // The hint goes on regetname, the field submit reads as the new password.
                    regetname.setHint(showTxt);
                }
            }
        });
        // The captcha request is sent without waiting for the policy response, so either reply may
        // arrive first.
        initImgCaptcha();
        regbtnregist.setOnClickListener(this);
        codeimg.setOnClickListener(this);
        codebt.setOnClickListener(this);
        leftbtn.setOnClickListener(this);
        // A title_color extra of 0, or none at all, keeps the layout's own header background.
        int color = this.getIntent().getIntExtra("title_color",0);
        if (color != 0){
            ((ViewGroup)leftbtn.getParent()).setBackgroundColor(color);
        }

    }

    @Override
    public void onClick(View v) {
        if (v == regbtnregist){
            String phone = regetpwd.getText().toString();
            String codeImg = regcodeimg.getText().toString();
            String sms = regcodedet.getText().toString();
            String pwd = regetname.getText().toString();
            String cfnPwd = regetconfirmpwd.getText().toString();
            // Only the phone and both codes are checked here; pwd and cfnPwd go to uhomeModifyPwd
            // as typed, and the image captcha is not part of that call.
            if (Strings.isNullOrEmpty(phone) || phone.length() != 11){
                showText("请输入正确的手机号");
            }
            else if (Strings.isNullOrEmpty(codeImg )){
                showText("请输入正确的图形验证码");
            }
            else if (Strings.isNullOrEmpty(sms)){
                showText("请输入正确的短信验证码");
            }
            else {
                UserCenterApi.uhomeModifyPwd(pwd, cfnPwd, phone, sms, new BaseCallHandler() {
                    @Override
                    public void complete(Boolean success, Object data, BaseError error) {
                        if (success){
                            showText("修改成功!");
                            setResult(RESULT_OK);
                            finish();
                        }else {
                            showText(error.getMessage());
                        }
                    }
                });
            }
        }
        else if (v == codeimg){
            // Tapping the image loads a new captcha and replaces captchaDo, so the code the user
            // must type changes with it.
            initImgCaptcha();
        }
        else if (v == codebt){
            String phone = regetpwd.getText().toString();
            String code = regcodeimg.getText().toString();
            if ( Strings.isNullOrEmpty(phone) || phone.length() != 11){
                showText("请输入正确的手机号");
                return;
            }else if (Strings.isNullOrEmpty(code)){
                showText("请输入正确的图形验证码");
                return;
            }
            // The captcha may not have loaded yet; reload it instead of sending without a token
            if (captchaDo == null){
                showText("请输入正确的图形验证码");
                initImgCaptcha();
                return;
            }

            // The token must belong to the image the user read; after a reload the old typed code
            // pairs with the new token.
            UserCenterApi.uhomeSendSmsCode(captchaDo.getCaptcha_token(), code, phone, new BaseCallHandler() {
                @Override
                public void complete(Boolean success, Object data, BaseError error) {
                    if(success){
                        mTimeCount.start();
                    } else {
                        showText(error.getMessage());
                    }

                }
            });
        }
        else if (v==leftbtn){
            // No result is set, so the caller receives Android's default RESULT_CANCELED.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        initialize();
    }
}
