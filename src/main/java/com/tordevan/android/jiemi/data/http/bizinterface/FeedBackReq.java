package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/** 
 * @Description 意见反馈
 */
public class FeedBackReq extends BaseRequest {
	
	private static final long serialVersionUID = 1L;
	
	private String content;
	private String contact;

	public FeedBackReq() {
		super();
	}

	/**
	 * @param content
	 * @param contact
	 */
	public FeedBackReq(String content, String contact) {
		super();
		// Values are kept in fields for the getters and also passed to add under the keys contact
		// and content. The setters below repeat both steps so the two stay in step.
		this.content = content;
		this.contact = contact;
		add("contact", contact);
		add("content", content);
	}

	/**
	 * @return the contact
	 */
	public String getContact() {
		return contact;
	}

	/**
	 * @param contact the contact to set
	 */
	public void setContact(String contact) {
		this.contact = contact;
		add("contact", contact);
	}

	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}

	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
		add("content", content);
	}

	
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.FEEDBACK;
	}

}
