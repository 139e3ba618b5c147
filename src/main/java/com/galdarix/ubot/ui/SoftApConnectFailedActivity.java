/*
 * Lists what to check after a failed device connection and offers clickable recovery links, with
 * texts chosen by the wifi_bind extra. In Wi-Fi mode, the single link in tip_tv2 returns to
 * BindDeviceActivity. Otherwise tip_tv2 leads to WifiConnectActivity, and a third link in tip_tv3
 * returns to BindDeviceActivity. Every link uses tipClickListener, which picks its action from the
 * clicked view's id. Back press and the title-bar button also branch on wifiBind, and each exit
 * path first calls the application's finishActivity for four bind-flow screens.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.camera.bind.BindCameraActivity;
import com.galdarix.ubot.camera.bind.CameraConnectingActivity;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;

public class SoftApConnectFailedActivity extends TitleBarActivity {

    private String connectType;
    private boolean wifiBind;
    private String deviceCode;

    @BindView(R.id.check_tv1)
    TextView mCheckTv1;

    @BindView(R.id.check_tv2)
    TextView mCheckTv2;

    @BindView(R.id.check_tv3)
    TextView mCheckTv3;

    @BindView(R.id.tip_tv1)
    TextView mTipTv1;

    @BindView(R.id.tip_tv2)
    TextView mTipTv2;

    @BindView(R.id.tip_tv3)
    TextView mTipTv3;

    @BindView(R.id.tip3_layout)
    LinearLayout mTip3Layout;

    /**
     * ClickableSpan.onClick receives the TextView holding the span, so v.getId() tells tip_tv2
     * from tip_tv3.
     */
    OnClickListener tipClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tip_tv2:
                    // In tip_tv2 the same link means "rebind" in Wi-Fi mode and "switch to Wi-Fi
                    // setup" otherwise, matching the texts set in onCreate.
                    if (wifiBind) {
                        returnToBindDevice();
                    } else {
                        openWifiConnect();
                    }
                    break;
                case R.id.tip_tv3:
                    returnToBindDevice();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (wifiBind) {
            returnToBindDevice();
        } else {
            exitToHome();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soft_ap_failed_layout);
        ButterKnife.bind(this);
        setTitleBarText("未能与设备建立连接");
        readIntentExtras();

        setTitleBarLeftClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wifiBind) {
                    returnToBindDevice();
                } else {
                    exitToHome();
                }
            }
        });

        // Wi-Fi mode has only two tips, so tip3_layout is hidden; the other branch shows it.
        if(wifiBind) {
            mCheckTv1.setText("工作Wi-Fi为2.4G网络");
            mCheckTv2.setText("工作Wi-Fi的密码输入正确");
            mCheckTv3.setText("工作Wi-Fi信号稳定、网络畅通");
            mTipTv1.setText("重置设备后重新连接设备，并对工作Wi-Fi进行重新设置;");
            SpannableString spannableString = new SpannableString("若确认Wi-Fi正常，请重新组网。");
            // With exclusive flags, indices 12 to 15 become the link. These offsets are tied to
            // the literal and must change with it.
            spannableString.setSpan(new Clickable(tipClickListener), 12, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTipTv2.setText(spannableString);
            mTipTv2.setMovementMethod(LinkMovementMethod.getInstance()); //该方法必须调用，否则点击事件不生效)
            mTip3Layout.setVisibility(View.GONE);
        } else {
            mCheckTv1.setText("设备连接方式为网络连接");
            mCheckTv2.setText("手机WiFi和设备处于同一局域网内");
            mCheckTv3.setText("工作Wi-Fi信号稳定、网络畅通");
            mTipTv1.setText("重新连接设备和设备网线;");
            SpannableString spannableString = new SpannableString("若设备不是网线连接，请选择WiFi连接;");
            // Indices 11 to 18 of this literal become the link.
            spannableString.setSpan(new Clickable(tipClickListener), 11, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTipTv2.setText(spannableString);
            mTipTv2.setMovementMethod(LinkMovementMethod.getInstance());
            mTip3Layout.setVisibility(View.VISIBLE);

            SpannableString spannableString1 = new SpannableString("若确认网络正常，请重新组网。");
            // Indices 9 to 12 become the link, which returns to BindDeviceActivity.
            spannableString1.setSpan(new Clickable(tipClickListener), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTipTv3.setText(spannableString1);
            mTipTv3.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        connectType = intent.getStringExtra("type");
        // Defaults to true, so a caller that omits wifi_bind gets the Wi-Fi mode texts and
        // actions.
        wifiBind = intent.getBooleanExtra("wifi_bind", true);
        deviceCode = intent.getStringExtra("deviceCode");
    }

    private void exitToHome() {
        ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
        ((BaseApplication) getApplication()).finishActivity(WifiConnectActivity.class);
        ((BaseApplication) getApplication()).finishActivity(BindCameraActivity.class);
        ((BaseApplication) getApplication()).finishActivity(CameraConnectingActivity.class);
        finish();
    }

    /**
     * Sends the type extra back. The device code goes under the key code, and only when it is
     * non-empty.
     */
    private void returnToBindDevice() {
        ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
        ((BaseApplication) getApplication()).finishActivity(WifiConnectActivity.class);
        ((BaseApplication) getApplication()).finishActivity(BindCameraActivity.class);
        ((BaseApplication) getApplication()).finishActivity(CameraConnectingActivity.class);
        Intent intent = new Intent(SoftApConnectFailedActivity.this, BindDeviceActivity.class);
        intent.putExtra("type", connectType);
        if (!TextUtils.isEmpty(deviceCode)) {
            intent.putExtra("code", deviceCode);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Here the device code is passed under the key deviceCode rather than code.
     */
    private void openWifiConnect() {
        ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
        ((BaseApplication) getApplication()).finishActivity(WifiConnectActivity.class);
        ((BaseApplication) getApplication()).finishActivity(BindCameraActivity.class);
        ((BaseApplication) getApplication()).finishActivity(CameraConnectingActivity.class);
        Intent intent = new Intent(SoftApConnectFailedActivity.this, WifiConnectActivity.class);
        intent.putExtra("type", connectType);
        if (!TextUtils.isEmpty(deviceCode)) {
            intent.putExtra("deviceCode", deviceCode);
        }
        if (DeviceTypeIdManager.getInstance().isGatewayHwWs2t(connectType)){
            // Only gateway types get configType set to SoftAp; other types send no configType.
            intent.putExtra("configType", "SoftAp");
        }
        startActivity(intent);
        finish();
    }

    /**
     * Turns a text range into a link that forwards clicks to the shared listener.
     */
    class Clickable extends ClickableSpan {
        private final OnClickListener listener;
        public Clickable(OnClickListener listener) {
            this.listener = listener;
        }
        @Override
        public void onClick(View v) {
            listener.onClick(v);
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.blue_new_version));
        }
    }
}
