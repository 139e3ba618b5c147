/*
 * Maps uSDK integer result codes to named constants, grouped in ranges by area such as service,
 * remote device, connection and cloud. Lookup by code goes through codeMap, which is built once
 * when the class loads, while fromIndex uses declaration position instead. The extra field holds a
 * secondary code on the constant itself. It is shared by every reference to that constant and
 * written by setExtra, fromCode and fromExtra.
 */
package com.galdarix.uhome.base.device;

import com.galdarix.library.common.log.LogUtil;

import java.util.HashMap;

public enum ErrorCode
{

    /**
     * uSDK公共返回值
     */
    RET_USDK_OK(0),
    ERR_USDK_INVALID_PARAM(-10001),
    ERR_USDK_UNSTARTED(-10002),
    ERR_USDK_TIMEOUT(-10003),
    ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD(-10004),
    ERR_USDK_NOT_CALL_INIT(-10005),
    ERR_UNKNOWN(-10005),
    ERR_INTERNAL(-10006),
    ERR_USDK_ALREADY_STOPPED(-10007),
    RET_USDK_INVALID_COMMAND(-10008),

    ERR_USDK_SEND_DATA_TO_SERVER(-11001),

    /**
     * 服务相关错误码
     */
    ERR_USDK_START_FAILED(-12001),
    ERR_USDK_STARTING(-12002),
    ERR_USDK_NO_PERMISSION(-12003),
    ERR_USDK_LOAD_SERVER_FILE_FAILED(-12004),

    ERR_USDK_SERVER_EXIT(-12005),

    /**
     * 远程设备相关错误码
     */
    ERR_USDK_REMOTE_DEVICE_DUPLICATE(-13001),
    ERR_USDK_REMOTE_DEVICE_NOT_EXIST(-13002),
    ERR_USDK_WIFI_NOT_ENABLE(-13003),
    ERR_USDK_DEVICE_SCANNING(-13004),
    ERR_USDK_DEVICE_SCANNER_LISTENER_NOT_REGIST(-13005),

    /**
     * smart config 相关的返回码
     */
    ERR_USDK_DEVICE_CONFIG_IN_PROGRESS(-13006),
    ERR_USDK_SMARTCONFIG_BE_CANCELED(-13007),
    ERR_USDK_RECV_ACK_BUT_NOT_FIND_DEVICE(-13008),

    /**
     * 网关设备相关错误码
     */
    ERR_USDK_SUBDEVICE_DO_NOT_NEED_CONNECT(-13009), // 网关下的设备不需要建立连接
    /**
     * 连接状态相关错误码
     */
    ERR_USDK_DEVICE_ALREADY_CONNECTED(-14001),
    ERR_USDK_DEVICE_READ_ATTR(-14002),
    // 设备未连接
    ERR_USDK_DEVICE_NOT_CONNECT(-14003),


    ERR_USDK_DEVICE_NOT_CONNECTED(-14004),// 设备未连接上


    ERR_USDK_NOT_SUPPORT(-14005),
    ERR_USDK_DEVICE_IS_BUSY(-14007),
    ERR_USDK_DEVICE_NOT_LOCAL(-14009),//local only attribute,but try to read remotely

    /**
     * 云端相关错误码
     */
    ERR_USDK_DEVICE_IS_NOT_READY_TO_BIND(-14018),
    ERR_USDK_CLOUD_IS_CONNECTED(-14019);


    private int code;

    /**
     * Defaults to 0. fromCode writes it only on the unknown-code path, so a known code keeps
     * whatever extra was set before.
     */
    private int extra; // 补充错误码

    @Deprecated
    public String getDescription()
    {
        return "";
    }


    public static ErrorCode fromIndex(int index)
    {
        ErrorCode ret;
        try
        {
            // Uses position in declaration order, not the code: 0 gives RET_USDK_OK and 1 gives
            // ERR_USDK_INVALID_PARAM. Any index outside 0 to values().length - 1 throws and falls
            // back to ERR_UNKNOWN.
            ret = ErrorCode.values()[index];
        }
        catch(Exception ex)
        {
            ret = ERR_UNKNOWN;
        }

        return ret;
    }


    ErrorCode(int code)
    {
        this.code = code;
    }


    public void setExtra(int extra)
    {
        this.extra = extra;
    }


    public int getExtra()
    {
        return extra;
    }


    public int getCode()
    {
        return code;
    }

    /**
     * Declared above the static block so it exists when the block runs, because enum static
     * initialisers run in textual order.
     */
    private static HashMap<Integer, ErrorCode> codeMap = new HashMap();

    /**
     * Built once when the class loads, keyed by each constant's code; the first constant declared with a code wins.
     */
    static
    {
        ErrorCode[] allErrors = ErrorCode.values();
        for(ErrorCode error : allErrors)
        {
            // Code -10005 belongs to both ERR_USDK_NOT_CALL_INIT and ERR_UNKNOWN. The first is
            // kept, so fromCode(-10005) returns ERR_USDK_NOT_CALL_INIT.
            if(!codeMap.containsKey(error.code))
            {
                codeMap.put(error.code, error);
            }
        }
    }


    /**
     * Known codes return their constant; an unknown code is logged and returned as ERR_INTERNAL
     * carrying that code as its extra.
     */
    public static ErrorCode fromCode(int errorCode)
    {
        ErrorCode result = ErrorCode.ERR_INTERNAL;

        if(null == codeMap.get(errorCode))
        {
            // Example: fromCode(-99) returns ERR_INTERNAL with getExtra() equal to -99.
            // fromCode(-10006) also returns ERR_INTERNAL but leaves extra unchanged.
            result.extra = errorCode;
            LogUtil.d("internal uSDK error id :" + errorCode);
        }
        else
        {
            result = codeMap.get(errorCode);
        }

        return result;
    }


    public static ErrorCode fromExtra(int code)
    {
        ErrorCode result = ErrorCode.ERR_INTERNAL;
        // Always returns the single ERR_INTERNAL constant and overwrites any extra stored by an
        // earlier call.
        result.extra = code;
        return result;
    }

}
