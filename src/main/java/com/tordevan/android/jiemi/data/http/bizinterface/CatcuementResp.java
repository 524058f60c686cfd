/*
 * Reply to the category call, carrying a Catcuement as its data.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class CatcuementResp extends BaseResponse<Catcuement>{

	private static final long serialVersionUID = 1L;
}
