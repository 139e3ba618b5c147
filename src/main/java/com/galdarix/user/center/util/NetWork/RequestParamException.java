/*
 * Checked exception for request parameter errors; it is built without a message or cause.
 */
package com.galdarix.user.center.util.NetWork;

/**
 * 请求参数错误
 */
public class RequestParamException extends Exception {

    public RequestParamException() {
        super();
    }
}
