package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * Request to add a product to the collection. The product id goes out under "productId" and the
 * user id under "uid".
 */
public class CollectionReq extends BaseRequest{  
	
	private String productId;
	
	private String uid;

	/**
	 * 获取产品标识
	 * @return 产品标识
	 */
	public String getId() {
		return productId;
	}

	/**
	 * 设置产品标识
	 * @param id 产品标识
	 */
	public void setId(String id) {
		this.productId = id;
		// The setter also passes the new id to add(), so the stored field and the request
		// parameter get the same value.
		add("productId", id);
	}

	/**
	 * 获取用户标识
	 * @return 用户标识
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * 设置用户标识
	 * @param uid 用户标识
	 */
	public void setUid(String uid) {
		this.uid = uid;
		add("uid", uid);
	}
	
	/**
	 * 构造方法
	 * @param productId 产品标识
	 * @param uid 用户标识
	 */
	public CollectionReq(String productId, String uid) {
		super();  
		this.productId = productId;
		this.uid = uid;
		
		add("productId", productId);
		add("uid", uid);
	}

	@Override
    public String getUrl() {
		return JMiCst.REQUEST_API.COLLECTION;
    }

}
