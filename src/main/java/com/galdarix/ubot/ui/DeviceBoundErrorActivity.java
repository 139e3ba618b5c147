/*
 * Tells the user that a device is already bound to another account, showing a masked form of that
 * account's name and a picture chosen from the device type. start() launches it with the "type"
 * and "boundUser" extras. onCreate masks the name and reads the type and the optional image id,
 * then updateView fills in the text and the image. Both buttons close this screen, and for the
 * type values "0009", "0010" and "0004" cancel also closes several earlier add-device screens.
 */
package com.galdarix.ubot.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.ui.lock_bluetooth.activity.BIndChooseLockActivity;
import com.galdarix.ubot.ui.lock_bluetooth.activity.BindBLELockActivity;
import com.galdarix.ubot.ui.lock_nb.activity.NBLockBindChooseActivity;
import com.galdarix.ubot.updevice.DeviceTypeIdManager;
import com.galdarix.ubot.utils.LogUtil;

public class DeviceBoundErrorActivity extends TitleBarActivity {
    @BindView(R.id.bound_user)
    TextView bound_user;
    @BindView(R.id.device_img)
    ImageView device_img;

    //点击事件
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.btn_connectRetry)
    Button btn_connectRetry;


    public void updateView() {
        String text = boundUserName;
        bound_user.setText("该设备已被“" + text + "”用户绑定");
        // The type checks can override the image id read from the intent. If none matches, the
        // intent's value or the default drawable is shown.
        if (DeviceTypeIdManager.getInstance().isBlueTooth(type)) {
            imgSrcId = R.drawable.img_zuwang_ble_lock;
        } else if (DeviceTypeIdManager.getInstance().isNBLock(type)) {
            imgSrcId = R.drawable.img_mensuo_zuwang;
        } else if (DeviceTypeIdManager.getInstance().isSmartLock60s(type)) {
            imgSrcId = R.drawable.ic_mensuowangguan_60s;
        }
        device_img.setImageResource(imgSrcId);
    }


    @OnClick({R.id.btn_cancel, R.id.btn_connectRetry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // For these type values, cancel also finishes the add-device and lock-binding
                // screens held by the application, so the user leaves the whole binding flow.
                // Other types close only this screen.
                if ("0009".equals(type) || "0010".equals(type)) {
                    BaseApplication baseApplication = (BaseApplication) getApplication();
                    baseApplication.finishActivity(AddDeviceActivity.class);
                    baseApplication.finishActivity(BindBLELockActivity.class);
                    baseApplication.finishActivity(BIndChooseLockActivity.class);
                } else if ("0004".equals(type)) {
                    BaseApplication baseApplication = (BaseApplication) getApplication();
                    baseApplication.finishActivity(AddDeviceActivity.class);
                    baseApplication.finishActivity(BindBLELockActivity.class);
                    baseApplication.finishActivity(NBLockBindChooseActivity.class);
                }
                finish();
                break;
            case R.id.btn_connectRetry:
                // Retry only closes this screen, and only for these type values. For any other
                // type the button does nothing.
                if ("0009".equals(type) || "0010".equals(type)) {
                    finish();
                } else if ("0004".equals(type)) {
                    finish();
                }
                break;

        }
    }

    /**
     * Fully masked placeholder, kept when the real name is missing or too short to mask.
     */
    String boundUserName = "***********";
    int imgSrcId = R.drawable.img_zuwang_ble_lock;
    String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_bound_error);


        setTitleBarText(getString(R.string.device_bound));
        try {
            String boundUser = getIntent().getStringExtra("boundUser");
            // Keeps the first three characters and everything from index 7, and puts four
            // asterisks in place of characters 3 to 6, so "ABCDEFGHIJK" becomes "ABC****HIJK". A
            // null name, or one shorter than 7 characters, throws; the exception is logged and the
            // placeholder stays.
            boundUserName = boundUser.substring(0, 3) + "****" + boundUser.substring(7);
        } catch (Exception e) {
            LogUtil.d(e.getMessage());
        }
        type = getIntent().getStringExtra("type");
        imgSrcId = getIntent().getIntExtra("imgSrcId", R.drawable.img_zuwang_ble_lock);
        updateView();
    }


    public static void start(Activity activity, String type, String boundUserName) {
        Intent intent = new Intent(activity, DeviceBoundErrorActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("boundUser", boundUserName);
        activity.startActivity(intent);
    }
}
