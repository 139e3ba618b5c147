/*
 * Shows a device's activation code and lets the user copy it. onCreate sets the layout and title,
 * then calls loadActiveCode. That method reads the "iotPlatformId" extra and asks ConnectService
 * for the device detail, showing a progress dialog while waiting. On success it fills the text
 * view with the code followed by "#"; on failure it shows a toast. The save button copies whatever
 * text the view currently holds to the clipboard.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.lock_nb.entities.NBLockDeviceInfo;

import java.io.IOException;

public class NBLockShowTempPwdCodeActivity extends TitleBarActivity {

    @BindView(R.id.tv_nb_lock_temp_pwd_code)
    TextView pwdCode;
    /**
     * Obtained in setupViews, which onCreate calls before any click can arrive, so onClick can use
     * it without a null check.
     */
    private ClipboardManager clipboardManager;
    private ClipData clipData;
    /**
     * Taken from the launching intent; if the extra is absent this stays null and is passed to
     * getDeviceDetail as is.
     */
    private String deviceId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nb_lock_temp_pwd);
        setupViews();
        loadActiveCode();

    }

    /**
     * 加载激活码
     */
    private void loadActiveCode() {
        deviceId = getIntent().getStringExtra("iotPlatformId");
        showProgressDialog();
        ConnectService.getInstance().getDeviceDetail(deviceId, new BaseCallBack<NBLockDeviceInfo>() {
            @Override
            public void onSuccess(NBLockDeviceInfo nbLockDeviceInfo) {
                cancelProgressDialog();
                // Both the response and its data must be non-null before the code is read;
                // otherwise the dialog is dismissed and the view keeps its layout text.
                if (nbLockDeviceInfo != null && nbLockDeviceInfo.getData() != null) {
                    String activeCode = nbLockDeviceInfo.getActiveCode();
                    // Guarded so that a callback arriving while the view field is null does
                    // nothing instead of throwing; with an activeCode of "1234" the view shows
                    // "1234#".
                    if (pwdCode != null) {
                        pwdCode.setText(activeCode + "#");
                    }
                }
            }

            @Override
            public void onFailure(int e, IOException error) {
                cancelProgressDialog();
                showToast("获取验证码失败");
            }
        });
    }

    /**
     * view初始化
     */
    private void setupViews() {
        setTitleBarCenter("激活密码");
        setTitleLayoutGone();
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    }

    @OnClick(R.id.btn_save)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Copies the displayed text exactly, "#" suffix included; if loading failed, this
                // is the layout's default text.
                clipData = ClipData.newPlainText("Simple test", pwdCode.getText().toString());
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(getApplicationContext(), "复制成功！", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
