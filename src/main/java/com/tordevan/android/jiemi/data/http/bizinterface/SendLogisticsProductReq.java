/*
 * Submits the product list of an express order.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.google.gson.Gson;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 快递订单产品，产品列表以JSON发送
 */
public class SendLogisticsProductReq extends BaseRequest {

    private static final long serialVersionUID = 1L;
    
    private String userId;
	
    public SendLogisticsProductReq(String orderId,List<ProductVO> productId) {
    	// Each ProductVO is copied into a Product that keeps only the id and name, with price and
    	// amount converted by String.valueOf; for example, an amount of 2 becomes "2".
    	List<Product> products=new ArrayList<Product>();
    	for(int i=0;i<productId.size();i++)
    	{
    	   Product product=new Product();
    	   product.amount=String.valueOf(productId.get(i).getAmount());
    	   product.name=productId.get(i).getName();
    	   product.price=String.valueOf(productId.get(i).getPrice());
    	   product.productId=productId.get(i).getId();
    	   products.add(product);
    	}
        // Gson writes the whole list as one JSON array string in a single parameter, using the
        // Product field names as keys; an empty input list sends "[]".
        add("products", new Gson().toJson(products));
        add("orderId", orderId);
    }
	
	@Override
	public String getUrl() {
		
		return JMiCst.REQUEST_API.SEND_LOGISTICS_PRODUCT_ADDRESS;
	}
	
	/**
	 * Payload shape for the products parameter. The field names are the JSON keys Gson writes, so
	 * renaming one changes what the server receives.
	 */
	class Product{
		String productId;
		String name;
		String price;
		String amount;
	}
}
