package com.galdarix.uhome.usdk.bind;

import com.galdarix.uhome.usdk.base.api.ICallback;

/** Result of a bind, and its progress on the way. */
public interface IBindResultCallback<T> extends ICallback<T> {
    void notifyProgress(BindProgress bindProgress, String percentage, String desc);
}
