package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.PindanTabVO;

import java.util.List;

/**
 * 获取拼单标签页响应
 */
public class GetPinDanTabResp extends BaseResponse<List<PindanTabVO>> {

}
