package com.galdarix.uhome.usdk.base.json.resp;

import com.galdarix.uhome.usdk.base.json.BasicResp;

/** Response of the SDK core to the request of the same name. */
public class ModuleStartResp extends BasicResp {
}
