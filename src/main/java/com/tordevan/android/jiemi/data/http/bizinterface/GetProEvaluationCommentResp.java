/*
 * Response for product evaluation comments, carrying a list of CommentVO as its payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.CommentVO;

import java.util.List;

public class GetProEvaluationCommentResp extends BaseResponse<List<CommentVO>>{
	private static final long serialVersionUID = 1L;

}
