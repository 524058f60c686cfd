package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.QBproNewVO;

/**
 * Description: 获取时间轴具体信息响应
 */
public class GetQBByIdNewResp extends BaseResponse<QBproNewVO> {
}
