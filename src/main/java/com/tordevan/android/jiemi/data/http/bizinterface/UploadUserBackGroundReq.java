/*
 * Request that sets a user's background, sending id and background parameters to the
 * upload-background address.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class UploadUserBackGroundReq extends BaseRequest{
	private String id;
	private String background;
	
	/**
	 * Both values are added as parameters at construction; the setters add them again when a
	 * caller changes them later.
	 */
	public UploadUserBackGroundReq(String id,String background) {
		super();
		this.id=id;
		this.background=background;
		add("id", id);
		add("background", background);
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
		add("background", background);
	}
	
	public void setId(String id){
		this.id = id;
		add("id", id);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.UPLOAD_USER_BACKGROUND;
	}
}
