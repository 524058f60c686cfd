/*
 * Response whose payload is a single ChooseGoodsVO, with a serial version ID fixed at 1.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.ChooseGoodsVO;

public class GetChooseProductResp extends BaseResponse<ChooseGoodsVO> {

    private static final long serialVersionUID = 1L;


}
