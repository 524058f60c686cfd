package com.tordevan.android.jiemi.data.domain.bean;

/**
 * Has no numeric code; a value is identified only by its name or declaration order.
 */
public enum EFileBelong {
	/** 商品 */
	PRODUCT,
	/** 店铺*/
	SHOP,
	/** 用户图片 */
	USER
}
