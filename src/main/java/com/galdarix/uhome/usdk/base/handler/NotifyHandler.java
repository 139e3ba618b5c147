package com.galdarix.uhome.usdk.base.handler;

import com.galdarix.uhome.usdk.base.json.BasicNotify;

/** Handles one kind of notification from the SDK core. */
public abstract class NotifyHandler<T extends BasicNotify> {
    public abstract void handle(T notify);
}
