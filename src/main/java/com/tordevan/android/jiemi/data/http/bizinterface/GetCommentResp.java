/*
 * Response whose payload is a list of CommentVO entries, with a serial version ID fixed at 1.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.CommentVO;

import java.util.List;

public class GetCommentResp extends BaseResponse<List<CommentVO>> {

    private static final long serialVersionUID = 1L;

}
