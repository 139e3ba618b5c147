/*
 * Runs the Bluetooth Low Energy link to a lock as one shared instance: it scans for devices with
 * one of three names, connects over GATT with up to two retries, and finds the notify, write and
 * read characteristics. It then agrees a key with the lock and a server before reporting success.
 * Outgoing commands go to a single-thread executor, where SendCMDThread AES-processes the payload
 * and writes it in frames of at most 15 payload bytes. Incoming notifications pass checkFrame and
 * handleNotification, then go to one-shot key listeners or to combineData2 for reassembly and
 * delivery. The gatt handle, secretKey and secretKeyId are shared by all paths.
 */
package com.galdarix.ubot.ui.lock_bluetooth.protocol;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.galdarix.ubot.BaseApplication;
import com.galdarix.ubot.bean.BaseDataResult;
import com.galdarix.ubot.net.BaseCallBack;
import com.galdarix.ubot.services.netservice.ConnectService;
import com.galdarix.ubot.ui.lock_bluetooth.activity.BindBLELockActivity;
import com.galdarix.ubot.ui.lock_bluetooth.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_bluetooth.entities.BLEKeyResult;
import com.galdarix.ubot.ui.lock_bluetooth.entities.TimeOutRunnable;
import com.galdarix.ubot.ui.lock_bluetooth.listeners.OnBaseStatusChangedListener;
import com.galdarix.ubot.ui.lock_bluetooth.listeners.OnReceiveDataListener;
import com.galdarix.ubot.ui.lock_bluetooth.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.ui.lock_bluetooth.utils.AlgorithmUtil;
import com.galdarix.ubot.utils.LogUtil;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 蓝牙协议类
 */
