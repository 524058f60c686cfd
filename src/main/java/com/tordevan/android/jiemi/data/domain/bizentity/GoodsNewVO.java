/*
 * A product entry with id, name, image, BigDecimal price and regularPrice, a long amount, String
 * status, int productType, groupId and bigActivityImg. state is the only field with a setter, so
 * it alone can be toggled after filling, and it reads false until then.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;

public class GoodsNewVO extends BaseVO {

	private String id;
	private String name;
	private String img;
	private BigDecimal price;
	private BigDecimal regularPrice;
	private long amount;
	private String status;
	private int productType;
	private String groupId;
	private String bigActivityImg;
	private boolean state;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImg() {
		return img;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public BigDecimal getRegularPrice() {
		return regularPrice;
	}

	public long getAmount() {
		return amount;
	}

	public String getStatus() {
		return status;
	}

	public int getProductType() {
		return productType;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getBigActivityImg() {
		return bigActivityImg;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}
}
