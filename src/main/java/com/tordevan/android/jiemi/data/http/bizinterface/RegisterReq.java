/*
 * Turns a UserInfoVO into registration parameters. Login name, name, phone and password are always
 * added, while avatar, region, signature and shortCode are added only when StringUtil.isNotBlank
 * accepts them.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.utils.base.MD5Utils;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * 用户注册
 * 
 */
public class RegisterReq extends BaseRequest {
	
	public RegisterReq(UserInfoVO user){
		// The login name is the phone with a TEL: prefix, so phone 123 gives TEL:123.
		add("loginName", "TEL:"+user.getPhone());
		add("name", user.getNickName());
		add("phone", user.getPhone());
		// The password is sent as the result of MD5Utils.md5String, not as typed.
		add("password", MD5Utils.md5String(user.getPassword()));
		if(StringUtil.isNotBlank(user.getHeadUrl())){
			add("avatar", user.getHeadUrl());
		}
		if(StringUtil.isNotBlank(user.getAddr())){
			add("region", user.getAddr());
		}
		if(StringUtil.isNotBlank(user.getSignature())){
			add("signature", user.getSignature());
		}
		if(StringUtil.isNotBlank(user.getCountryCode())){
			add("shortCode", user.getCountryCode());
		}
	}
	
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.REGISTER_URL;
	}
}
