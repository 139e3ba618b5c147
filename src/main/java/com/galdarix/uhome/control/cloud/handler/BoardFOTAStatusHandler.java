package com.galdarix.uhome.control.cloud.handler;

import com.galdarix.library.common.logger.uSDKLogger;
import com.galdarix.uhome.control.cloud.json.notify.BoardFOTAStatusNotify;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;

/** Takes on the BoardFOTAStatusNotify of the SDK core: it is logged (no app listener hears this notification). */
public class BoardFOTAStatusHandler extends NotifyHandler<BoardFOTAStatusNotify> {
    @Override
    public void handle(BoardFOTAStatusNotify notify) {
        uSDKLogger.logModule("CONTROL", "BoardFOTAStatusHandler", "%s", notify);
    }
}
