/*
 * Response whose payload, typed through BaseResponse, is a list of GoodsNewVO entries.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.GoodsNewVO;

import java.util.List;

public class GetAutherProductResp extends BaseResponse<List<GoodsNewVO>> {

    private static final long serialVersionUID = 1L;

 
}
