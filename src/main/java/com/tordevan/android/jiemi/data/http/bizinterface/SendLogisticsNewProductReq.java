/*
 * Creates a product from a name and a price string, both passed on unchanged, and sends them to
 * the LOGISTICS_ADD_NEW_PRODUCT endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 添加新产品，生成产品id
 */
public class SendLogisticsNewProductReq extends BaseRequest {

    private static final long serialVersionUID = 1L;
	
    public SendLogisticsNewProductReq(String name,String price) 
    {
    	add("name", name);
    	add("price", price);
    }
	
	@Override
	public String getUrl() {
		
		return JMiCst.REQUEST_API.LOGISTICS_ADD_NEW_PRODUCT;
	}
	
}
