/*
 * Pairs a list of OrderProEvaluationVo entries with a long now value, both exposed through getters
 * only.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class ProEvaluationListVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private List<OrderProEvaluationVo> shareOrderList;
	private long now;

	public List<OrderProEvaluationVo> getShareOrderList() {
		return shareOrderList;
	}

	public long getNow() {
		return now;
	}


}
