/*
 * Builds, sends and parses byte frames for a Bluetooth door lock, and routes replies back to
 * callers. Each command method fills a payload, registers its listener as one-shot and calls
 * sendCommand, which wraps the payload in a frame stamped with a sequence number. That number is
 * copied into the listener's ctrlId, and a one-second timer resends the command and later drops
 * the listener if no reply clears it. Incoming bytes pass through the static receiveDataListener,
 * which runs checkFrame and then handleFrame. handleFrame clears matching timers and posts a
 * result to persistent and one-shot listeners on the main thread. The class runs as a lazily
 * created singleton.
 */
package com.galdarix.ubot.ui.lock_bluetooth.protocol;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.galdarix.ubot.ui.lock_bluetooth.entities.BLECMDResult;
import com.galdarix.ubot.ui.lock_bluetooth.entities.PwdAndFingerPrintEntity;
import com.galdarix.ubot.ui.lock_bluetooth.entities.TimeOutRunnable;
import com.galdarix.ubot.ui.lock_bluetooth.listeners.OnReceiveDataListener;
import com.galdarix.ubot.ui.lock_bluetooth.listeners.OnReceivePwdOrFingerPrintListener;
import com.galdarix.ubot.ui.lock_bluetooth.listeners.OnSendCMDResponseListener;
import com.galdarix.ubot.utils.LogUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * All protocol state is held in one instance: sequence counter, listener lists, timers, ackCode
 * and lockKey. Callers reach it through getInstance.
 */
public class BLELockProtocol {
    /**
     * Built once by the constructor and bound to the singleton; the Bluetooth layer is expected to
     * feed raw received frames into it.
     */
    public static OnReceiveDataListener receiveDataListener;
    public static BLELockProtocol instance;
    /*头部+基本数据+前缀+后缀+校验位*/
    short headerSize = 1;
    /**
     * With headerSize and the other size fields these add up to the frame overhead: sendFrame
     * frames are data.length + 5 bytes, and checkFrame rejects anything shorter than 5.
     */
    short baseSize = 1;
    short prefixSize = 1;
    short suffixSize = 1;
    short checksumSize = 1;
    /**
     * Listener callbacks are posted here, so every handleResponse runs on the main thread and the
     * listener lists are walked only there.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Next frame sequence number. sendFrame uses it as frame[1] and as the caller's ctrlId, and
     * keeps it in 1..255: after 255 is used it becomes 256 and resets to 1, so 0 is never sent.
     */
    int sequenceNumber=1;

    /**
     * Ten bytes copied into every command payload right after the command bytes. Changing its
     * length shifts the offsets that the fixed-size payload arrays assume.
     */
    public byte lockKey[] = {0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08, 0x09, 0x10};

    /**
     * Persistent listeners: every posted result reaches each of them, and their return value is
     * ignored.
     */
    ArrayList<OnSendCMDResponseListener> responseListeners = new ArrayList<>();
    /**
     * Listeners that are removed once handleResponse returns true. Timeouts and reset also remove
     * them.
     */
    ArrayList<OnSendCMDResponseListener> oneShotListeners = new ArrayList<>();

    /**
     * Last code taken by ackListener from a matching reply; it starts as the same fallback string
     * that parseAckCode returns for short frames.
     */
    public String ackCode = "0200";
    /**
     * Registered in the constructor and re-added by reset, so it stays in responseListeners. It
     * reacts only to frames longer than 8 bytes with type byte 0x03 and id byte 0x01. Because it
     * sits in the persistent list, its true return removes nothing.
     */
    OnSendCMDResponseListener ackListener = new OnSendCMDResponseListener() {
        @Override
        public boolean handleResponse(BLECMDResult result) {

            BLELockProtocol bt = BLELockProtocol.getInstance();
            if (result.receivedData.length > 8) {
                if (result.receivedData[3] == (byte) 0x3) {
                    if (result.receivedData[4] == (byte) 0x1) {
                        ackCode = bt.parseAckCode(result.receivedData);
                    }
                }
            }
            return true;
        }
    };


    /**
     * Runs on the Bluetooth receive path after checkFrame succeeds, and is synchronized with the
     * timer methods that share timeOutTasks. Every dispatched result is posted to the main thread.
     */
    private synchronized void handleFrame(byte[] frame) {
        // Type 0x01 / id 0x01 frames get special handling. If any byte at index 6..9 is non-zero,
        // a result with id 2 is posted and processing continues, so the same frame is posted a
        // second time below with frame[5] as its id. If those bytes are all zero, or the frame
        // ends before index 6, the method returns without touching timers.
        if (frame[3] == 0x01 && frame[4] == 0x01) {
            // 全部为0时不再处理
            boolean ignore = true;
            for (int i = 1; i < 5 && 5 + i < frame.length; i++) {
                if (frame[5 + i] != 0) {
                    ignore = false;
                    notifyListeners(new BLECMDResult((byte) 0x2, frame));
                    break;
                }
            }
            if (ignore) return;
        }
        // Walks backwards because removeTimeOut deletes from this same list. Every pending timeout
        // whose rid equals the reply's sequence byte is cancelled, which stops the resend and
        // keeps the one-shot listener from being dropped.
        if (this.timeOutTasks != null) {
            for (int i = this.timeOutTasks.size() - 1; i >= 0; i--) {
                TimeOutRunnable runnable = this.timeOutTasks.get(i);
                if (runnable.rid == (frame[1] & 0xFF)) {
                    removeTimeOut(runnable);
                }
            }
        }
        // Types 0x01, 0x02 and 0xA1 carry the id to post in frame[5], and a frame of exactly 5
        // bytes posts nothing. Type 0x03 always posts id 1; checkFrame has already acknowledged
        // such frames. Any other type is ignored after timers are cleared.
        if (frame[3] == 0x01 || frame[3] == 0x02 || (frame[3] & 0xFF) == 0xA1) {
            if (frame.length > 5) {
                notifyListeners(new BLECMDResult((byte) ((frame[5] & 0xFF)), frame));
            }
        } else if (frame[3] == 0x03) {
            notifyListeners(new BLECMDResult((byte) 1, frame));
        }
    }

