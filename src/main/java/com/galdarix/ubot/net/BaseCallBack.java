/*
 * Captures the type argument a concrete subclass gives this class, so the network layer can call
 * getType() to learn what to parse a body into, and then receives either a parsed result or an
 * error code.
 */
package com.galdarix.ubot.net;

import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 响应基类
 */
public abstract class BaseCallBack<T> {

    /**
     * 错误码统一标识
     */
    public static final int CODE_ERROR = -1;
    public static final int CODE_PARAM_ERROR = -2;
    public static final int GATEWAY_UNBOUND_ERROR = -9999;

    /**
     * 用来存储响应数据的类型
     */
    private Type mType;

    public BaseCallBack(){
        // Runs on every construction, so an anonymous new BaseCallBack<Foo>(){} records Foo.
        mType = getSuperclassTypeParameter(getClass());
    }

    /**
     * Reads only the direct generic superclass. A subclass written without type arguments gets
     * null, which the caller treats as a raw String body. Otherwise it returns the first argument,
     * canonicalized by Gson.
     */
    static Type getSuperclassTypeParameter(Class<?> subclass){
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class){
            return null;
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public Type getType(){

        return mType;
    }

    /**
     * 响应成功后的回调
     */
    public abstract void onSuccess(T response);
    /**
     * 响应失败后的回调
     * @param code 错误码
     * @param e 异常
     */
    public abstract void onFailure(int code, IOException e);
}
