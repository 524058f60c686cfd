/*
 * Carries one product id and name for the home page bottom list, both read-only here.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

/**
 * 首页底部list
  */
public class HomeOrderVO extends BaseVO {

    private String productId;
    private String productName;
    public String getProductId() {
        return productId;
    }
    public String getProductName() {
        return productName;
    }
}
