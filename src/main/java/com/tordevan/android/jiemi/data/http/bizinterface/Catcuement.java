/*
 * Holds the category reply data: a list of CategoryInforVO entries and an int version. The
 * categoryInforVOs getter and setter read and write the productClassifyList field, so the accessor
 * names and the field name differ.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.BaseVO;
import com.tordevan.android.jiemi.data.domain.bizentity.CategoryInforVO;

import java.util.List;

public class Catcuement extends BaseVO
{
	private static final long serialVersionUID = 1L;
	/**
	 * Package-private field behind getCategoryInforVOs and setCategoryInforVOs; it stays null
	 * until it is set.
	 */
	List<CategoryInforVO> productClassifyList;
	private int version;
	public Catcuement()
	{
	}

	public List<CategoryInforVO> getCategoryInforVOs()
	{
		return this.productClassifyList;
	}

	public void setCategoryInforVOs(List<CategoryInforVO> categoryInforVOs)
	{
		this.productClassifyList = categoryInforVOs;
	}

	public int getVersion()
	{
		return version;
	}

	public void setVersion(int version)
	{
		this.version = version;
	}
	
	
}
