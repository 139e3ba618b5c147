/*
 * Shows a NAS device's name and address from the launching intent, collects a user name and
 * password, and hands them to the shared NasWorksRequest instance along with the device's IP, port
 * and MAC. Results come back as NasCommentEvent posts on the main thread, and only events whose
 * message equals this screen's requestId are acted on. On success, the credentials and the
 * remember-login choice are saved under keys built from the MAC, and NasDeviceActivity is opened
 * in place of this screen. The login button stays disabled until both input fields hold text.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.nas.NasCommentEvent;
import com.galdarix.ubot.nas.NasWorksRequest;
import com.galdarix.ubot.utils.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NasDeviceLoginActivity extends BaseActivity {

    @BindView(R.id.ll_nas_device_header)
    RelativeLayout titleLayout;
    @BindView(R.id.tv_nas_device_title)
    TextView nasTitle;
    @BindView(R.id.iv_nas_device_back)
    ImageView ivBack;
    @BindView(R.id.tv_nas_name)
    TextView nasDeviceName;
    @BindView(R.id.tv_nas_ip)
    TextView nasDeviceIp;
    @BindView(R.id.et_nas_username)
    EditText nasUserName;
    @BindView(R.id.et_nas_password)
    EditText nasPassword;
    @BindView(R.id.iv_nas_rember_login_status)
    ImageView nasRemberLogin;
    @BindView(R.id.iv_user_name_clean)
    ImageView userNameClean;
    @BindView(R.id.iv_user_password_clean)
    ImageView userPasswordClean;
    @BindView(R.id.btn_nas_login)
    Button nasLogin;


    /**
     * Mirrors the remember-login checkbox. It is seeded from the saved flag in setupListeners,
     * flipped by the checkbox click listener, and read when a login success arrives.
     */
    private boolean rememberLogin =false;
    /**
     * Correlation id for login results. setupListeners replaces it with the decimal string of
     * System.currentTimeMillis() once per activity instance.
     */
    private String requestId ="";
    private String nasName;
    private String nasIp;
    private String nasMac;
    /**
     * FTP port; it falls back to 21 when the intent carries no port extra.
     */
    private int port;

    /**
     * Registers with EventBus before any request can post a result, then reads the device extras.
     * This must run before setupListeners, which builds its preference key from nasMac.
     */
    private void initData(){
        EventBus.getDefault().register(this);
        setTitleTopMargin(titleLayout);
        Intent intent =getIntent();
        nasName =intent.getStringExtra("nasName");
        nasIp =intent.getStringExtra("nasIp");
        nasMac =intent.getStringExtra("nasMac");
        port =intent.getIntExtra("port",21);
        nasDeviceName.setText(nasName);
        nasDeviceIp.setText(nasIp);
    }

    /**
     * Pushes the typed credentials, the device address and the MAC into the NasWorksRequest
     * singleton, then calls cancelTask with this screen's requestId. The progress dialog shown
     * first is dismissed by the next NasCommentEvent of any tag.
     */
    public void login(View view){
        showProgressDialog();
        String userName =nasUserName.getText().toString();
        String password =nasPassword.getText().toString();
        NasWorksRequest.getInstance(this).setConfig(nasIp,port,userName,password,nasMac);
        NasWorksRequest.getInstance(this).cancelTask(requestId);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nas_login);
        initData();
        setupListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(NasCommentEvent event) {
        // The dialog is closed for every event, including ones for other requests that are then
        // ignored below.
        cancelProgressDialog();
        switch (event.getTag()) {
            case "ftp_login_success":
                String requestTag =event.getMessage();
                // Results carrying any id other than this screen's requestId are dropped here.
                if(!requestId.equals(requestTag)){
                    return;
                }
                String userName =nasUserName.getText().toString();
                String password =nasPassword.getText().toString();
                // With remember on, the value is the user name and password joined by "@", so
                // "admin" and "pw1" give "admin@pw1". With remember off, an empty string
                // overwrites any saved pair.
                SharedPreferenceUtil.putString(this,nasMac,rememberLogin ? userName+"@"+password : "");
                if(rememberLogin){
                    // The flag key is the MAC followed by "@remberNasLogin", the same key
                    // setupListeners reads on the next visit.
                    SharedPreferenceUtil.putBoolean(this,nasMac+"@remberNasLogin",true);
                }else{
                    SharedPreferenceUtil.putBoolean(this,nasMac+"@remberNasLogin",false);
                }
                // Passes the device details to the next screen and finishes, so Back from there
                // does not return to this login form.
                startActivity(new Intent(NasDeviceLoginActivity.this, NasDeviceActivity.class).putExtra("title","")
                        .putExtra("userName",userName).putExtra("nasName",nasName).putExtra("nasIp",nasIp).putExtra("nasMac",nasMac)
                        .putExtra("port",port));
                finish();
                break;
            case "ftp_login_failed":
                String erroeTag =event.getMessage();
                if(!requestId.equals(erroeTag)){
                    return;
                }
                // On failure the typed fields are left as they are, so the user can edit and
                // retry.
                Toast.makeText(this, "账号或密码错误，请重新输入!", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    private void setupListeners() {
        // Reads the saved flag for this MAC; both the checkbox image and rememberLogin start from
        // it.
        boolean rememberNasLogin =SharedPreferenceUtil.getBoolean(this,nasMac+"@remberNasLogin");
        rememberLogin =rememberNasLogin;
        requestId =System.currentTimeMillis()+"";
        // Starts disabled; the text watchers below enable it only while both fields hold text.
        nasLogin.setEnabled(false);

        if(rememberNasLogin){
            nasRemberLogin.setImageResource(R.drawable.line_select_multiplechoice_choose);
        }else{
            nasRemberLogin.setImageResource(R.drawable.line_select_multiplechoice_nochoose);
        }
        nasRemberLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(rememberLogin){
                    rememberLogin =false;
                    nasRemberLogin.setImageResource(R.drawable.line_select_multiplechoice_nochoose);
                }else{
                    rememberLogin =true;
                    nasRemberLogin.setImageResource(R.drawable.line_select_multiplechoice_choose);
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        userNameClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nasUserName.setText("");
                // Clearing the text also fires the user name watcher, which then disables the
                // login button.
                userNameClean.setVisibility(View.GONE);
            }
        });

        userPasswordClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nasPassword.setText("");
                userPasswordClean.setVisibility(View.GONE);
            }
        });

        nasUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher's own field is tested untrimmed and the other field trimmed. For
                // example, user name "a" with password "  " leaves the button disabled after this
                // watcher runs.
                if (TextUtils.isEmpty(editable)) {
                    userNameClean.setVisibility(View.GONE);
                    nasLogin.setEnabled(false);
                } else {
                    userNameClean.setVisibility(View.VISIBLE);
                    String nasPasswordText =nasPassword.getText().toString().trim();
                    if(!TextUtils.isEmpty(nasPasswordText)){
                        nasLogin.setEnabled(true);
                    }else{
                        nasLogin.setEnabled(false);
                    }
                }
            }
        });

        nasPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable)) {
                    userPasswordClean.setVisibility(View.GONE);
                    nasLogin.setEnabled(false);
                } else {
                    userPasswordClean.setVisibility(View.VISIBLE);
                    // Mirror of the user name check: here the password is tested untrimmed and the
                    // user name trimmed. So password " " with user name "a" enables the button
                    // when this watcher runs.
                    String nasPasswordText =nasUserName.getText().toString().trim();
                    if(!TextUtils.isEmpty(nasPasswordText)){
                        nasLogin.setEnabled(true);
                    }else{
                        nasLogin.setEnabled(false);
                    }
                }
            }
        });

    }
}
