/*
 * Adds a typed data payload to the common retCode and retInfo response, and success is still
 * checked through BaseResult.isSuccess.
 */
package com.galdarix.ubot.bean;

/**
 * 带数据的云端响应：retCode、retInfo 及 data。
 */
public class BaseDataResult<T> extends BaseResult {

    /**
     * Its type comes from the subclass or caller, and it stays null when the response has no data.
     */
    private T data;

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseDataResult{retCode='" + getRetCode() + "', retInfo='" + getRetInfo() + "', data=" + data + "}";
    }
}
