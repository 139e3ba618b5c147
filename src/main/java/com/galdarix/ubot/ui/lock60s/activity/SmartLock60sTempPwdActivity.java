/*
 * Generates a six-digit temporary password on the phone, sends it to the lock device named by the
 * "mac" extra, and shows the outcome. initData resolves the device and the password once.
 * requestTempPwd sends the password and records success in tempPwdCreated. refreshPwdView redraws
 * the screen from that flag. The save button then copies the password to the clipboard after a
 * success, or resends the same password after a failure.
 */
package com.galdarix.ubot.ui.lock60s.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.device.SmartLock60sDevice;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.UpDeviceError;

import java.security.SecureRandom;

public class SmartLock60sTempPwdActivity extends TitleBarActivity {
    @BindView(R.id.tv_60s_temp_pwd)
    TextView tempPwd;
    @BindView(R.id.btn_save)
    Button saveBtn;

    /**
     * tempPassword is created once per screen, so a retry resends the same digits rather than new
     * ones.
     */
    private String deviceMac, tempPassword;
    private SmartLock60sDevice device;

    private ClipboardManager clipboardManager;
    private ClipData clipData;
    /**
     * Starts false and is set only by the createTempPwd callback; it decides both the displayed
     * text and what the save button does.
     */
    private boolean tempPwdCreated = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_60s_tem_pwd);
        initData();
    }

    private void requestTempPwd() {
        // 15000 ms is passed as the delay for cancelling the loading dialog; the callback below
        // also dismisses it when a result arrives.
        showLoadingDialogAndDelayCancel(15000);
        device.createTempPwd(tempPassword, result -> {
            dismissLoadingDialog();
            // Any error other than OK counts as a failure and switches the view to the retry
            // state.
            if (result.getError() != UpDeviceError.OK) {
                tempPwdCreated = false;
            } else {
                tempPwdCreated = true;
            }
            LogUtil.d("smartlock", "isCreateTempPwdSuccess：" + tempPwdCreated);
            refreshPwdView();
        });
    }

    private void initData() {
        setTitleBarCenter(getString(R.string.create_temp_pwd));
        setTitleLayoutGone();
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        deviceMac = getIntent().getStringExtra("mac");
        // With no MAC or no matching device, the method returns before a password exists and
        // leaves device null, so clicking the button afterwards does nothing.
        if (TextUtils.isEmpty(deviceMac)) {
            return;
        }
        device = (SmartLock60sDevice) BaseApplication.getAppData().getDefaultUpDeviceMap().get(deviceMac);
        if (device == null) {
            return;
        }

        tempPassword = generateRandomPwd();
        requestTempPwd();
    }

    private void refreshPwdView() {
        if (tempPwdCreated) {
            tempPwd.setText(tempPassword);
            tempPwd.setTextColor(getResources().getColor(R.color.blue_5F84EE));
            tempPwd.setTextSize(28);
            saveBtn.setText("复制到粘贴板");
        } else {
            tempPwd.setText("------");
            tempPwd.setTextColor(getResources().getColor(R.color.black_999));
            tempPwd.setTextSize(20);
            saveBtn.setText("重试");
        }
    }

    @OnClick(R.id.btn_save)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_save) {
            if (tempPwdCreated) {
                clipData = ClipData.newPlainText("Simple test", tempPassword);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(getApplicationContext(), "临时密码复制成功！", Toast.LENGTH_SHORT).show();
            } else if (device != null) {
                requestTempPwd();
            }
        }
    }

    /**
     * Draws six independent digits from 0 to 9 with SecureRandom and concatenates them, so leading
     * zeros are kept: draws 0,4,7,1,9,3 give "047193".
     */
    private String generateRandomPwd() {
        SecureRandom random = new SecureRandom();
        String result = "";
        for (int i = 0; i < 6; i++) {
            result += random.nextInt(10);
        }
        return result;
    }
}
