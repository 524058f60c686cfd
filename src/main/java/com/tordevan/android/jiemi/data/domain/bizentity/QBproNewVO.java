/*
 * Wraps a list of flash-sale products together with an isEnd int flag. Both fields are
 * package-private and are read through getters.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class QBproNewVO extends BaseVO{

	
	private static final long serialVersionUID = 1L;

	List<QBProductNewVO> flashSalesProduct;
	
	int isEnd;
	
	

	public List<QBProductNewVO> getFlashSalesProduct() {
		return flashSalesProduct;
	}

	public int getIsEnd() {
		return isEnd;
	}
}
