/*
 * Carries a user's feedback as public fields. The full constructor keeps the list references it is
 * given, so later changes to those lists show in the bean.
 */
package com.galdarix.uhome.upcloud.api.commonapi.bean.origin.abilityinterface.feedback;

import com.galdarix.uhome.upcloud.protocol.BaseBean;

import java.util.List;

/** A feedback the user sends: text, images, contact, contact images and type. */
public class Feedback extends BaseBean {

	private static final long serialVersionUID = -3022379155744373385L;

	public String content;
	public List<String> images;
	public String contact;
	public List<String> contactImages;
	public String type;

	public Feedback() {
	}

	public Feedback(String content, List<String> images, String contact, List<String> contactImages, String type) {
		this.content = content;
		this.images = images;
		this.contact = contact;
		this.contactImages = contactImages;
		this.type = type;
	}
}
