package com.galdarix.uhome.usdk.base.notify;

import com.galdarix.uhome.usdk.base.json.BasicNotify;

/** Handles a device notification from the SDK core. */
public abstract class NotifyHandler<T extends BasicNotify> extends com.galdarix.uhome.usdk.base.handler.NotifyHandler<T> {
}
