/*
 * Response to the return-logistics submission, carrying a Boolean through BaseResponse.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

/**
 * 售后退货申请物流信息填写 返回
 *
 */
public class AfterSendLogisticsTransitMessageResp extends BaseResponse<Boolean> {

    private static final long serialVersionUID = 1L;
}
