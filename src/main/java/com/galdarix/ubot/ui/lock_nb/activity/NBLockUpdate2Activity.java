/*
 * Runs one lock firmware upgrade by relaying steps between the server and the lock's Bluetooth
 * link, with a progress bar from 0 to 100. Each server step goes through
 * device.sendUpdateInfoToServer and returns to MyCallBack, which sends the server's lockResponse
 * hex to the lock. The lock's reply reaches MyOnSendCMDResponseListener, which sends it back to
 * the server as the next step. After c3ack the package goes out through BLELockProtocol, and
 * MyOnSendOTAPackageListener reports fragments and completion, which resumes the server exchange
 * at c5. A Bluetooth status change or a failed step opens NBLockUpdateErrorActivity; c8 opens
 * NBLockUpdate3Activity.
 */
package com.galdarix.ubot.ui.lock_nb.activity;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.R;
import com.galdarix.ubot.base.TitleBarActivity;
import com.galdarix.ubot.bean.LockE11UpdateResult;
import com.galdarix.ubot.bean.device.NBLockDevice;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.ui.lock_bluetooth.utils.AlgorithmUtil;
import com.galdarix.ubot.ui.lock_nb.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_nb.listeners.OnBaseStatusChangedListener;
import com.galdarix.ubot.ui.lock_nb.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.ui.lock_nb.listeners.OnSendOTAPackageListener;
import com.galdarix.ubot.ui.lock_nb.protocol.BLELockProtocol;
import com.galdarix.ubot.ui.lock_nb.protocol.BluetoothProtocol;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.ubot.widget.AlertDialogMultifunctional;
import com.galdarix.ubot.widget.bubbleseekbar.BubbleSeekBar;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class NBLockUpdate2Activity extends TitleBarActivity {
    @BindView(R.id.progress_sb)
    BubbleSeekBar progressSb;

    private Context context;

    /**
     * Same object as this. Every callback checks it for destroyed or finishing before acting, so
     * late server or Bluetooth replies do nothing once the page is closing.
     */
    private NBLockUpdate2Activity activityRef;
    /**
     * Shared singleton, so the status listener set here stays on it until onPause clears it.
     */
    private BluetoothProtocol bluetoothProtocol = BluetoothProtocol.getInstance();

    private NBLockDevice device;
    /**
     * Update description passed in by the caller and sent unchanged with every server step.
     */
    private String updateInfoJson;

    private MyCallBack callBack;
    private MyOnSendCMDResponseListener cmdResponseListener;
    private MyOnSendOTAPackageListener otaPackageListener;

    /**
     * Filled from the server's c3 reply by parseAppResponse. It is read later, when the package is
     * sent and when fragment progress is scaled.
     */
    private int upgradeMode;
    private int fragmentSum;
    private int fragmentDataSize;
    /**
     * Fragment index to start sending from. It comes from c3 and is forced to 1 in upgrade mode 1.
     */
    private int fragmentSeq;
    /**
     * Package bytes decoded from the c3ack reply; cleared once the lock confirms all fragments.
     */
    private byte[] appResponse;

    /**
     * Asks before leaving, because leaving interrupts the upgrade. Cancel keeps the page and
     * confirm finishes it.
     */
    @Override
    public void onBackPressed() {
        AlertDialogMultifunctional alertDialogMultifunctional = new AlertDialogMultifunctional(context);
        alertDialogMultifunctional.build()
                .setMsgText("退出后固件更新流程将中断，是否退出？")
                .setNegButton("取消",new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setPosButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        alertDialogMultifunctional.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nblock_update_2);
        ButterKnife.bind(this);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        activityRef = this;
        setTitleBarCenter("固件更新");
        setTitleLayoutGone();

        Intent intent = getIntent();
        // The device must be in the app's shared map under this mac, because it is used right away
        // to send c1.
        updateInfoJson = intent.getStringExtra("updateInfoJson");
        String mac = intent.getStringExtra("mac");
        device = (NBLockDevice) BaseApplication.getAppData().getDefaultUpDeviceMap()
                .get(mac);

        callBack = new MyCallBack();
        cmdResponseListener = new MyOnSendCMDResponseListener();
        otaPackageListener = new MyOnSendOTAPackageListener();

        //0%
        updateProgress(0);
        //发送c1
        device.sendUpdateInfoToServer("c1", updateInfoJson, null, null, callBack);
        // Registered only after c1 has been sent. From then on, any Bluetooth status change ends
        // the upgrade.
        registerStatusListener();
        //返回按钮
        setTitleBarLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //显示进度
        progressSb.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the singleton's listener only when the page is really closing, so a pause with
        // the page still open keeps watching the link.
        if (isFinishing()) {
            bluetoothProtocol.setStatusListener(null);
        }
    }

    private void registerStatusListener() {
        bluetoothProtocol.setStatusListener(new OnBaseStatusChangedListener() {
            @Override
            public void onStatusChanged(int status, int arg) {
                if (activityRef == null || activityRef.isDestroyed() || activityRef.isFinishing()) {
                    return;
                }
                // Any status change is treated as a lost connection (error type 102), whatever its
                // status or arg value.
                showErrorPage(102, "蓝牙连接已断开");
            }
        });
    }

    /**
     * Reuses the launching intent, so its extras, such as mac and softwareVersion, reach the error
     * page, which reads them to retry. Type 101 marks a server failure, 102 a lost link and 103 a
     * bad package transfer.
     */
    private void showErrorPage(int type, String error) {
        LogUtil.e("toError " + error);
        Intent intent = getIntent();
        intent.setClass(context, NBLockUpdateErrorActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("error", error);
        startActivity(intent);
        finish();
    }

    /**
     * Server and Bluetooth callbacks may run off the main thread, so the bar is always set on the
     * UI thread.
     */
    private void updateProgress(final int i) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressSb.setProgress(i);
            }
        });
    }

    /**
     * Handles server replies, keyed by result.getCmd(). Most steps pass the server's lockResponse
     * hex to the lock as bytes. A reply the server marks as failed ends with error 101 and its
     * retInfo.
     */
    class MyCallBack extends BaseCallBack<LockE11UpdateResult> {

        @Override
        public void onSuccess(LockE11UpdateResult result) {
            if (activityRef == null || activityRef.isDestroyed() || activityRef.isFinishing()) {
                return;
            }
            if (result.isSuccess()) {
                switch (result.getCmd()) {
                    case "c1":
                        //1%
                        updateProgress(1);
                        BluetoothProtocol.getInstance().sendDataWithResponse(AlgorithmUtil.hexToBytes(result.getLockResponse()), cmdResponseListener);
                        break;
                    case "c2":
                        //3%
                        updateProgress(3);
                        BluetoothProtocol.getInstance().sendDataWithResponse(AlgorithmUtil.hexToBytes(result.getLockResponse()), cmdResponseListener);
                        break;
                    case "c3":
                        //5%
                        updateProgress(5);
                        // c3 carries the transfer settings. They are kept in fields because the
                        // c3ack reply that starts the sending comes back in a later call.
                        result.parseAppResponse();
                        upgradeMode = result.getUpgradeMode();
                        fragmentSum = result.getFragmentSum();
                        fragmentDataSize = result.getFragmentDataSize();
                        fragmentSeq = result.getFragmentSeqN();
                        BluetoothProtocol.getInstance().sendDataWithResponse(AlgorithmUtil.hexToBytes(result.getLockResponse()), cmdResponseListener);
                        break;
                    case "c3ack":
                        //7%
                        updateProgress(7);
                        // Other modes keep the sequence number the server sent in c3.
                        if (upgradeMode == 1) {
                            //升级模式为1时，分片序号从1开始
                            fragmentSeq = 1;
                        }
                        appResponse = AlgorithmUtil.hexToBytes(result.getAppResponse());
                        //设置连接优先级：高
                        BluetoothProtocol.getInstance().setConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                        //发送升级包
                        BLELockProtocol.getInstance().sendOtaPackages(fragmentSeq, fragmentDataSize, appResponse, otaPackageListener);
                        break;
                    case "c5":
                        //92%
                        updateProgress(92);
                        BluetoothProtocol.getInstance().sendDataWithResponse(AlgorithmUtil.hexToBytes(result.getLockResponse()), cmdResponseListener);
                        break;
                    case "c6":
                        //94%
                        updateProgress(94);
                        BluetoothProtocol.getInstance().sendDataWithResponse(AlgorithmUtil.hexToBytes(result.getLockResponse()), cmdResponseListener);
                        break;
                    // c6ack only moves the bar and sends nothing. The next step starts when the
                    // lock's c7 reaches MyOnSendCMDResponseListener.
                    case "c6ack":
                        //96%
                        updateProgress(96);
                        break;
                    case "c7ack":
                        //98%
                        updateProgress(98);
                        BluetoothProtocol.getInstance().sendDataWithResponse(AlgorithmUtil.hexToBytes(result.getLockResponse()), cmdResponseListener);
                        break;
                    case "c8":
                        //100%
                        updateProgress(100);

                        Intent intent = new Intent(NBLockUpdate2Activity.this, NBLockUpdate3Activity.class);
                        // The c8 app response is shown as the new version on the result page.
                        intent.putExtra("updateVersion", "" + result.getAppResponse());
                        startActivity(intent);
                        finish();
                        break;
                    default:
                        break;
                }
            } else {
                showErrorPage(101, result.getRetInfo());
            }


        }

        @Override
        public void onFailure(int statusCode, IOException error) {
            LogUtil.e(Log.getStackTraceString(error));
            if (activityRef == null || activityRef.isDestroyed() || activityRef.isFinishing()) {
                return;
            }
            showErrorPage(101, "服务异常（" + statusCode + "）,请重试");
        }
    }

    /**
     * Handles the lock's replies to commands sent with sendDataWithResponse, keyed by result.cmd.
     * Each reply's bytes go back to the server as hex: c1, c2, c3, c5 and c6 as that step's ack,
     * while c7 and c8 keep their own names. Unknown commands are ignored, and every path returns
     * false.
     */
    class MyOnSendCMDResponseListener extends OnSendCMDResponseListener {
        @Override
        public boolean onCMDResult(BLECMDResult result) {
            if (activityRef == null || activityRef.isDestroyed() || activityRef.isFinishing()) {
                return false;
            }
            switch (result.cmd) {
                case "c1":
                    //2%
                    updateProgress(2);
                    device.sendUpdateInfoToServer("c1ack", updateInfoJson, AlgorithmUtil.bytesToHex(result.receivedData), null, callBack);
                    break;
                case "c2":
                    //4%
                    updateProgress(4);
                    device.sendUpdateInfoToServer("c2ack", updateInfoJson, AlgorithmUtil.bytesToHex(result.receivedData), null, callBack);
                    break;
                case "c3":
                    //6%
                    updateProgress(6);
                    device.sendUpdateInfoToServer("c3ack", updateInfoJson, AlgorithmUtil.bytesToHex(result.receivedData), null, callBack);
                    break;
                case "c5":
                    //93%
                    updateProgress(93);
                    device.sendUpdateInfoToServer("c5ack", updateInfoJson, AlgorithmUtil.bytesToHex(result.receivedData), null, callBack);
                    break;
                case "c6":
                    //95%
                    updateProgress(95);
                    device.sendUpdateInfoToServer("c6ack", updateInfoJson, AlgorithmUtil.bytesToHex(result.receivedData), null, callBack);
                    break;
                case "c7":
                    //97%
                    updateProgress(97);
                    device.sendUpdateInfoToServer("c7", updateInfoJson, AlgorithmUtil.bytesToHex(result.receivedData), null, callBack);
                    break;
                case "c8":
                    //99%
                    updateProgress(99);
                    device.sendUpdateInfoToServer("c8", updateInfoJson, AlgorithmUtil.bytesToHex(result.receivedData), null, callBack);
                    break;
                default:
                    return false;
            }
            return false;
        }
    }

    /**
     * Receives fragment-transfer progress and the final transfer result from
     * BLELockProtocol.sendOtaPackages.
     */
    class MyOnSendOTAPackageListener implements OnSendOTAPackageListener {
        @Override
        public void onProcessUpdate(int progress) {
            if (activityRef == null || activityRef.isDestroyed() || activityRef.isFinishing()) {
                return;
            }
            // Maps fragment counts onto 8 to 91 percent: the first fragment shows 8 and the last
            // shows 91. Fragments in between show 8 plus 83 percent of their share. For example,
            // fragment 50 of 200 gives 50*100/200 = 25, then floor(0.83*25) = 20, so the bar shows
            // 28.
            if (progress == 1) {
                updateProgress(8);
            } else if (progress == fragmentSum) {
                updateProgress(7 + 84);
            } else {
                int p = (int) Math.floor(0.83 * (progress * 100 / fragmentSum)) + 8;
                // The bar only moves forward, so a repeated or lower count never pulls it back.
                if (p > progressSb.getProgress()) {
                    updateProgress(p);
                }
            }

        }

        @Override
        public void onReceiveData(boolean result, int fin) {
            //连接优先级：均衡
            BluetoothProtocol.getInstance().setConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED);
            if (activityRef == null || activityRef.isDestroyed() || activityRef.isFinishing()) {
                return;
            }
            // Success needs the result flag and a last fragment number equal to the fragment count
            // from c3. Anything else ends with error 103.
            if (result
                    && fin == fragmentSum) {
                // The package bytes are no longer needed once the lock has confirmed every
                // fragment.
                appResponse = null;
                JSONObject appRequestJsonObject = new JSONObject();
                try {
                    // c5 tells the server how many fragments were sent, as a JSON object with the
                    // key fragmentSum.
                    appRequestJsonObject.put("fragmentSum", fragmentSum);
                    device.sendUpdateInfoToServer("c5", updateInfoJson, null, appRequestJsonObject.toString(), callBack);
                } catch (JSONException e) {
                    LogUtil.e(Log.getStackTraceString(e));
                    showErrorPage(103, "升级包分片数错误，请重试");
                }
            } else {
                LogUtil.e("升级包不完整，请重试");
                showErrorPage(103, "升级包不完整，请重试");
            }
        }
    }

}
