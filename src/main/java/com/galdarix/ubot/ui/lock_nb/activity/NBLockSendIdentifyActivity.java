/*
 * Shows a verification code from the previous screen with a trailing '#' and counts down 30
 * seconds while waiting for the lock's replies through BLELockProtocol. A response listener is
 * registered in onCreate and removed in onDestroy, and it reacts to two reply types. One closes
 * the screen on result codes 1 or 2. The other stops the countdown and opens
 * NBLockConnectingDeviceActivity with the MAC address and the reply. Every exit goes through
 * finish(), which disconnects Bluetooth unless the connecting page was opened, so
 * jumpedToConnecting must be set before finish() runs.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.ui.lock_nb.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_nb.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.ui.lock_nb.protocol.BLELockProtocol;
import com.galdarix.ubot.ui.lock_nb.protocol.BluetoothProtocol;
import com.galdarix.ubot.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class NBLockSendIdentifyActivity extends TitleBarActivity {
    @BindView(R.id.tv_nb_lock_identify)
    TextView identifyCode;

    @BindView(R.id.tv_nb_lock_timer)
    TextView identifyTimer;

    /**
     * Seconds left, decremented once per timer tick on the main thread and shown with an 's'
     * suffix.
     */
    private int remainingSeconds = 30;

    private Timer timer;

    private TimerTask timerTask;

    private String macAddress;

    private String verifyCode;

    /**
     * 倒计时用
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 标识是否已经跳转到连接设备页面
     */
    boolean jumpedToConnecting = false;

    @Override
    public void finish() {
        //跳转到连接设备页面后，不主动断开蓝牙
        if (!jumpedToConnecting) {
            BluetoothProtocol.getInstance().disconnect();
        }
        try {
            // Exceptions from dismissing the loading dialog are swallowed so that super.finish()
            // is still reached.
            dismissLoadingDialog();
        } catch (Exception e) {
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        BLELockProtocol lockProtocol = BLELockProtocol.getInstance();
        // Sends a lock-state query with no listener just before closing, so no reply to it is
        // handled by this screen.
        lockProtocol.queryLockState((OnSendCMDResponseListener) null);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nb_lock_send_identify);
        BLELockProtocol lockProtocol = BLELockProtocol.getInstance();
        // Registered before the countdown starts so that replies arriving during it reach
        // cmdListener.
        lockProtocol.addResponseListener(cmdListener);
        setupTitle();
        startCountdown();
    }

    @Override
    protected void onDestroy() {
        BLELockProtocol lockProtocol = BLELockProtocol.getInstance();
        lockProtocol.removeResponseListener(cmdListener);
        super.onDestroy();
        stopCountdown();
    }

    private void startCountdown() {
        //获取上页跳转时传递过来的数据
        macAddress = getIntent().getStringExtra("mac");
        verifyCode = getIntent().getStringExtra("code");

        identifyCode.setText(verifyCode + "#");
        identifyTimer.setText(remainingSeconds + "s");
        // Timer runs its task on a background thread, so each tick posts its UI update to the
        // main-looper handler.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        remainingSeconds--;
                        identifyTimer.setText(remainingSeconds + "s");
                        if (remainingSeconds == 0) {
                            showToast(getString(R.string.nb_lock_identify_time_out));
                            finish();
                            stopCountdown();
                        }
                    }
                });
            }
        };
        // The first tick runs at once, so the display goes from 30 to 29 immediately. Ticks then
        // follow every 1000 ms, and the 30th tick, about 29 seconds in, reaches 0 and closes the
        // screen.
        timer.schedule(timerTask, 0, 1000);
    }

    private void setupTitle() {
        setTitleBarText(getString(R.string.nb_lock_identify));
    }

    private void stopCountdown() {
        // The null checks make calls after the first do nothing, since the timeout path, the
        // result paths and onDestroy can each call this.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    OnSendCMDResponseListener cmdListener = new OnSendCMDResponseListener() {

        @Override
        public boolean onCMDResult(BLECMDResult result) {
            byte[] receivedData = result.receivedData;
            if (receivedData == null) {
                return false;
            }
            // Reads the byte at index 6 as an unsigned value from 0 to 255 to pick the reply type;
            // replies with any other value fall through and are ignored.
            int cmd = receivedData[6] & 0xFF;
            switch (cmd) {
                case 213:
                    //发送验证码后的回复
                    LogUtil.d("nb_lock", "CMDConstants.BIND_SEND_CHECK_CODE result.resultCode =" + result.resultCode);
                    // Result codes 1 and 2 end the screen with different messages; any other code
                    // leaves the countdown running.
                    if (result.resultCode == 1) {
                        showToast(getString(R.string.nb_lock_identify_error));
                        finish();
                        stopCountdown();
                    } else if (result.resultCode == 2) {
                        showToast(getString(R.string.nb_lock_identify_time_out));
                        finish();
                        stopCountdown();
                    }
                    break;
                case 210:
                    // Stopped before navigating so that no timeout toast can fire after the jump.
                    stopCountdown();
                    openConnectingPage(result);
                    break;
            }
            return false;
        }
    };

    /**
     * 跳转到连接设备页面
     */
    private void openConnectingPage(BLECMDResult result) {
        // Set first so that the finish() below keeps the Bluetooth connection open.
        jumpedToConnecting = true;
        cancelProgressDialog();
        Intent intent = new Intent(this, NBLockConnectingDeviceActivity.class);
        //此处提前将macAddress和result发送到下一个界面
        intent.putExtra("mac", macAddress);

        Bundle bundle = new Bundle();
        // The whole reply is passed as a Serializable under 'result', alongside the MAC under
        // 'mac'.
        bundle.putSerializable("result", result);
        intent.putExtras(bundle);
        startActivity(intent);

        finish();
    }
}
