/*
 * Builds the password-change request for CHANGE_PWD. The phone is sent as given, while the old and
 * new passwords are each run through MD5Utils.md5String before they are added.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.MD5Utils;

/**
 * 修改密码
 *
 */
public class ChangePwdReq extends BaseRequest {
	
	public ChangePwdReq(String phone,String oldPwd,String newPwd){
		
		add("phone", phone);
		add("oldPassword", MD5Utils.md5String(oldPwd));
		add("newPassword", MD5Utils.md5String(newPwd));
		
	}

	/* 
	 *修改密码
	 */
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.CHANGE_PWD;
	}

}
