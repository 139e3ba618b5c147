/*
 * Smallest request: it carries only a trace id, is serialized under softap_get_config_info_req and
 * is paired with SoftapGetConfigInfoResp. The sequence number that toString prints comes from
 * BasicReq.
 */
package com.galdarix.uhome.config.json.req;

import com.galdarix.library.json.JsonUtils;
import com.galdarix.library.json.annotation.JsonKey;
import com.galdarix.library.json.JsonBuilder;
import com.galdarix.uhome.usdk.base.json.BasicReq;

public class SoftapGetConfigInfoReq extends BasicReq{

	@JsonKey(name = "traceId")
	private String traceId;

	@Override
	public String buildJson() {
		JsonBuilder jsonBuilder = new JsonBuilder();
		// The wrapping key has to match the name ConfigProtocol's response key mirrors,
		// softap_get_config_info_resp.
		jsonBuilder.put("softap_get_config_info_req", JsonUtils.toJsonElement(SoftapGetConfigInfoReq.this));
		return jsonBuilder.build();
	}

	public String getTraceId() {
		return traceId;
	}

	public void setTraceId(String traceId) {
		this.traceId = traceId;
	}

	@Override
	public String toString() {
		return "SoftapGetConfigInfoReq{" +
				"sn=" + this.getSn() +
				",traceId=" + traceId +
				'}';
	}
}
