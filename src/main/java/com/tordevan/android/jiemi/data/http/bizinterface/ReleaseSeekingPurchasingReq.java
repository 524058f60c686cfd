/*
 * Builds the request that adds a seeking-purchasing post. Every parameter is set once in the
 * constructor, and getUrl sends the request to ADD_SEEKING_PURCHASING.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

import java.util.List;

public class ReleaseSeekingPurchasingReq extends BaseRequest {

    private static final long serialVersionUID = 1L;


    public ReleaseSeekingPurchasingReq(String title, String description,
                                       List<String> imgList, String linkUrl, String phone) {
        add("title", title);
        add("description", description);
        StringBuffer totalimages = new StringBuffer();
        // A null or empty list adds no imgList key at all.
        if (null != imgList && !imgList.isEmpty()) {
            for (String image : imgList) {
                totalimages.append(image + ",");
            }
            // Drops the trailing comma, so ["a","b"] becomes "a,b". The list is non-empty here, so
            // there is always a last character to delete.
            totalimages.deleteCharAt(totalimages.length() - 1);
            add("imgList", totalimages.toString());
        }
        add("linkUrl", linkUrl);
        add("phone", phone);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.ADD_SEEKING_PURCHASING;
    }

}
