/*
 * Carries three string lists for a purchase-seeking report: successes, creations and waiters. They
 * are exposed only through getters, which return each list as held, or null if it was never set.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

/**
* @ClassName: SeekPurchaseRrportVO
* @Description: 询购报表
*/
public class SeekPurchaseRrportVO extends BaseVO {
	private List<String> seekingPurchasingSuccess;
	private List<String> seekingPurchasingCreate;
	private List<String> waiter;

	public List<String> getSeekingPurchasingSuccess() {
		return seekingPurchasingSuccess;
	}

	public List<String> getSeekingPurchasingCreate() {
		return seekingPurchasingCreate;
	}

	public List<String> getWaiter() {
		return waiter;
	}
}
