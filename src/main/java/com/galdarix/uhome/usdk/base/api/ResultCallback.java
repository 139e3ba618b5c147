package com.galdarix.uhome.usdk.base.api;

/** Result of an SDK call: a value, or an error. */
public interface ResultCallback<T> extends ICallback<T> {
}
