/*
 * Builds the phone-and-code check and picks one of three addresses from the bundle and type
 * fields. The three-argument constructor sends only the country, phone and code. The longer
 * constructors also send account type "3", an MD5 token of the password and a loginname of "TEL:"
 * plus the phone.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.MD5Utils;

/**
 * 手机验证码校验
 * 登录跟注册
 */
public class CheckPhoneCodeReq extends BaseRequest {
	
	public CheckPhoneCodeReq(String countryCode,String phone,String code){
		add("country", countryCode);
		add("phone", phone);
		add("code", code);
	}
	
	public CheckPhoneCodeReq(String countryCode,String phone,String code,boolean bundle,String passWord){
		add("country", countryCode);
		add("phone", phone);
		add("code", code);
		add("thirdAccountType", "3");
		add("token", MD5Utils.md5String(passWord));
		add("loginname", "TEL:"+phone);
		this.bundle = bundle;
	}
	
	public CheckPhoneCodeReq(String countryCode,String phone,String code,boolean bundle,String passWord,int type){
		add("country", countryCode);
		add("phone", phone);
		add("code", code);
		add("thirdAccountType", "3");
		add("token", MD5Utils.md5String(passWord));
		add("loginname", "TEL:"+phone);
		this.bundle = bundle;
		this.type = type;
	}

	private static final long serialVersionUID = 1L;
	
	boolean bundle;
	int type;//type=3时，修改密码中的获取验证码
	
	@Override
	public String getUrl() {
		// A type of 3 wins over bundle, so a request built with bundle true and type 3 still goes
		// to BUNDLED_PHONE. Otherwise bundle selects BUNDLE_PHONE. The three-argument constructor
		// leaves bundle false and type 0, so it reaches CHECK_PHONE_AND_CODE.
		if(type == 3){
			return JMiCst.REQUEST_API.BUNDLED_PHONE;
		}else{
			return bundle ? JMiCst.REQUEST_API.BUNDLE_PHONE : JMiCst.REQUEST_API.CHECK_PHONE_AND_CODE;
		}
	}

}
