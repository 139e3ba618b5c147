/*
 * Generic camera cloud response: BaseResult's fields plus a payload of type T in data.
 */
package com.galdarix.ubot.camera.result;

import com.galdarix.ubot.bean.BaseResult;

/**
 * 摄像头云端接口的响应：retCode/retInfo 之外带一个 data。
 */
public class CameraResult<T> extends BaseResult {

    private T data;

    public T getData() {
        return data;
    }
}
