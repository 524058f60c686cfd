/*
 * Pairs one SeekPurchaseVO request with its list of SupplementVO additions. Both are read-only and
 * returned as stored.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class SeekPurchaseDetailVO extends BaseVO
{
	private List<SupplementVO> seekingPurchasingAdditional;
	private SeekPurchaseVO seekingPurchasing;
	public List<SupplementVO> getSeekingPurchasingAdditional()
	{
		return seekingPurchasingAdditional;
	}
	public SeekPurchaseVO getSeekingPurchasing()
	{
		return seekingPurchasing;
	}
}
