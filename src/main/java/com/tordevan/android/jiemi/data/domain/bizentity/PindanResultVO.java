/*
 * Pairs a string flag with a PinDanSuccessVO value, both read-only and null when never set.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class PindanResultVO extends BaseVO {
	private String flag;
	private  PinDanSuccessVO goupProductSuccessVO;
	public String getFlag() {
		return flag;
	}
	public PinDanSuccessVO getGoupProductSuccessVO() {
		return goupProductSuccessVO;
	}

	
}
