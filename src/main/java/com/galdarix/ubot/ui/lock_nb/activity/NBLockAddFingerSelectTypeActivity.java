/*
 * Lets the user pick a normal or coercion fingerprint to enroll, then asks the lock over Bluetooth
 * to start enrollment. A click calls addFinger with type 2 or 3. addFinger checks the Bluetooth
 * connection, shows a progress dialog and sends sendSetLinkage through BLELockProtocol. On the
 * matching response, code 1 opens NBLockAddFingerActivity with the type and mac and closes this
 * screen, while other codes only show a message. Coercion enrollment is refused unless the caller
 * reported an NB signal.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.ui.lock_nb.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_nb.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.ui.lock_nb.protocol.BLELockProtocol;
import com.galdarix.ubot.ui.lock_nb.protocol.BluetoothProtocol;

/**
 * description: NB智能门锁-选择指纹类型
 */
public class NBLockAddFingerSelectTypeActivity extends TitleBarActivity {

    /**
     * Read from the 'isHaveNBSignal' extra and false when absent; it gates only the coercion
     * option.
     */
    private  boolean hasNbSignal = false;
    /**
     * Shows a toast and returns false when BluetoothProtocol reports no connection, so callers can
     * simply return.
     */
    private boolean checkBluetoothConnected() {
        if (BluetoothProtocol.getInstance().isConnected()) {
            return true;
        }
        showToast("请连接门锁蓝牙后再试！");
        return false;
    }

    private String mac;

    @OnClick({R.id.rl_nb_lock_add_normal_finger, R.id.rl_nb_lock_add_coercion_finger})
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.rl_nb_lock_add_normal_finger:
            addFinger(2);
            break;
        case R.id.rl_nb_lock_add_coercion_finger:
            if(!hasNbSignal) {
                showToast("请连接NB网络后再试！");
                return;
            }
            addFinger(3);
            break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nb_lock_add_finger_select_type);
        initTitleBar();
    }

    private void initTitleBar() {
        setTitleBarCenter("添加指纹");
        setTitleLayoutGone();
        mac = getIntent().getStringExtra("mac");
        hasNbSignal = getIntent().getBooleanExtra("isHaveNBSignal",false);
    }

    //type: 2 普通指纹，3 胁迫指纹
    private void addFinger(final int type) {
        if (!checkBluetoothConnected()) {
            return;
        }
        // Any type other than 3 maps to category 2; onClick only passes 2 or 3, so category always
        // equals type.
        int category = type == 3
                ? 3 : 2;
        // The dialog is also cancelled in the response handler when the matching reply arrives.
        showProgressDialogAndDelayCancel(15000);
        BLELockProtocol.getInstance().sendSetLinkage((byte) category,
                new OnSendCMDResponseListener() {
                    @Override
                    public boolean onCMDResult(BLECMDResult bleCMDResult) {
                        // Only the response to this command (id equals status) is handled; others return
                        // false.
                        if (bleCMDResult.id == status) {
                            cancelProgressDialog();
                            // The byte is not masked, so a value above 127 becomes negative and
                            // lands in the default case.
                            int receiveCode = bleCMDResult.receivedData[7];
                            String msg;
                            switch (receiveCode) {
                            case 1:
                                msg = "请根据提示在门锁上录入指纹";
                                startActivity(new Intent(NBLockAddFingerSelectTypeActivity.this,
                                        NBLockAddFingerActivity.class)
                                        .putExtra("type", type).putExtra("mac", mac));
                                finish();
                                break;
                            case 4:
                                msg = "鉴权码失败";
                                break;
                            case 12:
                                msg = "鉴权码未配置";
                                break;
                            case 3:
                                msg = "用户已满";
                                break;
                            case 9:
                                msg = "设备正忙";
                                break;
                            case 8:
                                msg = "日期错误";
                                break;
                            case 13:
                                msg = "需要先添加管家密码";
                                break;
                            default:
                                msg = "";
                                break;
                            }
                            // The toast is shown for every code, including after enrollment starts
                            // on code 1; codes not listed give an empty message.
                            showToast(msg);
                            return true;
                        }
                        return false;
                    }

                });
    }
}
