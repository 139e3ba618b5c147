/*
 * Shows the hint page for a device that could not be connected, choosing the gateway or Wi-Fi
 * checklist by the "type" extra. The last "重新组网" of the chosen hint becomes a blue tappable link.
 * Pressing back closes this page and the earlier pages of the add-device flow through
 * BaseApplication.finishActivity. The link closes only WifiConnectActivity and this page.
 */
package com.galdarix.ubot.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;

/**
 * 未能与设备建立连接
 */
public class BindDeviceErrorActivity extends TitleBarActivity{

    @BindView(R.id.hint_tv)
    TextView hintTv;

    /**
     * This checklist is also shown for any type that is neither a gateway type nor a Wi-Fi type,
     * because it is the starting value of hint in onCreate.
     */
    private String gatewayErrorHint = "请检查：\n\n1.网关连网正常\n\n2.设备与网关距离不超过5m\n\n3.工作Wi-Fi信号稳定、网络畅通\n\n您可以：\n\n1.重置设备后重新连接设备，并对工作Wi-Fi进行重新设置；\n\n2.若确认Wi-Fi正常，请重新组网";
    private String wifi24ErrorHint = "请检查：\n\n1.工作Wi-Fi为2.4G网络\n\n2.工作Wi-Fi的密码输入正确\n\n3.工作Wi-Fi信号稳定、网络畅通\n\n您可以：\n\n1.重置设备后重新连接设备，并对工作Wi-Fi进行重新设置；\n\n2.若确认Wi-Fi正常，请重新组网";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 关闭添加设备流程中的页面
        ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
        ((BaseApplication) getApplication()).finishActivity(WifiConnectActivity.class);
        ((BaseApplication) getApplication()).finishActivity(WiFiDevicesActivity.class);
        ((BaseApplication) getApplication()).finishActivity(AddDeviceActivity.class);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_zigbee_device_error);
        ButterKnife.bind(this);
        setTitleBarText("未能与设备建立连接");
        String type = getIntent().getStringExtra("type");
        // The starting value covers types that match neither check below, so the gateway branch
        // only re-assigns the same text.
        String hint = gatewayErrorHint;
        if(DeviceTypeIdManager.getInstance().isGatewayType(type)) { //网关
            hint = gatewayErrorHint;
        }else if(DeviceTypeIdManager.getInstance().isWifiType(type)) { //wifi
            hint = wifi24ErrorHint;
        }
        SpannableStringBuilder spannable =new SpannableStringBuilder();
        spannable.append(hint);
        // Unlike back, a tap closes only WifiConnectActivity and this page, so BindDeviceActivity,
        // WiFiDevicesActivity and AddDeviceActivity stay open.
        ClickableSpan clickableSpan =new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ((BaseApplication) getApplication()).finishActivity(WifiConnectActivity.class);
                finish();
            }
        };
        // Both hints end with "请重新组网", so start points at that final phrase and start + 4 covers
        // exactly its four characters.
        int start = hint.lastIndexOf("重新组网");
        spannable.setSpan(clickableSpan,start,start + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintTv.setText(spannable);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        spannable.setSpan(span, start, start +4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView passes no taps to the ClickableSpan.
        hintTv.setMovementMethod(LinkMovementMethod.getInstance());
        // The text is set again so the view also shows the colour span, which was added after the
        // first setText.
        hintTv.setText(spannable);
    }
}
