/*
 * Stand-in for the HF smart-link Wi-Fi config SDK (com.hiflying.smartlink): these machines cannot send Wi-Fi credentials to a device. A linker: start sends the credentials until a module answers or the time runs out.
 */
package com.hiflying.smartlink;

import android.content.Context;

public interface ISmartLinker {
    void setOnSmartLinkListener(OnSmartLinkListener listener);

    void start(Context context, String password, String... ssid) throws Exception;

    void stop();
}
