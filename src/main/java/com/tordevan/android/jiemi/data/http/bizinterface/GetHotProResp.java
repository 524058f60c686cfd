/*
 * Response for GET_HOT_PRO whose payload is a list of HotProductVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.HotProductVO;

import java.util.List;

public class GetHotProResp extends BaseResponse<List<HotProductVO>> {
}
