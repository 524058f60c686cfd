package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.QBProductNewVO;

import java.util.List;

/**
 * Description: 获取时间轴具体信息响应
 */
public class GetQBByIdResp extends BaseResponse<List<QBProductNewVO>> {
}
