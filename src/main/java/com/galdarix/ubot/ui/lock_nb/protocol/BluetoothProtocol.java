/*
 * A single shared BLE link to the lock: startScan reports each named device with a key id read
 * from its advertisement, and connectByAddress opens GATT, picks the first notify and first write
 * characteristics and enables notifications. Outgoing frames are cut into 20-byte packets on
 * sendQueue, and each write completion starts the next packet, so only one write is ever in
 * flight. Notification chunks pile up in receiveBuffer until a whole frame is present, then go to
 * BLELockProtocol.receiveListener. Pass-through commands park their listener in responseListener
 * with a timeout that reports null if no answer cleared it.
 */
package com.galdarix.ubot.ui.lock_nb.protocol;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galdarix.ubot.ui.lock_bluetooth.activity.BindBLELockActivity;
import com.galdarix.ubot.ui.lock_bluetooth.utils.AlgorithmUtil;
import com.galdarix.ubot.ui.lock_nb.listeners.OnBaseStatusChangedListener;
import com.galdarix.ubot.ui.lock_nb.listeners.OnKeySetSucceedListener;
import com.galdarix.ubot.ui.lock_nb.listeners.OnNBBLEConnectedCallback;
import com.galdarix.ubot.ui.lock_nb.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.util.LinkedList;
import java.util.UUID;

/**
 * 蓝牙传输类（NB锁）：扫描、连接、按20字节分包写入，通知数据按帧重组后交给 BLELockProtocol；
 * 透传（服务器下发的锁数据）时应答交给 responseListener。
 * 帧格式见 BLELockProtocol.buildFrame：5A/5B 33 31 32 序号 长度 数据.. 校验 A5/B5，整帧长度 = 长度字段 + 2。
 */
public class BluetoothProtocol {
    /** 锁未设置密钥时广播的密钥号 */
    public static final int NO_KEY_ID = 10000000;
    /**
     * Descriptor written with ENABLE_NOTIFICATION_VALUE after discovery; if the notify
     * characteristic has none, notifications are enabled only on the phone side.
     */
    static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Largest packet per write; a 45-byte frame goes out as 20, 20 and 5 bytes.
     */
    static final int PACKET_SIZE = 20;
    /**
     * Milliseconds sendDataWithResponse waits before handing null to its listener.
     */
    static final long RESPONSE_TIMEOUT = 6000;

    public static BluetoothProtocol instance;

    /**
     * Set only after discovery found both characteristics, so a disconnect while it is still false
     * is reported as a failed connect.
     */
    public boolean connected;
    public BluetoothDevice connectedDevice;
    /** 透传命令的应答监听，收到应答后由 BLELockProtocol 置空 */
    public OnSendCMDResponseListener responseListener;
    /** 最近扫描到的锁的密钥号，NO_KEY_ID 表示锁已恢复出厂 */
    public int tempId;

    /**
     * May be null on hardware without Bluetooth; each use checks for that first.
     */
    BluetoothAdapter bluetoothAdapter;
    /**
     * Replaced on each connectByAddress and closed and nulled by disconnectGatt.
     */
    BluetoothGatt gatt;
    /**
     * First characteristic with write or write-without-response; while null, writeNext empties the
     * queue instead of sending.
     */
    BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Receives 1 after a successful connect and 0 on every disconnect.
     */
    OnBaseStatusChangedListener statusListener;
    /**
     * Non-null while a scan runs; startScan stops the old scan before starting a new one.
     */
    BluetoothAdapter.LeScanCallback scanCallback;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Also the lock guarding writing, since GATT callbacks and callers reach both from different
     * threads.
     */
    final LinkedList<byte[]> sendQueue = new LinkedList<>();
    /**
     * True between a started write and its onCharacteristicWrite, keeping one packet in flight.
     */
    boolean writing;
    /**
     * Bytes of a frame still being received across notifications.
     */
    ByteArrayOutputStream receiveBuffer = new ByteArrayOutputStream();
    /**
     * Non-null while a key is waiting to be confirmed; onReceived reads it together with
     * responseListener.
     */
    String pendingKey;
    /**
     * One-shot: cleared just before it is called.
     */
    OnKeySetSucceedListener keySetListener;
    int dataLength;

