/*
 * Adapts the uSDK device manager to the UpSdkProtocol interface. Each public call first looks a
 * device up by MAC through uSDKDeviceManager's single instance. It then either wraps that device's
 * alarm, attribute and status data in the Up model types through the convert methods, or forwards
 * commands, subscriptions and disconnects to the device. Command results travel back through the
 * caller's IuSDKCallback, relayed unchanged by small anonymous callbacks. One shared object is
 * handed out by getInstance.
 */
package com.galdarix.uhome.updevice.protocol;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAlarm;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceAttribute;
import com.galdarix.uhome.updevice.protocol.model.UpSdkDeviceStatusConst;
import com.galdarix.uhome.updevice.protocol.model.UpSdkLogLevelConst;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.uSDKArgument;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.galdarix.uhome.usdk.api.uSDKManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UpUSdkProtocol implements UpSdkProtocol {
    private static final String TAG = "UpUSdkProtocol";
    private int cmdsn = 0;

    /*===SingleInstance===*/
    private static UpUSdkProtocol instance;

    /**
     * Creates the instance lazily on the first call; every later call returns that same object.
     */
    public static UpUSdkProtocol getInstance(Context context) {
        if (instance == null) {
            instance = new UpUSdkProtocol();
        }
        return instance;
    }

    private UpUSdkProtocol() {
    }

    /*===Convert===*/
    @Override
    public List<UpSdkDeviceAlarm> convertDeviceAlarmData(Object data) {
        // Returns null unless data is a List. Otherwise each element is cast to uSDKDeviceAlarm
        // and wrapped, so an empty list yields an empty list, and an element of another type fails
        // with ClassCastException inside the loop.
        List<UpSdkDeviceAlarm> dataListNew = null;
        if (data instanceof List<?>) {
            List<uSDKDeviceAlarm> dataList = (List<uSDKDeviceAlarm>) data;
            dataListNew = new ArrayList<>();
            for (uSDKDeviceAlarm alarm : dataList) {
                dataListNew.add(new UpSdkDeviceAlarm(alarm));
            }
        }
        return dataListNew;
    }

    @Override
    public Map<String, UpSdkDeviceAttribute> convertDeviceAttributeData(Object data) {
        // Returns null for anything but a Map. Keys are copied unchanged into a new HashMap, so
        // the source map's iteration order is not kept, and each value is wrapped in
        // UpSdkDeviceAttribute.
        Map<String, UpSdkDeviceAttribute> attributeMap = null;
        if (data instanceof Map<?, ?>) {
            Map<String, uSDKDeviceAttribute> dataMap = (Map<String, uSDKDeviceAttribute>) data;
            attributeMap = new HashMap<>();
            Set<String> keySets = dataMap.keySet();
            for (String key : keySets) {
                attributeMap.put(key, new UpSdkDeviceAttribute(dataMap.get(key)));
            }
        }
        return attributeMap;
    }

    @Override
    public UpSdkDeviceStatusConst convertDeviceStatusData(Object data) {
        // Yields null unless data is a uSDKDeviceStatusConst; the mapping to the Up status type is
        // done by UpSdkDeviceStatusConst.
        UpSdkDeviceStatusConst upSdkDeviceStatusConst = null;
        if (data instanceof uSDKDeviceStatusConst) {
            upSdkDeviceStatusConst = UpSdkDeviceStatusConst.getFromUSdkDevieStatusConst((uSDKDeviceStatusConst) data);
        }
        return upSdkDeviceStatusConst;
    }

    @Override
    public void execDeviceOperationNew(LinkedHashMap<String, String> params, String operation, final String mac, final IuSDKCallback callback) {
        // The device is looked up before params are checked; a null lookup result is later
        // reported to the caller as ERR_USDK_DEVICE_NOT_LOCAL.
        uSDKDevice uSDKDevice = uSDKDeviceManager.getSingleInstance().getDevice(mac);

        // Null or empty params end the call without invoking callback, so a caller waiting on it
        // gets no reply.
        if (params == null || params.size() == 0) return;

        final uSDKDevice device = uSDKDevice;
        if (null == device) {
            callback.onCallback(uSDKErrorConst.ERR_USDK_DEVICE_NOT_LOCAL);
        } else {

            // A non-empty operation name runs as a device operation with every param as an
            // argument, in the LinkedHashMap's insertion order. For example, operation "setMode"
            // with {"mode"=null, "temp"="30"} sends [mode="", temp="30"].
            if (!TextUtils.isEmpty(operation)) {
                List<uSDKArgument> listArg;
                listArg = new ArrayList<>();
                for (Object obj : params.keySet()) {
                    String key = obj.toString();
                    String value = params.get(key);
                    // Null values are sent as empty strings rather than dropped, so the argument
                    // count equals params.size().
                    if (value == null) {
                        value = "";
                    }
                    listArg.add(new uSDKArgument(key, value));
                }
                device.execOperation(operation, listArg, new IuSDKCallback() {
                    @Override
                    public void onCallback(uSDKErrorConst fileLogLevel) {
                        callback.onCallback(fileLogLevel);
                    }
                });
            } else {
                // With no operation name, only the first entry is used, and it is written as an
                // attribute. For example, {"power"="on", "mode"="2"} writes only power=on and
                // ignores mode.
                Iterator<String> it = params.keySet().iterator();
                String key = null;
                String valueObj = null;
                if (it.hasNext()) {
                    key = it.next().toString();
                    valueObj = params.get(key);
                }
                // If the first key's value is null, the write is skipped and callback is never
                // invoked.
                if (key != null && valueObj != null) {
                    device.writeAttribute(key, valueObj, new IuSDKCallback() {
                        @Override
                        public void onCallback(uSDKErrorConst fileLogLevel) {
                            callback.onCallback(fileLogLevel);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void execDeviceOperationOneParams(final LinkedHashMap<String, String> params, String operation, boolean isOperate, String mac, final IuSDKCallback callback) {
        // Uses the same lookup and the same silent exit on empty params as execDeviceOperationNew.
        uSDKDevice uSDKDevice = uSDKDeviceManager.getSingleInstance().getDevice(mac);

        if (params == null || params.size() == 0) return;

        final uSDKDevice device = uSDKDevice;
        if (null == device) {
            callback.onCallback(uSDKErrorConst.ERR_USDK_DEVICE_NOT_LOCAL);
        } else {
            // Only a map with exactly one entry is acted on. Two or more entries fall through with
            // no device call and no callback.
            if (params.size() == 1) {
                Iterator<String> it = params.keySet().iterator();
                String key = null;
                String valueObj = null;
                uSDKArgument temp = null;
                if (it.hasNext()) {
                    key = it.next().toString();
                    valueObj = params.get(key);
                    temp = new uSDKArgument(key, valueObj);
                }
                if (key != null && valueObj != null) {
                    // If isOperate is false, key=value is written as an attribute. If it is true,
                    // the key is run as an operation name with key=value as its single argument.
                    if (!isOperate) {
                        device.writeAttribute(key, valueObj, new IuSDKCallback() {
                            @Override
                            public void onCallback(uSDKErrorConst fileLogLevel) {
                                callback.onCallback(fileLogLevel);
                            }
                        });
                    } else {
                        // The operation name and the argument name are both key, so {"start"="1"}
                        // runs operation start with the single argument start=1.
                        List<uSDKArgument> listArg = new ArrayList<>();
                        listArg.add(temp);
                        device.execOperation(key, listArg, new IuSDKCallback() {
                            @Override
                            public void onCallback(uSDKErrorConst fileLogLevel) {
                                callback.onCallback(fileLogLevel);
                            }
                        });
                    }
                }
            }
        }
    }


    /*===Getter & Setter===*/
    @Override
    public List<UpSdkDeviceAlarm> getDeviceAlarmList(String deviceMac) {
        // Returns null when the manager has no device for this MAC. Otherwise the result is
        // whatever convertDeviceAlarmData gives, which is null if the SDK returns something other
        // than a List.
        uSDKDevice uSDKDevice = uSDKDeviceManager.getSingleInstance().getDevice(deviceMac);
        if (uSDKDevice != null) {
            return convertDeviceAlarmData(uSDKDevice.getAlarmList());
        }

        return null;
    }

    @Override
    public Map<String, UpSdkDeviceAttribute> getDeviceAttributeMap(String deviceMac) {
        // Returns null for an unknown MAC; otherwise it returns the converted attributes, keyed by
        // the SDK's attribute names.
        uSDKDevice uSDKDevice = uSDKDeviceManager.getSingleInstance().getDevice(deviceMac);
        if (uSDKDevice != null) {
            Map<String, UpSdkDeviceAttribute> map = convertDeviceAttributeData(uSDKDevice.getAttributeMap());
            return map;
        }
        return null;
    }

    @Override
    public List<uSDKDevice> getDeviceList() {
        // Hands back the SDK's own device objects without wrapping, unlike the other getters.
        return uSDKDeviceManager.getSingleInstance().getDeviceList();
    }

    @Override
    public UpSdkDeviceStatusConst getDeviceStatus(String deviceMac) {
        uSDKDevice uSDKDevice = uSDKDeviceManager.getSingleInstance().getDevice(deviceMac);
        if (uSDKDevice != null) {
            return convertDeviceStatusData(uSDKDevice.getStatus());
        }
        return null;
    }

    @Override
    public void setupLog(UpSdkLogLevelConst loglevel, boolean devLog) {
        // Maps the Up log level onto the uSDK level and passes devLog through unchanged; the third
        // initLog argument is null here.
        uSDKManager.getSingleInstance().initLog(loglevel.convert2uSDKLogLevelConst(), devLog, null);
    }

    @Override
    public void subscribeDevice(String deviceMac, final IuSDKDeviceListener iuSDKDeviceListener) {
        final uSDKDevice device = uSDKDeviceManager.getSingleInstance().getDevice(deviceMac);
        Log.d(TAG, "subscribeDevice() called with: mac = [" + deviceMac + "], iuSDKDeviceListener = [" + iuSDKDeviceListener + "], device="+device);
        // An unknown MAC is only logged. For a known device, the listener is set before
        // connectNeedProperties, so it is already attached once the connection comes up.
        if (null != device) {
            // 1. 设置设备回调
            device.setDeviceListener(iuSDKDeviceListener);

            // 2. 链接设备,进行必要的初始化，例如socket长连接等
            device.connectNeedProperties(new IuSDKCallback() {

                @Override
                public void onCallback(uSDKErrorConst uSDKErrorConst) {
                    Log.e("UpDeviceCenter", "设备链接" + device.getDeviceId() + uSDKErrorConst.getValue());
                    // The connect result is only logged, so the subscriber gets no success or
                    // failure report through this method.
                    if (uSDKErrorConst == uSDKErrorConst.RET_USDK_OK) {
                        Log.e("UpDeviceCenter", "设备链接成功" + device.getDeviceId());
                    }
                }

            });
        }
    }


    @Override
    public void unsubscribeDevice(final List<String> deviceMacList) {
        // A null list throws NullPointerException here; MACs that map to no device are skipped
        // silently.
        for (String deviceMac : deviceMacList) {
            final uSDKDevice device = uSDKDeviceManager.getSingleInstance().getDevice(deviceMac);
            if (null != device) {
                // 断开设备,进行必要的反初始化，例如socket长连接断开等
                device.disconnect(new IuSDKCallback() {
                    // The disconnect result is discarded, so the caller gets no per-device
                    // outcome.
                    @Override
                    public void onCallback(uSDKErrorConst uSDKErrorConst) {
                    }
                });

            }
        }
    }

}
