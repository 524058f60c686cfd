/*
 * Pairs a list of QBSessionVO sessions with a list of BannerVO entries. Both getters return the
 * stored lists, which are null if never assigned.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class QbSessionNewVO extends BaseVO {

	private List<QBSessionVO> flashList;
	private List<BannerVO> banner;

	public List<QBSessionVO> getFlashList() {
		return flashList;
	}

	public List<BannerVO> getBanner() {
		return banner;
	}
}
