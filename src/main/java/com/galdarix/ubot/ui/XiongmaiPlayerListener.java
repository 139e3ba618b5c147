/*
 * Receives CameraPlayer success and failure callbacks and writes each reported string to the error
 * log under one tag, with no other action.
 */
package com.galdarix.ubot.ui;

import com.galdarix.ubot.utils.LogUtil;
import com.dormelin.ppsplayer.CameraPlayerListener;

class XiongmaiPlayerListener implements CameraPlayerListener {
    @Override
    public void PPFailureError(String errorString) {
        LogUtil.e("ContentValues",  errorString);
    }

    @Override
    public void PPSuccessHandler(String playerStateEventString) {
        LogUtil.e("ContentValues",  playerStateEventString);
    }
}
