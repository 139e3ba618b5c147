package com.galdarix.ubot.ui;

import com.galdarix.ubot.utils.LogUtil;
import com.dormelin.ppsplayer.CameraPlayerListener;

/**
 * Passes both player callback strings to the log unchanged; nothing else reacts to them.
 */
class XiongmaiPlayerListener implements CameraPlayerListener {
    @Override
    public void PPFailureError(String errorString) {
        LogUtil.report("ContentValues",  errorString);
    }

    @Override
    public void PPSuccessHandler(String playerStateEventString) {
        LogUtil.report("ContentValues",  playerStateEventString);
    }
}
