/*
 * Camera bind response: the shared result fields from BaseResult plus the bind details in data.
 */
package com.galdarix.ubot.camera.result;

import com.galdarix.ubot.bean.BaseResult;
import com.galdarix.ubot.camera.bean.BindBean;

/**
 * getCameraBind 的响应：data 为摄像机的绑定信息。
 */
public class BindResult extends BaseResult {

    private BindBean data;

    public BindBean getData() {
        return data;
    }
}
