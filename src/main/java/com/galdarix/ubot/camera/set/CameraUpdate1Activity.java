/*
 * Shows the first firmware-update screen for a camera. It reads the device type and MAC from the
 * launching intent and picks a product picture by type id. When CameraManager already knows the
 * current firmware version, it asks ConnectService whether a newer one exists and fills the
 * version and description labels from the reply. A progress dialog covers that request and is
 * closed in both callbacks. The update button moves on to CameraUpdate2Activity with the same type
 * id and MAC, but only once a current version is known.
 */
package com.galdarix.ubot.camera.set;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.leanvision.common.util.StringUtil;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.DeviceUpdateResult;
import com.galdarix.ubot.camera.CameraManager;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.utils.ToastUtil;
import com.galdarix.uhome.upcloud.util.TextUtils;

import java.io.IOException;

public class CameraUpdate1Activity extends TitleBarActivity {

    @BindView(R.id.img_device)
    ImageView deviceImage;
    @BindView(R.id.current_version_tv)
    TextView currentVersionTv;
    @BindView(R.id.latest_version_tv)
    TextView latestVersionTv;
    @BindView(R.id.description_tv)
    TextView descriptionTv;

    private String deviceTypeId;//设备类型
    private String deviceMac;//摄像机的mac
    private String currentVersion;//当前版本号

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_update_1);
        ButterKnife.bind(this);
        setTitleBarCenter("固件更新");
        setTitleLayoutGone();

        // CameraUpdate2Activity reads its intent extras under these same two keys.
        deviceTypeId = getIntent().getStringExtra("deviceTypeid");
        deviceMac = getIntent().getStringExtra("mac");

        //根据设备类型设置图片
        if(deviceTypeId.equals("1007")){
            deviceImage.setImageResource(R.drawable.camera_qiniu);
        }else if(deviceTypeId.equals("1207")){
            deviceImage.setImageResource(R.drawable.camera_xiechuang);
        }else if(deviceTypeId.equals("1307")){
            deviceImage.setImageResource(R.drawable.qiangji);
        }

        // The version comes from the shared CameraManager, not from the intent. When it is empty
        // no request is made, the labels keep their layout text and the update button refuses to
        // continue.
        currentVersion = CameraManager.getInstance().getDeviceVersion();
        if(!StringUtil.isEmpty(currentVersion)) {
            showProgressDialog(true);
            fetchVersionInfo();
        }

    }

    /**
     * Reached through the view binding only for update_btn; the switch handles just that id.
     */
    @OnClick(R.id.update_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.update_btn:
                // This is the same condition that skipped fetchVersionInfo in onCreate, so the
                // user cannot proceed without a known version.
                if(currentVersion==null || TextUtils.isEmpty(currentVersion)){
                    ToastUtil.show(getBaseContext(),"请获取版本信息后再试！");
                    break;
                }
                // Passes the same keys this activity read, so the next screen gets the same
                // device. finish() takes this screen off the back stack.
                startActivity(new Intent(this, CameraUpdate2Activity.class)
                        .putExtra("deviceTypeid", deviceTypeId)
                        .putExtra("mac", deviceMac));
                            finish();
                break;
        }
    }

    //获取版本信息
    private void fetchVersionInfo() {
        // Sends the camera MAC and the current version. The reply's success flag and isUpgrade
        // value decide what is shown.
        ConnectService.getInstance().updateDeviceVersion(deviceMac, currentVersion,
                new BaseCallBack<DeviceUpdateResult>() {
                    @Override
                    public void onSuccess(DeviceUpdateResult r) {
                        cancelProgressDialog();
                        // Only isUpgrade values 1 and 2 fill the labels; for example, current
                        // version 1.0.3 is shown as "当前版本： V1.0.3". Any other value on a
                        // successful reply leaves the labels as they were and shows no message.
                        if (r.isSuccess()) {
                            Log.e("Gateway", "获取版本信息成功 " + r.getIsUpgrade());
                            if (r.getIsUpgrade() == 1 || r.getIsUpgrade() == 2) {
                                currentVersionTv.setText("当前版本： V" + currentVersion);
                                latestVersionTv.setText("最新版本： V" + r.getUpdateVersion());
                                descriptionTv.setText(r.getDescription());
                            }
                        } else if (StringUtil.isEmpty(r.getDescription())) {
                            ToastUtil.show(getBaseContext(), "获取版本信息失败");
                        } else {
                            ToastUtil.show(getBaseContext(), r.getDescription());
                        }
                    }

                    @Override
                    public void onFailure(int errorCode,IOException e) {
                        // On a network failure the dialog is closed and the same generic toast
                        // appears; the labels are left untouched.
                        cancelProgressDialog();
                        ToastUtil.show(getBaseContext(), "获取版本信息失败");
                    }
                });
    }

}
