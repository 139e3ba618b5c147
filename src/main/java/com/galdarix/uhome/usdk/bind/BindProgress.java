package com.galdarix.uhome.usdk.bind;

/** The steps of a bind, in order. */
public enum BindProgress {
    CONNECT_DEVICE, SEND_CONFIG_INFO, CONFIG_DEVICE, BIND_DEVICE
}
