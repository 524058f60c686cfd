/*
 * Builds a request that submits a list of products for an activity. Each ActionProListVO is turned
 * into a ProductEntry of text fields, and the whole list is serialised with Gson into one
 * productList parameter sent alongside activeId.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.google.gson.Gson;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.data.domain.bizentity.ActionProListVO;

import java.util.ArrayList;
import java.util.List;

public class SendProListActionReq extends BaseRequest {

    public SendProListActionReq(String id,List<ActionProListVO> actionProListVOs,int activeType) {

        add("activeId",id);

        List<ProductEntry> pros = new ArrayList<>();
        // A null list throws here; an empty list is sent as an empty JSON array.
        for(ActionProListVO actionProListVO:actionProListVOs){
            ProductEntry productEntry = new ProductEntry();
            productEntry.productId = actionProListVO.getProductId();
            // Price and amount are turned into text with String.valueOf, whatever numeric type the
            // getters return.
            productEntry.price = String.valueOf(actionProListVO.getActionPrice());
            productEntry.amount = String.valueOf(actionProListVO.getAmounts());

            // 限购数量只在 activeType 为 0 且不为 0 时提交
            if(activeType == 0){
                if(actionProListVO.getMaxamount() != 0){
                    productEntry.maxBuyNum = String.valueOf(actionProListVO.getMaxamount());
                }
            }

            pros.add(productEntry);
        }

        // When maxBuyNum is skipped it stays null, and Gson leaves null fields out by default, so
        // that entry has no maxBuyNum key.
        Gson gson = new Gson();
        add("productList", gson.toJson(pros));

    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SEND_PRO_LIST_ACTION;
    }


    /**
     * @description:列表Entity
     */
    class ProductEntry {
        /**
         * These field names become the JSON keys that Gson writes for each product.
         */
        String productId;
        String price;
        String amount;
        String maxBuyNum;
    }

    private static final long serialVersionUID = 1L;
}
