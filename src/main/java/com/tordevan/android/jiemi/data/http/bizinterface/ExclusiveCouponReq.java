package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

import java.math.BigDecimal;

public class ExclusiveCouponReq extends BaseRequest {

    private static final long serialVersionUID = 1L;


    private BigDecimal redAmount;//	优惠金额
    private BigDecimal minAmount;//	最小金额
    private String useStartAt;//使用时间起
    private String useEndAt;//	使用时间止
    private Integer redCount;// 优惠券数量

    private Integer chooseType;//	选择商品方式
    private String productId;//	选择商品id集合

    /**
     * 构造器
     *
     * @param redAmount  优惠金额
     * @param minAmount  消费限制
     * @param useStartAt 优惠券开始时间
     * @param useEndAt   优惠券结束时间
     * @param redCount   优惠券数量
     */
    public ExclusiveCouponReq(String redAmount, String minAmount,
                              String useStartAt, String useEndAt, String redCount){
        // Arguments are sent as given, with no parsing or checks; e.g. redCount "5" goes out as
        // "5".
        add("redAmount", redAmount);
        add("minAmount", minAmount);
        add("useStartAt", useStartAt);
        add("useEndAt", useEndAt);
        add("redCount", redCount);
    }


    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.ADD_EXCLUSIVE_COUPONS;
    }
}
