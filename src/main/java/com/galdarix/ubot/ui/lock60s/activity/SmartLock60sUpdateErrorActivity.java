/*
 * Shows the update-failure screen. onCreate reads the error text, mac and updateVersion from the
 * launching intent and puts the error into the title view. The retry button then takes one of
 * three paths. With no mac it closes the screen. If the device is missing from the app's default
 * device map or is online, it reopens SmartLock60sUpdate2Activity with the same mac and version.
 * Otherwise it shows an offline toast.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.uhome.updevice.device.UpDevice;

public class SmartLock60sUpdateErrorActivity extends TitleBarActivity {
    private Context context;

    @BindView(R.id.error_title_tv)
    TextView errorTitleTv;
    @BindView(R.id.error_tv)
    TextView errorTv;
    @BindView(R.id.device_icon_iv)
    ImageView deviceIconIv;

    private String mac;
    private String updateVersion;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_device_update_error);
        ButterKnife.bind(this);
        context = this;
        // The center title is set before the whole title layout is hidden, so the title text stays
        // on the bar but is not visible.
        setTitleBarCenter("升级失败");
        setTitleLayoutGone();

        Intent intent = getIntent();
        String error = intent.getStringExtra("error");
        mac = intent.getStringExtra("mac");
        updateVersion = intent.getStringExtra("updateVersion");
        // Only the title view gets the error string; errorTv and deviceIconIv keep whatever the
        // layout gives them.
        errorTitleTv.setText(error);
    }

    @OnClick({R.id.retry_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.retry_btn:
                // Without a mac there is no device to look up, so retry just closes this screen.
                if (mac == null) {
                    finish();
                    return;
                }
                UpDevice upDevice = BaseApplication.getAppData().getDefaultUpDeviceMap().get(mac);
                // A mac missing from the map counts like an online device and is retried; only a
                // known device that reports offline blocks the retry.
                if (upDevice == null || upDevice.isOnline()) {
                    // The incoming intent is reused, so any other extras it carried also reach
                    // SmartLock60sUpdate2Activity. finish() then drops this screen, so Back does
                    // not return to it.
                    Intent intent = getIntent();
                    intent.setClass(context, SmartLock60sUpdate2Activity.class);
                    intent.putExtra("updateVersion", updateVersion);
                    intent.putExtra("mac", mac);
                    startActivity(intent);
                    finish();
                } else {
                    showToast("网关已离线");
                }

                break;
        }
    }
}
