/*
 * Shows the firmware version reached after a successful upgrade and records it per MAC in
 * versionByMac. It then sends a broadcast with the action "smartlock_upgarde_success"; the OK
 * button only closes the screen.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.utils.LogUtil;

import java.util.HashMap;

public class SmartLock60sUpdate3Activity extends TitleBarActivity {

    @BindView(R.id.current_version_tv)
    TextView currentVersionTv;

    private String deviceMac;

    /**
     * Static and process-wide: SmartLock60sUpdate1Activity reads this map, so the next update
     * screen shows the new version instead of its passed extra; entries last only as long as the
     * app process.
     */
    public static HashMap<String, String> versionByMac = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_deivce_update_3);
        ButterKnife.bind(this);
        setTitleBarCenter("固件更新");
        setTitleLayoutGone();
        Intent intent = getIntent();
        String newVersion = intent.getStringExtra("updateVersion");
        deviceMac = intent.getStringExtra("mac");
        // Prefix rule: "3.1" is shown as "V3.1"; an empty value, or one already containing v or V,
        // is shown as it is.
        if (TextUtils.isEmpty(newVersion) || newVersion.toUpperCase().contains("V")) {
            currentVersionTv.setText("当前版本：" + newVersion);
        } else {
            currentVersionTv.setText("当前版本：V" + newVersion);
        }
        // Stored raw, without the display prefix; SmartLock60sUpdate1Activity adds the V itself
        // when it reads the value back.
        versionByMac.put(deviceMac, newVersion);
        LogUtil.d("smartlock", "newVersion = " + versionByMac.toString());

        Intent versionIntent = new Intent();
        versionIntent.setAction("smartlock_upgarde_success");
        sendBroadcast(versionIntent);
    }

    @OnClick(R.id.ok_btn)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ok_btn) {
            finish();
        }
    }
}
