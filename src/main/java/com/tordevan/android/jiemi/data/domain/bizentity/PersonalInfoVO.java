/*
 * Holds a person's profile: id, image URL, name, description, attention, fans, goods and
 * favourites counts, plus a list of GoodsItemVO entries, all read-only.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class PersonalInfoVO extends BaseVO {
	private static final long serialVersionUID = 4065366471469996843L;
	private String perId;
	private String perImageUrl;
	private String perName;
	private String perDescription;
	/**
	 * Counts are kept as Strings, so a caller needing numbers must parse them and handle null or
	 * non-numeric text.
	 */
	private String perAttentionNum;
	private String perFansNum;
	private String perGoodsNum;
	private String perFavouritesNum;
	private List<GoodsItemVO> goods;

	public String getPerId() {
		return perId;
	}

	public String getPerImageUrl() {
		return perImageUrl;
	}

	public String getPerName() {
		return perName;
	}

	public String getPerDescription() {
		return perDescription;
	}

	public String getPerAttentionNum() {
		return perAttentionNum;
	}

	public String getPerFansNum() {
		return perFansNum;
	}

	public String getPerGoodsNum() {
		return perGoodsNum;
	}

	public String getPerFavouritesNum() {
		return perFavouritesNum;
	}

	public List<GoodsItemVO> getGoods() {
		return goods;
	}

}
