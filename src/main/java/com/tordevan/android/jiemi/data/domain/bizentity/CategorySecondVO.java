/*
 * Holds a group name together with two separate CategoryVO lists, sub and subs, each returned by
 * its own getter.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class CategorySecondVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	/**
	 * "name":"名称", "sub":[ CategoryVO ]
	 */
	String name;

	List<CategoryVO> sub;
	/**
	 * subs is a distinct field, not an alias of sub. Either one may be null independently of the
	 * other.
	 */
	List<CategoryVO> subs;

	/**
	 * @return subs
	 */
	public List<CategoryVO> getSubs() {
		return subs;
	}

	/**
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return sub
	 */
	public List<CategoryVO> getSub() {
		return sub;
	}

}
