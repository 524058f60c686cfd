/*
 * Holds a fans list plus a separate count that is not derived from the list.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class GetFunsVO extends BaseVO {

	List<FunsVO> fans;
	int count;

	public List<FunsVO> getFans() {
		return fans;
	}

	public int getCount() {
		return count;
	}

}
