/*
 * An int count beside a list of ActionProListVO; count is stored apart from list, so it need not
 * equal list.size().
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class GetActionProListVO extends BaseVO {

	private int count;
	private List<ActionProListVO> list;

	public int getCount() {
		return count;
	}

	public List<ActionProListVO> getList() {
		return list;
	}
}
