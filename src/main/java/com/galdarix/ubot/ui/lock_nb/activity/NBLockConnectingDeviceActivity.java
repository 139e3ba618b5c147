/*
 * Relays a key exchange between the lock, reached over Bluetooth LE, and the server, then opens
 * the device list. The intent supplies the lock MAC and the lock's last reply. runHandshake sends
 * each lock reply as hex through sendTransMessage, writes the server's lockResponse messages back
 * to the lock, and repeats for five server round trips. applyServerKeys installs any keys found in
 * each appResponse. A 30-second main-thread countdown runs alongside; its expiry, a network
 * failure or a missing lock message calls onCheckFailed, a non-success retCode shows the server
 * text and finishes, and isNavigated decides whether finish drops the Bluetooth link.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.DevicesManagerActivity;
import com.galdarix.ubot.ui.lock_bluetooth.utils.AlgorithmUtil;
import com.galdarix.ubot.ui.lock_nb.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_nb.entities.TransMsgResult;
import com.galdarix.ubot.ui.lock_nb.listeners.OnKeySetSucceedListener;
import com.galdarix.ubot.ui.lock_nb.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.ui.lock_nb.protocol.BLELockProtocol;
import com.galdarix.ubot.ui.lock_nb.protocol.BluetoothProtocol;
import com.galdarix.ubot.utils.DeviceTypeUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class NBLockConnectingDeviceActivity extends TitleBarActivity {
    @BindView(R.id.connecting_load)
    ImageView loadImg;
    @BindView(R.id.connecting_count_down)
    TextView counDownTv;
    private String macAddress;
    /**
     * The lock reply handed over by the previous screen; its receivedData is the first payload
     * sent to the server.
     */
    private BLECMDResult lastResult;
    /**
     * Set only by navigateToDevices, so the link survives the move to the device list and is
     * dropped on every other exit.
     */
    boolean isNavigated = false;


    @Override
    public void finish() {
        // Disconnects on every exit except the successful handoff.
        if (!isNavigated) {
            BluetoothProtocol.getInstance().disconnect();
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        BLELockProtocol.getInstance().queryLockState(null);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nb_lock_connecting_device);
        setupViews();
        initFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting tick; late network or Bluetooth callbacks are instead stopped
        // by the isDestroyed and isFinishing guards.
        handler.removeCallbacks(countdownRunnable);
    }

    private void navigateToDevices() {
        // Guards against a late callback starting a second screen after the activity has already
        // closed.
        if (isDestroyed() || isFinishing()) {return;}
        isNavigated = true;
        cancelProgressDialog();
        Intent intent1 = new Intent(this, DevicesManagerActivity.class);
        intent1.putExtra("mac", macAddress);
        // The same type id is sent as typeId and used to look up the display name.
        intent1.putExtra("typeId", "0004");
        intent1.putExtra("name", DeviceTypeUtils.getDeviceTypeInfo(this, "0004").typeName);
        intent1.putExtra("sname", "");
        intent1.putExtra("from", 0);
        startActivity(intent1);
        // Stops the countdown so it cannot reach onCheckFailed after the handoff.
        handler.removeCallbacks(countdownRunnable);
        finish();
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        macAddress = intent.getStringExtra("mac");
        // The extra must be present, since runHandshake reads receivedData from it straight away.
        lastResult = (BLECMDResult) intent.getSerializableExtra("result");
        runHandshake(lastResult);
    }

    /**
     * Seconds left; counts down from 30 and fails the check once it drops below zero.
     */
    private int countdown = 30;
    /**
     * The no-argument Handler uses the creating thread's looper, here the main thread, so ticks
     * and view updates run there.
     */
    private Handler handler=new Handler();
    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run(){
            // Reposts itself before decrementing: the first run, at once, shows 29, and run k
            // shows 30 − k, so the 31st run at about 30 s gives −1. updateCountdown then calls
            // onCheckFailed and the repost is removed.
            handler.postDelayed(this, 1000);
            countdown--;
            updateCountdown(countdown);
            if (countdown<0){
                handler.removeCallbacks(this);
            }
        }
    };

    private void setupViews() {
        setTitleBarCenter("组网倒计时");
        setTitleLayoutGone();
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_wifi_connecting);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        if (operatingAnim != null) {
            loadImg.startAnimation(operatingAnim);
        }
        // Shows 30 briefly; the first tick is posted at once and replaces it with 29.
        counDownTv.setText(countdown + "");
        handler.post(countdownRunnable);
        // The first tap only replaces this listener with the inner one; the lock-state query and
        // finish run from the second tap on.
        setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTitleBarLeftClick(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        BLELockProtocol.getInstance().queryLockState(null);
                        finish();
                    }
                });
            }
        });
    }

    // Relays each lock reply to the server and the server's answer back to the lock until the keys are exchanged.
    private void runHandshake(BLECMDResult bleCMDResult) {
        // First leg: the lock's reply, hex-encoded, goes to the server together with the MAC.
        ConnectService.getInstance().sendTransMessage(macAddress, AlgorithmUtil.bytesToHex(bleCMDResult.receivedData), new BaseCallBack<BaseDataResult<TransMsgResult>>() {

            @Override
            public void onFailure(int error_no, IOException exception) {
                onCheckFailed();
            }

            @Override
            public void onSuccess(BaseDataResult<TransMsgResult> result) {
                // Only retCode "00000" with data continues; anything else shows retInfo and
                // finishes, which disconnects.
                if ("00000".equals(result.getRetCode()) && result.getData() != null) {
                    List<String> lockResponse = result.getData().getLockResponse();
                    // This first answer must carry two lock messages: index 0 is written without
                    // waiting for a reply, and index 1 is written and its reply drives the next
                    // leg.
                    if (lockResponse == null || lockResponse.size() < 2) {
                        onCheckFailed();
                        return;
                    }
                    // Any reply to this write is accepted and ignored; the exchange continues from
                    // the reply to the second message.
                    BluetoothProtocol.getInstance().sendCommandWithTimeout((short) 0,  AlgorithmUtil.hexToBytes(lockResponse.get(0)), new OnSendCMDResponseListener() {
                        @Override
                        public boolean onCMDResult(BLECMDResult bleCMDResult) {
                            return true;
                        }
                    }, false);
                    BluetoothProtocol.getInstance().sendDataWithResponse(AlgorithmUtil.hexToBytes(lockResponse.get(1)), new OnSendCMDResponseListener() {
                        @Override
                        public boolean onCMDResult(BLECMDResult bleCMDResult) {
                            // A null reply stops this chain without failing it, so only the
                            // countdown ends the screen in that case.
                            if (bleCMDResult == null) {
                                return false;
                            }
                            // Second server round trip, carrying the lock's reply to the second
                            // message.
                            ConnectService.getInstance().sendTransMessage(macAddress, AlgorithmUtil.bytesToHex(bleCMDResult.receivedData), new BaseCallBack<BaseDataResult<TransMsgResult>>() {
                                @Override
                                public void onFailure(int error_no, IOException exception) {
                                    onCheckFailed();
                                }

                                @Override
                                public void onSuccess(BaseDataResult<TransMsgResult> result) {
                                    if ("00000".equals(result.getRetCode()) && result.getData() != null) {
                                        Map<String, String> appResponse = result.getData().appResponse;
                                        // True only when the map held blueSecretKey; it decides
                                        // the command id of the next write, so a map with that key
                                        // gives id 1 and one without it gives id 0.
                                        boolean verfied = applyServerKeys(appResponse);
                                        List<String> lockResponse = result.getData().getLockResponse();
                                        // From this leg on, one lock message is enough.
                                        if (lockResponse == null || lockResponse.size() < 1) {
                                            onCheckFailed();
                                            return;
                                        }
                                        BluetoothProtocol.getInstance().sendCommandWithResponse(
                                                (short) (verfied ? 1 : 0),
                                                AlgorithmUtil.hexToBytes(lockResponse.get(0)),
                                                new OnSendCMDResponseListener() {
                                                    @Override
                                                    public boolean onCMDResult(BLECMDResult bleCMDResult) {
                                                        if (bleCMDResult == null) {
                                                            return false;
                                                        }
                                                        // Third round trip, built the same way as the
                                                        // second.
                                                        ConnectService.getInstance().sendTransMessage(macAddress, AlgorithmUtil.bytesToHex(bleCMDResult.receivedData), new BaseCallBack<BaseDataResult<TransMsgResult>>() {
                                                            @Override
                                                            public void onFailure(int error_no, IOException exception) {
                                                                onCheckFailed();
                                                            }

                                                            @Override
                                                            public void onSuccess(BaseDataResult<TransMsgResult> result) {
                                                                if ("00000".equals(result.getRetCode()) && result.getData() != null) {
                                                                    Map<String, String> appResponse = result.getData().appResponse;
                                                                    boolean verfied = applyServerKeys(appResponse);
                                                                    List<String> lockResponse = result.getData().getLockResponse();
                                                                    if (lockResponse == null || lockResponse.size() < 1) {
                                                                        onCheckFailed();
                                                                        return;
                                                                    }
                                                                    BluetoothProtocol.getInstance().sendCommandWithResponse(
                                                                            (short) (verfied ? 1 : 0),
                                                                            AlgorithmUtil.hexToBytes(lockResponse.get(0)),
                                                                            new OnSendCMDResponseListener() {
                                                                                @Override
                                                                                public boolean onCMDResult(BLECMDResult bleCMDResult) {
                                                                                    if (bleCMDResult == null) {
                                                                                        return false;
                                                                                    }
                                                                                    // Fourth round trip; each leg applies the keys from
                                                                                    // its own appResponse before writing to the lock.
                                                                                    ConnectService.getInstance().sendTransMessage(macAddress, AlgorithmUtil.bytesToHex(bleCMDResult.receivedData), new BaseCallBack<BaseDataResult<TransMsgResult>>() {
                                                                                        @Override
                                                                                        public void onFailure(int error_no, IOException exception) {
                                                                                            onCheckFailed();
                                                                                        }

                                                                                        @Override
                                                                                        public void onSuccess(BaseDataResult<TransMsgResult> result) {
                                                                                            if ("00000".equals(result.getRetCode()) && result.getData() != null) {
                                                                                                Map<String, String> appResponse = result.getData().appResponse;
                                                                                                boolean verfied = applyServerKeys(appResponse);
                                                                                                List<String> lockResponse = result.getData().getLockResponse();
                                                                                                if (lockResponse == null || lockResponse.size() < 1) {
                                                                                                    onCheckFailed();
                                                                                                    return;
                                                                                                }
                                                                                                BluetoothProtocol.getInstance().sendCommandWithResponse(
                                                                                                        (short) (verfied ? 1 : 0),
                                                                                                        AlgorithmUtil.hexToBytes(lockResponse.get(0)),
                                                                                                        new OnSendCMDResponseListener() {
                                                                                                            @Override
                                                                                                            public boolean onCMDResult(BLECMDResult bleCMDResult) {
                                                                                                                // Unlike the earlier legs, a null reply here fails
                                                                                                                // the check at once.
                                                                                                                if (bleCMDResult == null) {
                                                                                                                    onCheckFailed();
                                                                                                                    return false;
                                                                                                                }
                                                                                                                // Fifth and last round trip: no further message is
                                                                                                                // written to the lock, and success only applies keys
                                                                                                                // and opens the device list.
                                                                                                                ConnectService.getInstance().sendTransMessage(macAddress, AlgorithmUtil.bytesToHex(bleCMDResult.receivedData), new BaseCallBack<BaseDataResult<TransMsgResult>>() {
                                                                                                                    @Override
                                                                                                                    public void onFailure(int error_no, IOException exception) {
                                                                                                                        onCheckFailed();
                                                                                                                    }

                                                                                                                    @Override
                                                                                                                    public void onSuccess(BaseDataResult<TransMsgResult> result) {
                                                                                                                        // A success code without data and a non-success code
                                                                                                                        // both show retInfo and finish, which disconnects.
                                                                                                                        if ("00000".equals(result.getRetCode())) {
                                                                                                                            if (result.getData() != null) {
                                                                                                                                Map<String, String> appResponse = result.getData().appResponse;
                                                                                                                                applyServerKeys(appResponse);
                                                                                                                                navigateToDevices();
                                                                                                                            } else {
                                                                                                                                showToast(result.getRetInfo());
                                                                                                                                finish();
                                                                                                                            }

                                                                                                                        } else {
                                                                                                                            showToast(result.getRetInfo());
                                                                                                                            finish();
                                                                                                                        }
                                                                                                                    }
                                                                                                                });
                                                                                                                return true;

                                                                                                            }
                                                                                                        });
                                                                                            } else {
                                                                                                showToast(result.getRetInfo());
                                                                                                finish();
                                                                                            }
                                                                                        }
                                                                                    });
                                                                                    return true;
                                                                                }
                                                                            });

                                                                } else {
                                                                    showToast(result.getRetInfo());
                                                                    finish();
                                                                }
                                                            }
                                                        });

                                                        return true;
                                                    }
                                                });
                                    } else {
                                        showToast(result.getRetInfo());
                                        finish();
                                    }
                                }
                            });
                            return true;
                        }
                    });
                } else {
                    showToast(result.getRetInfo());
                    finish();
                }
            }
        });
    }

    /**
     * Installs keys from one server answer. blueSecretKey is stored as pending, and a listener
     * makes it the active key and calls onDataLength(1) once the protocol reports it set; the
     * method then returns true at once, skipping the other keys in the same map. Otherwise
     * authCode becomes BLELockProtocol's address bytes, businessSecretKey its secret key, and the
     * result is false; a null or empty map changes nothing.
     */
    public boolean applyServerKeys(Map<String, String> keys) {
        if (keys != null && keys.size() > 0) {
            if (keys.containsKey("blueSecretKey")) {
                final String key = keys.get("blueSecretKey");
                BluetoothProtocol.getInstance().setPendingKey(key);
                // Each call replaces the listener, so only the most recent blueSecretKey is
                // activated when the confirmation arrives.
                BluetoothProtocol.getInstance().setKeySetListener(new OnKeySetSucceedListener() {
                    @Override
                    public void onKeySucceed() {
                        BluetoothProtocol.getInstance().setSecretKey(key);
                        BluetoothProtocol.getInstance().onDataLength(1);
                    }
                });
                return true;
            }
            if (keys.containsKey("authCode")) {
                String auth = keys.get("authCode");
                BLELockProtocol.getInstance().address = AlgorithmUtil.hexToBytes(auth);
            }
            if (keys.containsKey("businessSecretKey")) {
                String business = keys.get("businessSecretKey");
                BLELockProtocol.getInstance().setSecretKey(business);
            }
        }
        return false;
    }

    /**
     * A negative value ends the check; otherwise the remaining seconds are shown if the view is
     * bound.
     */
    private void updateCountdown(int countdown) {
        if (countdown < 0) {
            onCheckFailed();
            return;
        }
        if (counDownTv != null) {
            counDownTv.setText(countdown + "");
        }

    }

    /**
     * Several failure paths and the countdown can all reach this, so the guard keeps one error
     * screen; finish disconnects because isNavigated is still false, and no type extra is sent.
     */
    private void onCheckFailed() {
        if (isDestroyed() || isFinishing()) {return;}
        startActivity(new Intent(this, NBLockBindErrorActivity.class));
        showToast(getString(R.string.nb_lock_check_failed));
        BLELockProtocol.getInstance().queryLockState(null);
        finish();
        handler.removeCallbacks(countdownRunnable);
    }
}
