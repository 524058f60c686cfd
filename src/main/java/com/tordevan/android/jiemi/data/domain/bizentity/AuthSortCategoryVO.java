/*
 * Holds a list of tag info entries and a list of user product classification entries, each
 * returned by its own getter.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class AuthSortCategoryVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	/**
	 * Both lists are null until they are filled. No empty default is provided.
	 */
	private List<AuthLabelVO> tagInfos;

	private List<AuthProSortVO> userProductClassifys;

	/**
	 * @return tagInfos
	 */
	public List<AuthLabelVO> getTagInfos() {
		return tagInfos;
	}

	/**
	 * @return userProductClassifys
	 */
	public List<AuthProSortVO> getUserProductClassifys() {
		return userProductClassifys;
	}
}
