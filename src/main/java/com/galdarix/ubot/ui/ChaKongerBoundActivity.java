/*
 * Starts a multicast smart link with the Wi-Fi password and SSID from the intent extras and shows
 * the linker's results as status text. The base class's hooks set the layout in initView and start
 * the link in initData, with this activity as the link listener. onDestroy detaches the listener
 * and stops the linker.
 */
package com.galdarix.ubot.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.widget.BoundProgressView;
import com.galdarix.ubot.widget.RippleBackground;
import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v7.MulticastSmartLinker;

/**
 * 绑定插座: sends the Wi-Fi name and password (extras SSID and PWD) to a ChaKong socket in
 * smart-link mode and reports the socket that joined.
 */
public class ChaKongerBoundActivity extends LvBaseActivity implements OnSmartLinkListener {
    BoundProgressView mBoundProgressView;
    TextView tv_desc;
    RippleBackground rippleBackground;
    private ISmartLinker smartLinker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_chakong_bound);
    }

    @Override
    protected void initData() {
        String ssid = getIntent().getStringExtra("SSID");
        String pwd = getIntent().getStringExtra("PWD");
        smartLinker = MulticastSmartLinker.getInstance();
        smartLinker.setOnSmartLinkListener(this);
        try {
            // start takes the password before the SSID. A missing extra is sent as an empty
            // string, and any exception from start shows the failure text instead of the progress
            // text.
            smartLinker.start(getApplicationContext(), pwd == null ? "" : pwd, ssid == null ? "" : ssid);
            tv_desc.setText("正在连接插座…");
        } catch (Exception e) {
            tv_desc.setText("连接失败");
        }
    }

    @Override
    protected void initListener() {
        setToolbarBackFinish(R.string.app_name, this);
    }

    @Override
    public void onLinked(final SmartLinkedModule module) {
        // The update is posted with runOnUiThread so the view is touched only on the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_desc.setText("已连接插座 " + module.getMac());
            }
        });
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onTimeOut() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tv_desc.setText("连接超时");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The listener is cleared before stop so no callback reaches this activity once it is
        // destroyed.
        smartLinker.setOnSmartLinkListener(null);
        smartLinker.stop();
        super.onDestroy();
    }
}
