/*
 * Shows the first firmware-update screen for the device named by the "mac" extra: the current
 * version, the latest version and the release notes, then hands off to
 * SmartLock60sUpdate2Activity. The current version comes from
 * SmartLock60sUpdate3Activity.versionByMac when an upgrade in this process recorded one; otherwise
 * it comes from the "softwareVersion" extra. The latest version and the description come from the
 * serialized "updateInfoObject" extra. The button proceeds only when the MAC and that version are
 * both known and the device is not reported offline.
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

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.DeviceUpdateResult;
import com.galdarix.uhome.updevice.device.UpDevice;

import java.io.Serializable;

public class SmartLock60sUpdate1Activity extends TitleBarActivity {

    @BindView(R.id.current_version_tv)
    TextView currentVersionTv;
    @BindView(R.id.latest_version_tv)
    TextView latestVersionTv;
    @BindView(R.id.description_tv)
    TextView descriptionTv;

    private String deviceMac, latestVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_deivce_update_1);
        ButterKnife.bind(this);
        setTitleBarCenter("固件更新");
        setTitleLayoutGone();

        Intent intent = getIntent();
        String softwareVersion = intent.getStringExtra("softwareVersion");
        deviceMac = intent.getStringExtra("mac");
        if (TextUtils.isEmpty(deviceMac)) {
            return;
        }
        // A version recorded by SmartLock60sUpdate3Activity takes priority over the passed extra;
        // a stored "1.5" is shown as "V1.5", while "v1.5" is shown unchanged.
        if (SmartLock60sUpdate3Activity.versionByMac.containsKey(deviceMac)) {
            String currentVersion = SmartLock60sUpdate3Activity.versionByMac.get(deviceMac);
            if (!currentVersion.toUpperCase().contains("V")) {
                currentVersion = "V" + currentVersion;
            }
            currentVersionTv.setText("当前版本：" + currentVersion);
        } else {
            String currentVersion;
            // An empty version, one already containing V, or ".." closes the screen; finish() only
            // schedules the close, so "--" is still set on the label. A plain "2.0.1" becomes
            // "V2.0.1".
            if (TextUtils.isEmpty(softwareVersion) || softwareVersion.toUpperCase().contains("V")) {
                finish();
                currentVersion = "--";
            } else if (softwareVersion.equals("..")) {
                finish();
                currentVersion = "--";
            } else {
                currentVersion = "V" + softwareVersion;
            }
            currentVersionTv.setText("当前版本：" + currentVersion);
        }

        Serializable serializable = intent.getSerializableExtra("updateInfoObject");
        if (serializable == null) {
            return;
        }
        // latestVersion keeps the raw value that is passed to the next screen, while newestVersion
        // gets the V prefix for display only.
        DeviceUpdateResult.DataBean dataBean = (DeviceUpdateResult.DataBean) serializable;
        latestVersion = dataBean.getUpdateVersion();

        String newestVersion = dataBean.getUpdateVersion();
        if (!TextUtils.isEmpty(newestVersion) && !newestVersion.toUpperCase().contains("V")) {
            newestVersion = "V" + newestVersion;
        }
        latestVersionTv.setText("最新版本：" + newestVersion);
        descriptionTv.setText(dataBean.getDescription());
    }

    @OnClick(R.id.update_btn)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.update_btn) {
            if (TextUtils.isEmpty(deviceMac) || TextUtils.isEmpty(latestVersion)) {
                showToast("升级信息获取失败");
                return;
            }
            UpDevice upDevice = BaseApplication.getAppData().getDefaultUpDeviceMap().get(deviceMac);
            // A device missing from the map is not treated as offline, so the flow continues for
            // it.
            if (upDevice != null && !upDevice.isOnline()) {
                showToast("网关已离线");
                return;
            }
            // Reusing the incoming intent carries its extras, including updateInfoObject, to the
            // next screen, while the MAC and target version are set explicitly.
            Intent intent = getIntent();
            intent.setClass(this, SmartLock60sUpdate2Activity.class);
            intent.putExtra("mac", deviceMac);
            intent.putExtra("updateVersion", latestVersion);
            startActivity(intent);
            finish();
        }
    }
}
