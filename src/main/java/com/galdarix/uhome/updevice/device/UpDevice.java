/*
 * Abstract model of one device that caches a network status, an attribute map and an alarm list,
 * which it fetches from or receives through a protocol object. Pushed data flows through a process
 * method that converts it, then into the caches, then through subclass analysis hooks that derive
 * deviceStatus, and finally to the registered change callbacks. Commands go out through
 * execDeviceOperation, which can write expected attributes into the cache and notify listeners
 * before the device answers. The attribute map, alarm list and callback list are each guarded by
 * locking on themselves, and public getters hand out copies.
 */
package com.galdarix.uhome.updevice.device;

import android.text.TextUtils;
import android.util.Log;

import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.model.RoomDeviceInfo;
import com.galdarix.uhome.updevice.protocol.UpSdkProtocol;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceNetTypeConst;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceStatusConst;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class UpDevice {

    /**
     * 云端设备对象
     */
    private RoomDeviceInfo cloudDevice = null;

    /**
     * 设备网络类型
     */
    private UpSdkDeviceNetTypeConst netType = null;

    /**
     * 本地设备状态
     */
    private UpDeviceStatusEnu deviceStatus = UpDeviceStatusEnu.OFFLINE;

    /**
     * 删除状态
     */
    private UpDeviceDeleteStatusEnu deviceDeleteStatus = null;

    /**
     * ip
     */
    private String ip = null;

    /**
     * 是否订阅状态
     */
    private boolean isSubscribed = false;

    /**
     * Console中设备状态
     */
    private UpSdkDeviceStatusConst netStatus = UpSdkDeviceStatusConst.OFFLINE;

    /**
     * Guards lazy creation and shutdown of the executor. execDeviceOperation holds it for the
     * whole pre-apply and dispatch, so a shutdown cannot interleave with a command.
     */
    private Object executorLock = new Object();
    /**
     * Created on first use and never recreated. Only its shutdown state is consulted here, and
     * commands themselves go straight to the protocol.
     */
    private ExecutorService singleThreadExecutor;

    public final static String TAG = "haier";

    /**
     * 当前设备属性
     */
    private final Map<String, UpSdkDeviceAttribute> attributeMap;

    /**
     * 当前设备报警列表
     */
    private final List<UpSdkDeviceAlarm> alarmList;

    /**
     * 设备协议
     */
    protected UpSdkProtocol sdkProtocol;

    /**
     * 设备信息改变的回调数组
     */
    protected final List<UpDeviceChangeNotificationCallBack> notificationCallbackList;

    protected List<UpDeviceChangeNotificationCallBack> getNotificationCallbackList() {
        return notificationCallbackList;
    }

    /**
     * Copies each alarm while holding the list lock, so callers can neither mutate the cached
     * entries nor race a concurrent refresh.
     */
    protected List<UpSdkDeviceAlarm> cloneAlarmList() {
        final List<UpSdkDeviceAlarm> result = new ArrayList<>();
        synchronized (alarmList) {
            for (UpSdkDeviceAlarm a : alarmList) {
                result.add(new UpSdkDeviceAlarm(a.getMessage(), a.getTimestamp()));
            }
        }
        return result;
    }

    protected Map<String, UpSdkDeviceAttribute> cloneAttributeMap() {
        // The size is read outside the lock and is used only as a capacity hint. The copy itself
        // is taken under the lock.
        final Map<String, UpSdkDeviceAttribute> result = new HashMap<String, UpSdkDeviceAttribute>(attributeMap.size());
        synchronized (attributeMap) {
            for (java.util.Map.Entry<String, UpSdkDeviceAttribute> e : attributeMap.entrySet()) {
                final String k = e.getKey();
                final UpSdkDeviceAttribute a = e.getValue();
                result.put(k, new UpSdkDeviceAttribute(a.getName(), a.getValue()));
            }
        }
        return result;
    }

    /**
     * The device starts OFFLINE with empty caches and no listeners. The real state arrives on the
     * first refresh or push.
     */
    public UpDevice(UpSdkProtocol sdkProtocol, RoomDeviceInfo cloudDevice) {
        this.sdkProtocol = sdkProtocol;
        this.notificationCallbackList = new ArrayList<>();
        this.attributeMap = new HashMap<>();
        this.alarmList = new ArrayList<>();
        this.cloudDevice = cloudDevice;
    }

    /**
     * 执行操作
     * @param cmdMap cmd
     * @param groupCmdName 组命令名
     * @param callback 回调
     */
    public void execDeviceOperation(final LinkedHashMap<String, String> cmdMap, String groupCmdName, final UpExecOperationResultCallBack callback) {
        execDeviceOperation(cmdMap, groupCmdName, callback, null);
    }

    /**
     * 执行操作
     * @param cmdMap cmd
     * @param groupCmdName 组命令名
     * @param callback 回调
     * @param expectAttributeMap 期望通知的属性
     */
    public void execDeviceOperation(final LinkedHashMap<String, String> cmdMap, String groupCmdName, final UpExecOperationResultCallBack callback, final Map<String, UpSdkDeviceAttribute> expectAttributeMap) {
        final String logText = "execDeviceOperation"
                +    ":\n mac = " + getMac()
                + " groupCmdName = " + groupCmdName
                +    "\n cmdMap = " + cmdMap
                +    "\n callback = " + callback
                +    "\n expectAttributeMap = " + expectAttributeMap;
        synchronized (executorLock) {
            // This creates the executor if none exists yet. The nested lock is reentrant, so it
            // does not deadlock. Once the executor is shut down, every later command is rejected
            // at once through the callback.
            if (getSingleThreadExecutor().isShutdown()) {
                if (callback != null)
                    callback.onResult(new UpDeviceResult(UpDeviceError.FAIL, "Executor has been SHUTDOWN !!!"));
                return;
            }
            // Expected values are written into the cache and broadcast before the device confirms
            // anything. If the command then fails, the cache keeps them until the next refresh or
            // push overwrites them.
            boolean flag = expectAttributeMap != null && !expectAttributeMap.isEmpty();
            if (flag) {
                /*
                 * 在此做预存数据
                 */
                updateAttributes(expectAttributeMap);
                analysisDeviceStatus();
                analysisDeviceAttributesChangeData(expectAttributeMap);
                invokeDeviceChangeCallback();
            }
            // The SDK result arrives asynchronously and is mapped by UpDeviceResult. For example,
            // ERR_USDK_TIMEOUT reaches the callback as TIMEOUT. A null callback means the outcome
            // is discarded.
            sdkProtocol.execDeviceOperationNew(cmdMap, groupCmdName, getMac(), new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst uSdkError) {
                    if (callback != null)
                        callback.onResult(new UpDeviceResult(uSdkError));
                }
            });
        }
    }

    /**
     * 执行操作(有一个参数)
     * @param cmdMap cmd
     * @param groupCmdName 组命令名
     * @param flag 传给协议的标志
     * @param callback 回调
     */
    public void execDeviceOperationOneParams(final LinkedHashMap<String, String> cmdMap, String groupCmdName, final boolean flag, final UpExecOperationResultCallBack callback) {
        execDeviceOperationOneParams(cmdMap, groupCmdName, flag, callback, null);
    }

    /**
     * This behaves like execDeviceOperation, except that it forwards the boolean flag to the
     * protocol and logs the request first.
     */
    public void execDeviceOperationOneParams(final LinkedHashMap<String, String> cmdMap, String groupCmdName, final boolean flag, final UpExecOperationResultCallBack callback, final Map<String, UpSdkDeviceAttribute> expectAttributeMap) {
        final String logText = "execDeviceOperation"
                + ":\n mac = " + getMac()
                + " groupCmdName = " + groupCmdName
                + "\n cmdMap = " + cmdMap
                + "\n callback = " + callback
                + "\n expectAttributeMap = " + expectAttributeMap;
        Log.i(TAG, logText);
        synchronized (executorLock) {
            if (getSingleThreadExecutor().isShutdown()) {
                if (callback != null)
                    callback.onResult(new UpDeviceResult(UpDeviceError.FAIL, "Executor has been SHUTDOWN !!!"));
                return;
            }
            boolean flag1 = expectAttributeMap != null && !expectAttributeMap.isEmpty();
            if (flag1) {
                /*
                 * 在此做预存数据
                 */
                updateAttributes(expectAttributeMap);
                analysisDeviceStatus();
                analysisDeviceAttributesChangeData(expectAttributeMap);
                invokeDeviceChangeCallback();
            }
            sdkProtocol.execDeviceOperationOneParams(cmdMap, groupCmdName, flag, getMac(), new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst uSdkError) {
                    if (callback != null)
                        callback.onResult(new UpDeviceResult(uSdkError));
                }
            });
        }
    }

    /*
     * 处理服务器推送的设备状态数据（如：在线、离线、异常）
     */
    void processDeviceStatusChangeData(final Object deviceData) {
        // A null conversion result leaves the previous status in place, because setNetStatus
        // ignores null.
        UpSdkDeviceStatusConst tmpNetStatus = sdkProtocol.convertDeviceStatusData(deviceData);
        setNetStatus(tmpNetStatus);

        // A status push reloads the whole attribute map. Analysis then receives the live map
        // rather than a copy, so subclasses see every attribute, not only changed ones.
        refreshAttributeMap();
        analysisDeviceStatus();
        analysisDeviceAttributesChangeData(attributeMap);
        invokeDeviceChangeCallback();
    }



    /**
     * 处理服务器推送的设备属性数据
     */
    void processDeviceAttributesChangeData(Object deviceAttributeData) {
        final Map<String, UpSdkDeviceAttribute> attributeDataChanged =
                sdkProtocol.convertDeviceAttributeData(deviceAttributeData);
        // The push is merged, not swapped in: keys absent from it keep their old values, and a
        // null map changes nothing.
        updateAttributes(attributeDataChanged);
        analysisDeviceStatus();
        analysisDeviceAttributesChangeData(attributeDataChanged);
        invokeDeviceChangeCallback();
    }




    /**
     * Called after every status, attribute or alarm update. Subclasses use it to derive
     * deviceStatus from the current caches.
     */
    protected abstract void analysisDeviceStatus();



    /**
     * 由子类分析属性变化
     * @param attributeDataChanged 属性
     */
    protected abstract void analysisDeviceAttributesChangeData(Map<String, UpSdkDeviceAttribute> attributeDataChanged);

    void processAlarmsData(Object deviceAlarmData) {
        // The cached list is reloaded from the protocol first, so analysis and listeners that read
        // getAlarmList see the latest stored alarms. The hooks themselves receive only the pushed
        // batch.
        refreshAlarmList();

        final List<UpSdkDeviceAlarm> alarmData = sdkProtocol.convertDeviceAlarmData(deviceAlarmData);
        Log.i(TAG, "processAlarmsData: " + "mac = " + getMac() + "\n alarmData = " + alarmData);
        // The disarm runs before analysis and before the alarm callbacks fire.
        disarmTheAlarm();   //  设备撤防
        analysisAlarmsData(alarmData);
        analysisDeviceStatus();
        invokeDeviceAlarmCallback(alarmData);

    }

    protected abstract void analysisAlarmsData(List<UpSdkDeviceAlarm> alarmData);

    /**
     * 刷新报警列表
     */
    protected void refreshAlarmList() {
        List<UpSdkDeviceAlarm> alarmDataList = sdkProtocol.getDeviceAlarmList(getCloudDevice().getDeviceMac());
        synchronized (alarmList) {
            // A null result from the protocol leaves the cached list empty rather than keeping the
            // old alarms.
            alarmList.clear();
            if (alarmDataList != null) {
                alarmList.addAll(alarmDataList);
            }
        }
    }


    public void refreshAttributeMap() {
        final Map<String, UpSdkDeviceAttribute> attributeMap = sdkProtocol.getDeviceAttributeMap(getCloudDevice().getDeviceMac());
        // A null result keeps the old map, unlike refreshAlarmList. A non-null result replaces the
        // map wholesale, so attributes missing from it are dropped.
        if (attributeMap != null) {
            synchronized (this.attributeMap) {
                this.attributeMap.clear();
                this.attributeMap.putAll(attributeMap);
            }
        }
    }

    /**
     * This refreshes synchronously on the calling thread and then notifies listeners even if
     * nothing changed.
     */
    public void refreshDevice() {
        refreshDeviceData();
        invokeDeviceChangeCallback();
    }

    protected void refreshDeviceData() {
        final boolean result = refreshNetStatus();
        // Attributes and alarms are reloaded only when the protocol knows the device's status.
        // Otherwise the stale caches stay and only the status analysis reruns.
        if (result) {
            refreshAttributeMap();
            refreshAlarmList();
            analysisDeviceStatus();
            analysisDeviceAttributesChangeData(getAttributeMap());
            analysisAlarmsData(getAlarmList());
        } else {
            analysisDeviceStatus();
        }
    }

    protected boolean refreshNetStatus() {
        final UpSdkDeviceStatusConst tmpNetStatus = sdkProtocol.getDeviceStatus(getCloudDevice().getDeviceMac());
        final boolean result = tmpNetStatus != null;
        // When the protocol has no status for this MAC, the device is forced to OFFLINE; a known
        // status is stored as is.
        setNetStatus(result ? tmpNetStatus : UpSdkDeviceStatusConst.OFFLINE);
        return result;
    }

    protected UpSdkProtocol getSdkProtocol() {
        return sdkProtocol;
    }

    public List<UpSdkDeviceAlarm> getAlarmList() {
        return cloneAlarmList();
    }

    public Map<String, UpSdkDeviceAttribute> getAttributeMap() {
        return cloneAttributeMap();
    }

    public UpSdkDeviceAttribute getAttributeByName(String attribute) {
        UpSdkDeviceAttribute item = null;
        // A null or empty name skips the lookup entirely.
        if (!TextUtils.isEmpty(attribute)) {
            // Reads the map under its lock. Returns a copy, or null for a null or empty name or
            // a missing key.
            synchronized (attributeMap) {
                item = attributeMap.get(attribute);
                if (item != null) {
                    item = new UpSdkDeviceAttribute(item.getName(), item.getValue());
                }
            }
        }
        return item;
    }

    public RoomDeviceInfo getCloudDevice() {
        return cloudDevice;
    }

    public void setCloudDevice(RoomDeviceInfo cloudDevice) {
        this.cloudDevice = cloudDevice;
    }

    public UpDeviceDeleteStatusEnu getDeviceDeleteStatus() {
        return deviceDeleteStatus;
    }

    public void setDeviceDeleteStatus(UpDeviceDeleteStatusEnu deviceDeleteStatus) {
        this.deviceDeleteStatus = deviceDeleteStatus;
    }

    public UpDeviceStatusEnu getDeviceStatus() {
        return deviceStatus;
    }

    protected void setDeviceStatus(UpDeviceStatusEnu deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIsFrequently() {
        // All of these cloudDevice accessors dereference cloudDevice directly, so
        // setCloudDevice(null) makes them throw NullPointerException.
        return cloudDevice.getDeviceIsfrequently();
    }

    public void setIsFrequently(String deviceIsfrequently) {
        cloudDevice.setDeviceIsfrequently(deviceIsfrequently);
    }

    public String getMac() {
        return cloudDevice.getDeviceMac();
    }

    public void setMac(String mac) {
        cloudDevice.setDeviceMac(mac);
    }

    public String getName() {
        return cloudDevice.getDeviceName();
    }

    public void setName(String deviceName) {
        cloudDevice.setDeviceName(deviceName);
    }

    public UpSdkDeviceStatusConst getNetStatus() {
        return netStatus;
    }

    public void setNetStatus(UpSdkDeviceStatusConst netStatus) {
        // Null is ignored, so netStatus is never null and keeps its previous value.
        if (netStatus != null) {
            this.netStatus = netStatus;
        }
    }

    public UpSdkDeviceNetTypeConst getNetType() {
        return netType;
    }

    public void setNetType(UpSdkDeviceNetTypeConst netType) {
        this.netType = netType;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    public boolean isOnline() {
        // Only STANDBY counts as online; every other deviceStatus value returns false.
        return getDeviceStatus() == UpDeviceStatusEnu.STANDBY;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    protected ExecutorService getSingleThreadExecutor() {
        synchronized (executorLock) {
            if (singleThreadExecutor == null) {
                singleThreadExecutor = Executors.newSingleThreadExecutor();
            }
            return singleThreadExecutor;
        }
    }

    protected void shutdownSingleThreadExecutorService() {
        synchronized (executorLock) {
            // If no executor was ever created, this does nothing, and a later command will create
            // a fresh, running one.
            if (singleThreadExecutor != null) {
                singleThreadExecutor.shutdown();
            }
        }
    }

    public String getTypeId() {
        return cloudDevice.getDeviceTypeid();
    }

    public void setTypeId(String typeId) {
        cloudDevice.setDeviceTypeid(typeId);
    }

    /**
     * 撤除报警
     */
    public abstract void disarmTheAlarm();

    public abstract void queryDeviceAttributes();

    /**
     * @param iuSDKDeviceListener 订阅设备的监听回调
     */
    protected void startupDeviceUpdate(final IuSDKDeviceListener iuSDKDeviceListener) {
        Log.d(TAG, "startupDeviceUpdate() called with: iuSDKDeviceListener = [" + iuSDKDeviceListener + "]");
        // The listener is handed to the protocol, and the subscribed flag is set without checking
        // the outcome.
        sdkProtocol.subscribeDevice(getMac(), iuSDKDeviceListener);
        setSubscribed(true);
    }

    public void shutdownDeviceUpdate() {
        List<String> macList;
        macList = new ArrayList<>();
        macList.add(getCloudDevice().getDeviceMac());
        // Unsubscribes only this device's MAC, wrapped in a one-element list as the protocol
        // expects.
        sdkProtocol.unsubscribeDevice(macList);
        setSubscribed(false);
    }

    public void subscribeDeviceChangeNotification(UpDeviceChangeNotificationCallBack callback) {
        synchronized (notificationCallbackList) {
            // Null and duplicate callbacks are ignored, so each listener is notified at most once
            // per event, in registration order.
            if (callback != null && !notificationCallbackList.contains(callback)) {
                notificationCallbackList.add(callback);
            }
        }
    }

    public void unsubscribeDeviceChangeNotification(UpDeviceChangeNotificationCallBack callback) {
        synchronized (notificationCallbackList) {
            // Removing a callback that is absent or null leaves the list unchanged.
            notificationCallbackList.remove(callback);
        }
    }

    protected void updateAttribute(String name, UpSdkDeviceAttribute attribute) {
        synchronized (attributeMap) {
            // The key is the given name, which need not equal attribute.getName().
            attributeMap.put(name, attribute);
        }
    }

    protected void updateAttributes(Map<String, UpSdkDeviceAttribute> attributes) {
        if (attributes != null) {
            synchronized (attributeMap) {
                attributeMap.putAll(attributes);
            }
        }
    }

    public void invokeDeviceAlarmCallback(List<UpSdkDeviceAlarm> alarmDataList) {
        final List<UpDeviceChangeNotificationCallBack> callbacks;
        synchronized (notificationCallbackList) {
            // Dispatch works on a snapshot, so a callback may subscribe or unsubscribe during
            // notification without a ConcurrentModificationException. Callbacks run on the
            // caller's thread.
            callbacks = new ArrayList<>(notificationCallbackList);
        }
        for (UpDeviceChangeNotificationCallBack callback : callbacks) {
            callback.onDeviceAlarm(alarmDataList, this);
        }
    }

    public void invokeDeviceChangeCallback() {
        // The list size is read without its lock and is only logged.
        Log.e("way", "状态更新回调:" + netStatus + " notificationCallbackList.size()=" + notificationCallbackList.size());
        try {
            // This builds a JSON-like dump of a copy of the attributes. Entries with a null value
            // are skipped, and null or empty names and values print as empty strings.
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(getMac())) {
                sb.append("mac:" + getMac() + "\n");
            }
            sb.append("{\n");
            for (Map.Entry<String, UpSdkDeviceAttribute> entry : getAttributeMap().entrySet()) {
                if (entry.getValue() != null) {
                    String k = entry.getValue().getName();
                    String v = entry.getValue().getValue();
                    sb.append("    \"");
                    if (!TextUtils.isEmpty(k)) {
                        sb.append(k);
                    }
                    sb.append("\":\"");
                    if (!TextUtils.isEmpty(v)) {
                        sb.append(v);
                    }
                    sb.append("\",\n");
                }
            }
            //移除结尾逗号
            if (sb.length() > 1
                    && sb.substring(sb.length() - 2, sb.length()).equals(",\n")) {
                // This deletes only the comma and keeps the newline. For example, an ending of
                // "\"b\":\"1\",\n" becomes "\"b\":\"1\"\n" before the closing brace is appended.
                sb.replace(sb.length() - 2, sb.length() - 1, "");
            }
            String msg = sb.append("}").toString();
            // 分段输出，避免单条日志过长
            while (msg.length() > 2001) {
                Log.i("way", msg.substring(0, 2001));
                msg = "     " + msg.substring(2001);
            }
            Log.i("way", msg);
        } catch (Exception e) {
        }
        final List<UpDeviceChangeNotificationCallBack> callbacks;
        synchronized (notificationCallbackList) {
            callbacks = new ArrayList<>(notificationCallbackList);
        }
        for (UpDeviceChangeNotificationCallBack callback : callbacks) {
            callback.onDeviceChange(this);
        }
    }
}
