/*
 * Shows why a firmware upgrade failed and lets the user retry it. The error text, type, mac and
 * softwareVersion come from the intent built by NBLockUpdate2Activity.showErrorPage. Type 102
 * (lost Bluetooth link) shows a detail section instead of the plain error line. Retry first checks
 * the lock's Bluetooth link, then asks the server again for update info for the stored version. If
 * an upgrade is still offered, it restarts NBLockUpdate2Activity with the new data.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.DeviceUpdateResult;
import com.galdarix.ubot.bean.device.NBLockDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.ui.lock_nb.protocol.BluetoothProtocol;
import com.galdarix.ubot.utils.GsonTools;
import com.galdarix.ubot.utils.LogUtil;

import java.io.IOException;

public class NBLockUpdateErrorActivity extends TitleBarActivity {
    @BindView(R.id.error_title_tv)
    TextView errorTitleTv;
    @BindView(R.id.error_tv)
    TextView errorTv;
    @BindView(R.id.error_detail_ll)
    LinearLayout errorDetailLl;

    private Context context;
    private String mac;
    private String softwareVersion;

    private int errorType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nblock_update_error);
        ButterKnife.bind(this);

        context = this;
        setTitleBarCenter("升级失败");
        setTitleLayoutGone();
        Intent intent = getIntent();
        mac = intent.getStringExtra("mac");
        softwareVersion = intent.getStringExtra("softwareVersion");

        // Defaults to 101 when no type is passed; only 102 changes which section is shown.
        errorType = intent.getIntExtra("type", 101);
        if (errorType == 102) {
            errorDetailLl.setVisibility(View.VISIBLE);
            errorTv.setVisibility(View.GONE);
        } else {
            errorDetailLl.setVisibility(View.GONE);
            errorTv.setVisibility(View.VISIBLE);
        }
        String error = intent.getStringExtra("error");
        // The message always goes in the title view, whichever section is visible.
        errorTitleTv.setText(error);
    }

    @OnClick(R.id.retry_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.retry_btn:
                // With no Bluetooth link, the only effect is the toast shown by
                // isBluetoothConnected.
                if (isBluetoothConnected()) {
                    showLoadingDialog();
                    retryUpdate();
                }
                break;
        }
    }

    private void retryUpdate() {
        // Looks the device up again by mac in the shared map. If it is not there, the loading
        // dialog is closed and nothing else happens.
        NBLockDevice device = (NBLockDevice) BaseApplication.getAppData().getDefaultUpDeviceMap()
                .get(mac);
        if (device != null) {
            device.getUpdateInfo(softwareVersion, new BaseCallBack<DeviceUpdateResult>() {
                @Override
                public void onSuccess(DeviceUpdateResult result) {
                    dismissLoadingDialog();
                    if (result.isSuccess()) {
                        // An upgrade is still offered, so step 2 starts again from c1 with the
                        // fresh update info, passed both as an object and as JSON, and this page
                        // closes.
                        if (result.getIsUpgrade() == 1) {
                            Intent intent = new Intent(context, NBLockUpdate2Activity.class);
                            intent.putExtra("mac", mac);
                            intent.putExtra("softwareVersion", softwareVersion);
                            intent.putExtra("updateInfoObject",result.getData());
                            intent.putExtra("updateInfoJson",GsonTools.toJson2(result.getData()));
                            startActivity(intent);
                            finish();
                        }else {
                            // No upgrade is needed any more, so the page just closes.
                            finish();
                        }
                    } else {
                        // A failed reply keeps this page open and shows the server's retInfo as a
                        // toast.
                        showToast(result.getRetInfo());
                    }
                }

                @Override
                public void onFailure(int statusCode, IOException error) {
                    // A network failure is only logged, and the page stays open so the user can
                    // retry.
                    dismissLoadingDialog();
                    LogUtil.e(statusCode +"    "+Log.getStackTraceString(error));
                }
            });
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * Reads the link state from the shared BluetoothProtocol and shows a prompt to connect the
     * lock when the link is down.
     */
    private boolean isBluetoothConnected() {
        boolean isConnected = BluetoothProtocol.getInstance().isConnected();
        if (!isConnected) {
            showToast("请连接门锁蓝牙后再试！");
        }
        return isConnected;
    }
}
