package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.QbSessionNewVO;

/**
 * Description: 主页时间轴响应
 */
public class GetQBSessionNewResp extends BaseResponse<QbSessionNewVO> {
}
