/*
 * Holds a hawbno string, a store address and a list of LogisticsServiceVO entries, read through
 * getters only, with no setters anywhere in the class.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class LogisticsTransitWarehouseVO extends BaseVO {
    private static final long serialVersionUID = 1L;
    private String hawbno;
    private String storeAddress;
    private List<LogisticsServiceVO> vases;
    
	public String getHawbno() {
		return hawbno;
	}
	public String getStoreAddress() {
		return storeAddress;
	}
	public List<LogisticsServiceVO> getVases() {
		return vases;
	}
    
    
    
}
