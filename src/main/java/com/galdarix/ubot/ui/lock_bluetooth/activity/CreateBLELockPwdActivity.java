/*
 * Shows a random six-digit temporary password for the Bluetooth lock and lets the user copy it.
 * onCreate binds the views and calls initViews, which sizes the status-bar spacer, generates the
 * password, displays it and passes it to handlePassword; after that it obtains the clipboard
 * service. The save button copies the displayed text to the clipboard. Finishing this screen also
 * asks ActivityManagerUtils to finish all activities.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.BaseActivity;
import com.galdarix.ubot.utils.ActivityManagerUtils;

import java.lang.reflect.Field;
import java.security.SecureRandom;

public class CreateBLELockPwdActivity extends BaseActivity {

    @BindView(R.id.view_top)
    View view_top;
    @BindView(R.id.fl_rootView)
    FrameLayout fl_rootView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.btn_save)
    Button btn_save;

    @BindView(R.id.tv_tempPwd)
    TextView tv_tempPwd;
    private ClipboardManager clipboardManager;
    private ClipData clipData;

    /**
     * Reads the internal status_bar_height dimension by reflection, falling back to 38 pixels if
     * any step throws.
     */
    private int getStatusBarHeight() {
        int statusBarHeight;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
            statusBarHeight = 38;
        }
        return statusBarHeight;
    }

    /**
     * Draws six independent digits 0 to 9 from SecureRandom and appends them as text, so leading
     * zeros are kept, for example "042917".
     */
    private String generateTempPwd() {
        SecureRandom mRandom = new SecureRandom();
        String result = "";
        int d;
        for (int i = 0; i < 6; i++) {
            d = mRandom.nextInt(10);
            result += d;
        }
        return result;
    }

    private void initViews() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_top
                .getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        view_top.setLayoutParams(layoutParams);
        String tempPwd = generateTempPwd();
        tv_tempPwd.setText(tempPwd);
        handlePassword(tempPwd);
    }

    /**
     * Calls finishAllActivities on the ActivityManagerUtils singleton before finishing itself, so
     * leaving this screen also closes the others that utility finishes.
     */
    @Override
    public void finish() {
        ActivityManagerUtils.getInstance().finishAllActivities();
        super.finish();
    }

    @OnClick({R.id.iv_back, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_save:
                // Copies the text currently shown, so the clipboard always matches the displayed
                // password.
                clipData = ClipData.newPlainText("Simple test", tv_tempPwd.getText().toString());
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(getApplicationContext(), "临时密码复制成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_temp_pwd_layout);
        ButterKnife.bind(this);
        initViews();
        // The clipboard is fetched after initViews; onClick relies on it being set before the save
        // button can be tapped.
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    }

    private void handlePassword(String password) {
    }



}
