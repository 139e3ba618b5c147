/*
 * Connects over Bluetooth LE to the lock passed in the intent and registers the current user on it
 * with a random six-digit pairing code. onCreate reads the lock, starts the spinner and calls
 * startConnect. startConnect first makes sure the location and Bluetooth permissions are granted,
 * re-entering from onRequestPermissionsResult after a request. It then starts a 30-second watchdog
 * Timer and asks BluetoothProtocol to connect. Once linked, an add-user command carries the code:
 * result code 0x01 opens NBLockSendIdentifyActivity, while a failed connect, any other code or the
 * watchdog leads to onConnectError; connectSucceeded, read in finish, decides whether the link is
 * dropped.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.ui.lock_bluetooth.activity.BindBLELockActivity;
import com.galdarix.ubot.ui.lock_bluetooth.utils.AlgorithmUtil;
import com.galdarix.ubot.ui.lock_nb.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_nb.entities.LockListBean;
import com.galdarix.ubot.ui.lock_nb.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.ui.lock_nb.protocol.BLELockProtocol;
import com.galdarix.ubot.ui.lock_nb.protocol.BluetoothProtocol;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.utils.PreferencesUtils;
import com.galdarix.ubot.utils.ToastUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NBLockConnectBleToothActivity extends TitleBarActivity {
    @BindView(R.id.connecting_load)
    ImageView loadImg;
    /**
     * Checked before every connect attempt and re-checked in onRequestPermissionsResult, so a
     * connect only starts once all three are granted.
     */
    protected String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH};
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    private String macAddress;
    private Context context;
    private Timer timer;
    private TimerTask timerTask;
    private BluetoothDevice bluetoothDevice;
    private String type;
    LockListBean lockBean;
    /**
     * Set by the connect callback and cleared by onConnectError; finish reads it to decide whether
     * the Bluetooth link stays open for the next screen.
     */
    boolean connectSucceeded = false;

    @Override
    public void finish() {
        // Only a screen that connected and is handing off keeps the link; onConnectError clears
        // the flag first, so the error path disconnects here too.
        if (!connectSucceeded) {
            BluetoothProtocol.getInstance().disconnect();
        }
        // Cancels the watchdog so it cannot call onConnectError after the screen has closed.
        stopTimer();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Sends the same lock-state query with no listener as the title-bar back button and
        // onConnectError, then leaves through finish.
        BLELockProtocol.getInstance().queryLockState(null);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nb_lock_connect_bletooth_layout);
        ButterKnife.bind(this);
        setTitleBarText("蓝牙连接");
        // Cleared in onDestroy; the connect callbacks test it for null to skip work once the
        // activity is gone.
        context = this;
        initFromIntent();
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_wifi_connecting);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        if (operatingAnim != null) {
            loadImg.startAnimation(operatingAnim);
        }

        setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BLELockProtocol.getInstance().queryLockState(null);
                finish();
            }
        });
        // Returns without connecting while permissions are missing; the connect is then retried
        // from onRequestPermissionsResult.
        startConnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        if (loadImg != null) {
            loadImg.clearAnimation();
        }
        context = null;
    }

    /**
     * Collects each permission that is not granted or for which
     * shouldShowRequestPermissionRationale is true; an empty list means nothing needs requesting.
     */
    private List<String> getMissingPermissions(String[] permissions) {
        List<String> missingPermissions = new ArrayList<String>();
        for (String permission : permissions) {
            int res = ContextCompat.checkSelfPermission(this, permission);
            if (res != PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                missingPermissions.add(permission);
            }
        }
        return missingPermissions;
    }

    /**
     * Requires a "bundle" extra holding a LockListBean under "bluetoothDevice" with a non-null
     * device, otherwise this throws; a MAC like "aa:bb:cc:11:22:33" is stored as "AABBCC112233",
     * while startConnect derives its own address from bluetoothDevice.
     */
    private void initFromIntent() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        Bundle bundle = intent.getBundleExtra("bundle");
        lockBean = bundle.getParcelable("bluetoothDevice");
        bluetoothDevice = lockBean.getBluetoothDevice();
        macAddress = lockBean.getBluetoothDevice().getAddress();
        if (macAddress != null) {
            macAddress = macAddress.replaceAll(":", "").toUpperCase();
        }
    }

    /**
     * Seconds counted by the watchdog since the connect started; it is written on the Timer thread
     * and reset on success or timeout.
     */
    private int countdown = 0;

    /**
     * Ticks every 1000 ms starting at once: the tick at 0 s makes countdown 1, so the tick at 29 s
     * reaches 30 and runs onConnectError on the Timer thread. A TimerTask can be scheduled only
     * once, so stopTimer must have cleared timerTask before this runs again.
     */
    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    countdown += 1; //秒
                    if (countdown >= 30) {
                        countdown = 0;
                        onConnectError();
                    }
                }
            };
        }
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Cancels and nulls both objects so a later startTimer builds fresh ones; with nothing running
     * it does nothing.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * Asks for every missing permission under request code 0 and returns false; the answer comes
     * back through onRequestPermissionsResult.
     */
    private boolean checkPermissions(String... permissions) {
        List<String> needGrantPermissions = getMissingPermissions(permissions);
        if (needGrantPermissions != null && needGrantPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, needGrantPermissions.toArray(new String[needGrantPermissions.size()]), 0);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries only for request code 0 and only if nothing in the field's list is still
        // missing; after a denial no timer is running yet, so the screen just waits.
        if (requestCode == 0 && getMissingPermissions(this.permissions).isEmpty()) {
            startConnect();
        }
    }

    private void startConnect() {
        if (checkPermissions(permissions)) {
            // A null device yields "0"; otherwise the colons are removed, so "AA:BB:CC:11:22:33"
            // becomes "AABBCC112233" before hexToBytes.
            String mac0 = bluetoothDevice == null ? "0" : bluetoothDevice.getAddress();
            if (mac0 != null) {
                if (mac0.contains(":")) {
                    mac0 = mac0.replaceAll(":", "");
                }
            }
            final String mac = mac0;
            final byte[] address = AlgorithmUtil.hexToBytes(mac);
            // Used only to log how long the connection took.
            final long startTime = System.currentTimeMillis();
            // Started before the connect call so a connection that never reports back still ends
            // in onConnectError after 30 ticks.
            startTimer();
            BluetoothProtocol.getInstance().connectByAddress(NBLockConnectBleToothActivity.this, address, new BindBLELockActivity.OnBLEConnectSuccess() {
                @Override
                public void connectSuccess() {
                    // Set before the context check, so finish keeps the link even if the activity
                    // was already destroyed.
                    connectSucceeded = true;
                    if (context == null) {
                        return;
                    }
                    long usedTime = System.currentTimeMillis() - startTime;
                    LogUtil.d("nb_lock", "usedTime = " + usedTime);
                    // six-digit pairing code in the range 100000..999999
                    final String code = String.valueOf(new SecureRandom().nextInt(900000) + 100000);
                    LogUtil.d("nb_lock", "6位配对码 code generated");
                    // The stored identifier read under that key, or an empty string when none is
                    // stored, is sent along with the code.
                    String current = PreferencesUtils.getString(BaseApplication.getContext(), "openid_lgsus", "");
                    BLELockProtocol.getInstance().sendAddUserWithCode(code, current, new OnSendCMDResponseListener() {
                        @Override
                        public boolean onCMDResult(BLECMDResult bleCMDResult) {
                            // Only a reply whose id equals this listener's status field is acted
                            // on and answered true; any other reply is answered false and left
                            // alone here.
                            LogUtil.d("nb_lock", "result.id = " + bleCMDResult.id + " bleDataId = "+this.status);
                            if (bleCMDResult.id == this.status) {
                                // Result code 0x01 moves on to the next screen; any other code
                                // leads to the error screen.
                                if (bleCMDResult.resultCode == 0x01) {
                                    // The watchdog is stopped before navigating so it cannot open
                                    // the error screen after the handoff.
                                    countdown = 0;
                                    stopTimer();
                                    showToast(getString(R.string.nb_lock_identify_succeed));
                                    Intent intent = new Intent();
                                    intent.setClass(NBLockConnectBleToothActivity.this, NBLockSendIdentifyActivity.class);
                                    // The MAC passed on has its colons removed but keeps the case
                                    // reported by the device, unlike macAddress.
                                    intent.putExtra("mac", mac);
                                    intent.putExtra("code", code);
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("bluetoothDevice", lockBean);
                                    intent.putExtra("bundle", bundle);
                                    startActivity(intent);
                                    // connectSucceeded is still true here, so finish leaves the
                                    // link open for NBLockSendIdentifyActivity.
                                    finish();
                                } else {
                                    onConnectError();
                                }
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
                }

                @Override
                public void connectFail(String msg) {
                    // The message is shown before the context check, so it appears even after the
                    // activity is destroyed.
                    ToastUtil.show(NBLockConnectBleToothActivity.this, msg);
                    if (context == null) {
                        return ;
                    }
                    onConnectError();
                }
            }, true);
        }
    }

    /**
     * Reached from the watchdog on the Timer thread or from protocol callbacks; clearing the flag
     * makes finish disconnect, and the original type extra is passed to the error screen.
     */
    private void onConnectError() {
        connectSucceeded = false;
        BLELockProtocol.getInstance().queryLockState(null);
        finish();
        Intent intent = new Intent(NBLockConnectBleToothActivity.this, NBLockBindErrorActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
