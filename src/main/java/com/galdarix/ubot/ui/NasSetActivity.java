/*
 * Shows and edits settings for one NAS device whose user name, device name, IP, MAC and port
 * arrive as Intent extras. onCreate reads the extras first. initState then opens the FTP transfer
 * table through DbManager, restores the two switches from SharedPreferences and shows the table's
 * row count. A single onClick handles every tap. It flips and saves a switch, clears cached
 * transfer records on a background AsyncTask, or logs out. Logging out cancels FTP tasks, wipes
 * the remembered login, broadcasts "nas_logout" and opens the login screen. Every preference key
 * except "upload_on_wifi" is prefixed with the MAC string, so those settings are kept per device.
 */
package com.galdarix.ubot.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.dao.FtpUpOrDownloadBeanDao;
import com.galdarix.ubot.db.DbManager;
import com.galdarix.ubot.nas.NasFtpService;
import com.galdarix.ubot.nas.NasWorksRequest;
import com.galdarix.ubot.utils.FileUtils;
import com.galdarix.ubot.utils.SharedPreferenceUtil;
import com.galdarix.ubot.utils.ToastUtil;

public class NasSetActivity extends BaseActivity {
    @BindView(R.id.ll_nas_device_header)
    LinearLayout titleLayout;
    @BindView(R.id.tv_nas_device_title)
    TextView nasTitle;
    @BindView(R.id.tv_nas_user_name)
    TextView userName;
    @BindView(R.id.tv_nas_device_name)
    TextView devcieName;
    @BindView(R.id.tv_nas_device_ip)
    TextView deviceIp;
    @BindView(R.id.tv_nas_device_mac)
    TextView deviceMac;
    @BindView(R.id.iv_nas_photo_auto_copy)
    ImageView photoAutoCopy;
    @BindView(R.id.iv_nas_upload_on_wifi)
    ImageView uploadOnWifi;
    @BindView(R.id.tv_nas_cache_file_size)
    TextView cacheFileSize;
    /**
     * Assigned in initState. It is read both on the AsyncTask worker thread and on the main
     * thread.
     */
    private FtpUpOrDownloadBeanDao ftpBeanDao;
    private boolean photoAutoCopyOn = false;
    private boolean uploadOnWifiOn = false;
    private String userNameValue = "";
    private String nasName = "";
    private String nasIp = "";
    private String nasMac = "";
    /**
     * Defaults to 21 when the "port" extra is absent. It is passed on unchanged to the login
     * screen at logout.
     */
    private int port;
    /**
     * Holds the row count of the transfer table, not a byte size, even though it is shown through
     * formatFileSize.
     */
    private long cacheCount = 0;

    private void loadExtras() {
        nasTitle.setText(getString(R.string.setting));
        setTitleTopMargin(titleLayout);
        userNameValue = getIntent().getStringExtra("userName");
        nasName = getIntent().getStringExtra("nasName");
        nasIp = getIntent().getStringExtra("nasIp");
        nasMac = getIntent().getStringExtra("nasMac");
        // Each string extra is null if the caller did not supply it. A null MAC would then give
        // preference keys such as "null@remberNasLogin".
        port = getIntent().getIntExtra("port", 21);
    }

    /**
     * 退出登录
     */
    private void logout() {
        NasFtpService.cancelAllTasks();
        // 清除保存记住我的状态
        SharedPreferenceUtil.putBoolean(this, nasMac + "@remberNasLogin", false);
        SharedPreferenceUtil.putString(this, nasMac, "");
        // The same Intent is used twice. The broadcast is sent while it carries only the action,
        // and the class and extras for the login screen are added afterwards.
        Intent intent = new Intent();
        intent.setAction("nas_logout");
        sendBroadcast(intent);
        intent.setClass(this, NasDeviceLoginActivity.class);
        intent.putExtra("nasName", nasName);
        intent.putExtra("nasIp", nasIp);
        intent.putExtra("nasMac", nasMac);
        intent.putExtra("port", port);
        startActivity(intent);
        ToastUtil.show(this,getString(R.string.log_out));
        // Finishing removes this settings screen, so returning from the login screen does not land
        // back on a logged-out device's settings.
        finish();
    }

