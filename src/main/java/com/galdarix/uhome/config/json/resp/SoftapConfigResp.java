package com.galdarix.uhome.config.json.resp;

import com.galdarix.uhome.usdk.base.json.BasicResp;

/** Response of the SDK core's config module to the request of the same name. */
public class SoftapConfigResp extends BasicResp {
}
