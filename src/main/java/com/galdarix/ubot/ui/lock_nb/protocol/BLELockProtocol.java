/*
 * Builds, sends, checks and decodes the framed command protocol of a Bluetooth lock through one
 * shared instance. Command methods lay out a payload: a command byte, usually the ten-byte
 * address, then fields. buildFrame wraps that payload with a marker, header, sequence number,
 * length, XOR checksum and trailer, encrypting it when a session key is set, and sendRaw passes
 * the frame to BluetoothProtocol. Each frame also gets a per-second timeout task keyed by its
 * sequence number, unless a task with that number is already waiting. Incoming bytes go through
 * receiveListener: checkFrame verifies the checksum, handleReceivedData decrypts and cancels the
 * matching timeout, and dispatchResult delivers the result on the main thread to every response
 * listener and to pending listeners whose stored status equals the result's id. Parsers turn reply
 * bytes into versions, user lists and network readings.
 */
package com.galdarix.ubot.ui.lock_nb.protocol;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galdarix.ubot.ui.lock_bluetooth.entities.NBInfo;
import com.galdarix.ubot.ui.lock_bluetooth.utils.AlgorithmUtil;
import com.galdarix.ubot.ui.lock_nb.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_nb.entities.PwdAndFingerPrintEntity;
import com.galdarix.ubot.ui.lock_nb.entities.TimeOutRunnable;
import com.galdarix.ubot.ui.lock_nb.listeners.OnReceiveDataListener;
import com.galdarix.ubot.ui.lock_nb.listeners.OnReceivePwdOrFingerPrintListener;
import com.galdarix.ubot.ui.lock_nb.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.ui.lock_nb.listeners.OnSendOTAPackageListener;
import com.galdarix.ubot.ui.lock_nb.utils.NBByteUtil;
import com.galdarix.ubot.utils.LogUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Holds all protocol state in one shared object: framing sizes, the session key, both listener
 * lists, the sequence counter, OTA chunk state and the timeout scheduler, reached by every caller
 * through getInstance.
 */
public class BLELockProtocol {
    /**
     * These defaults stand until parseDeviceInfo reads a reply of at least 30 bytes. A shorter
     * reply leaves the previous values in place, and reset does not restore them.
     */
    public String hardwareVersion = "0200";//默认值
    public String softwareVersion = "0200";//默认值
    public String deviceId = "0200";//默认值

    /**
     * Only buildFrame uses these sizes. headerSize + addressSize + startSize + trailerSize add 6
     * to the payload length for the length byte, and prefixSize and suffixSize add 2 more for the
     * whole frame, so a 2-byte payload gives a length byte of 8 and a 10-byte frame.
     */
    short startSize = 0x01;
    short headerSize = 0x03;
    short addressSize = 0x01;
    short prefixSize = 0x01;
    short suffixSize = 0x01;
    short trailerSize = 0x01;

    /**
     * buildFrame writes these at frame indexes 1 to 3, so they are part of the XOR checksum;
     * checkFrame does not compare them on receipt.
     */
    public static byte headerByte1 = 0x33;//帧头1
    public static byte headerByte2 = 0x31;//帧头2
    public static byte headerByte3 = 0x32;//帧头3

    /*
    设置默认构造方法私有化，通过单实例获取实例化对象
     */
    public static BLELockProtocol instance;

    /**
     * Creates the one instance lazily under the class lock. The first construction also creates
     * the static receiveListener, which stays bound to that instance.
     */
    public static synchronized BLELockProtocol getInstance() {
        if (instance == null) instance = new BLELockProtocol();

        return instance;
    }

    /**
     * Sequence byte for the next frame. buildFrame uses it as the request id, increments it and
     * wraps 255 back to 1, so 0 is not produced.
     */
    int sequence = 1;

    /**一个地址*/
    public byte[] address = new byte[]{0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x10};

    /**
     * Returns byte 9 as a signed value, so 0xFF comes back as -1. An array of 9 bytes or fewer
     * gives 0, which looks the same as a real 0 status.
     */
    public int getStatus(byte[] received) {
        if (received != null && received.length > 9)
            return received[9];
        return 0;
    }

    /**
     * Follows the same pattern as getStatus for byte 10: the value is signed, and an array of 10
     * bytes or fewer gives 0.
     */
    public int getErrorCode(byte[] received) {
        if (received != null && received.length > 10)
            return received[10];
        return 0;
    }

    public int getSubStatus(byte[] received) {
        if (received != null && received.length > 8)
            return received[8];
        return 0;
    }

    /*
     * 接收数据的监听器，校验通过后再交给 handleReceivedData 处理
     */
    public static OnReceiveDataListener receiveListener;

    /**
     * Instance field initialisers have already run when this body executes, so both lists exist
     * here. The listener is created only while the static field is still null.
     */
    private BLELockProtocol() {
        if (responseListeners == null) responseListeners = new ArrayList<>();
        if (pendingListeners == null) pendingListeners = new ArrayList<>();
        if (receiveListener == null) {
            receiveListener = new OnReceiveDataListener() {
                @Override
                public boolean onReceiveData(byte[] received) {
                    // A frame that fails the checksum is dropped, and false tells the caller it
                    // was not taken. An accepted frame is processed on the caller's thread before
                    // true is returned; only the listener callbacks are posted.
                    if (checkFrame(received)) {
                        handleReceivedData(received);
                        return true;
                    }
                    onUnhandled();
                    return false;
                }
            };
        }
    }

    /**
     * A null argument keeps the current key. A non-empty key makes buildFrame encrypt non-silent
     * payloads and makes handleReceivedData decrypt frames that start with 91; reset sets the key
     * back to empty.
     */
    public void setSecretKey(String secretKey) {
        if (secretKey != null)
            this.secretKey = secretKey;
    }

    //收到任何命令结果都会回调的监听器
    ArrayList<OnSendCMDResponseListener> responseListeners = new ArrayList<>();
    //等待对应序号应答的监听器，收到应答或超时后移除
    ArrayList<OnSendCMDResponseListener> pendingListeners = new ArrayList<>();

    /**
     * Response listeners receive every dispatched result and stay registered until they are
     * removed or reset clears them. The same object can be added twice and is then called twice.
     * Unlike the pending list, this list is not guarded by the instance lock.
     */
    public void addResponseListener(OnSendCMDResponseListener responseListener) {
        if (responseListeners == null) responseListeners = new ArrayList<>();
        responseListeners.add(responseListener);
    }

    /**
     * Synchronized because dispatchResult and the timeout task remove entries from this list under
     * the same lock. An entry leaves the list once a result with a matching id arrives or its
     * timeout fires.
     */
    public synchronized void addPendingListener(OnSendCMDResponseListener pendingListener) {
        if (pendingListeners == null) pendingListeners = new ArrayList<>();
        pendingListeners.add(pendingListener);
    }

    /**
     * ArrayList.remove drops only the first occurrence of a listener that was added more than
     * once.
     */
    public void removeResponseListener(OnSendCMDResponseListener responseListener) {
        if (responseListeners == null) responseListeners = new ArrayList<>();
        else if (responseListeners.contains(responseListener))
            responseListeners.remove(responseListener);
    }

    public synchronized void removePendingListener(OnSendCMDResponseListener pendingListener) {
        if (pendingListeners == null) pendingListeners = new ArrayList<>();
        else if (pendingListeners.contains(pendingListener))
            pendingListeners.remove(pendingListener);
    }

