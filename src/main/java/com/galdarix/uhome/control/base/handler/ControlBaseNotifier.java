package com.galdarix.uhome.control.base.handler;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.control.base.api.DeviceStatus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Notify Center.
 */
public class ControlBaseNotifier extends com.galdarix.uhome.usdk.base.notify.BaseNotifier {

    /**
     * Dispatched loops iterate over a snapshot, so listeners added meanwhile are only seen by
     * later notifications.
     */
    private final List<ControlNotifyListener> mNotifiers = new CopyOnWriteArrayList<ControlNotifyListener>();

    /**
     * Holds the receive time of the latest state change per device. ConcurrentHashMap rejects null
     * keys, so devId must not be null.
     */
    private Map<String, Long > deviceStateTsMap = new ConcurrentHashMap<>();

    /**
     * Holder idiom: the instance is created on first getInstance call, and class loading makes
     * that creation thread-safe.
     */
    private static class InstanceHolder {
        private static ControlBaseNotifier instance = new ControlBaseNotifier();
    }

    /**
     * getInstance.
     *
     * @return ControlBaseNotifier
     */
    public static ControlBaseNotifier getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * private.
     */
    private ControlBaseNotifier() {

    }

    private List<ControlNotifyListener> getNotifierList() {
        return mNotifiers;
    }

    /**
     * addNotifier.
     *
     * @param l ControlNotifyListener
     */
    public void addNotifier(ControlNotifyListener l) {
        // Null listeners are ignored so the dispatch loops never hit a null entry.
        if (null == l) {
            return;
        }

        mNotifiers.add(l);
    }

    /**
     * notifyDevAlarmChange.
     *
     * @param uid           用户标识.user identification
     * @param devId         设备标识.device identification
     * @param subdeviceList 子设备标识.subdevice identification
     * @param alarmList     告警集合.alarm list
     */
    public void notifyDevAlarmChange(String uid, String devId, List<Integer> subdeviceList, List<com.galdarix.uhome.control.base.api.DeviceAlarm> alarmList) {
        dispatchToThread( () -> {
            for (ControlNotifyListener l : getNotifierList()) {
                l.onDeviceAlarmChange(uid, devId, subdeviceList, alarmList);
            }
        });
    }

    /**
     * notifyDevAttrChange.
     *
     * @param uid           用户标识.user identification
     * @param devId         设备标识.device identification
     * @param subdeviceList 子设备标识.subdevice identification
     * @param attrList      属性集合.attr list
     */
    public void notifyDevAttrChange(String uid, String devId, List<Integer> subdeviceList, List<com.galdarix.uhome.control.base.api.DeviceAttribute> attrList) {
        dispatchToThread( () -> {
            for (ControlNotifyListener l : getNotifierList()) {
                l.onDeviceAttrChange(uid, devId, subdeviceList, attrList);
            }
        });
    }

    /**
     * notifyDevStateChange.
     *
     * @param uid          用户标识.user identification
     * @param devId        设备标识.device identification
     * @param devStateType 状态类型.device state type
     * @param errNo        错误码.error code
     */
    public void notifyDevStateChange(String uid, String devId, DeviceStatus devStateType, int errNo) {

        // The timestamp is stored before dispatching, so a later call overwrites it even if this
        // task has not run yet.
        final long receiveTs = System.currentTimeMillis();
        deviceStateTsMap.put(devId,receiveTs);

        dispatchToThread(() -> {

            // a newer state change for this device has arrived, drop the stale one
            long lastTs = 0L;
            Long tmpTs = deviceStateTsMap.get(devId);
            if (null != tmpTs) {
                lastTs = tmpTs.longValue();
            }
            // Only strictly newer entries cause a skip. For example, calls at 1000 ms and 1005 ms
            // both queued deliver only the 1005 one, while two calls in the same millisecond are
            // both delivered.
            if (receiveTs < lastTs) {
                uSDKLogger.log("dev<%s> skip a state<%s> change notify", devId, devStateType);
                return;
            }

            for (ControlNotifyListener l : getNotifierList()) {
                l.onDeviceStateChange(uid, devId, devStateType, errNo);
            }
        });
    }

}
