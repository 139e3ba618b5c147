/*
 * Stand-in for the TUTK P2P SDK's IOTC layer (com.tutk.IOTC): the native P2P library cannot load here and no camera
 * is reachable. It keeps sessions in memory: a session id is handed out, a connect by UID binds it to that UID (any
 * UID answers, as a simulated camera), and the AV layer (AVAPIs) runs its channels over these sessions.
 * Results follow the SDK's convention: 0 or a non-negative id on success, a negative error code otherwise.
 */
package com.tutk.IOTC;

import java.util.HashMap;
import java.util.Map;

public class IOTCAPIs {

    public static final int IOTC_ER_NoERROR = 0;
    public static final int IOTC_ER_NOT_INITIALIZED = -12;
    public static final int IOTC_ER_ALREADY_INITIALIZED = -3;
    public static final int IOTC_ER_INVALID_SID = -14;
    public static final int IOTC_ER_UNLICENSE = -10;

    static boolean initialized;
    private static int nextSessionId;
    /** Session id -> the UID it is connected to (null while not yet connected). */
    static final Map<Integer, String> SESSIONS = new HashMap<>();
    private static int aliveTimeoutSec = 60;

    private OnLineResultCBListener onLineResultCBListener;

    public void setOnLineResultCBListener(OnLineResultCBListener listener) {
        onLineResultCBListener = listener;
    }

    public static synchronized void IOTC_Setup_Session_Alive_Timeout(int timeoutSec) {
        aliveTimeoutSec = timeoutSec;
    }

    public static synchronized int IOTC_Initialize2(int udpPort) {
        if (initialized) {
            return IOTC_ER_ALREADY_INITIALIZED;
        }
        initialized = true;
        return IOTC_ER_NoERROR;
    }

    public static synchronized int IOTC_DeInitialize() {
        initialized = false;
        SESSIONS.clear();
        return IOTC_ER_NoERROR;
    }

    public static synchronized int IOTC_Get_SessionID() {
        if (!initialized) {
            return IOTC_ER_NOT_INITIALIZED;
        }
        int sid = nextSessionId++;
        SESSIONS.put(sid, null);
        return sid;
    }

    /** Connects the session to the camera of that UID; an empty UID is refused. */
    public static synchronized int IOTC_Connect_ByUID_Parallel(String uid, int sessionId) {
        if (!initialized) {
            return IOTC_ER_NOT_INITIALIZED;
        }
        if (!SESSIONS.containsKey(sessionId)) {
            return IOTC_ER_INVALID_SID;
        }
        if (uid == null || uid.trim().isEmpty()) {
            return IOTC_ER_UNLICENSE;
        }
        SESSIONS.put(sessionId, uid);
        return sessionId;
    }

    public static synchronized int IOTC_Connect_Stop_BySID(int sessionId) {
        return SESSIONS.containsKey(sessionId) ? IOTC_ER_NoERROR : IOTC_ER_INVALID_SID;
    }

    public static void IOTC_Session_Close(int sessionId) {
        synchronized (IOTCAPIs.class) {
            SESSIONS.remove(sessionId);
        }
        AVAPIs.closeSession(sessionId);
    }

    /** A channel of the session that no AV client or server uses yet. */
    public static int IOTC_Session_Get_Free_Channel(int sessionId) {
        synchronized (IOTCAPIs.class) {
            if (SESSIONS.get(sessionId) == null) {
                return IOTC_ER_INVALID_SID;
            }
        }
        return AVAPIs.freeChannel(sessionId);
    }

    /** Answers on a worker thread, through the listener of the given IOTCAPIs: 0 (online) for a UID, else an error. */
    public static void IOTC_Check_Device_On_Line(final String uid, int timeoutSec, final byte[] userData, final IOTCAPIs apis) {
        final OnLineResultCBListener listener = apis == null ? null : apis.onLineResultCBListener;
        if (listener == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onLineResultCB(uid != null && !uid.trim().isEmpty() ? IOTC_ER_NoERROR : IOTC_ER_UNLICENSE, userData);
            }
        }, "IOTC online check").start();
    }
}
