/*
 * Builds the publish-action request. The constructor adds the product id, activity id, price,
 * amount and postage as strings, and setmaxBuyNum optionally adds a per-person purchase cap.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

import java.math.BigDecimal;

/**
 * 发布动作
 */
public class SendActionReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private  String  activedId;

    private  String productId;

    private BigDecimal price;//价格

    private Integer maxBuyNum;//每人最多购买数量

    private BigDecimal postage;//邮费

    private Integer amount;//数量，活动总售出数量

    /**
     * The doubles go through String.valueOf, so a price of 10 is sent as "10.0" and 9.9 as "9.9".
     * The activedId argument is sent under the key activeId.
     */
    public SendActionReq(String productId, String activedId, double price, int amount, double postage) {
        add("productId",productId);
        add("activeId",activedId);
        add("price",String.valueOf(price));
        add("amount",String.valueOf(amount));
        add("postage",String.valueOf(postage));
    }

    public void setmaxBuyNum(int maxBuyNum) {
    	add("maxBuyNum",String.valueOf(maxBuyNum));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SEND_ACTION;
    }
}
