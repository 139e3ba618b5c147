package com.galdarix.ubot.bean;

/**
 * token 失效重取时网关 token 接口的响应，取 data 中的 access_token 与有效期（秒）。
 */
public class GatewayTokenResult extends BaseDataResult<TokenBean> {

    public String getAccess_token() {
        return getData() == null ? null : getData().getAccess_token();
    }

    public long getExpires_in() {
        return getData() == null ? 0 : getData().getExpires_in();
    }
}
