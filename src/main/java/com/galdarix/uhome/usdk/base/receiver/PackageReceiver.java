package com.galdarix.uhome.usdk.base.receiver;

/** Receives the messages (JSON) that the SDK core sends up. */
public interface PackageReceiver {
    void receive(String message);
}
