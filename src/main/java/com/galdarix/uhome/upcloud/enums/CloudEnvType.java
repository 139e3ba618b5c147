package com.galdarix.uhome.upcloud.enums;

/** Which cloud environment the client talks to. */
public enum CloudEnvType {
    DEVELOP, VERIFY, PRODUCT
}
