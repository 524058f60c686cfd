/*
 * Builds a goods-list request for an activity: either paged, 30 items per page, or filtered by
 * product name.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class ActivitysOfGoodsReq extends BaseRequest {
	
	private int type;
	private int style;
	
	public ActivitysOfGoodsReq(String id,int page,int type,int style) {
		this.type= type;
		this.style = style;
		
		// A non-zero style sends id under fullReducesId, showRedPackageId or pinkageId for type 0,
		// 1 or 2; style 0 sends no id.
		if (style != 0) {
			if(type==0)
				add("fullReducesId", id);
			else if(type==1)
				add("showRedPackageId", id);
			else if(type==2)
				add("pinkageId", id);
		}
		add("page", String.valueOf(page));
		add("size", String.valueOf(30));
	}
	
	public ActivitysOfGoodsReq(String name, String id, int type, int style) {
		this.type= type;
		this.style = style;
		
		if (style != 0) {
			if(type==0)
				add("fullReducesId", id);
			else if(type==1)
				add("showRedPackageId", id);
			else if(type==2)
				add("pinkageId", id);
		}
		add("productName", name);
	}

	@Override
	public String getUrl() {
		// Style 0 picks the general goods list; otherwise type 0, 1 and 2 pick the full-cut,
		// store-coupon and free-mail endpoints.
		return style == 0 ? JMiCst.REQUEST_API.GET_ACTION_GOODS_LIST : (type == 0 ? JMiCst.REQUEST_API.FULL_CUT_ACTIVE_GOODS_SHOW : (type == 1 ? JMiCst.REQUEST_API.STORE_COUPONS_ACTIVE_GOODS_SHOW : (type == 2 ? JMiCst.REQUEST_API.FREE_MAIL_ACTIVE_GOODS_SHOW : null)));
	}
	
}
