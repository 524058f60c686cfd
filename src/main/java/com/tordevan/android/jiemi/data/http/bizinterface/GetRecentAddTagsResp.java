/*
 * Response for recently added tags, wrapping a single GetRecentAddTagsVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.GetRecentAddTagsVO;

public class GetRecentAddTagsResp extends BaseResponse<GetRecentAddTagsVO> {

	private static final long serialVersionUID = 1L;

}