    /**
     * Frames the payload through sendFrame, which consumes a sequence number and may arm a
     * timeout, then passes the bytes to BluetoothProtocol and logs them as space-separated hex.
     * The timeout resend calls this method with usezIgbee false, so the resent copy gets a fresh
     * sequence number and moves listener.ctrlId to it, but arms no second timer.
     */
    public void sendData(byte[] data, OnSendCMDResponseListener listener, boolean
            usezIgbee) {
        byte[] frame = sendFrame(data, listener, usezIgbee);
        BluetoothProtocol.getInstance().sendData(frame);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < frame.length; i++) {
            if (i > 0) {
                builder.append(" ");
            }
            builder.append(Integer.toHexString(frame[i] & 0xff));
        }
        LogUtil.d("sendData", builder.toString());
    }

    /**
     * The null checks in the add and remove methods recreate a missing list. Duplicates are not
     * filtered, so adding a listener twice makes it fire twice per result.
     */
    public void addResponseListener(OnSendCMDResponseListener responseListener) {
        if (this.responseListeners == null) {
            this.responseListeners = new ArrayList<>();
        }
        this.responseListeners.add(responseListener);
    }

    public void addOneShotListener(OnSendCMDResponseListener responseListener) {
        if (this.oneShotListeners == null) {
            this.oneShotListeners = new ArrayList<OnSendCMDResponseListener>();
        }
        this.oneShotListeners.add(responseListener);
    }

    /**
     * Removes a single occurrence. An unknown listener is ignored.
     */
    public void removeResponseListener(OnSendCMDResponseListener responseListener) {
        if (this.responseListeners == null) {
            this.responseListeners = new ArrayList<>();
        } else if (this.responseListeners.contains(responseListener)) {
            this.responseListeners.remove(responseListener);
        }
    }

    public void removeOneShotListener(OnSendCMDResponseListener responseListener) {
        if (this.oneShotListeners == null) {
            this.oneShotListeners = new ArrayList<>();
        } else if (this.oneShotListeners.contains(responseListener)) {
            this.oneShotListeners.remove(responseListener);
        }
    }

    /**
     * Each call posts two separate main-thread tasks, persistent listeners first and then one-shot
     * listeners. Both lists are read when the task runs, not when it is posted.
     */
    private void notifyListeners(
            final BLECMDResult cmdResult) {
        if (this.responseListeners != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {

                    for (int i = 0; i < responseListeners.size(); i++) {
                        OnSendCMDResponseListener onSendCMDResponseListener = responseListeners.get(i);
                        if (onSendCMDResponseListener != null) {
                            onSendCMDResponseListener.handleResponse(cmdResult);
                        }
                    }
                }
            });
        }

        if (this.oneShotListeners != null) {

            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Iterates from the end so that removing index i does not shift entries still
                    // to be visited. A listener that re-registers itself inside handleResponse is
                    // appended past i, so removing index i takes out only the original entry and
                    // the new registration stays.
                    for (int i = oneShotListeners.size() - 1; i >= 0; i--) {
                        OnSendCMDResponseListener onSendCMDResponseListener = oneShotListeners.get(i);
                        if (onSendCMDResponseListener == null) {
                            LogUtil.d("ble_test","onSendCMDResponseListener == null");
                        } else if (onSendCMDResponseListener.handleResponse(cmdResult)) {
                            oneShotListeners.remove(i);
                        }
                    }
                }
            });
        }
    }

    /**
     * Synchronized lazy creation. The constructor also installs the static receiveDataListener and
     * the persistent ackListener, so those exist only after the first call.
     */
    public static synchronized BLELockProtocol getInstance() {
        if (BLELockProtocol.instance == null) {
            BLELockProtocol.instance = new BLELockProtocol();
        }
        return BLELockProtocol.instance;
    }

    /**
     * Private so that getInstance is the only way to build it. receiveDataListener is set only
     * when still null, so the first instance is the one that receives frames.
     */
    private BLELockProtocol() {
        if (this.responseListeners == null) {
            this.responseListeners = new ArrayList<>();
        }
        if (this.oneShotListeners == null) {
            this.oneShotListeners = new ArrayList<>();
        }
        if (BLELockProtocol.receiveDataListener == null) {
            BLELockProtocol.receiveDataListener = new OnReceiveDataListener() {
                @Override
                public void onReceiveData(byte[] receiveData) {
                    if (checkFrame(receiveData)) {
                        BLELockProtocol.this.handleFrame(receiveData);
                    } else {
                        BLELockProtocol.this.onInvalidFrame();
                    }
                }
            };
        }
        this.addResponseListener(this.ackListener);
    }

    /**
     * 解析指纹数据
     */
    public List<PwdAndFingerPrintEntity> parseFingerPrintList(byte[] receivedData) {
        // Reply layout: records start at index 9 and are 13 bytes each (4 id, 6 validity, count,
        // role, update state). The loop bound keeps 22 trailing bytes clear of the record start.
        List<PwdAndFingerPrintEntity> pwdAndFingerPrintEntities = new ArrayList<>();

        int start = 9, j = 0;
        for (int i = start; i < receivedData.length - 17 - 5; ) {
            PwdAndFingerPrintEntity fingerPrintEntity = new PwdAndFingerPrintEntity();
            StringBuilder sb1 = new StringBuilder();
            // Each id byte is appended as an unsigned decimal number with no padding, so bytes
            // 0,0,1,2 give "0012". Only four zero bytes produce "0000", which ends the list.
            for (j = 0; j < 4; j++, i++) {
                sb1.append(receivedData[i] & 0xff);
            }

            fingerPrintEntity.userId = sb1.toString();

            if ("0000".equals(fingerPrintEntity.userId)) {
                break;
            }

            StringBuilder sb2 = new StringBuilder();
            boolean isForever = true;
            // Builds "20" followed by the six bytes separated by '.', with ':' before the fourth
            // byte: bytes 1,2,3,4,5,6 give "201.2.3:4.5.6". If all six bytes are 0xFF, the fixed
            // no-expiry label is stored instead.
            for (j = 0; j < 6; j++, i++) {
                if (j == 0) {
                    sb2.append("20");
                }
                if ((receivedData[i] & 0xff) != 0xff) {
                    isForever = false;
                }
                if (j > 0) {
                    if (j == 3) {
                        sb2.append(":");
                    } else {
                        sb2.append(".");
                    }
                }
                sb2.append(receivedData[i] & 0xff);
            }

            if (isForever) {
                fingerPrintEntity.validOpenTime = "无限期";
            } else {
                fingerPrintEntity.validOpenTime = sb2.toString();
            }


            // Count, role and update state are stored as signed bytes. Role 1 gets the fixed admin
            // label, roles 2 and 3 reuse the id string, and any other role leaves name untouched.
            fingerPrintEntity.validOpenCount = receivedData[i++];
            fingerPrintEntity.role = receivedData[i++];
            fingerPrintEntity.updateState = receivedData[i++];
            if (fingerPrintEntity.role == 1) {
                fingerPrintEntity.name = "管理员用户";
            } else {
                if (fingerPrintEntity.role == 2 || fingerPrintEntity.role == 3) {
                    fingerPrintEntity.name = fingerPrintEntity.userId;
                }
            }

            pwdAndFingerPrintEntities.add(fingerPrintEntity);
            LogUtil.d("ble_finger_print", new Gson().toJson(fingerPrintEntity));
        }


        return pwdAndFingerPrintEntities;
    }

    /**
     * 解析密码数据
     */
    public List<PwdAndFingerPrintEntity> parsePwdList(byte[] receivedData) {
        LogUtil.d("ble_pwd", "parsePwdListData");
        List<PwdAndFingerPrintEntity> pwdAndFingerPrintEntities = new ArrayList<>();

        int start = 9, j = 0;
        for (int i = start; i < receivedData.length - 27 - 5; ) {
            PwdAndFingerPrintEntity fingerPrintEntity = new PwdAndFingerPrintEntity();
            StringBuilder sb1 = new StringBuilder();
            for (j = 0; j < 4; j++, i++) {
                sb1.append(receivedData[i] & 0xff);
            }

            fingerPrintEntity.userId = sb1.toString();

            if ("0000".equals(fingerPrintEntity.userId)) {
                break;
            }

            byte[] pwdA = new byte[10];
            for (j = 0; j < 10; i++, j++) {
                // The 10 password bytes are decoded as US-ASCII with no trimming, so padding bytes
                // stay inside the string. In this list role 1 maps to a different fixed label than
                // in the fingerprint list.
                pwdA[j] = (byte) (receivedData[i] & 0xFF);
            }

            fingerPrintEntity.pwd = new String(pwdA, StandardCharsets.US_ASCII);


            StringBuilder sb2 = new StringBuilder();
            boolean isForever = true;
            for (j = 0; j < 6; j++, i++) {
                if (j == 0) {
                    sb2.append("20");
                }
                if ((receivedData[i] & 0xff) != 0xff) {
                    isForever = false;
                }
                if (j > 0) {
                    if (j == 3) {
                        sb2.append(":");
                    } else {
                        sb2.append(".");
                    }
                }
                sb2.append(receivedData[i] & 0xff);
            }

            if (isForever) {
                fingerPrintEntity.validOpenTime = "无限期";
            } else {
                fingerPrintEntity.validOpenTime = sb2.toString();
            }


            fingerPrintEntity.validOpenCount = receivedData[i++];
            fingerPrintEntity.role = receivedData[i++];
            fingerPrintEntity.updateState = receivedData[i++];
            if (fingerPrintEntity.role == 1) {
                fingerPrintEntity.name = "鉴权码";
            } else {
                if (fingerPrintEntity.role == 2 || fingerPrintEntity.role == 3) {
                    fingerPrintEntity.name = fingerPrintEntity.userId;
                }
            }

            LogUtil.d("ble_pwd", new Gson().toJson(fingerPrintEntity));

            pwdAndFingerPrintEntities.add(fingerPrintEntity);
        }


        return pwdAndFingerPrintEntities;
    }

    /**
     * 解析确认码
     */
    public String parseAckCode(byte[] receivedData) {
        // Returns bytes 5..8 decoded as a 4-character US-ASCII string. Frames shorter than 9 bytes
        // fall back to the same value the ackCode field starts with.
        if (receivedData.length < 9) {
            return "0200";
        } else {
            byte[] pwdA = new byte[4];
            int j = 0;
            for (int i = 5; i < 9; i++, j++) {
                pwdA[j] = receivedData[i];
            }

            return new String(pwdA, StandardCharsets.US_ASCII);
        }

    }

    /**
     * 查询密码
     */
    public void queryPwdPage(int page, OnSendCMDResponseListener listener) {
        // Payload: group byte 0x02, command 0x02, lockKey at 2..11, page number at 12. The page is
        // truncated to its low 8 bits, so page 256 is sent as 0.
        byte[] data = new byte[13];
        data[0] = 0x02;
        data[1] = 0x02;
        int i = 2;
        for (int j = 0; j < lockKey.length; i++, j++) {
            data[i] = lockKey[j];
        }

        //页码
        data[i] = (byte) (page & 0xff);

        // The listener is registered before sending. Replies are delivered only through posted
        // main-thread tasks, so a reply cannot arrive before the listener is in the list.
        this.addOneShotListener(listener);
        this.sendCommand(data, listener);
    }

    /**
     * Every command sent this way arms the resend/timeout timer, because usezIgbee is fixed to
     * true.
     */
    public void sendCommand(byte[] data, OnSendCMDResponseListener
            listener) {
        boolean usezIgbee = true;

        this.sendData(data, listener, usezIgbee);
    }

    /**
     * Sent straight to BluetoothProtocol, with no sequence number, listener or timeout.
     */
    public void sendAck(byte rid, byte src, byte id) {
        byte[] frame = this.buildAckFrame(rid, src, id);
        BluetoothProtocol.getInstance().sendData(frame);
    }

    /**
     * Acknowledgement frame of 7 bytes: 0x5A, echoed sequence, length 5, echoed type and id, XOR
     * checksum, 0xA5. The XOR runs over bytes 1..6 while bytes 5 and 6 are still zero, so it
     * covers exactly the bytes that checkFrame checks.
     */
    public synchronized byte[] buildAckFrame(byte rid, byte src, byte id) {
        StringBuilder builder = new StringBuilder();
        int size = headerSize + baseSize + 2 + checksumSize;
        int len = prefixSize + size + suffixSize;
        byte[] frame = new byte[len & 0xff];
        frame[0] = 0x5A;

        frame[1] = rid;
        frame[2] = (byte) (size & 0xff);
        frame[3] = src;
        frame[4] = id;

        int crcByte = 0;
        for (int i = 1; i < frame.length; i++) {
            crcByte ^= frame[i];
        }

        frame[5] = (byte) (crcByte & 0xff);

        frame[6] = (byte) 0xA5;
        for (int i = 0; i < frame.length; i++) {
            if (i > 0) {
                builder.append(" ");
            }
            builder.append(Integer.toHexString(frame[i] & 0xff));
        }

        LogUtil.d("BLE_sendACKHex", builder.toString());
        return frame;
    }

    /**
     * 操作指纹数据
     */
    public void sendFingerPrintOp(byte op, OnSendCMDResponseListener listener) {
        // Payload of 20 bytes: 0x01, command 0x08, op, lockKey at 3..12, then 0xFF at 13 and six
        // more 0xFF at 14..19, which fills the array exactly.
        byte[] data = new byte[20];

        data[0] = 0x01;

        //指令
        data[1] = 0x08;

        //增删改查
        data[2] = op;

        //锁密码
        int i, j;
        for (i = 3, j = 0; i < 3 + lockKey.length; i++, j++) {
            data[i] = lockKey[j];
        }

        //要操作的ID
        data[i++] = (byte) (0xFF & 0xff);
        for (j = 0; j < 6; i++, j++) {
            data[i] = (byte) (0xFF & 0xff);
        }

        this.addOneShotListener(listener);
        this.sendCommand(data, listener);
    }

    /**
     * 查询所有密码
     */
    public void queryAllPwds(OnReceivePwdOrFingerPrintListener listener) {
        // Collects entries across pages in pwds. The same anonymous listener is reused for each
        // page request. Because sendFrame overwrites its ctrlId, it accepts only the reply to the
        // most recent request.
        final List<PwdAndFingerPrintEntity> pwds = new ArrayList<PwdAndFingerPrintEntity>();
        this.queryPwdPage(1, new OnSendCMDResponseListener() {
            @Override
            public boolean handleResponse(BLECMDResult result) {
                if (result.id == ctrlId) {
                    try {
                        // Data is parsed only when byte 5 is 1. Byte 6 is read as page and byte 7
                        // as page_count. When page exceeds page_count, page_count + 1 is requested
                        // with this listener; otherwise the accumulated list is delivered. A short
                        // or malformed reply throws inside the try and is only printed, and the
                        // listener is still removed because it returns true.
                        if (result.receivedData[5] == 0x1) {
                            pwds.addAll(parsePwdList(result.receivedData));
                            int page = result.receivedData[6] & 0xFF;
                            int page_count = result.receivedData[7] & 0xFF;


                            if (page > page_count) {
                                queryPwdPage(page_count + 1, this);
                            } else {
                                listener.onReceiveData(pwds);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                // Replies for other requests return false, so this listener stays registered until
                // its own reply arrives or the timeout removes it.
                return false;
            }
        });
    }

    /**
     * 解析卡数据
     */
    public List<PwdAndFingerPrintEntity> parseCardList(byte[] receivedData) {
        LogUtil.d("ble_card", "parseCardListData");
        List<PwdAndFingerPrintEntity> pwdAndFingerPrintEntities = new ArrayList<>();

        // Card records are 25 bytes: 4 id bytes, a 12-byte US-ASCII card number, then the 9-byte
        // validity/count/role/state tail. Unlike the other lists, role 2 gets the admin label and
        // roles 3 and 4 reuse the id.
        int start = 9, j = 0;
        for (int i = start; i < receivedData.length - 29 - 5; ) {
            PwdAndFingerPrintEntity fingerPrintEntity = new PwdAndFingerPrintEntity();
            StringBuilder sb1 = new StringBuilder();
            for (j = 0; j < 4; j++, i++) {
                sb1.append(receivedData[i] & 0xff);
            }

            fingerPrintEntity.userId = sb1.toString();

            if ("0000".equals(fingerPrintEntity.userId)) {
                break;
            }

            byte[] pwdA = new byte[12];
            for (j = 0; j < 12; i++, j++) {
                pwdA[j] = (byte) (receivedData[i] & 0xFF);
            }

            fingerPrintEntity.cardNum = new String(pwdA, StandardCharsets.US_ASCII);


            StringBuilder sb2 = new StringBuilder();
            boolean isForever = true;
            for (j = 0; j < 6; j++, i++) {
                if (j == 0) {
                    sb2.append("20");
                }
                if ((receivedData[i] & 0xff) != 0xff) {
                    isForever = false;
                }
                if (j > 0) {
                    if (j == 3) {
                        sb2.append(":");
                    } else {
                        sb2.append(".");
                    }
                }
                sb2.append(receivedData[i] & 0xff);
            }

            if (isForever) {
                fingerPrintEntity.validOpenTime = "无限期";
            } else {
                fingerPrintEntity.validOpenTime = sb2.toString();
            }


            fingerPrintEntity.validOpenCount = receivedData[i++];
            fingerPrintEntity.role = receivedData[i++];
            fingerPrintEntity.updateState = receivedData[i++];
            if (fingerPrintEntity.role == 2) {
                fingerPrintEntity.name = "管理员用户";
            } else {
                if (fingerPrintEntity.role == 3 || fingerPrintEntity.role == 4) {
                    fingerPrintEntity.name = fingerPrintEntity.userId;
                }
            }

            LogUtil.d("ble_card", new Gson().toJson(fingerPrintEntity));

            pwdAndFingerPrintEntities.add(fingerPrintEntity);
        }


        return pwdAndFingerPrintEntities;
    }

    /**
     * 查询对应页的指纹
     */
    public void queryFingerPrintPage(int page, OnSendCMDResponseListener listener) {
        // Same layout as queryPwdPage, with command 0x04.
        byte[] data = new byte[13];
        data[0] = 0x02;
        data[1] = 0x04;
        int i = 2;
        for (int j = 0; j < lockKey.length; i++, j++) {
            data[i] = lockKey[j];
        }

        //页码
        data[i] = (byte) (page & 0xff);

        this.addOneShotListener(listener);
        this.sendCommand(data, listener);
    }

    public void queryAllFingerPrints(OnReceivePwdOrFingerPrintListener listener) {
        final List<PwdAndFingerPrintEntity> prints = new ArrayList<PwdAndFingerPrintEntity>();
        // Same paging scheme as queryAllPwds, accumulating fingerprint entries into prints.
        this.queryFingerPrintPage(1, new OnSendCMDResponseListener() {
            @Override
            public boolean handleResponse(BLECMDResult result) {
                if (result.id == ctrlId) {
                    try {
                        if (result.receivedData[5] == 0x1) {
                            prints.addAll(parseFingerPrintList(result.receivedData));
                            int page = result.receivedData[6] & 0xFF;
                            int page_count = result.receivedData[7] & 0xFF;


                            if (page > page_count) {
                                queryFingerPrintPage(page_count + 1, this);
                            } else {
                                listener.onReceiveData(prints);
                            }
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

    /**
     * 删除指纹
     */
    public void deleteFingerPrint(String userId, OnSendCMDResponseListener listener) {
        LogUtil.d("ble_delFingerPrint", userId);
        // Throws NumberFormatException for a non-numeric id. The parsed value is written as four
        // decimal digits, most significant first, so "0012" becomes 0,0,1,2, matching the id
        // string built by parseFingerPrintList. Only the last four digits are kept: 12345 becomes
        // 2,3,4,5.
        int userID = Integer.parseInt(userId);
        // Payload: 0x01, command 0x09, lockKey at 2..11, four id digits at 12..15.
        byte[] data = new byte[16];
        data[0] = 0x01;
        data[1] = 0x09;
        int i = 2;
        for (int j = 0; j < lockKey.length; i++, j++) {
            data[i] = lockKey[j];
        }

        //用户ID
        for (int k = 3; k >= 0; i++, k--) {

            if (k < 4) {
                data[i] = (byte) ((userID / (int) Math.pow(10, k) % 10) & 0xff);
            } else {
                data[i] = (byte) ((userID % 10) & 0xff);
            }
        }

        this.addOneShotListener(listener);
        this.sendCommand(data, listener);
    }

    /**
     * Synchronized so that the sequence number, the ctrlId assignment and timer registration
     * happen as one step. Worked size for a 13-byte payload: size = 1+1+13+1 = 16 (written to
     * frame[2]), len = 18, payload at 3..15, checksum at 16, 0xA5 at 17. The listener must be
     * non-null because its ctrlId is assigned here.
     */
    public synchronized byte[] sendFrame(byte[] data, OnSendCMDResponseListener listener, boolean usezIgbee) {
        StringBuilder builder = new StringBuilder();
        int size = headerSize + baseSize + (data == null ? 0 : data.length) + checksumSize;
        int len = prefixSize + size + suffixSize;
        byte[] frame = new byte[len & 0xff];
        frame[0] = 0x5A;
        int id = listener.ctrlId = sequenceNumber & 0xff;
        frame[1] = ((byte) (sequenceNumber++ & 0xff));
        if (sequenceNumber > 0xFF) sequenceNumber = 1;
        frame[2] = (byte) (size & 0xff);

        int crcByte = 0;

        int l = 3;
        if(data != null){
            for (int i = 0; i < data.length; i++,l++) {
                frame[l] = data[i];
            }
        }

        // The XOR runs over bytes 1..end while the checksum and tail slots are still zero, so it
        // equals the XOR of the sequence, length and payload bytes. That is the value checkFrame
        // recomputes.
        for (int i = 1; i < frame.length; i++) {
            crcByte ^= frame[i];
        }

        frame[l++] = (byte) (crcByte & 0xff);

        frame[l] = (byte) 0xA5;
        for (int i = 0; i < frame.length; i++) {
            if (i > 0) {
                builder.append(" ");
            }
            builder.append(Integer.toHexString(frame[i] & 0xff));
        }

        LogUtil.d("BLE_sendHex", builder.toString());

        if (usezIgbee) {
            final int rid = id;
            // Each tick adds one to the task's time counter. When the counter reads 9 the payload
            // is resent without a new timer. Once it passes 10 the timer is removed and the
            // listener is dropped from the one-shot list on the main thread, so that caller is
            // never answered. A reply whose sequence byte equals rid cancels this through
            // handleFrame.
            scheduleTimeOut(new TimeOutRunnable(rid) {
                @Override
                public void run() {
                    if (time > 10) {
                        removeTimeOut(this);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                removeOneShotListener(listener);
                            }
                        });
                        return;
                    }

                    if (time % 10 == 9) {
                        sendData(data, listener, false);
                    }
                    time++;
                }
            }, 1, 1, TimeUnit.SECONDS);
        }


        return frame;
    }

    private void onInvalidFrame() {
    }

    /**
     * Payload: 0x02, command 0x05, lockKey at 2..11, 12 bytes in all.
     */
    public void sendLockQuery(OnSendCMDResponseListener listener) {
        byte[] data = new byte[12];
        data[0] = 0x02;
        data[1] = 0x05;
        for (int i = 2, j = 0; j < lockKey.length; i++, j++) {
            data[i] = lockKey[j];
        }

        this.addOneShotListener(listener);
        this.sendCommand(data, listener);
    }

    /**
     * The volume level in a lock status reply (1 high, 2 medium, 3 low, 4 mute): the byte after the result code.
     */
    public int parseVolume(byte[] receivedData) {
        // Reads the raw signed byte, so 0 is returned both for a short frame and for a zero level.
        if (receivedData != null && receivedData.length > 7) {
            return receivedData[7];
        }
        return 0;
    }

    /**
     * 获取操作结果
     */
    public int getResultCode(byte[] receivedData) {
        // Returns the signed byte at index 6, so values from 0x80 up come back negative, and
        // returns 0 for null or frames of 6 bytes or fewer.
        if (receivedData != null && receivedData.length > 6) {
            return receivedData[6];
        }
        return 0;
    }

    /**
     * 删除密码
     */
    public void deletePwd(String userId, OnSendCMDResponseListener listener) {

        LogUtil.d("ble_delPwd", userId);
        int userID = Integer.parseInt(userId);
        byte[] data = new byte[16];
        data[0] = 0x01;
        data[1] = 0x02;
        int i = 2;
        for (int j = 0; j < lockKey.length; i++, j++) {
            data[i] = lockKey[j];
        }

        //用户ID
        for (int k = 3; k >= 0; i++, k--) {

            if (k < 4) {
                data[i] = (byte) ((userID / (int) Math.pow(10, k) % 10) & 0xff);
            } else {
                data[i] = (byte) ((userID % 10) & 0xff);
            }
        }

        this.addOneShotListener(listener);
        this.sendCommand(data, listener);
    }


    public void sendSettingByte(byte byteID, OnSendCMDResponseListener listener) {
        // Payload: 0x01, command 0x0B, lockKey at 2..11, the requested data id at 12.
        byte[] data = new byte[13];

        data[0] = 0x01;

        //指令
        data[1] = 0x0B;

        //锁密码
        int i, j;
        for (i = 2, j = 0; i < 2 + lockKey.length; i++, j++) {
            data[i] = lockKey[j];
        }

        //数据ID
        data[i] = byteID;

        this.addOneShotListener(listener);
        this.sendCommand(data, listener);
    }

    /**
     * Checks the minimum length of 5, then XORs bytes 1 through length-3 and compares the result
     * with the second-to-last byte. The first and last bytes are not checked. It also logs the
     * frame as hex.
     */
    public boolean checkFrame(byte[] frame) {
        StringBuilder builder = new StringBuilder();
        if (frame.length < prefixSize + headerSize + baseSize + checksumSize + suffixSize) {
            LogUtil.d("BLE_check_result", "length_false");
            return false;
        }
        builder.append(Integer.toHexString(frame[0] & 0xff));
        int dataAmount = 0;
        for (int i = 1; i < frame.length - 2; i++) {
            dataAmount ^= frame[i] & 0xFF;
            builder.append(" ");
            builder.append(Integer.toHexString(frame[i] & 0xff));
        }

        builder.append(" ").append(Integer.toHexString(frame[frame.length - 2] & 0xff)).append(" ").append(Integer.toHexString(frame[frame.length - 1] & 0xff));
        dataAmount = dataAmount & 0xFF;
        LogUtil.d("receive_dataHex", builder.toString());
        int amount = frame[frame.length - 2] & 0xFF;
        builder.append(" ").append(Integer.toHexString(dataAmount & 0xff));
        LogUtil.d("BLE_check_dataAmountHex", Integer.toHexString(amount));
        LogUtil.d("BLE_check_amountHex", Integer.toHexString(dataAmount));
        if (amount != dataAmount) {
            LogUtil.d("BLE_check_result", "amount_false");
            return false;
        }

        LogUtil.d("BLE_check_result", "true");

        // For type 0x03 frames, an acknowledgement echoing the sequence, type and id is sent as
        // soon as the checksum passes, before handleFrame posts anything to listeners.
        if ((frame[3] & 0xFF) == 0x03) {
            this.sendAck(frame[1], frame[3], frame[4]);
        }
        return true;
    }

    /**
     * Tracks whether the periodic tick is scheduled on the current scheduler. removeTimeOut and
     * reset clear it so that the next scheduleTimeOut starts a new tick.
     */
    boolean timerStarted = false;

    private ScheduledThreadPoolExecutor scheduler;

    /**
     * rids of the tasks now in timeOutTasks, consulted by scheduleTimeOut before adding and
     * trimmed by removeTimeOut.
     */
    List<Long> runningRids = new ArrayList<>();
    List<TimeOutRunnable> timeOutTasks = new ArrayList<>();

    /**
     * Registers the task and, on the first call since the timer was stopped, starts one
     * fixed-delay job on a single-thread executor. That job drives every registered task, so the
     * delay arguments matter only on the call that starts it.
     */
    private synchronized void scheduleTimeOut(TimeOutRunnable
                                                      command, long initialDelay, long period, TimeUnit unit) {
        if (command == null) return;

        if (this.timeOutTasks == null) {
            this.timeOutTasks = new ArrayList<>();
        }

        if (this.runningRids == null) {
            this.runningRids = new ArrayList<Long>();
            this.runningRids.add(Long.valueOf(command.rid));
            this.timeOutTasks.add(command);
        } else if (!this.runningRids.contains(command.rid)) {
            this.timeOutTasks.add(command);
            this.runningRids.add(Long.valueOf(command.rid));
        }

        if (this.scheduler == null) {
            this.scheduler = new ScheduledThreadPoolExecutor(1);
        }

        if (!this.timerStarted) {
            this.timerStarted = true;
            this.scheduler.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    TimeOutRunnable[] tasks;
                    synchronized (BLELockProtocol.this) {
                        // The list is copied under the lock and the tasks run outside it. This
                        // lets a task call removeTimeOut, or handleFrame remove tasks, without
                        // changing the list during iteration.
                        tasks = timeOutTasks.toArray(new TimeOutRunnable[0]);
                    }
                    for (TimeOutRunnable task : tasks) {
                        task.run();
                    }
                }
            }, initialDelay, period, unit);
        }
    }

    /**
     * Once the last task is gone, the executor is shut down and replaced by a fresh unstarted one,
     * so the tick stops until the next command arms a timeout.
     */
    private synchronized void removeTimeOut(final TimeOutRunnable command) {
        if (this.timeOutTasks != null) {
            this.timeOutTasks.remove(command);
        }

        if (this.runningRids != null) {
            this.runningRids.remove(Long.valueOf(command.rid));
        }

        if (this.scheduler == null) {
            this.scheduler = new ScheduledThreadPoolExecutor(1);
            this.timerStarted = false;
        } else if (this.timeOutTasks != null && this.timeOutTasks.size() < 1) {
            this.scheduler.shutdownNow();
            this.timerStarted = false;
            this.scheduler = new ScheduledThreadPoolExecutor(1);
        }
    }

    /**
     * Drops all pending timeouts and stops the executor, leaving it null for scheduleTimeOut to
     * recreate. All one-shot listeners are cleared, and ackListener is restored as the only
     * persistent listener.
     */
    public synchronized void reset() {
        if (this.timeOutTasks != null) {
            this.timeOutTasks.clear();
        }

        if (this.runningRids != null) {
            this.runningRids.clear();
        }

        if (this.scheduler != null) {
            this.scheduler.shutdownNow();
            this.scheduler = null;
        }

        this.timerStarted = false;

        if (this.responseListeners != null) {
            this.responseListeners.clear();
            this.responseListeners.add(this.ackListener);
        }
        if (this.oneShotListeners != null) {
            this.oneShotListeners.clear();
        }

    }

    public void addUser(byte userType, String name, OnSendCMDResponseListener
            listener) {

        // Payload of 31 bytes: 0x01, command 0x01, user type at 2. Type 1 gets ten 0xFF bytes and
        // then lockKey. Types 2..5 get lockKey and then the name's bytes cut or zero-padded to 10.
        // Every branch ends with seven 0xFF bytes and a final 0.
        byte[] data = new byte[31];

        data[0] = 0x01;

        //指令
        data[1] = 0x01;

        //用户类型
        data[2] = userType;

        int i, j, pos;
        pos = 3;

        if (userType == 0x01) {
            for (j = 0; j < 10; j++, pos++) {
                data[pos] = (byte) 0xFF;
            }

            for (j = 0; j < lockKey.length; j++, pos++) {
                data[pos] = lockKey[j];
            }
        } else if (userType == 0x02 || userType == 0x03 || userType == 0x04 || userType == 0x05) {
            byte[] nameByte = new byte[10];
            // Uses the platform default charset. A multi-byte character can be split at the
            // 10-byte limit, and a null name throws here for types 2..5.
            byte[] srcByte = name.getBytes();
            if (srcByte == null) {
                return;
            }

            for (i = 0; i < 10; i++) {
                if (i < srcByte.length) {
                    nameByte[i] = (byte) (srcByte[i] & 0xFF);
                } else {
                    nameByte[i] = (byte) 0x00;
                }
            }

            for (j = 0; j < lockKey.length; j++, pos++) {
                data[pos] = lockKey[j];
            }

            for (i = 0; i < nameByte.length; i++, pos++) {
                data[pos] = nameByte[i];
            }
        }


        // For a type outside 1..5, pos is still 3, so this tail lands at 3..10 and the rest of the
        // array stays zero.
        data[pos++] = (byte) (0xFF & 0xff);
        for (j = 0; j < 6; j++, pos++) {
            data[pos] = (byte) (0xFF & 0xff);
        }

        data[pos] = 0;

        this.addOneShotListener(listener);
        // Sent through sendData directly, so only user type 1 arms the resend/timeout timer. Other
        // types keep their one-shot listener until a reply or reset.
        this.sendData(data, listener, userType == 1);
    }

    public void sendUserOp(byte op, OnSendCMDResponseListener listener) {
        sendUserOp(op, "", listener);
    }

    /**
     * 用户操作，带管理密码（ASCII，最多6位，不足补0xFF）
     */
    public void sendUserOp(byte op, String pwd, OnSendCMDResponseListener listener) {
        // Passwords longer than 6 ASCII bytes are cut to their first 6. Characters outside ASCII
        // are encoded by the charset's replacement byte.
        byte[] pwdData = pwd == null ? new byte[0] : pwd.getBytes(StandardCharsets.US_ASCII);
        // Payload: 0x01, command 0x07, op, lockKey at 3..12, 0xFF at 13, password or 0xFF padding
        // at 14..19.
        byte[] data = new byte[20];
        data[0] = 0x01;
        data[1] = 0x07;
        data[2] = op;//增删改查

        int i = 3;
        for (int j = 0; j < lockKey.length; i++, j++) {
            data[i] = lockKey[j];
        }

        data[i++] = (byte) (0xFF & 0xff);
        for (int j = 0; j < 6; i++, j++) {
            data[i] = j < pwdData.length ? pwdData[j] : (byte) (0xFF & 0xff);
        }

        this.addOneShotListener(listener);
        this.sendCommand(data, listener);
    }

    /**
     * 查询对应页的卡
     */
    public void queryCardPage(int page, OnSendCMDResponseListener listener) {
        // Same layout as queryPwdPage, with command 0x03.
        byte[] data = new byte[13];
        data[0] = 0x02;
        data[1] = 0x03;
        int i = 2;
        for (int j = 0; j < lockKey.length; i++, j++) {
            data[i] = lockKey[j];
        }

        //页码
        data[i] = (byte) (page & 0xff);

        this.addOneShotListener(listener);
        this.sendCommand(data, listener);
    }


    /**
     * 查询所有卡
     */
    public void queryAllCards(OnReceivePwdOrFingerPrintListener listener) {
        final List<PwdAndFingerPrintEntity> cards = new ArrayList<PwdAndFingerPrintEntity>();
        // Same paging scheme as queryAllPwds, accumulating card entries into cards.
        this.queryCardPage(1, new OnSendCMDResponseListener() {
            @Override
            public boolean handleResponse(BLECMDResult result) {
                if (result.id == ctrlId) {
                    try {
                        if (result.receivedData[5] == 0x1) {
                            cards.addAll(parseCardList(result.receivedData));
                            int page = result.receivedData[6] & 0xFF;
                            int page_count = result.receivedData[7] & 0xFF;


                            if (page > page_count) {
                                queryCardPage(page_count + 1, this);
                            } else {
                                listener.onReceiveData(cards);
                            }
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

    /**
     * 查询卡个数
     */
    public void queryCardCount(OnSendCMDResponseListener listener) {
        // Payload: 0x02, command 0x06, lockKey at 2..11, with no page byte.
        byte[] data = new byte[12];
        data[0] = 0x02;
        data[1] = 0x06;
        for (int i = 2, j = 0; j < lockKey.length; i++, j++) {
            data[i] = lockKey[j];
        }

        this.addOneShotListener(listener);
        this.sendCommand(data, listener);
    }

    /**
     * 删除卡片
     */
    public void deleteCard(String userId, OnSendCMDResponseListener listener) {
        LogUtil.d("ble_delCard", userId);
        // Same four-digit id encoding as deleteFingerPrint, with command 0x05.
        int userID = Integer.parseInt(userId);
        byte[] data = new byte[16];
        data[0] = 0x01;
        data[1] = 0x05;
        int i = 2;
        for (int j = 0; j < lockKey.length; i++, j++) {
            data[i] = lockKey[j];
        }

        //用户ID
        for (int k = 3; k >= 0; i++, k--) {

            if (k < 4) {
                data[i] = (byte) ((userID / (int) Math.pow(10, k) % 10) & 0xff);
            } else {
                data[i] = (byte) ((userID % 10) & 0xff);
            }
        }

        this.addOneShotListener(listener);
        this.sendCommand(data, listener);
    }
}
