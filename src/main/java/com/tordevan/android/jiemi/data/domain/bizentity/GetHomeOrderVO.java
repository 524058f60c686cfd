/*
 * Holds the home order stream: a show flag, lists of names and images, and the HomeOrderVO entries
 * that getLists returns.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

/**
 * 首页订单流
 */
public class GetHomeOrderVO extends BaseVO {
	boolean isShow;
	List<String> names;
	List<String> imgs;
	List<HomeOrderVO> list;


	public List<String> getNames() {
		return names;
	}

	public boolean isShow() {
		return isShow;
	}
	public List<String> getImgs() {
		return imgs;
	}

	public List<HomeOrderVO> getLists() {
		return list;
	}

}
