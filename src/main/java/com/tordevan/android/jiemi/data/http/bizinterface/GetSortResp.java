/*
 * Response type whose BaseResponse type argument is a List of SortVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.SortVO;

import java.util.List;

public class GetSortResp extends BaseResponse<List<SortVO>> {

}
