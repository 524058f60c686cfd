package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.QBSessionVO;

import java.util.List;

/**
 * Description: 主页时间轴响应
 */
public class GetQBSessionResp extends BaseResponse<List<QBSessionVO>> {
}
