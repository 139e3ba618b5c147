/*
 * Callback interface reporting a result or a failure, each tagged with an integer request type.
 */
package com.galdarix.ubot.ui.music.utils;

import java.io.IOException;

public interface MusicCallBack {
    void onSuccess(int type, Object response);

    void onFailure(int type, int code, IOException ioExp);
}
