/*
 * Response type with a Map from String to Integer as its BaseResponse type argument.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import java.util.Map;

public class InterestListResp extends BaseResponse<Map<String,Integer>> {

	private static final long serialVersionUID = 8472070543723051833L;

}
