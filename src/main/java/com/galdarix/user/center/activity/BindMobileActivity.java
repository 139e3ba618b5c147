/*
 * Links a phone number to a third-party login whose type, access token, open id and extra data
 * arrive as intent extras. To request a code, the number is checked with identifierAvailable, an
 * SMS is then requested with purpose "login", and only after both succeed is the countdown
 * started. Submitting sends the code, the number and the four social values to bindMobile. On
 * success the activity returns SUCCESS_BIND_CODE with the server's data string in the "result"
 * extra. Back, or missing extras, return CANCEL_BIND_CODE.
 */
package com.galdarix.user.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.common.base.Strings;
import com.galdarix.user.center.R;
import com.galdarix.user.center.model.BaseError;
import com.galdarix.user.center.openapi.UserCenterApi;
import com.galdarix.user.center.openapi.handler.BaseCallHandler;
import com.galdarix.user.center.util.TimeCount;

public class BindMobileActivity extends AppCompatActivity implements View.OnClickListener{

    private ImageView leftbtn;
    private EditText regetname,regcodedet;
    private Button codebt,regbtnregist;
    private TimeCount mTimeCount;
    private String social_type,social_access_token,social_open_id,socila_extra;

    /**
     * These are public result codes for the caller's onActivityResult; they are static but not
     * final.
     */
    public static int CANCEL_BIND_CODE = 100;

    public static int SUCCESS_BIND_CODE = 200;

    private void initialize() {
        leftbtn =  findViewById(R.id.leftbtn);
        regetname = findViewById(R.id.reg_et_name);
        regcodedet = findViewById(R.id.reg_code_det);
        codebt = findViewById(R.id.code_bt);
        regbtnregist = findViewById(R.id.reg_btn_regist);
        // Built with 60000 and 1000 for the code button, and started only after the SMS request
        // succeeds.
        mTimeCount = new TimeCount(60000, 1000, codebt);
        leftbtn.setOnClickListener(this);
        codebt.setOnClickListener(this);
        regbtnregist.setOnClickListener(this);
    }

    private void showText(String str){
        Toast.makeText(this,str,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (v == leftbtn){
            setResult(CANCEL_BIND_CODE);
            finish();
        }
        else if (v == codebt){
            final String userName = regetname.getText().toString();
            // Only the length is checked, so any 11 characters pass; "1380013800" (10 chars) is
            // rejected.
            if (Strings.isNullOrEmpty(userName) || userName.length() != 11){
                showText("请输入正确的手机号");
                return;
            }
            // The availability check and the SMS request are chained, so an SMS is requested only
            // for an identifier the server reports as available.
            UserCenterApi.identifierAvailable(userName, new BaseCallHandler() {
                @Override
                public void complete(Boolean success, Object data, BaseError error) {
                    if ( success ){
                        UserCenterApi.smsCode(userName, null, null, "login", new BaseCallHandler() {
                            @Override
                            public void complete(Boolean success, Object data, BaseError error) {
                                if (success){
                                    mTimeCount.start();
                                }else {
                                    // On failure the handler's error is read directly, so each
                                    // failed call must supply a BaseError.
                                    showText(error.getError());
                                }
                            }
                        });
                    }else {
                        showText(error.getError());
                    }
                }
            });
        }
        else if (v == regbtnregist){
            String userName = regetname.getText().toString();
            String code = regcodedet.getText().toString();
            if (Strings.isNullOrEmpty(userName) || userName.length() != 11){
                showText("请输入正确的手机号");
            }
            else if (Strings.isNullOrEmpty(code)){
                showText("请输入验证码号");
            }else {
                UserCenterApi.bindMobile(code, userName, social_type, social_open_id, social_access_token, socila_extra, new BaseCallHandler() {
                    @Override
                    public void complete(Boolean success, Object data, BaseError error) {
                        if (success){
                            Intent intent = new Intent();
                            // The success payload is cast to String and handed back to the caller
                            // unchanged.
                            intent.putExtra("result",(String) data);
                            setResult(SUCCESS_BIND_CODE,intent);
                            finish();
                        }else {
                            showText(error.getError());
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        social_type = getIntent().getStringExtra("social_type");
        social_access_token = getIntent().getStringExtra("social_access_token");
        social_open_id = getIntent().getStringExtra("social_open_id");
        socila_extra = getIntent().getStringExtra("socila_extra");
        // All four extras must be non-empty. finish() does not end onCreate, so initialize() below
        // still runs before the activity closes.
        if (Strings.isNullOrEmpty(social_type) || Strings.isNullOrEmpty(social_open_id) || Strings.isNullOrEmpty(social_access_token) || Strings.isNullOrEmpty(socila_extra)){
            showText("第三方参数传递有问题，无法绑定手机!");
            setResult(CANCEL_BIND_CODE);
            finish();
        }
        initialize();

    }
}
