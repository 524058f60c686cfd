/*
 * Describes one flash-sale product: ids, image, description, sale price, hidden flag, warehouse
 * flag, postage and stock. The class offers getters only, so nothing in it changes these values
 * once they are set. getPostage turns a missing postage into zero.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;

public class FlashSalesVO{

	private static final long serialVersionUID = 1L;
	private String productId;//产品ID
	private String ownerId;//商户id
	private String skuId;//商品id
	private String imgUrl;//图片
	private String description;//描述
	private BigDecimal flashSalesPrice;//抢购价格
	private String flashSalesProductId;//抢购商品ID
	private String productName;//商品名字
	private String tradeNo;//商品id
	/**
	 * Boxed Long, so the value may be null. Unboxing it without a check throws.
	 */
	private Long hidden;//是否隐藏
	private String shopId;
	private boolean warehouse;
	private BigDecimal postage;//邮费
	/**
	 * Stock count as an int, returned unchanged by getAmount. It defaults to 0 when never set.
	 */
	private int amount;//库存量
	
	public boolean isWarehouse() {
		return warehouse;
	}

	public String getProductId() {
		return productId;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public String getShopId() {
		return shopId;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getSkuId() {
		return skuId;
	}

	public String getDescription() {
		return description;
	}

	public BigDecimal getFlashSalesPrice() {
		return flashSalesPrice;
	}


	public String getFlashSalesProductId() {
		return flashSalesProductId;
	}

	public String getProductName() {
		return productName;
	}

	public Long getHidden() {
		return hidden;
	}

	/**
	 * Same rule as in FeedCardNewVO: a null postage gives a zero of scale 0, otherwise the stored
	 * value.
	 */
	public BigDecimal getPostage() {
		return postage == null ? new BigDecimal(0.00): postage;
	}
	public int getAmount() {
		return amount;
	}
	
}
