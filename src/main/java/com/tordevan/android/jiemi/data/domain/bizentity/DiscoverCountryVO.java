/*
 * Splits area entries into overseas and domestic lists, mapped by Gson from the JSON keys global
 * and domestic onto aborad and home. Unlike the other classes here, it does not extend BaseVO.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiscoverCountryVO {

	/**
	 * 海外data start
	 */
	@Expose
	@SerializedName("global")
	private List<AreaItemVO> aborad;
	/**
	 * 国内data start
	 */
	@Expose
	@SerializedName("domestic")
	private List<AreaItemVO> home;

	/**
	 * @return aborad
	 */
	public List<AreaItemVO> getAborad() {
		return aborad;
	}

	/**
	 * @return home
	 */
	public List<AreaItemVO> getHome() {
		return home;
	}

}
