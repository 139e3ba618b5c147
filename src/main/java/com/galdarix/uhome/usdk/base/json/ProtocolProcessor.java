/*
 * Keeps two static registries. The first maps a top-level JSON key to the inbound classes parsed
 * from its payload. The second maps a request class to its expected response class, which BasicReq
 * consults. The static block fills both at class load. parser() reads an incoming message's
 * protocol key and builds one object per registered class. handleInComing() then calls that
 * object's own handle().
 */
package com.galdarix.uhome.usdk.base.json;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.library.json.JsonUtils;
import com.galdarix.uhome.usdk.base.api.ErrorConst;
import com.galdarix.uhome.usdk.base.json.notify.BluetoothStateChangedNotify;
import com.galdarix.uhome.usdk.base.json.req.DeviceGetProtocolTypeReq;
import com.galdarix.uhome.usdk.base.json.req.ModuleStartReq;
import com.galdarix.uhome.usdk.base.json.req.SetLogLevelReq;
import com.galdarix.uhome.usdk.base.json.resp.DeviceGetProtocolTypeResp;
import com.galdarix.uhome.usdk.base.json.resp.ModuleStartResp;
import com.galdarix.uhome.usdk.base.json.resp.SetLogLevelResp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolProcessor {

    /**
     * One key can hold several classes, and each is parsed from the same payload. The inner sets
     * are plain HashSets, so they are added to and copied only under locker.
     */
    private final static Map<String, Set<Class<? extends InComing>>> PROTOCOL_MAPPING = new ConcurrentHashMap<String, Set<Class<? extends InComing>>>();
    private final static Map<Class, Class> REQUEST_RESPONSE_MAPPING = new ConcurrentHashMap<Class, Class>();
    /**
     * Guards only the inner HashSets; the outer maps are already concurrent.
     */
    private final static Object locker = new Object();

    static {
        // These run at class load, so the built-in mappings exist before any parse or
        // response-class lookup.
        registerProtocol("module_start_resp", ModuleStartResp.class);
        registerProtocol("set_log_level_resp", SetLogLevelResp.class);
        registerProtocol("device_get_protocol_type_resp", DeviceGetProtocolTypeResp.class);
        registerProtocol("bluetooth_state_notify", BluetoothStateChangedNotify.class);

        // A request class not listed here resolves to BasicResp, so BasicReq.setResponse would
        // accept only a plain BasicResp for it.
        registerProtocolChecker(ModuleStartReq.class, ModuleStartResp.class);
        registerProtocolChecker(SetLogLevelReq.class, SetLogLevelResp.class);
        registerProtocolChecker(DeviceGetProtocolTypeReq.class, DeviceGetProtocolTypeResp.class);

    }

    /**
     * A null class yields a plain BasicResp, and a null errorConst becomes ERR_INTERNAL.
     * newInstance needs an accessible no-arg constructor or throws. The sn is left at its default
     * of 0.
     */
    public static BasicResp createResponseByErrorConst(Class<BasicResp> clazz, ErrorConst errorConst)
            throws IllegalAccessException, InstantiationException {
        BasicResp resp = null;
        if (clazz == null) {
            resp = new BasicResp();
        } else {
            resp = clazz.newInstance();
        }
        ErrorConst ec = errorConst;
        if (ec == null) {
            ec = ErrorConst.ERR_INTERNAL;
        }
        resp.setErrNo(ec.getErrorId());
        return resp;
    }

    public static String getProtocol(Class<? extends InComing> c) {
        // Linear scan over every protocol, comparing classes by identity. Map iteration order is
        // unspecified, so a class registered under two keys may match either. An unregistered
        // class gives null.
        for (String p : PROTOCOL_MAPPING.keySet()) {
            Set<Class<? extends InComing>> setClass = PROTOCOL_MAPPING.get(p);
            if (setClass == null) {
                continue;
            }
            for (Class<? extends InComing> cc : setClass) {
                if (cc == c) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate while registerProtocol adds to
     * the original.
     */
    private static Set<Class<? extends InComing>> getProtocolSet(String protocol) {
        Set<Class<? extends InComing>> set = PROTOCOL_MAPPING.get(protocol);
        if (set != null) {
            synchronized (locker) {
                return new HashSet<Class<? extends InComing>>(set);
            }
        }
        return null;
    }

    /**
     * An unmapped request falls back to BasicResp.class, never null.
     */
    public static Class<BasicResp> getResponseClass(Class requestClass) {
        Class clazz = REQUEST_RESPONSE_MAPPING.get(requestClass);
        return clazz == null ? BasicResp.class : clazz;
    }

    public static void handleInComing(InComing inComing) {
        if (inComing == null) {
            uSDKLogger.error("parse inComing json failed,inComing is null");
            return;
        }
        // Dispatch depends on the subclass; a BasicResp, for example, goes to ResponseHandler.
        inComing.handle();
    }

    /**
     * Only the first key the iterator yields is read, and its string value is the payload. An
     * empty object returns null, while an unregistered key returns an empty list. For example, a
     * message keyed set_log_level_resp yields a one-element list holding a SetLogLevelResp.
     */
    public static List<InComing> parser(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        Iterator<String> keys = object.keys();
        String protocol;
        String requestString ;
        if (keys.hasNext()) {
            protocol = keys.next();
            requestString = object.getString(protocol);
        }else {
            return null;
        }
        Set<Class<? extends InComing>> classSet = getProtocolSet(protocol);
        List<InComing> result = new ArrayList<InComing>();
        if (classSet != null) {
            for (Class<? extends InComing> clazz : classSet) {
                result.add(JsonUtils.parseObject(requestString, clazz));
            }
        }
        return result;
    }


    /**
     * The set is created on the first registration of a key. Registering the same class twice has
     * no effect, because it is a Set.
     */
    public static void registerProtocol(String protocol, Class<? extends InComing> clazz) {
        Set<Class<? extends InComing>> clazzSet = PROTOCOL_MAPPING.get(protocol);

        if (clazzSet == null) {
            clazzSet = new HashSet<Class<? extends InComing>>();
            PROTOCOL_MAPPING.put(protocol, clazzSet);
        }
        synchronized (locker) {
            clazzSet.add(clazz);
        }
    }

    /**
     * A later registration for the same request class replaces the earlier response class.
     */
    public static void registerProtocolChecker(Class requestClass, Class responseClass) {
        REQUEST_RESPONSE_MAPPING.put(requestClass, responseClass);
    }
}
