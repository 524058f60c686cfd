/*
 * Holds one card of the section-99 feed. Gson fills the annotated product id, plane name and
 * value, and start and end dates, on top of what ProductDetailVO already holds. getName reads the
 * inherited description. getProduct_type always reports the section-99 goods type, whatever the
 * parent would report.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordevan.android.jiemi.data.domain.bean.EGoodsTypeStatus;

public class Feed99CardVO extends ProductDetailVO {
	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("productId")
	private String productId;// 商品id
	@Expose
	@SerializedName("pbName")
	private String pbName;// 主商品平面名称
	@Expose
	@SerializedName("pbValue")
	private String pbValue;// 主商品平面的值
	/**
	 * Boxed Long, so the value stays null when the key is absent. Check it before unboxing, the
	 * same as for endDate.
	 */
	@Expose
	@SerializedName("startDate")
	private Long startDate;// 喜爱版块开始时间
	@Expose
	@SerializedName("endDate")
	private Long endDate;// 喜爱版块结束时间
	
	
	
	/**
	 * Carries no Gson annotations, unlike the fields above, and is read back through getImg.
	 */
	private String imgUrl;//商品主图
	
	public String getProductId() {
		return productId;
	}
	public String getPbName() {
		return pbName;
	}
	public String getPbValue() {
		return pbValue;
	}
	public Long getStartDate() {
		return startDate;
	}
	public Long getEndDate() {
		return endDate;
	}
	
	public String getImg() {
		return imgUrl;
	}
	/** 商品名称: the "name" key, which ProductDetailVO reads into description. */
	public String getName() {
		return getDescription();
	}

	@Override
	public int getProduct_type() {
		return EGoodsTypeStatus.GOODS_TYPE_SECTION99.getValue();
	}
}
