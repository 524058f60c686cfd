/*
 * Builds an uncollect request from a user id and a map keyed by the selected product ids. Only the
 * keys are sent; the Integer values are not read.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

import java.util.Map;
import java.util.Set;

/**
 * 取消收藏的请求参数
 *
 */
public class CancelCollectReq extends BaseRequest {

    private String userId;
    private Map<String, Integer> selectedProductIdsMap; // 选中商品ID集合

    public CancelCollectReq(String userId, Map<String, Integer> selectedProductIdsMap) {
        this.userId = userId;
        this.selectedProductIdsMap = selectedProductIdsMap;

        add("userId", userId);
        // userId has already been added, so a null or empty map yields a request carrying userId
        // alone.
        if (selectedProductIdsMap == null || selectedProductIdsMap.isEmpty()) {
            return;
        }
        Set<String> keys = selectedProductIdsMap.keySet();
        // Each key is added under the same productIds name, giving one productIds value per
        // selected product.
        for (String key : keys) {
            add("productIds", key);
        }
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.CANCEL_COLLECT;
    }
}
