/*
 * First step of the firmware update flow. It reads the current version string and a serialized
 * update description from the launching intent and displays both. Tapping the update button checks
 * the Bluetooth protocol singleton's connection state. If connected, it reuses the same intent,
 * retargeted to NBLockUpdate2Activity, and closes this screen. If not connected, it shows a toast
 * asking for a connection.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.DeviceUpdateResult;
import com.galdarix.ubot.ui.lock_nb.protocol.BluetoothProtocol;
import com.galdarix.ubot.utils.ToastUtil;

public class NBLockUpdate1Activity extends TitleBarActivity {

    @BindView(R.id.current_version_tv)
    TextView currentVersionTv;
    @BindView(R.id.latest_version_tv)
    TextView latestVersionTv;
    @BindView(R.id.description_tv)
    TextView descriptionTv;
    @BindView(R.id.update_btn)
    Button updateBtn;

    /**
     * Shared singleton, so isConnected reflects connection state set up elsewhere in the app, not
     * by this screen.
     */
    private BluetoothProtocol protocol = BluetoothProtocol.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nblock_update_1);
        ButterKnife.bind(this);
        setTitleBarCenter("固件更新");
        setTitleLayoutGone();

        Intent intent = getIntent();
        String currentVersion = intent.getStringExtra("softwareVersion");
        // The extra must be present and of this type, because the lines below read its version and
        // description directly.
        DeviceUpdateResult.DataBean update = (DeviceUpdateResult.DataBean) intent.getSerializableExtra("updateInfoObject");
        currentVersionTv.setText("当前版本：" + currentVersion);
        latestVersionTv.setText("最新版本：" + update.getUpdateVersion());
        descriptionTv.setText(update.getDescription());

    }

    @OnClick(R.id.update_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.update_btn:
                if (protocol.isConnected()) {
                    // Reusing the incoming intent carries softwareVersion and updateInfoObject on
                    // to the next screen without copying them.
                    Intent intent = getIntent();
                    intent.setClass(this, NBLockUpdate2Activity.class);
                    startActivity(intent);
                    // Finishing here means that pressing back from the next step skips this
                    // screen.
                    finish();
                } else {
                    ToastUtil.show(this, R.string.need_connect_ble);
                }
                break;
        }
    }
}
