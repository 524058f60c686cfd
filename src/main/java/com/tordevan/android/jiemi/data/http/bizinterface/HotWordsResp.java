/*
 * Response type whose BaseResponse type argument is a List of HotWordsVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.HotWordsVO;

import java.util.List;

public class HotWordsResp extends BaseResponse<List<HotWordsVO>>{

}
