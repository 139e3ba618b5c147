package com.galdarix.uhome.usdk.base.json;

/** A message from the SDK core: a response or a notification, which knows how it is handled. */
public abstract class InComing {
    public abstract void handle();
}
