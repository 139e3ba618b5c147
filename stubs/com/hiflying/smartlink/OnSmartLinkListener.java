/*
 * Stand-in for the HF smart-link Wi-Fi config SDK (com.hiflying.smartlink): these machines cannot send Wi-Fi credentials to a device. The listener of a link run.
 */
package com.hiflying.smartlink;

public interface OnSmartLinkListener {
    void onLinked(SmartLinkedModule module);

    void onCompleted();

    void onTimeOut();
}
