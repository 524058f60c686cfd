/*
 * Bundles one feed page: a product card, a banner, a list of navigation buttons, a server time,
 * start and end rows, and type and newNumber integers, all read-only.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class NewFeedCardVO extends BaseVO {
	/**
	 * Boxed Long, so it can be null; unboxing it into a long at a call site would throw
	 * NullPointerException.
	 */
	private Long nowtime;
	private FeedCardNewVO product;
	private HomeHeadNewsBannerVO banner;
	private List<HomeHeadNavigationVO> buttons;
	private int startRow;
	private int endRow;
	private int type;
	private int newNumber;
	
	public HomeHeadNewsBannerVO getBanner() {
		return banner;
	}

	public List<HomeHeadNavigationVO> getButtons() {
		return buttons;
	}

	public Long getNowtime() {
		return nowtime;
	}

	/**
	 * Returns the product field despite the getter's name.
	 */
	public FeedCardNewVO getHomeFeedsVos() {
		return product;
	}

	public int getStartRow() {
		return startRow;
	}

	public int getType() {
		return type;
	}

	public int getEndRow() {
		return endRow;
	}

	public int getNewNumber() {
		return newNumber;
	}

	

	
	
}
