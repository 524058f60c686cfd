/*
 * Bundles a list of FeedCardVO feeds with a list of BannerVO entries; either list reads null when
 * never set.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class FeedSortCardVO extends BaseVO {

	private List<FeedCardVO> feeds;
	private List<BannerVO> banner;

	public List<FeedCardVO> getFeeds() {
		return feeds;
	}

	public List<BannerVO> getBanner() {
		return banner;
	}
}
