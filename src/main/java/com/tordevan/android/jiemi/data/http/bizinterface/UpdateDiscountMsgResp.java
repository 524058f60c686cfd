/*
 * Response whose payload is a single UpdateDiscountMsgVO object.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.UpdateDiscountMsgVO;

public class UpdateDiscountMsgResp extends BaseResponse<UpdateDiscountMsgVO>{

}
