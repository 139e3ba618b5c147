/*
 * Shows a Wi-Fi connection-failure page with three error tips and two fixes; the end of the second
 * fix is a tappable link. onCreate sets the layout and title, then populateViews reads the type
 * extra and fills the bound text views, so the views must already be bound when it runs. Tapping
 * the link opens BindDeviceActivity again with the same type, finishes this screen and asks the
 * application to finish the other connection-flow screens.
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

import butterknife.BindView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;

/**
 * Wifi链接错误提示
 */

public class ConnectErrorNewActivity extends TitleBarActivity {

    // 第一个错误提示
    @BindView(R.id.tv_error_info_one)
    TextView tipsOne;

    // 第二个错误提示
    @BindView(R.id.tv_error_info_two)
    TextView tipsTwo;
    // 第三个错误提示
    @BindView(R.id.tv_error_info_three)
    TextView tipsThree;

    // 第一个解决办法
    @BindView(R.id.tv_error_do_one)
    TextView doOne;

    // 第二个解决办法
    @BindView(R.id.tv_error_do_two)
    TextView doTwo;

    // 第三个解决办法
    @BindView(R.id.tv_error_do_three)
    TextView doThree;

    // 三条错误信息
    private String errorTipOne = null;
    private String errorTipTwo = null;
    private String errorTipThree = null;

    // 两条解决方法
    private String doTipOne = null;
    private String doTipTwo = null;

    /**
     * Kept so the link can pass it on to BindDeviceActivity; null if the extra is absent.
     */
    private String errorType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yodar_connect_error_activity);
        setTitleBarCenter("未能与设备建立连接");
        setTitleLayoutGone();
        populateViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载界面
     */
    private void populateViews() {
        Intent intent = getIntent();
        errorType = intent.getStringExtra("type");
        intent.getStringExtra("ip");
        intent.getStringExtra("port");
        intent.getStringExtra("code");

        errorTipOne = getString(R.string.yodar_wifi_error_1);
        errorTipTwo = getString(R.string.yodar_wifi_error_2);
        errorTipThree = getString(R.string.yodar_wifi_error_3);

        doTipOne = getString(R.string.yodar_wifi_do_1);
        doTipTwo = getString(R.string.yodar_wifi_do_2);

        // 对含有超链接的字符串设定点击监听事件
        doTwo.setMovementMethod(LinkMovementMethod.getInstance());
        // The span covers the last 4 characters of doTipTwo. A 20-character string, for example,
        // gets a span over indices 16 to 20; a string shorter than 4 characters would make setSpan
        // throw.
        setClickableText(doTwo, doTipTwo, new WifiTextClick(), 4);

        tipsOne.setText(errorTipOne);
        tipsTwo.setText(errorTipTwo);
        tipsThree.setText(errorTipThree);

        doOne.setText(doTipOne);
    }

    /**
     * 将文本末尾 clickableTxtCount 个字符设为可点击
     */
    private void setClickableText(TextView view, String text, ClickableSpan clickableSpan, int clickableTxtCount) {
        // LinkMovementMethod is what delivers taps to a ClickableSpan, so it is set again here for
        // any view passed in.
        SpannableString spannableString = new SpannableString(text);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        // With exclusive bounds, text inserted at either edge of the span does not become part of
        // the link.
        spannableString.setSpan(clickableSpan, text.length() - clickableTxtCount, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableString);
    }

    /**
     * 处理到wifi设置界面的跳转
     */
    class WifiTextClick extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            // Uses an explicit intent to BindDeviceActivity and carries the type this screen
            // received. The application is then asked to finish the listed connection-flow
            // activities.
            Intent intent = new Intent();
            intent.setClass(ConnectErrorNewActivity.this, BindDeviceActivity.class);
            intent.putExtra("type", errorType);

            startActivity(intent);
            ConnectErrorNewActivity.this.finish();

            ((BaseApplication) getApplication()).finishActivity(BindDeviceActivity.class);
            ((BaseApplication) getApplication()).finishActivity(WifiConnectActivity.class);
            ((BaseApplication) getApplication()).finishActivity(SoftApConnectActivity.class);
            ((BaseApplication) getApplication()).finishActivity(WifiConnectingActivity.class);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the span draws in this blue without the default link colour
            // and underline.
            ds.setColor(getResources().getColor(R.color.blue_5F84EE));
        }
    }
}
