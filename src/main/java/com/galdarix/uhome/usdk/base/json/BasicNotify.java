package com.galdarix.uhome.usdk.base.json;

import com.galdarix.uhome.usdk.base.handler.NotifyHandler;

/** A notification from the SDK core; its handler takes it on. */
public abstract class BasicNotify extends InComing {

    protected abstract NotifyHandler getNotifyHandler();

    @SuppressWarnings("unchecked")
    @Override
    public void handle() {
        NotifyHandler handler = getNotifyHandler();
        if (handler != null) {
            handler.handle(this);
        }
    }
}
