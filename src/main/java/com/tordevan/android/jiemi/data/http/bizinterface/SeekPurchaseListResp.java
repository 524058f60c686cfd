/*
 * Response whose payload is a list of SeekPurchaseVO entries, one page of the seek-purchase list.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.SeekPurchaseVO;

import java.util.List;

public class SeekPurchaseListResp extends BaseResponse<List<SeekPurchaseVO>> {
	
    private static final long serialVersionUID = 1L;

}
