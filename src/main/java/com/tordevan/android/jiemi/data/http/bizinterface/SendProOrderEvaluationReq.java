/*
 * Builds a request that posts a comment on one product of an order, with a list of images and an
 * optional bubble image.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

public class SendProOrderEvaluationReq extends BaseRequest {

    private boolean change = false;

    public SendProOrderEvaluationReq(String orderId, String productId, String comment, List<String> imgList,String bubbleImg) {

        add("orderId", orderId);
        add("productId",productId);
        add("comments",comment);
        // Each image goes under an indexed key, so two images give imgList[0] and imgList[1].
        // imgList must not be null, because size() is called on it.
        for(int poi = 0;poi < imgList.size();poi++){
            add("imgList["+poi+"]",imgList.get(poi));
        }
        // bubbleImg is sent only when it is non-blank.
        if(StringUtil.isNotBlank(bubbleImg)){
            add("bubbleImg", bubbleImg);
        }

    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SEND_PRO_ORDER_EVALUATION_PRO;
    }

    private static final long serialVersionUID = 1L;
}
