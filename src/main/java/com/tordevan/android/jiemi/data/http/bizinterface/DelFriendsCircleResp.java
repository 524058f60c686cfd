/*
 * Boolean-payload response; DelFriendsCircleHandler returns this class as its response type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

/**  
 * 删除朋友圈返回对象
 */
public class DelFriendsCircleResp extends BaseResponse<Boolean>{
	
	private static final long serialVersionUID = 1L;

}
