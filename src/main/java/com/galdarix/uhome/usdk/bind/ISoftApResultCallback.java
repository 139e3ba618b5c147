package com.galdarix.uhome.usdk.bind;

/** Result of a SoftAP bind; also told when the phone should switch back to the router's network. */
public interface ISoftApResultCallback<T> extends IBindResultCallback<T> {
    void switchNetworkNotify();
}
