package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.QBProductVO;

/**
 * 获取区块链商品详情返回对象
 *
 */
public class QBProductDetailResp extends BaseResponse<QBProductVO> {
}
