/*
 * An immutable error value that carries a numeric code and a description.
 */
package com.galdarix.uhome.usdk.base.api;

/** An SDK error: its code and description. */
public class uSDKError {
    private final int code;
    private final String description;

    public uSDKError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Example: code -10001 with description timeout prints as uSDKError{code=-10001,
     * description=timeout}.
     */
    @Override
    public String toString() {
        return "uSDKError{code=" + code + ", description=" + description + '}';
    }
}
