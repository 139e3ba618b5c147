package com.galdarix.uhome.upcloud.protocol;

/** A cloud request body (sent as JSON). */
public class BaseRequest extends BaseBean {
    private static final long serialVersionUID = 2981127305733712345L;
}
