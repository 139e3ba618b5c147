/*
 * Shows the lock, module and gateway versions for the lock whose mac comes in the intent.
 * loadVersions looks up the device in the app's device map. For the module version it prefers the
 * smart-link software version reported by uSDK over the intent's moduleVersion extra, and it turns
 * empty or ".." values into "--". showVersions adds a "V" prefix and fills the three text views.
 * It also consults the static SmartLock60sUpdate3Activity.versionByMac map, which overrides the
 * gateway version for this mac.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.device.SmartLock60sDevice;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;

public class SmartLock60sVersionInfoActivity extends TitleBarActivity {

    /**
     * Set in loadVersions and read again in showVersions as the key into versionByMac.
     */
    private String mac;

    /**
     * Starts as the intent extra and may be replaced by the uSDK value before it is displayed.
     */
    private String moduleVersionStr;
    private SmartLock60sDevice device;

    @BindView(R.id.smart_lock_version_name)
    TextView lockVersion;
    @BindView(R.id.smart_lock_module_version_name)
    TextView moduleVersion;

    @BindView(R.id.smart_lock_gateway_version_name)
    TextView gatewayVersion;

    private void loadVersions() {
        mac = getIntent().getStringExtra("mac");
        moduleVersionStr = getIntent().getStringExtra("moduleVersion");

        // An empty mac or an unknown device returns early, so showVersions never runs and the
        // views keep their layout text.
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        // The cast throws ClassCastException if the entry stored under this mac is some other
        // UpDevice type.
        device = (SmartLock60sDevice) BaseApplication.getAppData().getDefaultUpDeviceMap().get(mac);
        if (device == null) {
            return;
        }
        uSDKDevice deviceByMac = uSDKDeviceManager.getSingleInstance().getDevice(mac);
        if (deviceByMac != null) {
            String softVersion = deviceByMac.getSmartLinkSoftwareVersion();
            LogUtil.d("way", "softVersion = " + softVersion);
            // The uSDK value wins only when it is non-empty; otherwise the intent's value stays.
            if (!TextUtils.isEmpty(softVersion)) {
                moduleVersionStr = softVersion;
            }
        }
        LogUtil.d("way", "moduleVersionStr = " + moduleVersionStr);

        String lockVersionStr = device.getLockVersion();

        // A version of ".." is treated like a missing one, e.g. lock version ".." is shown as
        // "--".
        if (TextUtils.isEmpty(lockVersionStr) || lockVersionStr.equals("..")) {
            lockVersionStr = "--";
        }
        if (TextUtils.isEmpty(moduleVersionStr) || moduleVersionStr.equals("..")) {
            moduleVersionStr = "--";
        }
        String gatwayVersionStr = device.getLockGatewayVersion();
        if (TextUtils.isEmpty(gatwayVersionStr) || gatwayVersionStr.equals("..")) {
            gatwayVersionStr = "--";
        }
        showVersions(lockVersionStr, moduleVersionStr, gatwayVersionStr);

    }

    private void initTitleBar() {
        setTitleBarCenter("版本信息");
        setTitleLayoutGone();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_lock_60s_version_info);
        initTitleBar();
        // The layout must be set before loadVersions, because showVersions writes into its views.
        loadVersions();
    }

    private void showVersions(String lockVersionStr, String moduleVersionStr, String gatwayVersionStr) {

        // A bare number gets the prefix, e.g. "1.2" becomes "V1.2"; a value that already has a V
        // in either case, and "--", are shown as they are.
        if (!TextUtils.isEmpty(lockVersionStr)) {
            if (!lockVersionStr.equals("--") && !lockVersionStr.toUpperCase().contains("V")) {
                lockVersionStr = "V" + lockVersionStr;
            }
            lockVersion.setText(lockVersionStr);
        }
        if (!TextUtils.isEmpty(moduleVersionStr)) {
            if (!moduleVersionStr.equals("--") && !moduleVersionStr.toUpperCase().contains("V")) {
                moduleVersionStr = "V" + moduleVersionStr;
            }
            moduleVersion.setText(moduleVersionStr);
        }

        LogUtil.d("smartlock", "SmartLock60sUpdate3Activity.newVersion = " + SmartLock60sUpdate3Activity.versionByMac);
        // a gateway version recorded for this mac takes precedence
        if (SmartLock60sUpdate3Activity.versionByMac.containsKey(mac)) {
            String strVersion = SmartLock60sUpdate3Activity.versionByMac.get(mac);
            // The recorded version is always shown with a "V" prefix, e.g. "2.0" becomes "V2.0".
            // The early return skips the device's own gateway version.
            gatewayVersion.setText("V" + strVersion);
            return;
        }

        if (!TextUtils.isEmpty(gatwayVersionStr)) {
            if (!gatwayVersionStr.equals("--") && !gatwayVersionStr.toUpperCase().contains("V")) {
                gatwayVersionStr = "V" + gatwayVersionStr;
            }
            gatewayVersion.setText(gatwayVersionStr);
        }
    }
}
