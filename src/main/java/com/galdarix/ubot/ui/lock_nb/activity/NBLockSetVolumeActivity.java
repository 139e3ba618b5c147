/*
 * Lets the user choose one of four volume levels for the lock and save it over Bluetooth. Clicks
 * on the four rows set selectedVolume to a value from 1 to 4. updateVolumeIcons then shows the
 * matching icon and sets volumeCommand, which the title bar's right button sends through
 * BLELockProtocol.sendSetFlag. If the reply's result code is 1, it broadcasts
 * 'nb_lock_setting_change' with the selected level and closes; otherwise it shows a failure toast
 * and the screen stays open.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.ui.lock_nb.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_nb.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.ui.lock_nb.protocol.BLELockProtocol;
import com.galdarix.ubot.ui.lock_nb.protocol.BluetoothProtocol;

public class NBLockSetVolumeActivity extends TitleBarActivity {
    /**
     * Level 1 is high, 2 middle, 3 low and 4 mute, matching the row ids handled in onClick.
     */
    private int selectedVolume;
    /**
     * The level the screen opened with, used to skip sending when it is unchanged.
     */
    private int originalVolume;
    private BluetoothProtocol bluetoothProtocol = BluetoothProtocol.getInstance();
    private BLELockProtocol bleProtocol = BLELockProtocol.getInstance();
    /**
     * The byte sent to the lock. updateVolumeIcons keeps it equal to selectedVolume, and it is 1
     * until that method first runs.
     */
    private byte volumeCommand = 1;

    @BindView(R.id.iv_nb_lock_set_volume_hight)
    ImageView volumeHight;

    @BindView(R.id.iv_nb_lock_set_volume_middle)
    ImageView volumeMiddle;

    @BindView(R.id.iv_nb_lock_set_volume_low)
    ImageView volumeLow;

    @BindView(R.id.iv_nb_lock_set_volume_mute)
    ImageView volumeMute;

    @OnClick({R.id.rl_nb_lock_set_volume_hight, R.id.rl_nb_lock_set_volume_middle,
            R.id.rl_nb_lock_set_volume_low, R.id.rl_nb_lock_set_volume_mute})
    public void onClick(View view) {
        // Each row only updates the selection and the icons; nothing is sent until the title bar
        // button is pressed.
        switch (view.getId()) {
            case R.id.rl_nb_lock_set_volume_hight:
                selectedVolume = 1;
                updateVolumeIcons(selectedVolume);
                break;
            case R.id.rl_nb_lock_set_volume_middle:
                selectedVolume = 2;
                updateVolumeIcons(selectedVolume);
                break;
            case R.id.rl_nb_lock_set_volume_low:
                selectedVolume = 3;
                updateVolumeIcons(selectedVolume);
                break;
            case R.id.rl_nb_lock_set_volume_mute:
                selectedVolume = 4;
                updateVolumeIcons(selectedVolume);
        break;
    }
}

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nb_lock_set_volume);

        initViews();
    }

    private void initViews() {
        setTitleBarCenter("音量");
        setTitleLayoutGone();
        setTitleBarRight("完成");
        setTitleBarRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before the levels are compared, so with Bluetooth disconnected even an
                // unchanged level shows the toast and keeps the screen open.
                if (!isBluetoothConnected()) {
                    return;
                }
                // If the user reselects the starting level, the screen closes without contacting
                // the lock.
                if (originalVolume == selectedVolume) {
                    finish();
                    return;
                }
                showProgressDialogAndDelayCancel(15 * 1000);
                bleProtocol.sendSetFlag(volumeCommand, new OnSendCMDResponseListener() {
                    @Override
                    public boolean onCMDResult(BLECMDResult result) {
                        cancelProgressDialog();
                        if (result.resultCode == 1) {
                            Intent intent = new Intent();
                            intent.setAction("nb_lock_setting_change");
                            // The broadcast carries selectedVolume, the level from 1 to 4, not the
                            // command byte, though the two hold equal values.
                            intent.putExtra("volume", selectedVolume);
                            sendBroadcast(intent);
                            finish();
                        } else {
                            showToast("保存失败");
                        }
                        return false;
                    }
                });
            }
        });

        Intent intent = getIntent();
        // Defaults to 4 (mute) when the extra is missing. selectedVolume starts out equal to it,
        // so a screen left untouched closes without sending.
        originalVolume = intent.getIntExtra("volume", 4);
        selectedVolume = originalVolume;
        updateVolumeIcons(selectedVolume);
    }

    private boolean isBluetoothConnected() {
        if (!bluetoothProtocol.isConnected()) {
            showToast("请连接门锁蓝牙后再试！");
            return false;
        }
        return true;
    }

    private void updateVolumeIcons(int position) {
        // Exactly one icon is VISIBLE for positions 1 to 4; any other position changes neither the
        // icons nor volumeCommand.
        switch (position) {
            case 1:
                volumeCommand = 0x01;
                volumeHight.setVisibility(View.VISIBLE);
                volumeMiddle.setVisibility(View.GONE);
                volumeLow.setVisibility(View.GONE);
                volumeMute.setVisibility(View.GONE);
                break;
            case 2:
                volumeCommand = 0x02;
                volumeHight.setVisibility(View.GONE);
                volumeMiddle.setVisibility(View.VISIBLE);
                volumeLow.setVisibility(View.GONE);
                volumeMute.setVisibility(View.GONE);
                break;
            case 3:
                volumeCommand = 0x03;
                volumeHight.setVisibility(View.GONE);
                volumeMiddle.setVisibility(View.GONE);
                volumeLow.setVisibility(View.VISIBLE);
                volumeMute.setVisibility(View.GONE);
                break;
            case 4:
                volumeCommand = 0x04;
                volumeHight.setVisibility(View.GONE);
                volumeMiddle.setVisibility(View.GONE);
                volumeLow.setVisibility(View.GONE);
                volumeMute.setVisibility(View.VISIBLE);
                break;
        }
    }
}
