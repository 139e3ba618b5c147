package com.galdarix.ubot.bean;

/**
 * 网关 token 接口的响应：retCode、retInfo 及 token 数据。
 */
public class GatewayToken<T> extends BaseDataResult<T> {
}
