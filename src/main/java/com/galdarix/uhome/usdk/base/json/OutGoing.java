/*
 * Base for outbound messages: subclasses render themselves through buildJson, and a NativeSender
 * can be attached and read back without being serialized.
 */
package com.galdarix.uhome.usdk.base.json;

import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.usdk.base.jni.NativeSender;

public abstract class OutGoing {

    @JsonKey(serialize = false)
    private NativeSender nativeSender;

    public abstract String buildJson();

    public NativeSender getNativeSender() {
        return nativeSender;
    }

    public void setNativeSender(NativeSender nativeSender) {
        this.nativeSender = nativeSender;
    }
}
