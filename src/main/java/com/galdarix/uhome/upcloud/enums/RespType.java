package com.galdarix.uhome.upcloud.enums;

/** How the response is read: JSON text or raw bytes. */
public enum RespType {
    TEXT, BINARY
}
