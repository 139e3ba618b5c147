package com.galdarix.uhome.upcloud.api.commonapi.bean.origin.abilityinterface.feedback;

import com.galdarix.uhome.upcloud.protocol.BaseBean;

/** A reply of the service to a feedback. */
public class FeedbackReply extends BaseBean {

	private static final long serialVersionUID = 6270117011839744921L;

	public String content;
	public String createTime;
}
