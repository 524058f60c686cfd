/*
 * Exclusive coupon response whose body is a plain String, carried through BaseResponse.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class ExclusiveCouponResp extends
        BaseResponse<String> {

}
