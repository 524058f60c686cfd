package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.SeekPurchaseVO;

import java.util.List;

/**
 * 求购进展列表
 */

public class SeekPurchaseProgressResp extends BaseResponse<List<SeekPurchaseVO>> {
}
