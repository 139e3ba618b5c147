/*
 * Feedback record as the server returns it: it keeps the content, image, contact and type fields
 * of Feedback and adds an id, the list of server replies and a creation time string. The empty
 * constructor leaves all three added fields null.
 */
package com.galdarix.uhome.upcloud.api.commonapi.bean.origin.abilityinterface.feedback;

import java.util.List;

public class FeedbackInfo extends Feedback {

	private static final long serialVersionUID = 1884517157204121672L;

	public String id;		//反馈信息ID。
	public List<FeedbackReply> replys;	//服务器回复列表。
	public String createTime;	//创建时间。

	public FeedbackInfo() {
	}

	public FeedbackInfo(String content, List<String> images, String contact, List<String> contactImages, String type,
			String id, List<FeedbackReply> replys, String createTime) {
		// The parent constructor sets the shared fields first, and then the three fields that only
		// this subclass has are filled in.
		super(content, images, contact, contactImages, type);
		this.id = id;
		this.replys = replys;
		this.createTime = createTime;
	}
}
