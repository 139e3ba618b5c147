package com.galdarix.ubot.messagedownload;

import android.graphics.Bitmap;

/**
 * Receives the picture a NetServiceTask downloaded.
 */
public interface URLPostHandler {
    void PostHandler(Bitmap bitmap);
}
