package com.galdarix.uhome.base.json;

import com.galdarix.library.json.annotation.JsonKey;

/** A response of the SDK core: serial number and error number (0 = ok). */
public class BasicResp {
    @JsonKey(name = "sn")
    private int sn;
    @JsonKey(name = "errNo")
    private int errNo;
}
