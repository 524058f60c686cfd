package com.tordevan.android.jiemi.data.http.bizinterface;

/**
 * 
 * @ClassName: DelayRecResp
 * @Description: 延时收货
 * 
 */
public class DelayRecResp extends BaseResponse<Boolean> {

}