    //解析设备信息：硬件版本、设备ID、软件版本
    public void parseDeviceInfo(byte[] info) {
        // Reads fixed offsets: the hardware version at bytes 8-9, then four skipped bytes, the
        // 8-byte device id at 14-21, six skipped bytes, and the software version at 28-29. The
        // last read is index 29, hence the 30-byte minimum.
        if (info.length < 30) return;
        int curPos = 8;
        byte[] curData = new byte[2];
        curData[0] = (byte) (info[curPos++] & 0xFF);
        curData[1] = (byte) (info[curPos++] & 0xFF);
        hardwareVersion = AlgorithmUtil.bytesToHex(curData);
        curPos += 4;
        curData = new byte[8];
        for (int i = 0; i < 8; i++) {
            curData[i] = (byte) (info[curPos++] & 0xFF);
        }
        deviceId = AlgorithmUtil.bytesToHex(curData);
        curPos += 6;
        curData = new byte[2];
        for (int i = 0; i < 2; i++) {
            curData[i] = (byte) (info[curPos++] & 0xFF);
        }
        softwareVersion = AlgorithmUtil.bytesToHex(curData);
    }

    public String bluetoothVersion = "";//蓝牙模块版本
    public String nbVersion = "";//NB模组版本（设备ID段）
    public String mcuVersion = "";//主控版本

    //查询版本：设备信息命令的应答里带版本
    public void queryVersion(OnSendCMDResponseListener responseListener) {
        // Only sends the status command (0x10). The version fields are filled in once the caller
        // passes the reply to parseVersion.
        sendGetStatus(responseListener);
    }

    //解析版本：硬件版本为蓝牙模块版本，设备ID为NB模组版本，软件版本为主控版本
    public void parseVersion(byte[] info) {
        // Copies the three fields after parsing, so a reply under 30 bytes copies whatever
        // parseDeviceInfo left there, initially the "0200" defaults.
        parseDeviceInfo(info);
        bluetoothVersion = hardwareVersion;
        nbVersion = deviceId;
        mcuVersion = softwareVersion;
    }

    /**
     * 接收并处理数据的方法
     */
    private synchronized void handleReceivedData(byte[] received) {
        // Frames starting with 91 are the ones buildFrame marks as encrypted, and they are
        // decrypted only when a key is set. A decrypt failure yields a one-byte array, which the
        // length check below discards. Without a key, a 91 frame falls through to the plaintext
        // branch.
        if (received[0] == 91 && !TextUtils.isEmpty(secretKey)) {//加密数据，需要解密
            received = decrypt(received, secretKey);
            LogUtil.d("BLE_decrypted", AlgorithmUtil.bytesToHex(received));
            if (received.length < 9) return;
        } else {
            // Sends a frame to the single BluetoothProtocol responseListener instead of the normal
            // dispatch in three cases: no key is set and that listener exists; byte 6 is 0xD3 or
            // 0xD7; or byte 6 lies in 0xC1-0xC8 other than 0xC4. && binds before ||, so the key
            // test applies only to the first case.
            if (TextUtils.isEmpty(secretKey) && BluetoothProtocol.getInstance().responseListener != null
                    || ((received[6] & 0xFF) > 0xD2 && (received[6] & 0xFF) <= 0xD7 && (received[6] & 0xFF) != 0xD6 && (received[6] & 0xFF) != 0xD4 && (received[6] & 0xFF) != 0xD5)
                    || ((received[6] & 0xFF) >= 0xC1 && (received[6] & 0xFF) <= 0xC8 && (received[6] & 0xFF) != 0xC4)) {
                //传统透传数据处理
                LogUtil.d("transMsg", "");
                if (BluetoothProtocol.getInstance().responseListener != null) {
                    // A true return marks the listener as done and clears it, so it sees only one
                    // frame; a false return keeps it for later frames.
                    if (BluetoothProtocol.getInstance().responseListener.onCMDResult(new BLECMDResult((byte) 1, received)))
                        BluetoothProtocol.getInstance().responseListener = null;
                    // On this path the timeout tasks cancelled are those with request id 5.
                    // Walking backwards keeps the indexes valid while cancelTimeout removes
                    // entries.
                    for (int i = timeoutTasks.size() - 1; i >= 0; i--) {
                        TimeOutRunnable task = timeoutTasks.get(i);
                        if (task.rid == 5) {
                            cancelTimeout(task);
                        }
                    }
                }
                // Pass-through frames stop here, so response and pending listeners never see them.
                // When BluetoothProtocol has no listener, the frame is dropped.
                return;
            }
        }
        // Byte 4 is the sequence number buildFrame wrote, so this stops the timeout started for
        // that request. A reply with no waiting task cancels nothing.
        if (timeoutTasks != null) {
            for (int i = timeoutTasks.size() - 1; i >= 0; i--) {
                TimeOutRunnable task = timeoutTasks.get(i);
                if (task.rid == (received[4] & 0xFF)) {
                    cancelTimeout(task);
                }
            }
        }
        // Byte 7, masked to 8 bits, is the first constructor argument, and the whole frame
        // (decrypted if it was encrypted) goes along as the data.
        dispatchResult(new BLECMDResult((byte) (received[7] & 0xFF), received));
    }

    private void onUnhandled() {
    }

