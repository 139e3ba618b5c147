/*
 * Collects an IP address, a port and a third code, validates them, and starts
 * WifiConnectingActivity with them. onClick requires all three fields to be filled. The address
 * must have four dot-separated integers from 0 to 255, and the port must parse as an integer. A
 * default gateway MAC must also be recorded before the next screen starts and this one finishes. A
 * deviceCode extra received from the starting intent is passed on when it is non-empty.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.ToastUtil;

/**
 * 添加安防设备输入地址页面
 */
public class RiscoSetAddressActivity extends TitleBarActivity {
    @BindView(R.id.et_enter_ip)
    EditText ipEdit;
    @BindView(R.id.et_enter_port)
    EditText portEnter;
    @BindView(R.id.et_enter_heading_code)
    EditText headingCodeEnter;
    /**
     * Starts as empty, and getStringExtra may later set it to null; TextUtils.isEmpty treats both
     * as absent, so onClick then does not pass it on.
     */
    private String deviceCode = "";

    public RiscoSetAddressActivity() {
        new GsonBuilder().create();
    }

    private void initTitleBar() {
        setTitleBarLeft(R.drawable.navi_icon_return);
        setTitleBarText("添加设备向导");
        deviceCode = getIntent().getStringExtra("deviceCode");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risco_set_address);
        initTitleBar();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Hides the keyboard before pausing so it does not stay over the next screen; nothing
        // happens when no view has focus.
        hideSoftKeyboard(this);
        super.onPause();
    }

    private void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @OnClick(R.id.btn_connect)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_connect:
                String ip = ipEdit.getText().toString().trim();
                String port = portEnter.getText().toString().trim();
                String heading = headingCodeEnter.getText().toString().trim();
                // Fields are checked in order and the check stops at the first empty one, so only
                // one toast appears.
                if (TextUtils.isEmpty(ip)) {
                    ToastUtil.show(this,getString(R.string.enter_ip_address));
                    return;
                } else if (TextUtils.isEmpty(port)) {
                    ToastUtil.show(this,getString(R.string.enter_port));
                    return;
                } else if (TextUtils.isEmpty(heading)) {
                    ToastUtil.show(this,getString(R.string.enter_heading_code));
                    return;
                }
                String realIP;
                String realPort;
                try {
                    // Splits on a literal dot, so "1.2.3" gives three parts and is rejected. A
                    // trailing dot such as "1.2.3.4." still gives four parts, because split drops
                    // trailing empty strings.
                    String  s1[] = ip.split("\\.");
                    if(s1.length != 4) {
                        ToastUtil.show(this,getString(R.string.ip_error));
                        return;
                    }
                    String temp1 = "";
                    for (int i = 0; i <s1.length ; i++) {
                        int temp = Integer.parseInt(s1[i]);
                        if(temp >= 0 && temp <= 255){
                            temp1 = temp1+temp+".";
                        }else {
                            ToastUtil.show(this,getString(R.string.ip_error));
                            return;
                        }
                    }

                    // Removes the trailing dot the loop leaves after the last part.
                    realIP= temp1.substring(0,temp1.length()-1);
                    LogUtil.d("realIp = "+realIP);
                    // The port is only parsed and re-printed, which normalizes it: "0080" becomes
                    // "80".
                    int temp2 = Integer.parseInt(port);
                    realPort = temp2+"";
                }catch (Exception e){
                    ToastUtil.show(this,getString(R.string.ip_error));
                    return;
                }
                // The application data must hold a default gateway MAC; without one the user gets
                // a toast and stays on this screen.
                if(TextUtils.isEmpty(BaseApplication.getAppData().getDefaultGatewayMac())){
                    ToastUtil.show(this,getString(R.string.tip_no_gateway));
                    return;
                }
                Intent intent = new Intent(this, WifiConnectingActivity.class);
                intent.putExtra("ip",realIP);
                if(!TextUtils.isEmpty(realPort)){
                    intent.putExtra("port",realPort);
                } else {
                    intent.putExtra("port",port);
                }
                if (!TextUtils.isEmpty(deviceCode)) {
                    intent.putExtra("deviceCode", deviceCode);
                }
                intent.putExtra("port",realPort);
                // The third code is passed exactly as entered, after trimming.
                intent.putExtra("code",heading);
                intent.putExtra("type","201c80c70c50031c1108b3cd1713cf0000001e12d1743a56ece571113d5f0040");
                startActivity(intent);
                // Finishing removes this screen, so going back from the connecting screen does not
                // return here.
                this.finish();
                break;
        }
    }


}