public class BluetoothProtocol {
    /**
     * Set to 1 when the GATT link reports connected and to 0 when it reports disconnected, and
     * passed with rssi to statusListener on each change and on each RSSI reading.
     */
    public int connectionState;
    /**
     * Key used while secretKeyId holds the 10000000 sentinel; the constructor, release and the key
     * handshake store its hex form in secretKey.
     */
    static final byte[] DEFAULT_KEY = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};

    short headerLength; //帧头长度
    public BluetoothDevice connectedDevice; //已连接的设备
    BluetoothGatt gatt;
    public int rssi;
    short cmdLength;
    short lengthFieldSize;
    short checksumLength;
    Handler mainHandler;
    /**
     * Read by the keep-alive loop and by onConnectionStateChange; disconnect and release clear it,
     * which ends the keep-alive loop after its current sleep.
     */
    boolean connected;
    Thread keepAliveThread;
    /**
     * Overwritten by every buildFrame call, and the array returned by buildFrame is this same
     * object, so a caller must finish with one frame before building the next.
     */
    byte[] frameBuffer;
    /**
     * One-thread scheduler shared by all timeout tasks; clearPendingTasks shuts it down and nulls
     * it, and removeTimeout replaces it once the task list is empty.
     */
    private ScheduledThreadPoolExecutor timeoutExecutor;
    /**
     * Holds the rid of each scheduled task, added and removed together with timeoutTasks.
     */
    List<Long> timeoutIds;
    List<TimeOutRunnable> timeoutTasks;
    /**
     * Reassembly slots for a multi-packet message, indexed by package number minus one; null means
     * no message is being collected.
     */
    private byte[][] receivedPackets;
    private int receivedBytes;
    /**
     * A single thread runs each queued SendCMDThread to the end before the next, so the frames of
     * two commands are written one command after the other.
     */
    ExecutorService sendExecutor;
    /**
     * One-shot listener for the key id reply; handleNotification calls it once and clears it.
     */
    OnSendCMDResponseListener keyIdListener;
    /**
     * Listener for the reply to sendSecretKey; it is cleared when it returns true or is null, and
     * kept for the next reply when it returns false.
     */
    OnSendCMDResponseListener keyListener;
    /**
     * Hex string passed to AlgorithmUtil for every AES call; swapped for the server key only after
     * the lock accepts it or already uses its id.
     */
    String secretKey;
    /**
     * The value 10000000 is the sentinel for the default key: while it is set, outgoing frames
     * other than command 1 go unencrypted and incoming ones are not decoded.
     */
    int secretKeyId;
    OnBaseStatusChangedListener statusListener;
    private BindBLELockActivity.OnBLEConnectedCallback connectCallback;
    /**
     * ASCII text of the last read of readCharacteristic; holds this starting value until the first
     * read completes.
     */
    public String lastReadValue;

    BluetoothAdapter bluetoothAdapter;
    /**
     * Counts the reconnect attempts left after a failing connection status; reset to 2 on success
     * and after the final failure.
     */
    int retryCount;

    private BluetoothProtocol() {
        // The four sizes set here add up to 5, the fixed bytes buildFrame puts around each
        // payload: header, total length, package number, type/length byte and checksum.
        headerLength = 1;
        cmdLength = 1;
        lengthFieldSize = 1;
        checksumLength = 2;
        timeoutIds = new ArrayList();
        timeoutTasks = new ArrayList();
        receivedPackets = null;
        receivedBytes = 0;
        sendExecutor = Executors.newSingleThreadExecutor();
        keyIdListener = null;
        keyListener = null;
        secretKey = AlgorithmUtil.bytesToHex(DEFAULT_KEY);
        secretKeyId = 10000000;
        keepAliveThread = null;
        timeoutRunning = false;
        lastReadValue = "0200";
        statusListener = null;
        connectedDevice = null;
        // Starting value reported with status changes until onReadRemoteRssi stores a measured
        // one.
        rssi = -50;
        mainHandler = new Handler(Looper.getMainLooper());
        scanCallback = null;
        // Receiver for classic discovery results; it is not registered here
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                    final BluetoothDevice device = intent
                            .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // RSSI arrives as a short extra of the discovery intent and is captured for
                    // the delayed callback.
                    final short rssi = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);
                    //解析广播
                    LogUtil.i("way", device.getName() + "    " + device.getAddress());
                    if (device != null) {
                        String name = device.getName();
                        if (name == null) {
                            return;
                        }
                        // Only devices whose name equals one of three fixed names are passed on,
                        // one second later, to connectCallback.
                        if ((name.equals("Haier E10") || name.equals("Haier E10-C") || name.equals("Haier E12-C"))) {
                            if (null != connectCallback) {
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        connectCallback.onBLEConnected(device, rssi);
                                    }
                                }, 1000);
                            }
                        }
                    }
                }
            }
        };
        // Two retries means a device can be tried up to three times before connectFail is
        // reported.
        retryCount = 2;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Turns received ciphertext into plaintext by running AlgorithmUtil.decryptAes with secretKey
     * over 16-byte blocks, zero-padding the last block and then dropping trailing zero bytes.
     * combineData2 calls it when a key id other than the sentinel is set.
     */
    private byte[] encrypt(byte[] data) {
        int actualLength = data.length;
        int blockLength = 16;
        // One more round than whole blocks; the loop condition on endIndex stops early, e.g. 32
        // bytes give 3 rounds but only 2 run.
        int round = (actualLength >> 4) + 1;
        byte[] retData = new byte[actualLength
                + (blockLength - (actualLength & (blockLength - 1)))];
        int endIndex = 0;
        int startIndex = 0;
        // If a block throws, endIndex does not move, so the next block's output lands in its place
        // and the tail stays zero.
        for (int m = 0; m < round && endIndex < actualLength; m++) {
            byte[] frameBuffer = new byte[blockLength];
            for (int n = 0; n < frameBuffer.length; n++) {
                if (startIndex < actualLength) {
                    frameBuffer[n] = data[startIndex];
                    startIndex++;
                } else {
                    frameBuffer[n] = 0;
                }
            }
            try {
                byte[] code = AlgorithmUtil.decryptAes(secretKey, frameBuffer);
                for (int k = 0; k < code.length; k++) {
                    retData[endIndex] = code[k];
                    endIndex++;
                    // Stops copying at the input length, so output padding beyond it never reaches
                    // retData; e.g. for 20 input bytes only 4 of the second block are copied.
                    if (endIndex >= data.length) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Strip trailing zero bytes
        int b;
        byte[] newData;
        // Scans back from the end for the last non-zero byte and returns a copy up to it;
        // plaintext that really ends in zero bytes loses them, and an all-zero result is returned
        // at full padded length.
        for (b = retData.length, b--; b >= 0; b--) {
            if (retData[b] == 0) {
                continue;
            } else {
                newData = new byte[b + 1];
                for (int m = 0; m < b + 1; m++) {
                    newData[m] = retData[m];
                }
                return newData;
            }
        }
        return retData;
    }

    /**
     * Drops every pending timeout task and stops the scheduler; timeoutRunning goes false so the
     * next scheduleTimeout starts a new loop.
     */
    private void clearPendingTasks() {
        if (timeoutTasks != null) {
            timeoutTasks.clear();
        }

        if (timeoutIds != null) {
            timeoutIds.clear();
        }

        if (timeoutExecutor != null) {
            timeoutExecutor.shutdownNow();
            timeoutExecutor = null;
        }
        timeoutRunning = false;
    }

    /**
     * Lazily creates the one shared instance; synchronized on the class so two threads cannot
     * build two instances.
     */
    public static synchronized BluetoothProtocol getInstance() {
        if (instance == null) {
            instance = new BluetoothProtocol();
        }
        return instance;
    }

    /**
     * Queues raw data as command 0, which SendCMDThread encrypts unless secretKeyId is the
     * sentinel.
     */
    public synchronized void sendData(byte[] data) {
        SendCMDThread sendCMDThread = new SendCMDThread(gatt, data);
        if (sendExecutor == null) {
            sendExecutor = Executors.newSingleThreadExecutor();
        }
        sendExecutor.execute(sendCMDThread);
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * The reading comes back in onReadRemoteRssi, which stores it and notifies statusListener.
     */
    public void readRssi() {
        if (gatt != null) {
            gatt.readRemoteRssi();
        }
    }

    public static BluetoothProtocol instance;

    /**
     * The value arrives in onCharacteristicRead, which stores it in lastReadValue and then
     * triggers readRssi.
     */
    public void readValue() {
        if (gatt != null) {
            if (null != readCharacteristic) {
                gatt.readCharacteristic(readCharacteristic);
            }
        }
    }

    /**
     * Filled in by onServicesDiscovered; SendCMDThread looks up writeCharacteristic itself if it
     * is still null.
     */
    BluetoothGattCharacteristic notifyCharacteristic;
    BluetoothGattCharacteristic writeCharacteristic;
    BluetoothGattCharacteristic readCharacteristic;

    /**
     * Tears the link down fully: statusListener is cleared first so the teardown reports nothing,
     * the keep-alive thread is interrupted, the GATT cache is refreshed and closed, pending
     * timeouts are cancelled and BLELockProtocol is reset.
     */
    public void disconnect() {
        statusListener = null;
        connected = false;
        if (keepAliveThread != null) {
            keepAliveThread.interrupt();
            keepAliveThread = null;
        }
        if (connectedDevice != null) {
            connectedDevice = null;
        }
        if (gatt != null) {
            // refreshGatt must run before close, since it needs a live gatt object.
            refreshGatt(gatt);
            gatt.close();
            gatt = null;
        }
        clearPendingTasks();
        BLELockProtocol.getInstance().reset();
        System.gc();
    }

    /**
     * Asks the existing gatt to connect again; false when no gatt or device is held or the call
     * throws.
     */
    public boolean reconnect() {
        try {
            return gatt != null && connectedDevice != null && gatt.connect();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Prepares outgoing payloads by running AlgorithmUtil.encryptAes with secretKey over
     * zero-padded 16-byte blocks and returning every block, padding included.
     */
    private byte[] decrypt(byte[] data) {
        int blockLength = 16;
        // Always adds padding: 6 bytes give 16, 22 give 32, and 16 give 32 with a whole zero block
        // appended.
        int actualLength = data.length + (blockLength - (data.length & (blockLength - 1)));
        int round = actualLength >> 4;
        byte[] result = new byte[actualLength];
        int idx = 0, jdx = 0;
        for (int i = 0; i < round; i++) {
            byte[] frameBuffer = new byte[blockLength];
            for (int j = 0; j < frameBuffer.length; j++) {
                if (idx < data.length) {
                    frameBuffer[j] = data[idx];
                    idx++;
                } else {
                    frameBuffer[j] = 0;
                }
            }
            try {
                byte[] d = AlgorithmUtil.encryptAes(secretKey, frameBuffer);
                for (int j = 0; j < d.length; j++) {
                    result[jdx] = d[j];
                    jdx++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Opens a GATT connection and wires all callbacks; success is reported through connectSuccess
     * only after services, notifications and the key handshake have completed.
     */
    private void connectDevice(final Context context, final BluetoothDevice device, final BindBLELockActivity.OnBLEConnectSuccess connectSuccess) {
        if (gatt != null) {
            disconnect();
        }
        // Restart scanning without a result callback while connecting
        startScan(context, null);
        // autoConnect is false, so the platform makes one direct attempt; failures arrive as a
        // non-success status in onConnectionStateChange.
        gatt = device.connectGatt(context, false, new BluetoothGattCallback() {

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                LogUtil.d("", "onCharacteristicChanged");
                // Frames failing the length or XOR check are dropped here and any partial
                // reassembly is discarded.
                if (checkFrame(characteristic.getValue())) {
                    handleNotification(characteristic.getValue(), gatt);
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                LogUtil.d("", "onCharacteristicRead");
                lastReadValue = new String(characteristic.getValue(), StandardCharsets.US_ASCII);
                LogUtil.d("", lastReadValue);
                // Chains an RSSI read after each characteristic read, so readValue also refreshes
                // the signal level shown to statusListener.
                readRssi();
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                StringBuilder sb = new StringBuilder();
                if (characteristic == null) return;
                byte x[] = characteristic.getValue();
                if (x == null) return;

                for (int i = 0; i < x.length; i++) {
                    if (i > 0) {
                        sb.append(" ");
                    }
                    sb.append(Integer.toHexString(x[i] & 0xFF));
                }
                LogUtil.d("onCharacteristicWrite", sb.toString());
            }

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, final int newState) {
                LogUtil.d("", "onConnectionStateChange." + "status " + newState);
                // Any non-success status is treated as a failed connection whatever newState says.
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Log.e("", "Cannot connect device with error status: " + status);
                    // disconnect also clears statusListener, so a retried connection reports no
                    // state changes until a listener is set again.
                    disconnect();
                    // Retries after 2 seconds through connect; with retryCount starting at 2 the
                    // third consecutive failure ends in connectFail.
                    if (retryCount > 0) {
                        retryCount--;
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                connect(context, device, connectSuccess);
                            }
                        }, 2000);
                    } else {
                        retryCount = 2;
                        connectSuccess.connectFail("");
                        stopScan(context);
                    }
                    return;
                }
                // A successful status restores the full retry budget for the next failure.
                retryCount = 2;
                stopScan(context);
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    stopScan(context);
                    connectedDevice = device;
                    connected = true;
                    // Service discovery is posted one second later on the main looper and skipped
                    // if the gatt has been dropped in the meantime.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Attempts to discover services after successful connection.
                            if (gatt != null) {
                                gatt.discoverServices();
                            }

                        }
                    }, 1000);

                    connectionState = 1;
                    if (statusListener != null) {
                        statusListener.onStatusChanged(connectionState, rssi);
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    stopScan(context);
                    // Closing and nulling the field here means the next connect starts from a
                    // fresh gatt.
                    connectionState = 0;
                    if (statusListener != null) {
                        statusListener.onStatusChanged(connectionState, rssi);
                    }
                    connected = false;
                    if (BluetoothProtocol.this.gatt != null) {
                        BluetoothProtocol.this.gatt.close();
                        BluetoothProtocol.this.gatt = null;
                    }
                }
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                LogUtil.d("", "onDescriptorWrite");
                descriptor.getCharacteristic().getUuid().toString();
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                // Stores the reading so later status reports carry it, then reports it at once
                // with the current connectionState.
                BluetoothProtocol.this.rssi = rssi;
                if (statusListener != null) {
                    statusListener.onStatusChanged(connectionState, rssi);
                }
                super.onReadRemoteRssi(gatt, rssi, status);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                // A failed discovery, a missing service or a missing second service each end the
                // attempt with connectFail and no further setup.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // We have discovered the services we didn't know.
                    LogUtil.d("", "onServicesDiscovered: 成功");
                } else {
                    connectSuccess.connectFail("");
                    return;
                }
                // Service holding the notify and write characteristics, looked up by its fixed
                // UUID.
                BluetoothGattService service = gatt.getService(UUID.fromString(""));
                if (null == service) {
                    connectSuccess.connectFail("");
                    return;
                }
                notifyCharacteristic = service.getCharacteristic(UUID.fromString(""));
                // Enables notifications right away and again 500 ms later through
                // enableNotification, because Android's GATT client runs one operation at a time
                // and a second descriptor write issued too soon can be rejected.
                setNotification(gatt, notifyCharacteristic, true);

                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enableNotification(gatt, notifyCharacteristic);
                    }
                }, 500);
                writeCharacteristic = service.getCharacteristic(UUID.fromString(""));

                // Keep-alive: query the key id once a minute while connected
                keepAliveThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Sends the key id query every minute while connected; the reply also
                        // refreshes the link, and the loop ends once connected turns false.
                        while (connected) {

                            try {
                                // An interrupt from disconnect or release wakes the sleep early;
                                // the following connected check then keeps the query from being
                                // sent.
                                Thread.sleep(1 * 1 * 60 * 1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (connected) {
                                sendCommand((short) 0x0E, new byte[]{});
                            }
                        }
                        // Clears the field on exit so disconnect does not interrupt a thread that
                        // has already ended.
                        keepAliveThread = null;
                    }
                });
                keepAliveThread.start();

                // Second service, holding the characteristic that readValue reads.
                BluetoothGattService service2 = gatt.getService(UUID.fromString(""));
                if (null == service2) {
                    connectSuccess.connectFail("");
                    return;
                }
                readCharacteristic = service2.getCharacteristic(UUID.fromString(""));

                // The key id request waits 2 seconds so the notification setup can finish before
                // the reply is expected.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //获取秘钥Id
                        requestKeyId(new OnSendCMDResponseListener() {
                            @Override
                            public boolean handleResponse(BLECMDResult bleCMDResult) {
                                // The key id is little-endian in receivedData bytes 6 to 9: bytes
                                // 01 02 00 00 give 0x0201, which is 513.
                                int keyId = 0;
                                for (int i = 0; i < 4; i++) {
                                    keyId += (bleCMDResult.receivedData[i + 6] & 0b11111111) << (i << 3);
                                }
                                final int finalKeyId = keyId;
                                String s;
                                // The sentinel id is sent to the server as an empty string, any
                                // other id as its decimal text, together with the lock's address.
                                if (keyId == 10000000) {
                                    s = "";
                                } else {
                                    s = String.valueOf(keyId);
                                }
                                //同步秘钥
                                ConnectService.getInstance().getBleKey(s, device.getAddress(), new BaseCallBack<BaseDataResult<BLEKeyResult>>() {

                                    @Override
                                    public void onFailure(int code, IOException ex) {
                                        connectSuccess.connectFail("");
                                    }

                                    @Override
                                    public void onSuccess(final BaseDataResult<BLEKeyResult> data) {
                                        if (data == null) {
                                            connectSuccess.connectFail("");
                                            return;
                                        }
                                        final BLEKeyResult dataInfo = data.getData();
                                        if (dataInfo == null) {
                                            connectSuccess.connectFail("");
                                            return;
                                        }
                                        // Both the success flag and a non-empty key are required;
                                        // otherwise the server's message is passed to connectFail.
                                        if (data.isSuccess() && !TextUtils.isEmpty(dataInfo.secretKey)) {
                                            // Setting a real key id here means SendCMDThread
                                            // encrypts every later command, and incoming frames
                                            // are decoded.
                                            secretKeyId = dataInfo.secretKeyId;
                                            if (finalKeyId == 10000000) {
                                                // The lock still uses the default key, so the
                                                // key-setting command is encrypted with it, and
                                                // secretKey changes only once the lock confirms.
                                                secretKey = AlgorithmUtil.bytesToHex(DEFAULT_KEY);
                                                // Polls once a second: on ticks 9, 19, ... 59 it
                                                // queries the key id and compares it with the
                                                // server's id, and after tick 60 the task removes
                                                // itself.
                                                scheduleTimeout(new TimeOutRunnable(0) {
                                                    @Override
                                                    public void run() {
                                                        final TimeOutRunnable self = this;
                                                        // time counts ticks; above 60 the task is taken off
                                                        // the shared list, which shuts the scheduler down
                                                        // when no task is left.
                                                        if (time > 60) {
                                                            removeTimeout(this);
                                                            return;
                                                        }
                                                        if (time % 10 == 9) {
                                                            requestKeyId(new OnSendCMDResponseListener() {
                                                                @Override
                                                                public boolean handleResponse(BLECMDResult bleCMDResult) {
                                                                    int keyId = 0;
                                                                    for (int i = 0; i < 4; i++) {
                                                                        keyId += (bleCMDResult.receivedData[i + 6] & 0xFF) << (i << 3);
                                                                    }
                                                                    //校验秘钥ID
                                                                    if (keyId == dataInfo.secretKeyId) {
                                                                        // A matching id jumps the counter to 60, so the task
                                                                        // removes itself within the next two ticks instead
                                                                        // of polling further.
                                                                        self.time = 60;
                                                                        if (connectSuccess != null) {
                                                                            connectSuccess.connectSuccess();
                                                                        }
                                                                    } else {
                                                                        if (connectSuccess != null) {
                                                                            connectSuccess.connectFail("");
                                                                        }
                                                                    }
                                                                    return true;
                                                                }
                                                            }, true);
                                                        }
                                                        time++;
                                                    }
                                                }, 1, 1, TimeUnit.SECONDS);
                                                //设置秘钥
                                                sendSecretKey(dataInfo.secretKeyId, AlgorithmUtil.hexToBytes(dataInfo.secretKey), new OnSendCMDResponseListener() {
                                                    @Override
                                                    public boolean handleResponse(BLECMDResult bleCMDResult) {
                                                        // Status bytes 00 00 in receivedData positions 4 and
                                                        // 5 mean the lock accepted the key, so secretKey
                                                        // switches to the server key and success is
                                                        // reported.
                                                        if (bleCMDResult.receivedData[0 + 4] == 0 && bleCMDResult.receivedData[1 + 4] == 0) {
                                                            //设置秘钥成功
                                                            secretKey = dataInfo.secretKey;
                                                            if (connectSuccess != null) {
                                                                connectSuccess.connectSuccess();
                                                            }
                                                            return true;
                                                        }
                                                        // Status EE 04 consumes the listener without
                                                        // reporting success; the id polling task then
                                                        // decides the outcome.
                                                        if (bleCMDResult.receivedData[0 + 4] == (byte) 0xEE && bleCMDResult.receivedData[1 + 4] == (byte) 0x04) {
                                                            return true;
                                                        }
                                                        // Returning false keeps keyListener for the next
                                                        // reply with the same status code.
                                                        return false;
                                                    }
                                                });
                                            } else {
                                                // The lock already uses a key id, so the server key
                                                // is taken as is without writing anything to the
                                                // lock.
                                                secretKey = dataInfo.secretKey;
                                                if (connectSuccess != null) {
                                                    connectSuccess.connectSuccess();
                                                }
                                            }
                                        } else {
                                            connectSuccess.connectFail(data.getRetInfo());
                                        }
                                    }
                                });
                                // Returning true here has no effect: handleNotification clears
                                // keyIdListener for this reply either way.
                                return true;
                            }
                        }, false);
                    }
                }, 2000);
            }
        });
    }

    public void setStatusListener(OnBaseStatusChangedListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Queues one command; only the low byte of funcId is kept, and buildFrame puts its low four
     * bits into the high nibble of the type/length byte.
     */
    public void sendCommand(short funcId, byte[] data) {
        SendCMDThread sendCMDThread = new SendCMDThread(gatt, (byte) (funcId & 0xFF), data);
        if (sendExecutor == null) {
            sendExecutor = Executors.newSingleThreadExecutor();
        }
        sendExecutor.execute(sendCMDThread);
    }

    /**
     * 释放蓝牙相关资源
     */
    public void release() {
        // Unlike disconnect, this asks the peer to disconnect and closes the gatt only when not
        // connected; when connected, the DISCONNECTED callback closes it. It also restores the
        // default key and the sentinel id.
        statusListener = null;
        if (gatt != null) {
            gatt.disconnect();
            if (!connected) {
                gatt.close();
            }
        }
        connected = false;
        if (keepAliveThread != null) {
            keepAliveThread.interrupt();
        }
        // Restoring the sentinel makes later commands go out unencrypted until a new handshake
        // sets a real id.
        secretKey = AlgorithmUtil.bytesToHex(DEFAULT_KEY);
        secretKeyId = 10000000;
        clearPendingTasks();
        BLELockProtocol.getInstance().reset();
    }

    /**
     * Builds one frame: 0x9A, total message length, package number, type/length byte, payload,
     * then an XOR checksum. SendCMDThread calls it once per 15-byte slice.
     */
    public byte[] buildFrame(short packageId, byte typeId, byte[] data, int actualLength) {
        StringBuilder sb = new StringBuilder();

        // Addition binds tighter than the mask, so the size is payload length plus 5 fixed bytes.
        frameBuffer = new byte[headerLength + cmdLength + lengthFieldSize + data.length + checksumLength & 0xFFFF];
        frameBuffer[0] = (byte) 0x9A;
        // Carries the length of the whole message, not of this slice, so the receiver knows when
        // reassembly is complete.
        frameBuffer[1] = (byte) (actualLength & 0xFF);
        int idx = 3;
        frameBuffer[2] = (byte) packageId;
        for (int i = 0; i < lengthFieldSize; i++) {
            // lengthFieldSize is 1, so this runs once: command 0x0E with an empty payload gives
            // 0xE0, command 1 with 15 bytes gives 0x1F.
            frameBuffer[idx] = (byte) ((typeId << 4) | (data.length & 0xFF));
            idx++;
        }
        for (int i = 0; i < data.length; i++) {
            frameBuffer[idx] = data[i];
            idx++;
        }
        int checksum = 0;
        // XORs every byte between the header and the checksum slot, which is still zero; for 9A 00
        // 01 E0 the checksum is 00^01^E0 = E1.
        for (int i = 1; i < frameBuffer.length - 1; i++) {
            checksum ^= frameBuffer[i];
        }
        frameBuffer[idx] = (byte) (checksum & 0xFF);

        for (int i = 0; i < frameBuffer.length; i++) {
            if (i > 0) {
                sb.append(" ");
            }
            sb.append(Integer.toHexString(frameBuffer[i] & 0xFF));
        }
        LogUtil.d("protocol_sendHex", sb.toString());
        return frameBuffer;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Accepts a frame only if it has at least 5 bytes, its length nibble matches the payload size
     * and its last byte equals the XOR of the bytes between. Any rejection also discards partial
     * reassembly.
     */
    public boolean checkFrame(byte[] data) {
        if (data == null || data.length < 5) {
            LogUtil.d("protocol_check_result", "length_false");
            resetReceiveBuffer();
            return false;
        }
        StringBuilder sb = new StringBuilder("");
        int sumValue = data[data.length - 1] & 0xff;
        int checkSumValue = 0;
        // The low nibble of byte 3 must equal the bytes between the 4-byte head and the checksum;
        // 9A 00 01 E0 E1 has 5 bytes and nibble 0, so it passes.
        if ((data[3] & 0x0f) != (data.length - 5)) {
            LogUtil.d("protocol_check_result", "length_false");
            resetReceiveBuffer();
            return false;
        }
        sb.append(Integer.toHexString(data[0] & 0xff));
        for (int i = 1; i < data.length - 1; i++) {
            checkSumValue ^= data[i] & 0xff;
            sb.append(" ");
            sb.append(Integer.toHexString(data[i] & 0xff));
        }
        sb.append(" ");
        sb.append(Integer.toHexString(sumValue));
        LogUtil.d("protocol_rec_dataHex", sb.toString());
        LogUtil.d("check_amountHex", Integer.toHexString(checkSumValue));
        if (sumValue != checkSumValue) {
            LogUtil.d("protocol_check_result", "amount_false");
            resetReceiveBuffer();
            return false;
        } else {
            LogUtil.d("protocol_check_result", "true");
            return true;
        }
    }

    private synchronized void handleNotification(byte[] data, BluetoothGatt gatt) {
        // Only type 0 frames are acted on; other types are checked but then ignored.
        short typeId = (short) ((data[3] >> 4) & 0x0F); // 包类型
        // The reply code sits in byte 5; frames of exactly 5 bytes have none and get -1, which
        // matches no case.
        short count = (short) (data.length > 5 ? data[5] & 0xFF : -1);
        if (typeId == 0) {
            // A frame shorter than 12 bytes with package number 0 or 1 is treated as a control
            // reply; longer frames or later packages are data for combineData2.
            if (!(data.length < 12 && data[2] <= 1)) {
                // Data is decoded only once a real key id is set, matching SendCMDThread, which
                // sends unencrypted under the sentinel.
                if (secretKeyId == 10000000) {
                    combineData2(data, false);
                } else {
                    combineData2(data, true);
                }
            } else {
                switch (count) {
                    case 0x00:

                        LogUtil.d("setKeyAndId", "");
                        // 设置秘钥
                        if (keyListener == null || keyListener.handleResponse(new BLECMDResult((byte) 1, data))) {
                            keyListener = null;
                        }
                        // Walks backward so removing a task does not shift the ones still to be
                        // checked; every task whose rid equals the packet type is cancelled.
                        if (timeoutTasks != null) {
                            for (int i = timeoutTasks.size() - 1; i >= 0; i--) {
                                TimeOutRunnable r = timeoutTasks.get(i);
                                if (r.rid == typeId) {
                                    removeTimeout(r);
                                }
                            }
                        }
                        break;
                    case 0xA2:
                        LogUtil.d("queryKeyId", "");
                        // The length check guards the key id decode, which reads bytes 6 to 9.
                        if (keyIdListener != null && data.length >= 10) {
                            keyIdListener.handleResponse(new BLECMDResult((byte) 1, data));
                            keyIdListener = null;
                        }
                        if (timeoutTasks != null) {
                            for (int i = timeoutTasks.size() - 1; i >= 0; i--) {
                                TimeOutRunnable r = timeoutTasks.get(i);
                                if (r.rid == typeId) {
                                    removeTimeout(r);
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Collects payload bytes from one or more frames and, once byte 1's total length is reached,
     * passes the message to BLELockProtocol.receiveDataListener, first through encrypt when
     * decrypt is true.
     */
    public void combineData2(byte[] data, boolean decrypt) {
        OnReceiveDataListener onReceiveDataListener;
        LogUtil.d("combineData", "combineData()");
        // Bytes carried by this frame, from the low nibble of byte 3; at most 15.
        int dataLength = (data[3] & 0x0F);
        int totalLength = (data[1] & 0xFF);
        // When one frame carries the whole message it is delivered at once without touching the
        // reassembly slots.
        if (dataLength >= totalLength) {
            byte[] newData = new byte[dataLength];
            for (int i = 0; i < newData.length; i++) {
                newData[i] = data[i + 4];
            }
            if (!decrypt) {
                if (BLELockProtocol.receiveDataListener != null) {
                    onReceiveDataListener = BLELockProtocol.receiveDataListener;
                    onReceiveDataListener.onReceiveData(newData);
                }
            } else if (BLELockProtocol.receiveDataListener != null) {
                onReceiveDataListener = BLELockProtocol.receiveDataListener;
                onReceiveDataListener.onReceiveData(encrypt(newData));
            }
        } else {
            // One slot per 15 bytes plus one: a 20-byte message gets 2 slots, a 30-byte message 3.
            int distLength = totalLength / 15 + 1;
            byte[] realData = new byte[dataLength];
            // Package numbers start at 1; a stray 0 is clamped to slot 0.
            int currentPack = (data[2] - 1);
            currentPack = Math.max(0, currentPack);
            // Reassembly only starts at the first package; later packages arriving with no message
            // open are dropped.
            if (receivedPackets == null) {
                if (currentPack != 0) {
                    return;
                }
                receivedPackets = new byte[distLength][15];
            }
            if (currentPack >= receivedPackets.length) {
                return;
            }
            for (int i = 0; i < realData.length; i++) {
                realData[i] = data[i + 4];
            }
            receivedPackets[currentPack] = realData;
            // A repeated package overwrites its slot but adds its length again, so receivedBytes
            // can reach the total early.
            receivedBytes += realData.length;

            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < receivedPackets.length; i++) {
                for (int j = 0; j < receivedPackets[i].length; j++) {
                    if (i > 0 || j > 0) {
                        stringBuilder.append(" ");
                    }
                    stringBuilder.append(Integer.toHexString(receivedPackets[i][j] & 0xFF));
                }
            }
            LogUtil.d("combineData", stringBuilder.toString());

            // For a 20-byte message, the second package brings receivedBytes from 15 to 20, which
            // triggers delivery.
            if (totalLength <= receivedBytes) {
                // ab合并
                byte[] new_data = new byte[receivedBytes];
                int a_b_size = 0;
                // Copies at most receivedBytes bytes in slot order, so zero-filled slots beyond
                // the data are not included.
                for (int i = 0; i < receivedPackets.length; i++) {
                    for (int j = 0; j < receivedPackets[i].length; j++) {
                        if (a_b_size < new_data.length) {
                            new_data[a_b_size] = receivedPackets[i][j];
                            a_b_size++;
                        }
                    }
                }
                if (!decrypt) {
                    if (BLELockProtocol.receiveDataListener != null) {
                        BLELockProtocol.receiveDataListener.onReceiveData(new_data);
                    }
                } else if (BLELockProtocol.receiveDataListener != null) {
                    BLELockProtocol.receiveDataListener.onReceiveData(encrypt(new_data));
                }
                // Clearing the slots lets the next package 1 start a new message.
                receivedPackets = null;
                receivedBytes = 0;
            }
        }
    }

    /**
     * Non-null while a scan is running; startScan and stopScan use it to tell whether one is
     * active.
     */
    BluetoothAdapter.LeScanCallback scanCallback;

    /**
     * Starts a Low Energy scan and reports matching, not yet bound devices to connectedCallback
     * 800 ms after each sighting; a running scan is stopped first and the new one starts 2 seconds
     * later.
     */
    public void startScan(Context context, BindBLELockActivity.OnBLEConnectedCallback connectedCallback) {
        boolean scanning = false;
        // scanning records that a previous scan was stopped, which selects the delayed restart
        // below.
        if (scanCallback != null) {
            stopScan(context);
            scanning = true;
        }
        connectCallback = connectedCallback;
        scanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
                if (device != null) {
                    String name = device.getName();
                    if (name != null) {
                        LogUtil.i("way", device.getName() + "    " + device.getAddress());
                    }
                    if (null == name) {
                        return;
                    }
                    if ((name.equals("Haier E10") || name.equals("Haier E10-C") || name.equals("Haier E12-C"))) {

                        // Devices already in the app's default device list are skipped; that list
                        // stores MAC addresses without colons and in upper case, so the scanned
                        // address is converted the same way.
                        List<RoomDeviceInfo> devices = BaseApplication.getAppData().getDefaultDeviceInfoList();
                        for (int i = 0; i < devices.size(); i++) {
                            RoomDeviceInfo deviceInfo = devices.get(i);
                            if (deviceInfo != null && deviceInfo.getDeviceMac() != null) {
                                String address = device.getAddress();
                                if (address != null && deviceInfo.getDeviceMac().equals(address.replaceAll(":", "").toUpperCase())) {
                                    //uhome已经绑定过的设备
                                    return;
                                }
                            }
                        }
                        if (connectCallback != null) {
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again when the post runs, because connectDevice
                                    // restarts scanning with a null callback in between.
                                    if (connectCallback != null) {
                                        connectCallback.onBLEConnected(device, rssi);
                                    }
                                }
                            }, 800);
                        }
                    }
                }
            }
        };
        if (null == bluetoothAdapter) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (scanning) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bluetoothAdapter.startLeScan(scanCallback);
                }
            }, 2000);
        } else {
            bluetoothAdapter.startLeScan(scanCallback);
        }
    }

    /**
     * Tears down any existing link with release and pauses the calling thread for a second before
     * opening a new connection.
     */
    public void connect(final Context context, final BluetoothDevice device, final BindBLELockActivity.OnBLEConnectSuccess connectSuccess) {
        if (connectedDevice != null || gatt != null) {
            release();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        connectDevice(context, device, connectSuccess);
    }

    /**
     * Same as connect, but builds the device from its raw address bytes and reports a readable
     * message when no device object is returned.
     */
    public void connectByAddress(final Context context, byte[] address, final BindBLELockActivity.OnBLEConnectSuccess connectSuccess) {
        if (connectedDevice != null || gatt != null) {
            release();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        if (device == null) {
            connectSuccess.connectFail("检测不到此设备，请检查设备是否已进入蓝牙组网模式");
            return;
        }
        connectDevice(context, device, connectSuccess);
    }

    /**
     * Stops the scan with the current callback and forgets it, so a later startScan starts without
     * the 2-second delay.
     */
    public void stopScan(final Context context) {
        if (null == bluetoothAdapter) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        bluetoothAdapter.stopLeScan(scanCallback);
        scanCallback = null;
    }

    /**
     * Turns on notifications locally and writes the enable value to the client configuration
     * descriptor in one step.
     */
    private void setNotification(BluetoothGatt gatt, BluetoothGattCharacteristic readNotifyCharacteristic, boolean enable) {
        if (readNotifyCharacteristic == null || gatt == null) {
            return;
        }
        gatt.setCharacteristicNotification(readNotifyCharacteristic, enable);
        BluetoothGattDescriptor descriptor = readNotifyCharacteristic.getDescriptor(UUID.fromString(""));
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        gatt.writeDescriptor(descriptor);
    }

    /**
     * Checks that the characteristic supports notify and has a configuration descriptor before
     * writing it; returns false on any missing piece, otherwise the result of writeDescriptor.
     */
    boolean enableNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (gatt == null || characteristic == null)
            return false;
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0)
            return false;
        Log.d("", "gatt.setCharacteristicNotification(" + characteristic.getUuid() + ", true)");
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(UUID.fromString(""));
        if (clientConfig == null)
            return false;

        clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        Log.v("", "Enabling notifications for " + characteristic.getUuid());
        Log.d("", "gatt.writeDescriptor(00002902-0000-1000-8000-00805f9b34fb, value=0x01-00)");
        return gatt.writeDescriptor(clientConfig);
    }

    /**
     * Registers the one-shot listener and sends the key id query; unless isTimeOut is true, a
     * timeout task resends the query on ticks 9, 19, ... 59 until the reply cancels it or tick 60
     * passes.
     */
    public void requestKeyId(OnSendCMDResponseListener listener, boolean isTimeOut) {
        keyIdListener = listener;
        sendCommand((short) 0x0E, new byte[]{});
        // Callers that run their own polling pass true, so two tasks do not resend the same query.
        if (!isTimeOut) {
            //设置查询秘钥回调超时检测
            scheduleTimeout(new TimeOutRunnable(0) {
                @Override
                public void run() {
                    if (time > 60) {
                        removeTimeout(this);
                        return;
                    }
                    if (time % 10 == 9) {
                        sendCommand((short) 0x0E, new byte[]{});
                    }
                    time++;
                }
            }, 1, 1, TimeUnit.SECONDS);
        }
    }

    /**
     * Sends a new key and its id to the lock as command 1; nothing is sent for the sentinel id or
     * a null key.
     */
    public void sendSecretKey(int secretKeyId, byte[] secretKey, OnSendCMDResponseListener listener) {
        if (secretKeyId == 10000000 || secretKey == null)
            return;
        byte[] keyIdData = new byte[4];
        for (int i = 0; i < keyIdData.length; i++) {
            // Id is written little-endian: 513 becomes 01 02 00 00.
            keyIdData[i] = (byte) ((secretKeyId >> (i << 3)) & 0xFF);
        }
        // Layout is 00 A3, the 4 id bytes, then the key; a 16-byte key gives 22 bytes, padded to
        // 32 by the encryption and sent as frames of 15, 15 and 2 bytes.
        byte[] data = new byte[keyIdData.length + ((short) 2) + secretKey.length];
        data[0] = (byte) 0X00;
        data[1] = (byte) 0XA3;
        int idx = 2;
        for (int i = 0; i < keyIdData.length; i++) {
            data[idx] = keyIdData[i];
            idx++;
        }
        for (int i = 0; i < secretKey.length; i++) {
            data[idx] = secretKey[i];
            idx++;
        }
        keyListener = listener;
        sendCommand((short) 0x01, data);
    }

    /**
     * True while the shared loop is scheduled; reset whenever the scheduler is shut down so the
     * next task restarts it.
     */
    boolean timeoutRunning = false;

    /**
     * Adds a task to the shared list; only the first call after the loop stops schedules the
     * looping runnable, so delay and period of later calls are not used.
     */
    private synchronized void scheduleTimeout(TimeOutRunnable task, long initialDelay, long period, TimeUnit unit) {
        if (task == null) {
            return;
        }
        if (timeoutTasks == null) {
            timeoutTasks = new ArrayList<>();
        }
        if (timeoutIds == null) {
            timeoutIds = new ArrayList<>();
        }
        timeoutIds.add(task.rid);
        timeoutTasks.add(task);
        if (timeoutExecutor == null) {
            timeoutExecutor = new ScheduledThreadPoolExecutor(1);
        }
        if (!timeoutRunning) {
            timeoutRunning = true;
            // One fixed-delay loop runs every registered task on each tick, on the scheduler's
            // single thread.
            timeoutExecutor.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < timeoutTasks.size(); i++) {
                        timeoutTasks.get(i).run();
                    }
                }
            }, initialDelay, period, unit);
        }
    }

    /**
     * Removes the task and, once none remain, shuts the scheduler down and replaces it with a
     * fresh idle one.
     */
    private synchronized void removeTimeout(TimeOutRunnable task) {
        if (timeoutTasks != null) {
            timeoutTasks.remove(task);
        }
        if (timeoutIds != null) {
            timeoutIds.remove(task.rid);
        }
        // A null scheduler, left by clearPendingTasks, is replaced here, and the loop is marked as
        // not running.
        if (timeoutExecutor == null) {
            timeoutExecutor = new ScheduledThreadPoolExecutor(1);
            timeoutRunning = false;
        } else if ((timeoutTasks != null && timeoutTasks.size() < 1) || timeoutTasks == null) {
            timeoutExecutor.shutdownNow();
            timeoutRunning = false;
            timeoutExecutor = new ScheduledThreadPoolExecutor(1);
        }
    }

    /**
     * Called on every rejected frame, so a corrupted package cancels the whole message being
     * collected.
     */
    public void resetReceiveBuffer() {
        receivedPackets = null;
        receivedBytes = 0;
    }

    /**
     * Queued on sendExecutor and run on that executor's thread; it encrypts the payload when
     * needed, cuts it into slices of up to 15 bytes and writes one frame per slice.
     */
    public class SendCMDThread extends Thread {

        byte command;
        BluetoothGatt gatt;
        byte[] data;

        /**
         * The gatt is captured when the command is queued, so a command queued while disconnected
         * stops before writing.
         */
        public SendCMDThread(BluetoothGatt gatt, byte cmd, byte[] data) {
            this.gatt = gatt;
            this.command = cmd;
            this.data = data;
        }

        public SendCMDThread(BluetoothGatt gatt, byte[] data) {
            this.gatt = gatt;
            this.command = 0;
            this.data = data;
        }

        @Override
        public void run() {
            LogUtil.d("", "run");
            byte[] command_data;
            // Plain data without a key id (except command 1) and for the key id query
            if ((((BluetoothProtocol.this.secretKeyId == 10000000) && (this.command != 1)) || this.command == (byte) 0x0E)) {
                command_data = data;
            } else {
                // Everything else is run through the decrypt helper, which applies AES encryption
                // with the current secretKey.
                command_data = BluetoothProtocol.this.decrypt(data);
            }

            // One more packet than whole 15-byte slices: 32 bytes give 15, 15 and 2, and 30 bytes
            // give 15, 15 and an empty last frame.
            int expectPacketsNo = (command_data.length / 15) + 1;
            int buff_size = command_data.length;
            LogUtil.d("", "packages:" + expectPacketsNo);
            LogUtil.d("", "leftLength:" + buff_size);
            for (int idx = 0, pos = 0; idx < expectPacketsNo; idx++) {
                //设置每包数据
                int len = Math.min(15, buff_size);
                buff_size -= len;
                byte[] body = new byte[len];
                for (int i = 0; i < len; i++) {
                    body[i] = command_data[pos];
                    pos++;
                }

                // Package numbers start at 1, and every frame carries the full message length.
                byte[] msg = BluetoothProtocol.this.buildFrame((short) (idx + 1), command, body, command_data.length);
                final StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < msg.length; i++) {
                    if (i > 0) {
                        stringBuilder.append(" ");
                    }
                    stringBuilder.append(Integer.toHexString(msg[i] & 0xFF));
                }
                LogUtil.d("", stringBuilder.toString());
                if (gatt == null) {
                    LogUtil.d("", "mBluetoothGatt == null");
                    return;
                }
                // Looks the write characteristic up through the current gatt field if
                // onServicesDiscovered has not set it yet.
                if (null == BluetoothProtocol.this.writeCharacteristic) {
                    BluetoothGattService service = BluetoothProtocol.this.gatt.getService(UUID.fromString(""));
                    if (null == service) {
                        return;
                    }
                    BluetoothProtocol.this.writeCharacteristic = service.getCharacteristic(UUID.fromString(""));
                }
                BluetoothProtocol.this.writeCharacteristic.setValue(msg);
                gatt.writeCharacteristic(BluetoothProtocol.this.writeCharacteristic);
                try {
                    // Pause between packets
                    int time_sleep = 30;
                    // Waits 60 ms after each frame, because Android's GATT client accepts one
                    // write at a time.
                    Thread.sleep(time_sleep * 2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Waits 230 ms more after the last frame before the executor takes the next
                // command.
                Thread.sleep(23 * 10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Invokes BluetoothGatt's non-SDK refresh method by reflection to clear the cached services;
     * any failure, including a missing method or a null result, yields false.
     */
    public static boolean refreshGatt(BluetoothGatt gatt) {
        if (gatt != null) {
            try {
                final Method refresh = BluetoothGatt.class.getMethod("refresh");
                if (refresh != null) {
                    refresh.setAccessible(true);
                    Boolean ret = (Boolean) refresh.invoke(gatt);
                    return ret;
                }
            } catch (Exception e) {

            }
        }
        return false;
    }

}
