/*
 * A core notification whose state field is filled from the JSON key state. When it is handled, it
 * only logs that number.
 */
package com.galdarix.uhome.usdk.base.json.notify;

import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.uhome.usdk.base.handler.NotifyHandler;
import com.galdarix.uhome.usdk.base.json.BasicNotify;

/** The core tells that Bluetooth was switched on or off. */
public class BluetoothStateChangedNotify extends BasicNotify {
    @JsonKey(name = "state")
    private int state;

    public int getState() {
        return state;
    }

    /**
     * Returns a fresh handler on each call. BasicNotify.handle passes this notification to it, and
     * the handler reads the state through the getter.
     */
    @Override
    protected NotifyHandler getNotifyHandler() {
        return new NotifyHandler<BluetoothStateChangedNotify>() {
            @Override
            public void handle(BluetoothStateChangedNotify notify) {
                com.galdarix.library.common.logger.uSDKLogger.info("bluetooth state %d", notify.getState());
            }
        };
    }
}
