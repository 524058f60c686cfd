/*
 * Request for a personal-page goods page, filled through setters: id, page and type each become
 * one parameter, and setFeedsList sends the products already shown as a single comma-joined
 * string.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardNewVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 物品/优惠券请求参数对象
 *
 */
public class PersonalPageShopChildReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public void setId(String id){
		add("id", id);
	}
	
	public void setPage(int page){
		add("page", String.valueOf(page));
	}
	
	public void setType(int type){
		add("type", String.valueOf(type));
	}
	
	//设置已展示商品列表
	public void setFeedsList(List<FeedCardNewVO> mFeedList){
		List<String> ids = new ArrayList<String>();
		if (mFeedList != null && mFeedList.size() > 0) {
            for (int i=0; i<mFeedList.size(); i++) {
            	ids.add(mFeedList.get(i).getProductId());
            }
        }
		StringBuffer totalIds = new StringBuffer();
		// A null or empty feed list adds no pageProduct parameter.
		if (ids != null && !ids.isEmpty()) {
			for(String itemId :ids) {
				totalIds.append(itemId + ",");
			}
			// Removes the trailing comma, so ids a and b build a,b, and end as a,b.
			totalIds.deleteCharAt(totalIds.length() - 1);
			add("pageProduct", totalIds.toString());
		}
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.PERSONAL_PAGE_SHOP_ALL_GOODS;
	}
	
}