    private BluetoothProtocol() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Synchronized so two first calls cannot create two instances.
     */
    public static synchronized BluetoothProtocol getInstance() {
        if (instance == null) instance = new BluetoothProtocol();
        return instance;
    }

    public boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public boolean isConnected() {
        return connected && gatt != null;
    }

    public void setStatusListener(OnBaseStatusChangedListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setPendingKey(String key) {
        pendingKey = key;
    }

    public void setKeySetListener(OnKeySetSucceedListener listener) {
        keySetListener = listener;
    }

    public void setSecretKey(String key) {
        BLELockProtocol.getInstance().setSecretKey(key);
    }

    /** 密钥生效后切换数据方式：1 表示此后收发加密帧，透传结束 */
    public void onDataLength(int length) {
        // Clearing responseListener also silences the pending timeout, whose identity check then
        // fails; leftover partial bytes are dropped.
        dataLength = length;
        pendingKey = null;
        responseListener = null;
        receiveBuffer.reset();
    }

    public void setConnectionPriority(int priority) {
        // Does nothing before a connection exists.
        if (gatt != null) gatt.requestConnectionPriority(priority);
    }

    /** 扫描锁；密钥号从广播的厂商数据（类型0xFF，4字节小端）读出，没有时为 NO_KEY_ID */
    public void startScan(Context context, final OnNBBLEConnectedCallback callback) {
        if (bluetoothAdapter == null) return;
        // Only one scan callback stays registered with the adapter.
        if (scanCallback != null) stopScan(context);
        scanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
                if (device == null || device.getName() == null) return;
                final int keyId = parseKeyId(scanRecord);
                // Overwritten by every named result, so it holds the last device seen, not
                // necessarily the one the user picks.
                tempId = keyId;
                // Results are handed to the main looper, so the callback runs on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onBLEConnected(device, rssi, keyId);
                    }
                });
            }
        };
        bluetoothAdapter.startLeScan(scanCallback);
    }

    public void stopScan(Context context) {
        if (bluetoothAdapter != null && scanCallback != null) bluetoothAdapter.stopLeScan(scanCallback);
        scanCallback = null;
    }

    /**
     * Walks the advertisement's length-prefixed structures. Example: bytes 05 FF 01 02 03 04 give
     * len 5, type 0xFF and id 0x04030201; four 0xFF bytes give -1 and so NO_KEY_ID, as do a null
     * record or no matching structure.
     */
    public static int parseKeyId(byte[] scanRecord) {
        int i = 0;
        while (scanRecord != null && i < scanRecord.length - 1) {
            int len = scanRecord[i] & 0xFF;
            // A zero length ends the record, and a structure whose last byte would be at or past
            // the end is not read.
            if (len == 0 || i + len >= scanRecord.length) break;
            // Needs the type byte plus four id bytes.
            if ((scanRecord[i + 1] & 0xFF) == 0xFF && len >= 5) {
                int id = 0;
                // Little-endian: byte k is shifted by 8*k bits.
                for (int k = 0; k < 4; k++) id |= (scanRecord[i + 2 + k] & 0xFF) << (k << 3);
                return id == -1 ? NO_KEY_ID : id;
            }
            // Skip the length byte itself plus len bytes.
            i += len + 1;
        }
        return NO_KEY_ID;
    }

    /** 按MAC地址（6字节）连接；bind 为 true 时是绑定流程，连接前清除旧密钥 */
    public void connectByAddress(final Context context, byte[] address, final BindBLELockActivity.OnBLEConnectSuccess connectSuccess, boolean bind) {
        // Closes any previous link and discards its queued packets.
        if (gatt != null) disconnectGatt();
        if (bind) BLELockProtocol.getInstance().reset();
        // getRemoteDevice needs exactly six address bytes; this failure is reported synchronously.
        if (bluetoothAdapter == null || address == null || address.length != 6) {
            connectSuccess.connectFail("检测不到此设备，请检查设备是否已进入蓝牙组网模式");
            return;
        }
        final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
        gatt = device.connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // A drop before discovery finished counts as a failed connect; status 0 is
                    // sent in both cases.
                    boolean wasConnected = connected;
                    connected = false;
                    if (!wasConnected) connectSuccess.connectFail("连接失败");
                    notifyStatus(0);
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                BluetoothGattCharacteristic notify = null;
                writeCharacteristic = null;
                // Services are searched in discovery order; notify and write may end up the same
                // characteristic.
                for (BluetoothGattService service : g.getServices()) {
                    for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                        int p = c.getProperties();
                        if (notify == null && (p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) notify = c;
                        if (writeCharacteristic == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE
                                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) writeCharacteristic = c;
                    }
                }
                if (status != BluetoothGatt.GATT_SUCCESS || notify == null || writeCharacteristic == null) {
                    connectSuccess.connectFail("连接失败");
                    return;
                }
                g.setCharacteristicNotification(notify, true);
                BluetoothGattDescriptor config = notify.getDescriptor(CLIENT_CONFIG);
                if (config != null) {
                    config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    // Until this write completes the stack may refuse characteristic writes;
                    // writeNext then requeues the packet, and onDescriptorWrite retries it.
                    g.writeDescriptor(config);
                }
                // Set before the callbacks so isConnected is already true inside them.
                connected = true;
                connectedDevice = device;
                receiveBuffer.reset();
                notifyStatus(1);
                connectSuccess.connectSuccess();
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
                onReceived(characteristic.getValue());
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                writeNext();
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                // Clears the in-flight flag before starting the next packet.
                synchronized (sendQueue) {
                    writing = false;
                }
                writeNext();
            }
        });
    }

    void notifyStatus(int status) {
        // The second argument is always 0.
        if (statusListener != null) statusListener.onStatusChanged(status, 0);
    }

    /** 通知数据按帧重组，整帧交给 BLELockProtocol 校验和处理 */
    public synchronized void onReceived(byte[] data) {
        if (data == null) return;
        // With an empty buffer, chunks not starting with 0x5A or 0x5B are dropped, so reception
        // resyncs on a frame start.
        if (receiveBuffer.size() == 0 && data.length > 0 && data[0] != (byte) 0x5A && data[0] != (byte) 0x5B) return;
        receiveBuffer.write(data, 0, data.length);
        byte[] buffer = receiveBuffer.toByteArray();
        // Byte 5 holds the length, so six bytes are needed first.
        if (buffer.length < 6) return;
        // Example: buffer[5] = 0x10 gives an 18-byte frame.
        int frameLength = (buffer[5] & 0xFF) + 2;
        if (buffer.length < frameLength) return;
        // Emptied before dispatch so the surplus handled below starts a fresh frame.
        receiveBuffer.reset();
        byte[] frame = new byte[frameLength];
        System.arraycopy(buffer, 0, frame, 0, frameLength);
        LogUtil.d("BLE_receive", AlgorithmUtil.bytesToHex(frame));
        // Taken before the handler runs, because the handler clears responseListener when it
        // accepts an answer.
        boolean waitingKey = pendingKey != null && responseListener != null;
        boolean handled = BLELockProtocol.receiveListener.onReceiveData(frame);
        // The key counts as set only when this frame was handled, a key was waiting, and the
        // handler consumed the waiting response.
        if (handled && waitingKey && responseListener == null && keySetListener != null) {
            OnKeySetSucceedListener listener = keySetListener;
            keySetListener = null;
            listener.onKeySucceed();
        }
        // Bytes past the frame are fed back as a new chunk; with a 25-byte buffer and an 18-byte
        // frame, 7 bytes go back in.
        if (buffer.length > frameLength) {
            byte[] rest = new byte[buffer.length - frameLength];
            System.arraycopy(buffer, frameLength, rest, 0, rest.length);
            onReceived(rest);
        }
    }

    /** 发送一帧，分20字节写入；immediately 为 true 时排在队首 */
    public void sendData(byte[] data, boolean immediately) {
        if (data == null) return;
        LinkedList<byte[]> packets = new LinkedList<>();
        // The last packet holds the remainder, so it can be shorter than 20 bytes; an empty array
        // yields no packets.
        for (int i = 0; i < data.length; i += PACKET_SIZE) {
            byte[] packet = new byte[Math.min(PACKET_SIZE, data.length - i)];
            System.arraycopy(data, i, packet, 0, packet.length);
            packets.add(packet);
        }
        synchronized (sendQueue) {
            // The packets keep their order at the head, ahead of waiting packets, but a write
            // already in flight still finishes first.
            if (immediately) sendQueue.addAll(0, packets);
            else sendQueue.addAll(packets);
        }
        writeNext();
    }

    /**
     * Called from sendData, onDescriptorWrite and onCharacteristicWrite; takes at most one packet
     * per call.
     */
    void writeNext() {
        byte[] packet;
        synchronized (sendQueue) {
            if (writing || sendQueue.isEmpty()) return;
            if (gatt == null || writeCharacteristic == null) {
                sendQueue.clear();
                return;
            }
            packet = sendQueue.removeFirst();
            writing = true;
        }
        // The write runs outside the lock so GATT callbacks can take it meanwhile.
        writeCharacteristic.setValue(packet);
        // When the stack refuses the write, the packet goes back to the head and waits for the
        // next trigger.
        if (!gatt.writeCharacteristic(writeCharacteristic)) {
            synchronized (sendQueue) {
                sendQueue.addFirst(packet);
                writing = false;
            }
        }
    }

    /** 透传数据（服务器下发的整帧），应答交给 listener；超时未应答时回调 null */
    public void sendDataWithResponse(byte[] data, final OnSendCMDResponseListener listener) {
        // Single slot: a newer command replaces this listener, and the older timeout then stays
        // silent.
        responseListener = listener;
        sendData(data, true);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: the answer arrives at 2s and the handler clears responseListener, so at
                // 6s this check fails and null is never delivered.
                if (responseListener == listener) {
                    responseListener = null;
                    listener.onCMDResult(null);
                }
            }
        }, RESPONSE_TIMEOUT);
    }

    /** verified 为 1 时这条命令的应答确认待生效的密钥 */
    public void sendCommandWithResponse(short verified, byte[] data, OnSendCMDResponseListener listener) {
        // Any verified value other than 0 leaves pendingKey untouched.
        if (verified == 0) pendingKey = null;
        sendDataWithResponse(data, listener);
    }

    /** 同 sendCommandWithResponse；resend 为 true 时超时后重发一次 */
    public void sendCommandWithTimeout(final short verified, final byte[] data, final OnSendCMDResponseListener listener, boolean resend) {
        if (!resend) {
            sendCommandWithResponse(verified, data, listener);
            return;
        }
        // The wrapper catches the first timeout and resends once with the caller's listener, so a
        // second timeout reaches the caller as null.
        sendCommandWithResponse(verified, data, new OnSendCMDResponseListener() {
            @Override
            public boolean onCMDResult(com.galdarix.ubot.ui.lock_nb.entities.BLECMDResult result) {
                if (result == null) {
                    sendCommandWithResponse(verified, data, listener);
                    return false;
                }
                return listener.onCMDResult(result);
            }
        });
    }

    public boolean reconnect() {
        try {
            // After disconnectGatt both fields are null, so this returns false; any exception from
            // the call also gives false.
            return gatt != null && connectedDevice != null && gatt.connect();
        } catch (Exception e) {
            return false;
        }
    }

    /** 只断开GATT，保留密钥与监听 */
    public void disconnectGatt() {
        connected = false;
        connectedDevice = null;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        writeCharacteristic = null;
        // Clears the in-flight flag too, since no write completion will arrive after close.
        synchronized (sendQueue) {
            sendQueue.clear();
            writing = false;
        }
        receiveBuffer.reset();
    }

    /** 断开并清除状态监听、透传监听和协议状态 */
    public void disconnect() {
        // Listeners are cleared before disconnecting, so none set by an earlier screen is called
        // again.
        statusListener = null;
        responseListener = null;
        pendingKey = null;
        keySetListener = null;
        disconnectGatt();
        BLELockProtocol.getInstance().reset();
    }
}
