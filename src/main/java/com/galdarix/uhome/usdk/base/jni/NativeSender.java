package com.galdarix.uhome.usdk.base.jni;

/** Sends a JSON message to the SDK core; returns the core's result code (0 = sent). */
public interface NativeSender {
    int send(String json);
}
