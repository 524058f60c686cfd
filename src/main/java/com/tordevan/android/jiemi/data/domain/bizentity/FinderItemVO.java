/*
 * Groups finder entries under one category: cName is returned as the item name, and items as the
 * list of FinderDetailVO details.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class FinderItemVO extends BaseVO {
	
	private static final long serialVersionUID = 3293974881832435999L;
	private String cName;
	private String itemId;
	
	private List<FinderDetailVO> items;
	
	public String getItemId() {
		return itemId;
	}
	
	public String getItemName() {
		return cName;
	}
	
	public List<FinderDetailVO> getItemDetailList(){
		return items;
	}
}
