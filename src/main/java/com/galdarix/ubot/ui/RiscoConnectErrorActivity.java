package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;

/**
 * 安防主机连接失败: shown when the panel at the entered address did not answer. Retry sends the same
 * address (ip, port, code, deviceCode, type) to the connecting screen again; the other button gives up.
 */
public class RiscoConnectErrorActivity extends TitleBarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setTitleBarLeft(R.drawable.navi_icon_return);
        setTitleBarText("连接失败");
        ((TextView) findViewById(R.id.tv_desc)).setText("连接安防主机失败，请检查IP地址、端口和主机码后重试");
        ((TextView) findViewById(R.id.btn_ok)).setText("重试");
        ((TextView) findViewById(R.id.btn_cancel)).setText("放弃");
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RiscoConnectErrorActivity.this, WifiConnectingActivity.class);
                intent.putExtras(getIntent());
                startActivity(intent);
                finish();
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