    @OnClick({R.id.iv_nas_device_back, R.id.iv_nas_photo_auto_copy, R.id.iv_nas_upload_on_wifi, R.id.rl_nas_clean_cache, R.id.btn_logout, R.id.rl_nas_photo_auto_copy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_nas_device_back:
                finish();
                break;
            case R.id.iv_nas_photo_auto_copy:
            case R.id.rl_nas_photo_auto_copy:
                // Turning the switch off calls refreshFileList, and turning it on calls
                // clearTasks. The two states drive different NasWorksRequest calls.
                if (photoAutoCopyOn) {
                    photoAutoCopyOn = false;
                    photoAutoCopy.setImageResource(R.drawable.icon_switch_off_small);
                    NasWorksRequest.getInstance(this).refreshFileList();
                } else {
                    photoAutoCopyOn = true;
                    photoAutoCopy.setImageResource(R.drawable.icon_switch_on_small);
                    NasWorksRequest.getInstance(this).clearTasks();
                    ToastUtil.show(this, "开启成功，请在 " + userNameValue + "/我的手机 文件夹中查看");
                }
                // The key is per device, for example MAC "aa:bb" gives "aa:bbphoto_auto_copy",
                // with no separator.
                SharedPreferenceUtil.putBoolean(this, nasMac + "photo_auto_copy", photoAutoCopyOn);
                break;
            case R.id.iv_nas_upload_on_wifi:
                if (uploadOnWifiOn) {
                    uploadOnWifiOn = false;
                    uploadOnWifi.setImageResource(R.drawable.icon_switch_off_small);
                } else {
                    uploadOnWifiOn = true;
                    uploadOnWifi.setImageResource(R.drawable.icon_switch_on_small);
                }
                // This key has no MAC prefix, so the setting is shared by all devices.
                // NasUploadActivity.isUploadAllowed reads it.
                SharedPreferenceUtil.putBoolean(this, "upload_on_wifi", uploadOnWifiOn);
                break;
            case R.id.rl_nas_clean_cache:
                cleanCache();
                break;
            case R.id.btn_logout:
                logout();
                break;
            default:
                break;
        }
    }
    private void cleanCache() {
        // When there are no records, nothing is deleted and the current count is simply shown
        // again.
        if (cacheCount > 0) {
            showProgressDialog();
            new AsyncTask<String, String, String>(){

                @Override
                protected String doInBackground(String... strings) {
                    // Deletes every transfer row, not only this device's. The next three writes
                    // reset the same three per-device keys that logout and the auto-copy switch
                    // use.
                    ftpBeanDao.deleteAll();
                    SharedPreferenceUtil.putBoolean(NasSetActivity.this, nasMac + "@remberNasLogin", false);
                    SharedPreferenceUtil.putString(NasSetActivity.this, nasMac, "");
                    SharedPreferenceUtil.putBoolean(NasSetActivity.this, nasMac + "photo_auto_copy", false);
                    return null;
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    cancelProgressDialog();
                    // The table is counted again after the delete rather than assumed to be zero.
                    // Any negative result is clamped to 0 before display.
                    cacheCount = ftpBeanDao.count();
                    if (cacheCount <= 0) {
                        cacheCount = 0;
                    }
                    ToastUtil.show(NasSetActivity.this, getString(R.string.clean_success));
                    cacheFileSize.setText(FileUtils.formatFileSize(cacheCount));
                    // The background step stored false for auto copy, so the field and icon are
                    // reset here to match the saved value.
                    photoAutoCopyOn = false;
                    photoAutoCopy.setImageResource(R.drawable.icon_switch_off_small);
                    NasWorksRequest.getInstance(NasSetActivity.this).refreshFileList();
                }
            }.execute("");
        } else {
            cacheFileSize.setText(FileUtils.formatFileSize(cacheCount));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nas_set);
        // loadExtras must run before initState, because initState displays the values that
        // loadExtras reads.
        loadExtras();
        initState();
    }

    private void initState() {
        DbManager dbManager = DbManager.getInstance(this);
        ftpBeanDao = dbManager.getSession().getFtpUpOrDownloadBeanDao();
        cacheCount = ftpBeanDao.count();
        userName.setText(userNameValue);
        devcieName.setText(nasName);
        deviceIp.setText("IP:" + nasIp);
        deviceMac.setText("MAC:" + nasMac);
        // This placeholder is replaced by updateCacheSize at the end of this method.
        cacheFileSize.setText("...");
        photoAutoCopyOn = SharedPreferenceUtil.getBoolean(this, nasMac + "photo_auto_copy");
        if (photoAutoCopyOn) {
            photoAutoCopy.setImageResource(R.drawable.icon_switch_on_small);
        } else {
            photoAutoCopy.setImageResource(R.drawable.icon_switch_off_small);
        }
        // Uses the same global key that the upload screen checks before reporting whether an
        // upload can start.
        uploadOnWifiOn = SharedPreferenceUtil.getBoolean(this, "upload_on_wifi");
        if (uploadOnWifiOn) {
            uploadOnWifi.setImageResource(R.drawable.icon_switch_on_small);
        } else {
            uploadOnWifi.setImageResource(R.drawable.icon_switch_off_small);
        }
        updateCacheSize();
    }

    private void updateCacheSize() {
        cacheFileSize.setText(FileUtils.formatFileSize(cacheCount));
    }
}
