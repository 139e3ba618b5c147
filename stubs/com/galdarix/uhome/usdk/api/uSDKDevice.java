/* Stand-in for the device SDK core (uSDK public API): the native library cannot load here. A device of this host keeps its
 * attributes, alarms and online state in memory; an attribute write changes it and the listener hears each change. An
 * operation (group command) is delivered to the device, which keeps it (received) and changes its state only as it
 * reports (reportAttribute, reportAttributes). */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.control.cloud.api.FOTAInfo;
import com.galdarix.uhome.control.cloud.api.FOTAStatusInfo;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKResultCallback;
import com.galdarix.uhome.usdk.base.api.ErrorConst;
import com.galdarix.uhome.usdk.base.api.ICallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class uSDKDevice extends uSDKDeviceInfo {
    private final Map<String, uSDKDeviceAttribute> attributes = new LinkedHashMap<>();
    private final List<uSDKDeviceAlarm> alarms = new ArrayList<>();
    /** operation name -> the arguments of the last one received. */
    private final Map<String, Map<String, String>> operations = new LinkedHashMap<>();
    private final ArrayList<uSDKDevice> subDevices = new ArrayList<>();
    private uSDKDeviceStatusConst status = uSDKDeviceStatusConst.STATUS_UNCONNECT;
    private uSDKDeviceNetTypeConst netType = uSDKDeviceNetTypeConst.NET_REMOTE;
    private IuSDKDeviceListener listener;
    private String softwareType;
    private String smartLinkSoftwareVersion;
    private boolean authorized;

    /** A device of the host: its id (mac), its type id (uplus id) and whether it is reachable. */
    public uSDKDevice(String deviceId, String uplusId, boolean online) {
        super(deviceId, uplusId, online);
    }

    public synchronized uSDKDeviceStatusConst getStatus() {
        return status;
    }

    public uSDKDeviceNetTypeConst getNetType() {
        return netType;
    }

    public String getSoftwareType() {
        return softwareType;
    }

    public String getSmartLinkSoftwareVersion() {
        return smartLinkSoftwareVersion;
    }

    /** A copy of the current attributes, by name. */
    public synchronized Map<String, uSDKDeviceAttribute> getAttributeMap() {
        Map<String, uSDKDeviceAttribute> copy = new LinkedHashMap<>();
        for (uSDKDeviceAttribute a : attributes.values()) {
            copy.put(a.getName(), new uSDKDeviceAttribute(a.getName(), a.getValue()));
        }
        return copy;
    }

    public synchronized List<uSDKDeviceAlarm> getAlarmList() {
        return new ArrayList<>(alarms);
    }

    public void setDeviceListener(IuSDKDeviceListener listener) {
        this.listener = listener;
    }

    public void connect(IuSDKCallback callback) {
        connectNeedProperties(callback);
    }

    /** Connects: an online device becomes READY (listener told); an unreachable one stays OFFLINE. */
    public void connectNeedProperties(IuSDKCallback callback) {
        if (!isOnline()) {
            changeStatus(uSDKDeviceStatusConst.STATUS_OFFLINE, 50008);
            reply(callback, uSDKErrorConst.ERR_USDK_DEVICE_NOT_CONNECT);
            return;
        }
        changeStatus(uSDKDeviceStatusConst.STATUS_CONNECTED, 0);
        changeStatus(uSDKDeviceStatusConst.STATUS_READY, 0);
        reply(callback, uSDKErrorConst.RET_USDK_OK);
    }

    public void disconnect(IuSDKCallback callback) {
        changeStatus(uSDKDeviceStatusConst.STATUS_UNCONNECT, 0);
        reply(callback, uSDKErrorConst.RET_USDK_OK);
    }

    /** Writes one attribute: the device must be connected; the listener hears the changed attribute. */
    public void writeAttribute(String name, String value, IuSDKCallback callback) {
        if (name == null || value == null) {
            reply(callback, uSDKErrorConst.ERR_USDK_INVALID_PARAM);
            return;
        }
        List<uSDKArgument> args = new ArrayList<>();
        args.add(new uSDKArgument(name, value));
        apply(args, callback);
    }

    public void writeAttribute(String name, String value, int timeoutSeconds, IuSDKCallback callback) {
        writeAttribute(name, value, callback);
    }

    /**
     * Sends an operation to the device: a connected device receives it (see received) and the call succeeds; its state
     * changes only as the device then reports it.
     */
    public void execOperation(String operation, List<uSDKArgument> args, IuSDKCallback callback) {
        if (operation == null || args == null) {
            reply(callback, uSDKErrorConst.ERR_USDK_INVALID_PARAM);
            return;
        }
        if (!isReady()) {
            reply(callback, uSDKErrorConst.ERR_USDK_DEVICE_NOT_CONNECT);
            return;
        }
        Map<String, String> received = new LinkedHashMap<>();
        for (uSDKArgument arg : args) received.put(arg.getName(), arg.getValue());
        synchronized (this) {
            operations.put(operation, received);
        }
        reply(callback, uSDKErrorConst.RET_USDK_OK);
    }

    public void execOperation(String operation, List<uSDKArgument> args, int timeoutSeconds, IuSDKCallback callback) {
        execOperation(operation, args, callback);
    }

    public void getDeviceAuthState(IuSDKResultCallback<Boolean> callback) {
        if (!isReady()) {
            callback.onFail(uSDKErrorConst.ERR_USDK_DEVICE_NOT_CONNECT);
            return;
        }
        callback.onSuccess(authorized);
    }

    public void authToDevice(IuSDKCallback callback) {
        if (!isReady()) {
            reply(callback, uSDKErrorConst.ERR_USDK_DEVICE_NOT_CONNECT);
            return;
        }
        authorized = true;
        reply(callback, uSDKErrorConst.RET_USDK_OK);
    }

    public void authToDeviceInvalid(IuSDKCallback callback) {
        authorized = false;
        reply(callback, uSDKErrorConst.RET_USDK_OK);
    }

    /** This host serves no board firmware: the FOTA calls end in the not-supported error their callers handle. */
    public void checkBoardFOTAInfo(ICallback<FOTAInfo> callback) {
        callback.onFailure(ErrorConst.ERR_USDK_NOT_SUPPORT.toError());
    }

    public void startBoardFOTA(ICallback<Void> callback) {
        callback.onFailure(ErrorConst.ERR_USDK_NOT_SUPPORT.toError());
    }

    public void fetchBoardFOTAStatus(ICallback<FOTAStatusInfo> callback) {
        callback.onFailure(ErrorConst.ERR_USDK_NOT_SUPPORT.toError());
    }

    // ---- the device side of the host: what a device reports by itself ----

    /** The device reports a changed attribute (e.g. someone turned it on by hand). */
    public void reportAttribute(String name, String value) {
        reportAttributes(name, value);
    }

    /** The device reports several attributes in one report (names and values in turn), as a door reports a result. */
    public void reportAttributes(String... namesAndValues) {
        List<uSDKDeviceAttribute> changed = new ArrayList<>();
        synchronized (this) {
            for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                uSDKDeviceAttribute a = new uSDKDeviceAttribute(namesAndValues[i], namesAndValues[i + 1]);
                attributes.put(a.getName(), a);
                changed.add(a);
            }
        }
        IuSDKDeviceListener l = listener;
        if (l != null) {
            l.onDeviceAttributeChange(this, changed);
        }
    }

    /** The arguments of the last operation of that name the device received (argument name -> value), or null. */
    public synchronized Map<String, String> received(String operation) {
        Map<String, String> args = operations.get(operation);
        return args == null ? null : new LinkedHashMap<>(args);
    }

    /** The device raises an alarm; it joins the alarm list with the current time and the listener hears it. */
    public void reportAlarm(String name, String value) {
        uSDKDeviceAlarm alarm = new uSDKDeviceAlarm(name, value,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()));
        synchronized (this) {
            alarms.add(alarm);
        }
        IuSDKDeviceListener l = listener;
        if (l != null) {
            l.onDeviceAlarm(this, Collections.singletonList(alarm));
        }
    }

    /** The device goes on or off line; a connected device that goes off line reports OFFLINE (heartbeat timeout). */
    public void reportOnline(boolean online) {
        setOnline(online);
        if (!online) {
            changeStatus(uSDKDeviceStatusConst.STATUS_OFFLINE, 50007);
        } else if (getStatus() == uSDKDeviceStatusConst.STATUS_OFFLINE) {
            changeStatus(uSDKDeviceStatusConst.STATUS_READY, 0);
        }
    }

    public synchronized void addSubDevice(uSDKDevice sub) {
        subDevices.add(sub);
        IuSDKDeviceListener l = listener;
        if (l != null) {
            l.onSubDeviceListChange(this, new ArrayList<>(subDevices));
        }
    }

    void setNetType(uSDKDeviceNetTypeConst netType) {
        this.netType = netType;
    }

    private boolean isReady() {
        uSDKDeviceStatusConst s = getStatus();
        return isOnline() && (s == uSDKDeviceStatusConst.STATUS_READY || s == uSDKDeviceStatusConst.STATUS_CONNECTED);
    }

    private void apply(List<uSDKArgument> writes, IuSDKCallback callback) {
        if (!isReady()) {
            reply(callback, uSDKErrorConst.ERR_USDK_DEVICE_NOT_CONNECT);
            return;
        }
        List<uSDKDeviceAttribute> changed = new ArrayList<>();
        synchronized (this) {
            for (uSDKArgument arg : writes) {
                uSDKDeviceAttribute old = attributes.get(arg.getName());
                if (old == null || !String.valueOf(old.getValue()).equals(arg.getValue())) {
                    uSDKDeviceAttribute a = new uSDKDeviceAttribute(arg.getName(), arg.getValue());
                    attributes.put(arg.getName(), a);
                    changed.add(a);
                }
            }
        }
        reply(callback, uSDKErrorConst.RET_USDK_OK);
        IuSDKDeviceListener l = listener;
        if (l != null && !changed.isEmpty()) {
            l.onDeviceAttributeChange(this, changed);
        }
    }

    private void changeStatus(uSDKDeviceStatusConst newStatus, int errorCode) {
        synchronized (this) {
            if (status == newStatus) {
                return;
            }
            status = newStatus;
        }
        IuSDKDeviceListener l = listener;
        if (l != null) {
            l.onDeviceOnlineStatusChange(this, newStatus, errorCode);
        }
    }

    private static void reply(IuSDKCallback callback, uSDKErrorConst result) {
        if (callback != null) {
            callback.onCallback(result);
        }
    }
}