    /**
     * 派发结果的方法
     * @param received
     */
    public void dispatchResult(final BLECMDResult received) {
        // Both deliveries are posted to the main thread, so they run after this method returns and
        // in posting order: every response listener first, then the matching pending listeners.
        // The return values of onCMDResult are ignored here.
        if (responseListeners != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < responseListeners.size(); i++) {
                        OnSendCMDResponseListener responseListener = responseListeners.get(i);
                        //可能会有 null 引用。需要进行检查
                        if (responseListener != null) {
                            responseListener.onCMDResult(received);
                        }
                    }
                }
            });
        }
        if (pendingListeners != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Holds the instance lock so that additions by senders and removals by the
                    // timeout task cannot interleave with this walk.
                    synchronized (BLELockProtocol.this) {
                    int length = pendingListeners.size();
                    // The connection is checked for each entry. While BluetoothProtocol reports
                    // disconnected, nothing is delivered or removed, and the entries stay in the
                    // list.
                    for (int i = length - 1; i >= 0; i--) {
                        //为避免出现 ConcurrentModificationException，采用从后向前遍历移除元素的方式。
                        if (BluetoothProtocol.getInstance().connected) {
                            OnSendCMDResponseListener responseListener = pendingListeners.get(i);
                            //可能会有 null 引用。需要进行检查
                            if (responseListener == null) {
                                LogUtil.d("nb_lock", "onSendCMDResponseListener == null");
                                pendingListeners.remove(i);
                            } else if (received.id == responseListener.status) {
                                // The listener's status was set by buildFrame to the sequence of
                                // the frame it was sent with, so only the listener of the matching
                                // request is called here and then removed. Listeners with other
                                // ids keep waiting.
                                responseListener.onCMDResult(received);
                                //需捕获潜在异常
                                try {
                                    pendingListeners.remove(i);
                                } catch (IndexOutOfBoundsException e) {
                                    LogUtil.d("nb_lock", e.toString());
                                }
                            }
                        }
                    }
                    }
                }
            });
        }
    }

    /**
     * 发送命令数据
     */
    public void sendPacket(byte[] packetData, OnSendCMDResponseListener responseListener) {
        // Same as the three-argument form with showToast true. Both forms send with silence and
        // immediately false, so the payload is encrypted when a key is set.
        sendRaw(packetData, responseListener, true, false, false);
    }

    public void sendPacket(byte[] packetData, OnSendCMDResponseListener responseListener, boolean showToast) {
        sendRaw(packetData, responseListener, showToast, false, false);
    }

    /**
     * Accepts a frame when the low byte of the XOR of bytes 1 to length-3 equals byte length-2,
     * the same rule buildFrame uses to write the checksum; the marker, length byte and trailer are
     * not checked. For 5A 33 31 32 01 08 D4 01 EC A5 the XOR is 0xEC, so the frame passes.
     */
    public boolean checkFrame(byte[] received) {
        StringBuilder receiveDataHex = new StringBuilder();
        if (received.length < 5) {
            LogUtil.d("BLE_check_result", "length_false");
            return false;
        }
        receiveDataHex.append(Integer.toHexString(received[0] & 0xFF));

        int dataAmount = 0;
        for (int i = 1; i < received.length - 2; i++) {
            dataAmount = dataAmount ^ (received[i] & 0xFF);
            receiveDataHex.append(" ");
            receiveDataHex.append(Integer.toHexString((received[i] & 0xFF)));
        }
        receiveDataHex.append(" ");
        receiveDataHex.append(Integer.toHexString((received[received.length - 2] & 0xFF)));
        receiveDataHex.append(" ");
        receiveDataHex.append(Integer.toHexString((received[received.length - 1] & 0xFF)));
        dataAmount = dataAmount & 0xFF;
        LogUtil.d("receive_dataHex", receiveDataHex.toString());
        int dataAmountHex = (int) received[received.length - 2] & 0xFF;
        receiveDataHex.append(" ").append(Integer.toHexString(dataAmount & 0xFF));
        LogUtil.d("BLE_check_dataAmountHex", Integer.toHexString(dataAmountHex));
        LogUtil.d("BLE_check_amountHex", Integer.toHexString(dataAmount));
        if (dataAmountHex != dataAmount) {
            LogUtil.d("BLE_check_result", "amount_false");
            return false;
        } else {
            LogUtil.d("BLE_check_result", "true");
        }
        return true;
    }

    /**
     * OTA send state shared between sendOtaPackages and its reply listener so that a timed-out
     * chunk can be resent. currentChunk holds the last chunk's bytes, chunkLength its size, and
     * totalChunks the package number it was sent with; a second transfer started meanwhile
     * overwrites them.
     */
    byte[] currentChunk;
    int totalChunks;
    int chunkLength;

    /**
     * Sends one chunk per round trip. The first chunk goes out as package curPackage. Each
     * accepted reply names the last package the device holds, and the listener cuts and sends the
     * next slice from that, so the device's report drives progress. The caller learns progress
     * through onProcessUpdate and the outcome through onReceiveData.
     */
    public void sendOtaPackages(int curPackage, int capacity, final byte[] total, final OnSendOTAPackageListener callback) {
        if (curPackage < 1) curPackage = 1;
        // The mask keeps only bits 4-7, rounding down to a multiple of 16 between 0 and 240: 100
        // becomes 96, and 255 becomes 240.
        capacity = capacity & 0xF0;//这里保证一定是16的整数倍
        final int chunkSize = capacity;
        // Integer division plus one: 1000 bytes in 96-byte chunks gives 10 + 1 = 11 packages.
        int tmpPackages = total.length / chunkSize + 1;
        final int totalPackages = tmpPackages;

        OnSendCMDResponseListener curListener = new OnSendCMDResponseListener() {
            @Override
            public boolean onCMDResult(BLECMDResult received) {  //OTA烧录后续包命令
                try {
                    // Byte 7 equal to 1 marks an accepted chunk; any other byte 7 with resultCode
                    // 1 falls to the failure branch below.
                    if (received.resultCode == 1 && received.receivedData[7] == 1) {  //正常应答
                        int status = (int) received.receivedData[7] & 0xFF;
                        // Bytes 8-9, read big-endian, give the number of the last package the
                        // device received; packages are numbered from 1.
                        int lastPackage = ((int) received.receivedData[8] & 0xFF) << 8 | ((int) received.receivedData[9] & 0xFF);
                        // Package n+1 starts at chunkSize*n: with 96-byte chunks and lastPackage
                        // 3, the slice starts at 288 and goes out as package 4.
                        int startIndex = chunkSize * lastPackage;  //从上次接收的偏移量
                        if (status == 1 && totalPackages > lastPackage) { //继续发送下一包
                            // The last slice is shorter: 1000 bytes, 96-byte chunks and
                            // lastPackage 10 give min(96, 40) = 40 bytes, sent as package 11, and
                            // a later report of 11 ends the loop.
                            int readyLength = Math.min(chunkSize, total.length - startIndex);  //剩余数据可读长度
                            byte[] curArray = new byte[readyLength];  //这部分的数据长度，这里是对原数据的复制
                            for (int i = 0; i < readyLength; i++) {
                                curArray[i] = total[startIndex + i];
                            }
                            chunkLength = readyLength;
                            totalChunks = lastPackage + 1;
                            currentChunk = curArray;
                            callback.onProcessUpdate(totalChunks);
                            sendOtaChunk(readyLength, lastPackage + 1, curArray, this);
                        } else {  //固件发送完毕或中止
                            LogUtil.d("循环下发结束");
                            currentChunk = null;
                            callback.onReceiveData(status == 1, totalPackages);
                        }
                    } else if (received.resultCode == 2) {
                        //发包超时
                        //重发
                        LogUtil.d("循环下发失败，重发");
                        // Resends the cached chunk with the same package number and length,
                        // reusing this listener, which sendOtaChunk registers as pending again.
                        sendOtaChunk(chunkLength, totalChunks, currentChunk, this);

                    } else { //发送异常
                        LogUtil.d("循环下发失败");
                        // Any other result, including a reply whose byte 7 is not 1, ends the
                        // transfer with a failure report carrying the last package number sent.
                        callback.onReceiveData(false, totalChunks);
                    }
                } catch (Exception e) {
                    LogUtil.d("循环下发异常");
                    LogUtil.d(Log.getStackTraceString(e));
                    callback.onReceiveData(false, totalChunks);
                }
                return true;
            }
        };
        // Progress starts at the requested package, so resuming from package 5 reports 5 before
        // anything is sent.
        callback.onProcessUpdate(curPackage);
        // The bytes remaining from offset chunkSize*(curPackage-1) decide between a full chunk and
        // a final short one. For example, 1000 bytes, 96-byte chunks and curPackage 11 leave 40
        // bytes, so the else branch sends those 40.
        if (total.length - chunkSize * (curPackage - 1) > chunkSize) {
            byte[] curArray = new byte[chunkSize];  //这部分的数据长度，这里是对原数据的复制
            for (int i = 0; i < chunkSize; i++) {
                curArray[i] = total[i + chunkSize * (curPackage - 1)];
            }
            chunkLength = chunkSize;
            totalChunks = curPackage;
            currentChunk = curArray;
            sendOtaChunk(chunkSize, curPackage, curArray, curListener);
        } else {
            int readyLength = total.length - chunkSize * (curPackage - 1);
            byte[] curArray = new byte[readyLength];  //最后一包，复制剩余数据
            for (int i = 0; i < readyLength; i++) {
                curArray[i] = total[i + chunkSize * (curPackage - 1)];
            }
            chunkLength = readyLength;
            totalChunks = curPackage;
            currentChunk = curArray;
            sendOtaChunk(readyLength, curPackage, curArray, curListener);
        }
    }

    /*
    发送一包OTA固件数据，立即发送
     */
    public void sendOtaChunk(int packageSize, int currentIndex, byte[] total, OnSendCMDResponseListener listener) {

        // Builds the OTA payload: 0xC4, the package number big-endian in two bytes, one length
        // byte, then the chunk data. Every byte of total is copied, so total must not be longer
        // than packageSize; a shorter array leaves zero bytes at the end.
        LogUtil.d("BLE_sendHex", "循环下发：" + currentIndex);
        byte[] curArray = new byte[packageSize + 4];
        int curIndex = 0;
        // 0xC4 is the one value in 0xC1-0xC8 that handleReceivedData does not send down its
        // pass-through path.
        curArray[curIndex++] = (byte) 0xC4;  //OTA烧录后续包
        curArray[curIndex++] = (byte) ((currentIndex >> 8) & 0xFF);//计算已经下发到第几包 ，高位
        curArray[curIndex++] = (byte) (currentIndex & 0xFF);   //计算已经下发到第几包，低位
        // Only the low 8 bits are sent; sendOtaPackages keeps chunks at 240 bytes or less, so the
        // size fits.
        curArray[curIndex++] = (byte) (packageSize & 0xFF);  //实际数据长度
        for (int i = 0; i < total.length; i++) { //数据体
            curArray[curIndex++] = total[i];
        }
        // Registers the listener here, so callers do not add it to the pending list themselves.
        // The OTA listener comes back through this method for each chunk and is registered again
        // each time.
        addPendingListener(listener);
        // silence = true skips encryption even when a key is set, and immediately = true is passed
        // on to BluetoothProtocol.sendData.
        sendRaw(curArray, listener, true, true, true);
    }

    /**
     * Records start at byte 11 and take 20 bytes each, of which 17 are read: a two-byte id, the
     * role, two six-byte times, the remaining open count and the update state. Parsing ends at the
     * first zero id or when fewer than 21 bytes remain from a record's start.
     */
    public List<PwdAndFingerPrintEntity> parseFingerprintList(byte[] fingerprints) {
        List<PwdAndFingerPrintEntity> tmp = new ArrayList<>();
        int totalCount = fingerprints.length;
        for (int start = 11; start < totalCount - 20; start += 20) {//从第11个字节开始，每条记录占20个字节
            int curIndex = start;
            PwdAndFingerPrintEntity fp = new PwdAndFingerPrintEntity();
            // The big-endian id becomes lowercase hex without leading zeros, so bytes 00 1A give
            // "1a".
            long userIdLong = ((int) fingerprints[curIndex++] & 0xFF) << 8 | ((int) fingerprints[curIndex++] & 0xFF);
            fp.userId = Long.toHexString(userIdLong);
            // An id of 0 ends parsing, and that entry is not added to the list.
            if (userIdLong <= 0) break;
            fp.role = fingerprints[curIndex++];//角色
            StringBuilder tmpString = new StringBuilder();
            boolean isNoLimitTime = true;
            // Each time is "20" followed by six decimal byte values, separated . . : . . and not
            // zero-padded, so bytes 1,2,3,4,5,6 give "201.2.3:4.5.6". Six 0xFF bytes select the
            // no-limit label instead.
            for (int i = 0; i < 6; i++) {
                if (i == 0)
                    tmpString.append("20");
                if (((int) fingerprints[curIndex] & 0xFF) != 0xFF)
                    isNoLimitTime = false;
                if (i > 0) {//格式化时间
                    if (i == 3) tmpString.append(":");
                    else tmpString.append(".");
                }
                tmpString.append((int) fingerprints[curIndex++] & 0xFF);
            }//开门生效时间
            fp.validOpenTime = isNoLimitTime ? "无限期" : tmpString.toString();
            tmpString = new StringBuilder();
            isNoLimitTime = true;
            for (int i = 0; i < 6; i++) {
                if (i == 0)
                    tmpString.append("20");
                if (isNoLimitTime && ((int) fingerprints[curIndex] & 0xFF) != 0xFF)
                    isNoLimitTime = false;
                if (i > 0) {
                    if (i == 3) tmpString.append(":");
                    else tmpString.append(".");
                }
                tmpString.append((int) fingerprints[curIndex++] & 0xFF);
            }//开门过期时间
            fp.invalidOpenTime = isNoLimitTime ? "无限期" : tmpString.toString();
            // Assigned from the raw signed byte, so 0xFF becomes -1.
            fp.validOpenCount = fingerprints[curIndex++];//剩余开门次数
            fp.updateState = fingerprints[curIndex++];//更新状态
            // Role 1 gets the fixed administrator label, roles 2 and 3 use the hex id as their
            // name, and any other role leaves the name unset.
            switch (fp.role) {
                case 0x01:
                    fp.name = "管理员用户";
                    break;
                case 0x02:
                case 0x03:
                    fp.name = fp.userId;
                    break;
            }
            tmp.add(fp);
            LogUtil.d("ble_finger_print", new Gson().toJson(fp));
        }
        return tmp;
    }

    /**
     * Uses the same scheme as parseFingerprintList with 33-byte records, of which 27 are read: the
     * id, role, a 10-byte ASCII password, two times, count and state. Here only role 2 is named by
     * its id, so role 3 gets no name.
     */
    public List<PwdAndFingerPrintEntity> parsePasswordList(byte[] fingerprints) {
        LogUtil.d("ble_pwd", "parsePwdListData");
        List<PwdAndFingerPrintEntity> tmp = new ArrayList<>();
        int totalCount = fingerprints.length;
        for (int start = 11; start < totalCount - 33; start += 33) {//从第11个字节开始，每条记录占33个字节
            int curIndex = start;
            PwdAndFingerPrintEntity pp = new PwdAndFingerPrintEntity();
            long userIdLong = ((fingerprints[curIndex++] & 0xFF) << 8 | (fingerprints[curIndex++] & 0xFF));
            pp.userId = Long.toHexString(userIdLong);
            LogUtil.d("ble_pwd", "userIdLong:" + userIdLong);
            if (userIdLong <= 0) break;
            pp.role = fingerprints[curIndex++];//角色
            byte[] curData = new byte[10];//密码部分
            for (int i = 0; i < 10; i++) {
                curData[i] = fingerprints[curIndex++];
            }
            // All 10 bytes are decoded, so the zero padding of a short password stays in the
            // string as NUL characters.
            pp.pwd = new String(curData, StandardCharsets.US_ASCII);
            StringBuilder tmpString = new StringBuilder();
            boolean isNoLimitTime = true;
            for (int i = 0; i < 6; i++) {
                if (i == 0)
                    tmpString.append("20");
                if (isNoLimitTime && (fingerprints[curIndex] & 0xFF) != 0xFF)
                    isNoLimitTime = false;
                if (i > 0)
                {
                    if (i == 3) tmpString.append(":");
                    else tmpString.append(".");
                }
                tmpString.append((int) fingerprints[curIndex++] & 0xFF);
            }//开门生效时间
            pp.validOpenTime = isNoLimitTime ? "无限期" : tmpString.toString();
            tmpString = new StringBuilder();
            isNoLimitTime = true;
            for (int i = 0; i < 6; i++) {
                if (i == 0)
                    tmpString.append("20");
                if (isNoLimitTime && ((int) fingerprints[curIndex] & 0xFF) != 0xFF)
                    isNoLimitTime = false;
                if (i > 0) {
                    if (i == 3) tmpString.append(":");
                    else tmpString.append(".");
                }
                tmpString.append((int) fingerprints[curIndex++] & 0xFF);
            }
            pp.invalidOpenTime = isNoLimitTime ? "无限期" : tmpString.toString();//开门过期时间
            pp.validOpenCount = fingerprints[curIndex++];//剩余开门次数
            pp.updateState = fingerprints[curIndex++];//更新状态
            switch (pp.role) {
                case 0x01:
                    pp.name = "管理员用户";
                    break;
                case 0x02:
                    pp.name = pp.userId;
                    break;
            }
            // The password is cleared only while the entry is serialised for the log, then put
            // back before the entry is added.
            String pwd = pp.pwd;
            pp.pwd = null;//日志中不输出密码
            LogUtil.d("ble_pwd", new Gson().toJson(pp));
            pp.pwd = pwd;
            tmp.add(pp);
        }
        return tmp;
    }

    /**
     * Byte 7 must be 1; otherwise an empty NBInfo is returned. The bytes after it, up to the first
     * 0x00, hold ASCII fields, each led by 'b' for a positive value or 'd' for a negative one. The
     * nth field found fills the nth NBInfo field, from signalPower through BT_RX.
     */
    public NBInfo parseNbInfo(byte[] data) {
        int dataIndex = 7;
        byte[] curData = new byte[data.length - dataIndex - 1];
        byte curByte;
        if ((curByte = (byte) (data[dataIndex] & 0xFF)) != 0x01)
            return new NBInfo();
        int curSize = 0;
        dataIndex++;//跳过表示返回的1
        // Copying stops at the first zero byte, and the array is then trimmed to the bytes
        // actually copied, so the terminator and anything after it are dropped.
        for (int i = 0; i < curData.length; i++) {
            curByte = (byte) (data[i + dataIndex] & 0xFF);
            if (curByte == 0x00)
                break;
            curData[i] = curByte;
            curSize++;
        }
        curData = Arrays.copyOfRange(curData, 0, curSize);//获取我们需要的
        NBInfo nbInfo = new NBInfo();
        int curIndex = 0;//当前解析到第几项
        for (int i = 0; i < curData.length; i++) {
            curByte = curData[i];
            // 0x62 and 0x64 are the ASCII codes of 'b' and 'd'.
            if (curByte == 0x62 || curByte == 0x64) {//b表示正数，d表示负数
                ++i;
                int startIndex = i;
                while (curData[i] != 0x62 && curData[i] != 0x64 && i < curData.length - 1) i++;
                // The value leaves out the byte just before the next marker. For "b45,d7,b..." the
                // scan stops at 'd' (index 4), so the length is 4-1-1 = 2 and signalPower becomes
                // "45"; the next field, SNR, becomes "-7".
                int length = i - 1 - startIndex;
                byte[] value = new byte[length];
                for (int j = 0; j < value.length; j++) {
                    value[j] = curData[j + startIndex];
                }
                String tmp = new String(value, StandardCharsets.US_ASCII);
                if (curByte == 0x64) tmp = "-" + tmp;
                code:
                {
                    // curIndex counts the fields found; from the eleventh field on no case
                    // matches, and the value is discarded.
                    switch (curIndex) {
                        case 0x00:
                            nbInfo.signalPower = tmp;
                            break code;
                        case 0x01:
                            nbInfo.SNR = tmp;
                            break code;
                        case 0x02:
                            nbInfo.TXPower = tmp;
                            break code;
                        case 0x03:
                            nbInfo.cellID = tmp;
                            break code;
                        case 0x04:
                            nbInfo.PCI = tmp;
                            break code;
                        case 0x05:
                            nbInfo.EARFCN = tmp;
                            break code;
                        case 0x06:
                            nbInfo.NB_TX = tmp;
                            break code;
                        case 0x07:
                            nbInfo.NB_RX = tmp;
                            break code;
                        case 0x08:
                            nbInfo.BT_TX = tmp;
                            break code;
                        case 0x09:
                            nbInfo.BT_RX = tmp;
                            break code;
                    }
                }
                curIndex++;
                // Steps back so that the outer loop's increment lands on the marker that ended
                // this scan instead of skipping it.
                i--;
            }
        }
        return nbInfo;
    }

    /**
     * Frames the payload, which also schedules its timeout, passes it to
     * BluetoothProtocol.sendData, and then logs the framed bytes as space-separated hex.
     */
    public void sendRaw(final byte[] originalData, OnSendCMDResponseListener responseListener, boolean showToast, boolean silence, boolean immediately) {
        byte[] processedData = buildFrame(originalData, responseListener, silence, showToast);
        BluetoothProtocol.getInstance().sendData(processedData, immediately);
        StringBuilder receive = new StringBuilder();
        for (int i = 0; i < processedData.length; i++) {
            if (i > 0)
                receive.append(" ");
            receive.append(Integer.toHexString(processedData[i] & 0xFF));
        }
        LogUtil.d("sendData", receive.toString());
    }

    /**
     * Builds a 17-byte payload without the address: 0xD1, the username in 6 bytes, then the
     * password as the 10 bytes returned by NBByteUtil.stringToBytes.
     */
    public void sendAddUserWithCode(String username, String pwd, OnSendCMDResponseListener responseListener) {
        byte[] curArray = new byte[17];
        int curIndex = 0;
        curArray[curIndex++] = (byte) 0xD1;
        byte[] usernameData = new byte[6];
        // getBytes uses the platform default charset. Names longer than 6 bytes are cut to 6, and
        // shorter ones are padded with zeros.
        byte[] bArray = username.getBytes();
        if (bArray == null) return;
        for (int i = 0; i < usernameData.length; i++) {
            if (i < bArray.length)
                usernameData[i] = (byte) (bArray[i] & 0xFF);
            else
                usernameData[i] = (byte) 0x00;
        }
        for (int i = 0; i < usernameData.length; i++) {
            curArray[curIndex++] = usernameData[i];
        }

        //密码转换为10字节
        byte[] pwdData = NBByteUtil.stringToBytes(pwd, 10);
        for (int i = 0; i < pwdData.length; i++) {
            curArray[curIndex++] = pwdData[i];
        }
        addPendingListener(responseListener);
        sendPacket(curArray, responseListener, true);
    }

    /**
     * 增加用户：命令号、地址、用户类型、10字节用户名，生效/失效时间均填0xFF
     */
    public void sendAddUser(final byte userRole, String username, OnSendCMDResponseListener responseListener) {
        // Builds a 35-byte payload: 0x03, the 10-byte address, the role, a 10-byte zero-padded
        // name, one 0xFF, then twelve more 0xFF bytes for the two times, the same all-0xFF pattern
        // the list parsers read as no limit.
        byte[] curArray = new byte[35];
        int curLength = 0;
        curArray[curLength++] = 0x03;//命令号
        byte[] usernameData = new byte[10];//用户名固定10字节，不足补0
        byte[] bArray = username.getBytes();
        if (bArray == null) return;
        for (int i = 0; i < usernameData.length; i++) {
            if (i < bArray.length)
                usernameData[i] = (byte) (bArray[i] & 0xFF);
            else usernameData[i] = (byte) 0x00;
        }
        for (int i = 0; i < address.length; i++) {
            curArray[curLength++] = address[i];
        }
        curArray[curLength++] = userRole;//用户类型，1为管理员
        for (int i = 0; i < usernameData.length; i++) {
            curArray[curLength++] = usernameData[i];
        }
        curArray[curLength++] = (byte) 0xFF;

        for (int i = 0; i < 6; i++) {
            curArray[curLength++] = (byte) 0xFF;
        }
        for (int i = 0; i < 6; i++) {
            curArray[curLength++] = (byte) 0xFF;
        }
        addPendingListener(responseListener);
        sendPacket(curArray, responseListener, false);
    }

    /**
     * Uses a 15-byte array of which 14 bytes are written: 0x08, the address, 0x01, and the first
     * two bytes decoded from the hex userId; the last byte stays 0. The id must decode to at least
     * two bytes.
     */
    public void sendDeleteUser(String userId, OnSendCMDResponseListener responseListener) {
        LogUtil.d("ble_delUser", userId);
        byte[] allBytes = AlgorithmUtil.hexToBytes(userId);
        byte[] curArray = new byte[15];
        int curIndex = 0;
        curArray[curIndex++] = (byte) 0x08;//删除成员命令号
        for (int i = 0; i < address.length; i++) {
            curArray[curIndex++] = address[i];
        }
        curArray[curIndex++] = (byte) 0x01;
        for (int j = 0; j < 2; j++)
            curArray[curIndex++] = allBytes[j];

        addPendingListener(responseListener);
        sendPacket(curArray, responseListener, true);
    }

    /**
     * Builds an 11-byte payload: 0x10 and the address. queryVersion uses this same command.
     */
    public void sendGetStatus(OnSendCMDResponseListener responseListener) {
        byte[] curArray = new byte[11];
        int curIndex = 0;
        curArray[curIndex++] = (byte) 0x10;//命令号
        for (int i = 0; i < address.length; i++) {
            curArray[curIndex++] = address[i];
        }
        addPendingListener(responseListener);
        sendPacket(curArray, responseListener, true);
    }

    /**
     * Same layout as sendGetStatus, with command 0x0F.
     */
    public void sendGetLockInfo(OnSendCMDResponseListener responseListener) {
        byte[] curArray = new byte[11];
        int curIndex = 0;
        curArray[curIndex++] = (byte) 0x0F;//命令号
        for (int i = 0; i < address.length; i++) {
            curArray[curIndex++] = address[i];
        }
        addPendingListener(responseListener);
        sendPacket(curArray, responseListener, true);
    }

    /**
     * Sends two bytes, 0xD4 0x01, with no address. 0xD4 is one of the values handleReceivedData
     * leaves out of its pass-through test.
     */
    public void queryLockState(OnSendCMDResponseListener responseListener) {
        byte[] curArray = new byte[2];
        curArray[0] = (byte) 0xD4;
        curArray[1] = (byte) 0x01;
        addPendingListener(responseListener);  //添加到等待列表
        sendPacket(curArray, responseListener, true);
    }

    /**
     * Same layout as sendGetStatus, with command 0x1C.
     */
    public void sendGetUserCount(OnSendCMDResponseListener responseListener) {
        byte[] curArray = new byte[11];
        int curIndex = 0;
        curArray[curIndex++] = (byte) 0x1C;//命令号
        for (int i = 0; i < address.length; i++) {
            curArray[curIndex++] = address[i];
        }
        addPendingListener(responseListener);
        sendPacket(curArray, responseListener, true);
    }

    /**
     * Sends command 0x0E with sub-command 0x02 and a one-byte record index, so indexes above 255
     * wrap (256 is sent as 0). It goes through the two-argument sendPacket, so showToast is true.
     */
    public void sendGetUserInfo(int startIndex, OnSendCMDResponseListener responseListener) {
        byte[] curArray = new byte[13];
        int curIndex = 0;
        curArray[curIndex++] = (byte) 0x0E;//命令号
        for (int i = 0; i < address.length; i++) {
            curArray[curIndex++] = address[i];
        }
        curArray[curIndex++] = (byte) 0x02;//根据序号取得用户信息
        curArray[curIndex++] = (byte) (startIndex & 0xFF);
        addPendingListener(responseListener);
        sendPacket(curArray, responseListener);
    }

    /**
     * Uses the same 0x0E command with sub-command 0x04. fetchAllFingerprints passes a page number
     * as mode, starting at 1.
     */
    public void sendSetLockMode(int mode, OnSendCMDResponseListener responseListener) {
        byte[] curArray = new byte[13];
        int curIndex = 0;
        curArray[curIndex++] = (byte) 0x0E;//命令号
        for (int i = 0; i < address.length; i++) {
            curArray[curIndex++] = address[i];
        }
        curArray[curIndex++] = (byte) 0x04;
        curArray[curIndex++] = (byte) (mode & 0xFF);
        addPendingListener(responseListener);
        sendPacket(curArray, responseListener);
    }

    /**
     * Builds a 12-byte payload: 0x0A, the address and the flag byte.
     */
    public void sendSetFlag(byte flg, OnSendCMDResponseListener responseListener) {
        byte[] curArray = new byte[12];//设置识别码
        int curIndex = 0;
        curArray[curIndex++] = (byte) 0x0A;//命令号
        for (int i = 0; i < address.length; i++) {
            curArray[curIndex++] = address[i];
        }
        curArray[curIndex++] = flg;
        addPendingListener(responseListener);
        sendPacket(curArray, responseListener, true);
    }

    /**
     * Builds a 25-byte payload: 0x19, the address, the flag, one 0xFF, then twelve 0xFF bytes laid
     * out like the time fields of sendAddUser.
     */
    public void sendSetLinkage(byte flg, OnSendCMDResponseListener responseListener) {
        byte[] curArray = new byte[25];
        int curIndex = 0;
        curArray[curIndex++] = (byte) 0x19;//命令号
        for (int i = 0; i < address.length; i++) {
            curArray[curIndex++] = address[i];
        }
        curArray[curIndex++] = flg;
        curArray[curIndex++] = (byte) 0xFF;
        for (int i = 0; i < 6; i++) {
            curArray[curIndex++] = (byte) 0xFF;
        }
        for (int i = 0; i < 6; i++) {
            curArray[curIndex++] = (byte) 0xFF;
        }
        addPendingListener(responseListener);
        sendPacket(curArray, responseListener);
    }

    /**
     * Builds a 12-byte payload: 0x0C, the address and the flag byte.
     */
    public void sendSetPermission(byte flg, OnSendCMDResponseListener responseListener) {
        byte[] curArray = new byte[12];//设置权限
        int curIndex = 0;
        curArray[curIndex++] = (byte) 0x0C;//命令号
        for (int i = 0; i < address.length; i++) {
            curArray[curIndex++] = address[i];
        }
        curArray[curIndex++] = flg;
        addPendingListener(responseListener);
        sendPacket(curArray, responseListener, true);
    }


    /**
     * Builds a 36-byte payload: 0x04, the address, two id bytes from the hex userId, 10 password
     * bytes and thirteen 0xFF bytes. A null id or password sends nothing and leaves the listener
     * unregistered.
     */
    public void sendAddPassword(String userId, String pwd, OnSendCMDResponseListener responseListener) {
        if (userId == null || pwd == null) return;
        byte[] pwdByte = pwd.getBytes();
        // Shorter passwords are zero-padded to 10 bytes; longer ones are kept as they are, and
        // only their first 10 bytes are copied below.
        if (pwdByte.length < 10) {
            byte[] data = new byte[10];
            for (int i = 0; i < data.length; i++) {
                if (i < pwdByte.length)
                    data[i] = pwdByte[i];
                else data[i] = 0;
            }
            pwdByte = data;
        }
        byte[] curArray = new byte[36];
        int curIndex = 0;
        curArray[curIndex++] = (byte) 0x04;//命令号
        for (int i = 0; i < address.length; i++) {
            curArray[curIndex++] = address[i];
        }
        // userId must decode to at least two bytes, and only the first two are sent.
        byte[] allBytes = AlgorithmUtil.hexToBytes(userId);
        curArray[curIndex++] = allBytes[0];
        curArray[curIndex++] = allBytes[1];
        for (int i = 0; i < 10; i++) {
            curArray[curIndex++] = (byte) (pwdByte[i] & 0xFF);
        }
        curArray[curIndex++] = (byte) 0xFF;
        for (int i = 0; i < 6; i++) {
            curArray[curIndex++] = (byte) 0xFF;
        }
        for (int i = 0; i < 6; i++) {
            curArray[curIndex++] = (byte) 0xFF;
        }
        LogUtil.d("nb_lock", "curPos = " + curIndex);
        addPendingListener(responseListener);
        sendPacket(curArray, responseListener, true);
    }

    /**
     * Pages through the user records starting at index 1. Each reply whose byte 7 is 1 is parsed
     * and appended; bytes 8 and 9 give the total and current page, and while total exceeds current
     * the same listener asks for current + 1. The listener gets the accumulated list after the
     * last page or after an exception.
     */
    public void fetchAllPasswords(final OnReceivePwdOrFingerPrintListener listener) {
        final List<PwdAndFingerPrintEntity> pwds = new ArrayList<>();
        sendGetUserInfo(1, new OnSendCMDResponseListener() {
            @Override
            public boolean onCMDResult(BLECMDResult received) {
                // buildFrame reassigns status on every request, so this matches only the reply to
                // the latest page request; other results return false.
                if (received.id == status) {
                    try {
                        if (received.receivedData[7] == 1) {
                            List<PwdAndFingerPrintEntity> curList = parsePasswordList(received.receivedData);
                            pwds.addAll(curList);//需要进行累加，否则只会有一个的
                            int total = (int) received.receivedData[8] & 0xFF;
                            int current = (int) received.receivedData[9] & 0xFF;
                            // For example, total 3 with current 1 requests page 2, and total 3
                            // with current 3 ends the walk.
                            if (total > current) sendGetUserInfo(current + 1, this);
                            else
                                listener.onReceiveData(pwds);//回调
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onReceiveData(pwds);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Pages the same way as fetchAllPasswords, but through sendSetLockMode, whose mode byte
     * carries the page number, and with parseFingerprintList for the records. Here an exception is
     * only printed, and the listener is not called.
     */
    public void fetchAllFingerprints(final OnReceivePwdOrFingerPrintListener listener) {
        final List<PwdAndFingerPrintEntity> fingerPrints = new ArrayList<>();
        sendSetLockMode(0x01, new OnSendCMDResponseListener() {
            @Override
            public boolean onCMDResult(BLECMDResult received) {
                if (received.id == status) {
                    try {
                        if (received.receivedData[7] == 1) {
                            List<PwdAndFingerPrintEntity> curList = parseFingerprintList(received.receivedData);//解析信息
                            fingerPrints.addAll(curList);//需要进行累加，否则只会有一个的
                            int total = (int) received.receivedData[8] & 0xFF;
                            int current = (int) received.receivedData[9] & 0xFF;
                            if (total > current) sendSetLockMode(current + 1, this);
                            else
                                listener.onReceiveData(fingerPrints);//回调
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /*
    封装命令数据为完整数据帧，需要时先加密
     */
    public synchronized byte[] buildFrame(final byte[] data, OnSendCMDResponseListener responseListener, boolean silence, boolean showToast) {
        // Wraps a payload as marker, 3 header bytes, sequence, length byte, payload, checksum and
        // trailer, encrypting the payload first when silence is false and a key is set. It also
        // stamps the listener with the sequence as its status and schedules a timeout for it. With
        // encryption off, a null payload yields an 8-byte frame with no body.
        LogUtil.d("BLE_sendHex", "length: " + (data == null ? 0 : data.length));
        byte[] encryptedData = data;
        boolean secret;
        // Encrypted bodies are padded to a multiple of 16 bytes, so the length byte and frame size
        // follow the padded length, not the original payload's.
        if (!silence && !TextUtils.isEmpty(secretKey)) {
            encryptedData = encrypt(data);
            secret = true;
        } else {
            secret = false;
        }
        //加密部分结束,加密后长度会变,包含补位长度

        //添加协议头尾
        int totalLength = headerSize + addressSize + (encryptedData == null ? 0 : encryptedData.length) + startSize + trailerSize;  //计算头在内部功能部分效验的数据长度
        // The size is payload + 8, kept to 8 bits, so a body (after any padding) must stay at 247
        // bytes or less to fit the 255-byte limit.
        byte[] frame = new byte[(prefixSize + totalLength + suffixSize) & 0xFF];  //总数据包不应超过255
        int curIndex = 0;
        // 91 (0x5B) marks an encrypted body and 90 (0x5A) a plain one; handleReceivedData decrypts
        // on 91.
        frame[curIndex++] = secret ? (byte) 91 : (byte) 90;//区分加密数据与非加密数据
        frame[curIndex++] = headerByte1;
        frame[curIndex++] = headerByte2;
        frame[curIndex++] = headerByte3; //帧头
        //记录本次序号，用于匹配应答
        final int rid = sequence & 0xFF;
        // The listener's status becomes this request id, which dispatchResult and the timeout task
        // compare against; sending the same listener again overwrites it.
        if (responseListener != null)
            responseListener.status = rid;   //存储这一次的标识,标识范围0 ~ 255
        frame[curIndex++] = (byte) (sequence++ & 0xFF);
        // For example, sequence 255 yields id 255, then becomes 256 and is reset to 1.
        if (sequence > 0xFF) sequence = 1;
        // Payload + 6: counts the header, sequence, length byte, body and checksum, but not the
        // marker or trailer, so a 2-byte body gives 8.
        frame[curIndex++] = (byte) (totalLength & 0xFF);  //功能部分长度

        if (encryptedData != null) {
            for (int i = 0; i < encryptedData.length; i++) {
                frame[curIndex++] = encryptedData[i];
            }
        }
        //计算校验和
        int amount = 0;
        // The checksum and trailer slots are still 0 here, so XORing to the end equals XORing
        // bytes 1 through the body, and the mask below removes the sign extension of the bytes.
        // For 5A 33 31 32 01 08 D4 01 the result is 0xEC.
        for (int i = 1; i < frame.length; i++) {
            amount = amount ^ frame[i];
        }
        amount = amount & 0xFF;

        frame[curIndex] = (byte) (amount & 0xFF);//校验和
        // 0xB5 ends an encrypted frame and 0xA5 a plain one.
        frame[curIndex + 1] = secret ? (byte) 0xB5 : (byte) 0xA5;  //帧尾
        StringBuilder receiveDataHex = new StringBuilder();
        for (int i = 0; i < frame.length; i++) {
            if (i > 0) receiveDataHex.append(" ");
            receiveDataHex.append(Integer.toHexString(frame[i] & 0xFF));
        }
        LogUtil.d("BLE_sendHex", receiveDataHex.toString());
        // Timeout task for this request id. The shared scheduler runs it about once a second; it
        // counts ticks in time and fires once time exceeds 6. If a task with this id is still
        // waiting, scheduleTimeout ignores this one.
        scheduleTimeout(new TimeOutRunnable(rid) {
            @Override
            public void run() {
                if (time > 6) {//超过6秒未收到应答，视为超时
                    synchronized (BLELockProtocol.this) {
                    // Uses the same lock and backwards walk as dispatchResult, because both remove
                    // entries from the pending list.
                    int length = pendingListeners.size();
                    for (int i = length - 1; i >= 0; i--) {
                        //为避免ConcurrentModificationException，故从后向前遍历
                        if (BluetoothProtocol.getInstance().connected) {
                            OnSendCMDResponseListener responseListener = pendingListeners.get(i);
                            //可能会有null。需要进行检查
                            if (responseListener == null)
                                pendingListeners.remove(i);
                            else if (rid == responseListener.status) {
                                // Result code 2 with no data marks a timeout. Unlike
                                // dispatchResult, this call runs on the scheduler thread, not the
                                // main thread.
                                responseListener.onCMDResult(new BLECMDResult((byte) 2, null));
                                //需捕获潜在异常
                                try {
                                    pendingListeners.remove(i);
                                } catch (IndexOutOfBoundsException e) {
                                    LogUtil.d("nb_lock", e.toString());
                                }
                            }
                        }
                    }
                    }
                    // The task removes itself whether or not a listener matched, and shuts the
                    // scheduler down if it was the last task.
                    cancelTimeout(this);
                } else
                    time++;
            }
        }, 1, 1, TimeUnit.SECONDS);
        return frame;
    }

    /**
     * 超时检查：每秒执行一次所有等待中的超时任务，任务内部计时，超过6秒未收到应答则通知超时并移除
     */
    private ScheduledThreadPoolExecutor scheduler;
    /**
     * True while the repeating job is scheduled. cancelTimeout and reset clear it so that the next
     * scheduleTimeout starts a new job.
     */
    boolean timerRunning = false;

    /**
     * Adds the task unless its request id is already tracked, then starts one fixed-delay job that
     * runs every task in timeoutTasks on each tick. The initialDelay, delay and unit of the call
     * that starts the job set its timing; later calls only add tasks.
     */
    private synchronized void scheduleTimeout(TimeOutRunnable runnable, long initialDelay, long delay, TimeUnit unit) {
        if (runnable == null) return;
        if (timeoutTasks == null) timeoutTasks = new ArrayList<>();
        if (requestIds == null) {
            requestIds = new ArrayList<>();
            requestIds.add(runnable.rid);
            timeoutTasks.add(runnable);
        } else if (!requestIds.contains(runnable.rid)) {
            // A second request reusing an id that is still waiting, which can happen after the
            // sequence wraps past 255, gets no timeout of its own; the earlier task still covers
            // that id.
            timeoutTasks.add(runnable);
            requestIds.add(runnable.rid);
        }
        if (scheduler == null) scheduler = new ScheduledThreadPoolExecutor(1);
        if (!timerRunning) {
            timerRunning = true;
            scheduler.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    // Runs the tasks on the scheduler thread without the instance lock. A task
                    // that fires calls cancelTimeout, which removes it from this list during the
                    // walk.
                    for (int i = 0; i < timeoutTasks.size(); i++) {
                        timeoutTasks.get(i).run();
                    }
                }
            }, initialDelay, delay, unit);
        }
    }

    /**
     * Request ids kept in step with timeoutTasks: they are added together in scheduleTimeout,
     * removed together in cancelTimeout, and used to reject duplicate ids.
     */
    List<Long> requestIds = new ArrayList<>();
    List<TimeOutRunnable> timeoutTasks = new ArrayList<>();

    /**
     * Removes the task and its id. When no tasks remain, the executor is shut down and replaced by
     * a fresh one with timerRunning false, so the next scheduleTimeout starts the repeating job
     * again.
     */
    private synchronized void cancelTimeout(TimeOutRunnable runnable) {
        if (timeoutTasks != null)
            timeoutTasks.remove(runnable);
        if (requestIds != null)
            requestIds.remove(Long.valueOf(runnable.rid));
        if (scheduler == null) {
            scheduler = new ScheduledThreadPoolExecutor(1);
            timerRunning = false;
        } else if (timeoutTasks != null && timeoutTasks.size() < 1) {
            scheduler.shutdownNow();
            timerRunning = false;
            scheduler = new ScheduledThreadPoolExecutor(1);
        }
    }

    /**
     * Drops the key, all timeout tasks and both listener lists, and stops the scheduler; the
     * sequence counter, OTA state and parsed versions are kept. Afterwards frames are sent
     * unencrypted, and incoming 91 frames are no longer decrypted.
     */
    public void reset() {
        secretKey = "";
        if (timeoutTasks != null) timeoutTasks.clear();
        if (requestIds != null) requestIds.clear();
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
        timerRunning = false;
        if (responseListeners != null) responseListeners.clear();
        if (pendingListeners != null) pendingListeners.clear();
    }

    /*
     * 通信加密密钥
     */
    private String secretKey = "";

    /*
     * 按16字节分块加密，不足16字节的部分补0
     */
    public byte[] encrypt(byte[] rawData) {
        // Adds between 1 and 16 bytes of zero padding: 11 bytes become 16, 17 become 32, and an
        // exact 16 becomes 32.
        int totalLength = rawData.length + (16 - (rawData.length & 0xF));  //补齐到16的整数倍
        // Each 16-byte block is encrypted on its own with the session key and appended in order.
        int blockCount = totalLength >> 4;
        byte[] translationResult = new byte[totalLength];
        int index = 0;
        int outIndex = 0;
        byte[] tmpArray;
        for (int j = 0; j < blockCount; j++) {
            tmpArray = new byte[16];
            for (int i = 0; i < 16; i++) {
                if (index < rawData.length)
                    tmpArray[i] = rawData[index++];
                else
                    tmpArray[i] = 0;
            }
            try {
                // If a block fails to encrypt, the exception is printed and that block's output
                // slot stays zero; the other blocks are still produced.
                byte[] curByte = AlgorithmUtil.encryptAes(secretKey, tmpArray);
                for (int i = 0; i < curByte.length; i++) {
                    translationResult[outIndex++] = curByte[i];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return translationResult;
    }

    /**
     * Replaces bytes 6 to length-3, everything between the length byte and the checksum, with
     * their decryption inside the caller's array, and returns that same array. A frame under 9
     * bytes or a decryption error returns a one-byte array, which handleReceivedData then drops.
     */
    private byte[] decrypt(byte[] received, String key) {
        LogUtil.d("BLE_decrypt", AlgorithmUtil.bytesToHex(received));
        if (received.length < 9)
            return new byte[]{0};
        byte[] decryptKeyData = new byte[received.length - 8];//去包头包尾
        for (int i = 0; i < decryptKeyData.length; i++) {
            decryptKeyData[i] = received[i + 6];
        }
        try {
            byte[] tmpByte = AlgorithmUtil.decryptAes(key, decryptKeyData);
            for (int i = 0; i < tmpByte.length; i++) {
                received[i + 6] = tmpByte[i];
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new byte[]{0};
        }
        return received;
    }

    /**
     * Bound to the main looper, so dispatchResult callbacks run on the UI thread whatever thread
     * received the data.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());//将该数据传递到主线程，便于调用回调消息处理

}
