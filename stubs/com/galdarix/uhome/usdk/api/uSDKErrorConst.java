/* Stand-in for the device SDK core (uSDK public API): the native library cannot load here; this plain host keeps devices in memory. */
package com.galdarix.uhome.usdk.api;

public enum uSDKErrorConst {
    RET_USDK_OK(0, "ok"),
    RET_USDK_INVALID_COMMAND(-1, "invalid command"),
    ERR_USDK_TIMEOUT(-10001, "timeout"),
    ERR_USDK_INVALID_PARAM(-10002, "invalid param"),
    ERR_USDK_NOT_SUPPORT(-10003, "not support"),
    ERR_USDK_UNSTARTED(-10004, "sdk not started"),
    ERR_USDK_STARTING(-10005, "sdk starting"),
    ERR_USDK_START_FAILED(-10006, "sdk start failed"),
    ERR_USDK_ALREADY_STOPPED(-10007, "sdk already stopped"),
    ERR_USDK_NOT_CALL_INIT(-10008, "init not called"),
    ERR_USDK_SERVER_EXIT(-10009, "server exit"),
    ERR_USDK_NO_PERMISSION(-10010, "no permission"),
    ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD(-10011, "time consuming operation on main thread"),
    ERR_USDK_LOAD_SERVER_FILE_FAILED(-10012, "load server file failed"),
    ERR_USDK_WIFI_NOT_ENABLE(-10013, "wifi not enabled"),
    ERR_USDK_DEVICE_NOT_FOUND(-11001, "device not found"),
    ERR_USDK_DEVICE_NOT_LOCAL(-11002, "device not local"),
    ERR_USDK_DEVICE_NOT_CONNECT(-11003, "device not connect"),
    ERR_USDK_DEVICE_NOT_CONNECTED(-11004, "device not connected"),
    ERR_USDK_DEVICE_ALREADY_CONNECTED(-11005, "device already connected"),
    ERR_USDK_DEVICE_IS_BUSY(-11006, "device is busy"),
    ERR_USDK_DEVICE_READ_ATTR(-11007, "read attribute failed"),
    ERR_USDK_DEVICE_IS_NOT_READY_TO_BIND(-11008, "device not ready to bind"),
    ERR_USDK_DEVICE_CONFIG_IN_PROGRESS(-11009, "config in progress"),
    ERR_USDK_DEVICE_SCANNING(-11010, "device scanning"),
    ERR_USDK_DEVICE_SCANNER_LISTENER_NOT_REGIST(-11011, "scanner listener not registered"),
    ERR_USDK_SUBDEVICE_DO_NOT_NEED_CONNECT(-11012, "sub device needs no connect"),
    ERR_USDK_REMOTE_DEVICE_DUPLICATE(-11013, "remote device duplicate"),
    ERR_USDK_REMOTE_DEVICE_NOT_EXIST(-11014, "remote device not exist"),
    ERR_USDK_RECV_ACK_BUT_NOT_FIND_DEVICE(-11015, "ack received but device not found"),
    ERR_USDK_CONFIG_OK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID(-11016, "config ok but network not switched to config ssid"),
    ERR_USDK_SMARTCONFIG_BE_CANCELED(-11017, "smart config canceled"),
    ERR_USDK_CLOUD_IS_CONNECTED(-12001, "cloud is connected"),
    ERR_USDK_SEND_DATA_TO_SERVER(-12002, "send data to server failed"),
    ERR_USDK_TRACE_IS_NOT_STARTED(-13001, "trace not started"),
    ERR_USDK_CREATE_SECURITY_SDK_BIND_CLASS_FAIL(-14001, "create security bind class failed"),
    /** Binding needs the cloud connection first (the callers check this code and text, then connect and retry). */
    ERR_USDK_NOT_CONNECT_TO_GATEWAY(-14010, "请先调用connectToGateway接口"),
    ERR_USDK_OTHER(-19999, "other error");

    private final int errorId;
    private final String value;

    uSDKErrorConst(int errorId, String value) {
        this.errorId = errorId;
        this.value = value;
    }

    public int getErrorId() {
        return errorId;
    }

    public String getValue() {
        return value;
    }

    /** The underlying reason of an error; this host reports none beyond the error itself (0). */
    public int getSecondErrorId() {
        return 0;
    }

    public static uSDKErrorConst getErrorConst(int errorId) {
        for (uSDKErrorConst e : values()) {
            if (e.errorId == errorId) {
                return e;
            }
        }
        return ERR_USDK_OTHER;
    }

    /** The public constant of an internal error, matched by name, else by code. */
    public static uSDKErrorConst getErrorConst(com.galdarix.uhome.usdk.base.api.ErrorConst error) {
        if (error == null) {
            return ERR_USDK_OTHER;
        }
        for (uSDKErrorConst e : values()) {
            if (e.name().equals(error.name())) {
                return e;
            }
        }
        return getErrorConst(error.getErrorId());
    }
}
