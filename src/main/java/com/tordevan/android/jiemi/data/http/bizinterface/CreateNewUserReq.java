package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class CreateNewUserReq extends BaseRequest{  
	
	private String shortCode;

	/**
	 * 设置短码
	 * @param shortCode 短码
	 */
	public void setShortCode(String shortCode) {
		this.shortCode = shortCode;
		add("shortCode", shortCode);
	}
	
	/**
	 * 构造方法
	 * @param nickname 昵称
	 * @param headImage 头像地址 
	 * @param region 地区
	 * @param shortCode 短码
	 * @param userId 用户标识
	 */
	public CreateNewUserReq(String nickname, String headImage, 
			String region, String shortCode, String userId) {
		super();  
		
		// The nickname is sent as "name" and the head image as "avatar". The other parameters keep
		// their argument names.
		add("name", nickname);
		add("avatar", headImage);
		add("region", region);
		add("shortCode", shortCode);
		add("userId", userId);
	}
	
	@Override
    public String getUrl() {
 
		return JMiCst.REQUEST_API.CREATE_NEW_USER;
    }

}
