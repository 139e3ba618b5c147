/*
 * Error screen shown when binding a device fails: it shows an error text and a hint whose trailing
 * words act as a link back to the device scan screen. initViews reads the bind type and Wi-Fi flag
 * from the incoming intent, plus name and MAC for Wi-Fi devices only. These values are passed on
 * unchanged when the link is tapped.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;

public class IotBindErrorActivity extends TitleBarActivity {

    @BindView(R.id.tv_error_info_one)
    TextView tipsOne;

    @BindView(R.id.tv_error_do_one)
    TextView doOne;
    private String bindType;
    private boolean wifiDevice = false;
    private String deviceName;
    private String deviceMac;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iot_bind_error);
        initViews();
    }

    private void initViews() {
        setTitleBarCenter(getString(R.string.can_not_connect_device));
        setTitleLayoutGone();
        bindType = getIntent().getStringExtra("type");
        wifiDevice = getIntent().getBooleanExtra("isWifiDevice", false);
        if (wifiDevice) {
            deviceName = getIntent().getStringExtra("name");
            deviceMac = getIntent().getStringExtra("mac");
        }
        tipsOne.setText(getString(R.string.iot_connect_error));
        setClickableSpan(doOne,getString(R.string.iot_connect_error_do), new ScanTextClick(), 7);
    }

    /**
     * 设置有链接效果的文字
     *
     * @param tv 链接控件
     * @param str 连接上文字
     * @param clickableSpan 跳转点击事件
     * @param lenght 点击的索引
     */
    private void setClickableSpan(TextView tv, String str, ClickableSpan clickableSpan, int lenght) {
        // The span runs from length minus lenght up to length minus 1, so the last character stays
        // outside it. With a 20-character string and lenght 7, it covers indices 13 to 18. A
        // lenght larger than the string gives a negative start, which setSpan rejects.
        SpannableString spannableString = new SpannableString(str);
        // LinkMovementMethod is what lets the span receive taps; without it onClick never fires.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        spannableString.setSpan(clickableSpan, str.length() - lenght, str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableString);
    }


    class ScanTextClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(IotBindErrorActivity.this, DeviceScanActivity.class);
            intent.putExtra("type", bindType);
            intent.putExtra("isWifiDevice", wifiDevice);
            if (wifiDevice) {
                intent.putExtra("name", deviceName);
                intent.putExtra("mac", deviceMac);
            }
            startActivity(intent);
            // finish removes the error screen, so going back from the scan screen does not return
            // here. The transition override then applies the slide animation.
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Not calling super skips ClickableSpan's default link styling, so the text takes only
            // this color.
            ds.setColor(getResources().getColor(R.color.blue_5F84EE));
        }
    }
}
