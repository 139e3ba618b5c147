/*
 * Shows a spinner and a 60-second countdown while it connects to the Bluetooth lock chosen on the
 * previous screen, then hands over to the password screen. onCreate reads the device from the
 * intent, starts the timer and begins the connection, which first waits for location and Bluetooth
 * permissions. After a successful connection it sends user op 1, waits, reads all stored passwords
 * and passes them as JSON to BindBLELockPwdVerifyActivity. A failed connection or an expired
 * countdown ends the screen, and finish() releases the Bluetooth connection unless the handover
 * happened.
 */
package com.galdarix.ubot.ui.lock_bluetooth.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.ui.lock_bluetooth.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_bluetooth.entities.LockListBean;
import com.galdarix.ubot.ui.lock_bluetooth.entities.PwdAndFingerPrintEntity;
import com.galdarix.ubot.ui.lock_bluetooth.listeners.OnReceivePwdOrFingerPrintListener;
import com.galdarix.ubot.ui.lock_bluetooth.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.ui.lock_bluetooth.protocol.BLELockProtocol;
import com.galdarix.ubot.ui.lock_bluetooth.protocol.BluetoothProtocol;
import com.galdarix.ubot.ui.lock_bluetooth.utils.AlgorithmUtil;
import com.galdarix.ubot.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BleToothLockConnectionActivity extends TitleBarActivity {

    @BindView(R.id.connecting_load)
    ImageView loadImg;
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    /**
     * Started in onCreate and cancelled in onDestroy; if it runs out first, the failure screen
     * opens even while a connection attempt is still under way.
     */
    private CountDownTimer countDownTimer;
    private String lockType;
    /**
     * Address without colons and in upper case, e.g. "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF";
     * it is passed on to the password screen.
     */
    private String mac;
    private BluetoothDevice device;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ble_lock_connecting_layout);
        ButterKnife.bind(this);
        setTitleBarText("添加设备向导");
        readIntentData();
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_wifi_connecting);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        if (operatingAnim != null) {
            loadImg.startAnimation(operatingAnim);
        }
        startCountDown();

        startBleConnection();
    }

    private void readIntentData() {
        Intent intent = getIntent();
        lockType = intent.getStringExtra("type");
        Bundle bundle = intent.getBundleExtra("bundle");
        // Expects a "bundle" extra holding a LockListBean under "bluetoothDevice"; without them
        // this line or the next throws.
        LockListBean bean = bundle.getParcelable("bluetoothDevice");
        device = bean.getBluetoothDevice();
        mac = bean.getBluetoothDevice().getAddress();
        if(mac != null) {
            mac = mac.replaceAll(":", "").toUpperCase();
        }
    }

    @Override
    public void finish() {
        // The connection stays open only when it both succeeded and was handed to the password
        // screen; a failed connect, a countdown timeout or backing out releases it.
        if (!connected || !navigated) {
            BluetoothProtocol.getInstance().release();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadImg != null) {
            loadImg.clearAnimation();
        }
        // Cancelling the timer and clearing the handler stop the countdown, and any pending
        // delayed protocol steps, from firing after the activity is gone.
        countDownTimer.cancel();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * All three must be granted before connecting; the missing ones are requested with request
     * code 0.
     */
    protected String[] permissions = new String[] {
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.BLUETOOTH"
    };

    /**
     * Returns true when nothing needs requesting; otherwise it starts the system request and
     * returns false, and the connection is retried from onRequestPermissionsResult.
     */
    private boolean requestPermissionsIfNeeded(String... permissions) {
        List<String> needRequestPermissions = getDeniedPermissions(permissions);
        if (needRequestPermissions != null && needRequestPermissions.size() > 0) {
            ActivityCompat.requestPermissions(
                    this,
                    needRequestPermissions.toArray(new String[needRequestPermissions.size()]),
                    0
            );
            return false;
        } else {
            return true;
        }
    }

    private List<String> getDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissions = new ArrayList<>();
        for (String permission : permissions) {
            // A permission is also requested again when it is granted but its rationale flag is
            // still set.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                needRequestPermissions.add(permission);
            }
        }
        return needRequestPermissions;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries only for request code 0 and only when every result is granted; a denial leaves
        // the screen waiting for the countdown.
        if (requestCode != 0 || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        startBleConnection();
    }

    /**
     * Set on connectSuccess; together with navigated it decides in finish() whether to release the
     * connection.
     */
    boolean connected = false;
    private boolean navigated = false;
    Handler handler = new Handler();

    private void startBleConnection() {
        if (requestPermissionsIfNeeded(permissions)) {
            // With no device the address string stays "0" and is still converted and passed to
            // connectByAddress.
            String macStr = "0";
            if(device != null) {
                macStr = device.getAddress();
            }
            if (macStr != null) {
                macStr = macStr.replaceAll(":", "");
            }
            // Colons are stripped first, so an address like "01:23:45:67:89:AB" reaches hexToBytes
            // as "0123456789AB".
            byte[] macAddr = AlgorithmUtil.hexToBytes(macStr);

            BluetoothProtocol.getInstance().connectByAddress(this, macAddr, new BindBLELockActivity.OnBLEConnectSuccess() {
                @Override
                public void connectFail(String msg) {
                    ToastUtil.show(BleToothLockConnectionActivity.this, msg);
                    // finish() here releases the protocol, because connected is still false.
                    finish();
                }

                @Override
                public void connectSuccess() {
                    BleToothLockConnectionActivity.this.connected = true;
                    Log.i("onBLEConnectSuccess", "connectSuccess");
                    // The follow-up steps run on the handler: user op 1 is sent 500 ms after the
                    // connection, and the password query 1000 ms after that, 1.5 s in total.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BLELockProtocol.getInstance().sendUserOp((byte)1, "", new OnSendCMDResponseListener() {
                                @Override
                                public boolean handleResponse(BLECMDResult data) {
                                    // Accepts only a reply whose id equals the listener's status;
                                    // the reply's content is not examined.
                                    return data.id == this.status;
                                }
                            });

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    BLELockProtocol.getInstance().queryAllPwds(new OnReceivePwdOrFingerPrintListener() {
                                        @Override
                                        public void onReceiveData(List<PwdAndFingerPrintEntity> pwds) {
                                            Intent data = new Intent(BleToothLockConnectionActivity.this, BindBLELockPwdVerifyActivity.class);
                                            data.putExtra("type", lockType);
                                            data.putExtra("mac", mac);
                                            Gson gson = new Gson();
                                            // The list travels as a string extra, and the password
                                            // screen decodes it again with a TypeToken for
                                            // List<PwdAndFingerPrintEntity>.
                                            String json = gson.toJson(pwds);
                                            data.putExtra("data", json);
                                            // Must be set before finish(), so that the connection
                                            // is not released during the handover.
                                            navigated = true;
                                            startActivity(data);
                                            finish();
                                            Log.i("onBLEConnectSuccess", "end");
                                        }
                                    });
                                }
                            }, 1000);
                        }
                    }, 500);
                }
            });
        }
    }

    /**
     * Reached only from the countdown's onFinish; passes the lock type so the failure screen can
     * restart pairing for that type.
     */
    private void navigateToConnectFailed() {
        Intent intent = new Intent(this, BlueLockConnectFailedActivity.class);
        intent.putExtra("type", lockType);
        startActivity(intent);
        finish();
    }

    private void startCountDown() {
        // 参数：总时间，每隔多少毫秒跳一次
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds left, e.g. 59 400 ms shows "59".
                tv_count_down.setText("" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                navigateToConnectFailed();
            }
        };
        countDownTimer.start();
    }
}
