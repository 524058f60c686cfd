/*
 * Read-only group product entry: product id, name and image, BigDecimal productPrice and
 * regularPrice, int groupNum and condPeople, a String status, a list of avatar strings, and
 * mainUserId and shareUserId. groupNum and condPeople are separate ints and avatars is a separate
 * list, so nothing here ties avatars.size() to either count.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;
import java.util.List;

public class GetAllFightGroupsVO extends BaseVO {

	private String groupProductId;
	private String productName;
	private String productImg;
	private BigDecimal productPrice;
	private BigDecimal regularPrice;
	private int groupNum;
	private int condPeople;
	private String status;
	private List<String> avatars;
	private String mainUserId;
	private String shareUserId;

	public String getGroupProductId() {
		return groupProductId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductImg() {
		return productImg;
	}

	public BigDecimal getProductPrice() {
		return productPrice;
	}

	public BigDecimal getRegularPrice() {
		return regularPrice;
	}

	public int getGroupNum() {
		return groupNum;
	}

	public int getCondPeople() {
		return condPeople;
	}

	public String getStatus() {
		return status;
	}

	public List<String> getAvatars() {
		return avatars;
	}

	public String getMainUserId() {
		return mainUserId;
	}

	public String getShareUserId() {
		return shareUserId;
	}
}
