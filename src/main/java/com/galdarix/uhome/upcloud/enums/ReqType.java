package com.galdarix.uhome.upcloud.enums;

/** How the request carries its data: form/query parameters or an entity (JSON body). */
public enum ReqType {
    PARAMS, ENTITY
}
