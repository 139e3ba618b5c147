package com.galdarix.user.center.openapi;

/**
 * Oauth 2 authorization 认证或授权方法枚举值
 */
public enum GrantType {
    //密码模式，根据账号密码获取access_token ,令牌、访问令
    PASSWORD("password"),

    //客户端模式，根据 client_id/client_secret  获取令牌
    CREDENTALS("client_credentials"),

    //授权码模式（先得到授权码，在通过发送token请求）
    CODE("authorization_code"),;

    public String value;

    private GrantType(String value) {
        this.value = value;
    }
}
