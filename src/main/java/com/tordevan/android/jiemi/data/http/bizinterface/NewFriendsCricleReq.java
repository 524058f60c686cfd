/*
 * Request that posts content to the friends circle, either by forwarding an existing post (type 0)
 * or by sharing a product. The stored type picks both the parameter set and the endpoint that
 * getUrl returns.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class NewFriendsCricleReq extends BaseRequest{

	private static final long serialVersionUID = 1L;

	int type;
	
	public NewFriendsCricleReq(String id,String content,int type,String fromType,String img,String fromId){
		this.type = type;
		
		// With type 0, id is sent as a circle post id; any other type sends it as a product id.
		if(type == 0)
			add("friendCircleId", id);
		else{
			add("productId", id);
			add("fromType", fromType);
			// fromType must be non-null here, because equals is called on it. fromId is added
			// unless fromType is PRODUCT.
			if(!fromType.equals("PRODUCT"))
				add("fromId",fromId);
			if(StringUtil.isNotBlank(img))
				add("bubbleImg", img);
		}
		add("content", content);
		
	}
	
	@Override
	public String getUrl() {
		return type == 0 ? JMiCst.REQUEST_API.FORWARD_FRIENDS : JMiCst.REQUEST_API.PRO_FRIENDS;
	}

}
