/*
 * Response type whose BaseResponse type argument is a List of TagVO; it declares only a
 * serialVersionUID.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.TagVO;

import java.util.List;

public class InterestDataResp extends BaseResponse<List<TagVO>> {

	private static final long serialVersionUID = 7619763552313950705L;

}
