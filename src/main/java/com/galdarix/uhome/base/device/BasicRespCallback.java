/*
 * Single-method callback that receives a BasicResp when an asynchronous request returns.
 */
package com.galdarix.uhome.base.device;

import com.galdarix.uhome.base.json.BasicResp;

/**
 * 描述：基础的异步数据响应回调
 */
public interface BasicRespCallback {

    void onResponse(BasicResp resp);

}
