package com.galdarix.uhome.upcloud.enums;

/** Plain HTTP client, or one that also accepts the cloud's HTTPS on port 443. */
public enum ProtocolType {
    GENERAL, SECURITY
}
