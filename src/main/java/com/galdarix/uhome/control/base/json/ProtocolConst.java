package com.galdarix.uhome.control.base.json;

/** Constants of the protocol with the SDK core. */
public final class ProtocolConst {
    /** The online states a device state notification may carry. */
    public static final String ONLINE_STATE_PATTERN = "UNCONNECT|OFFLINE|CONNECTING|CONNECTED|READY|CONNECT_FAILED";
}
