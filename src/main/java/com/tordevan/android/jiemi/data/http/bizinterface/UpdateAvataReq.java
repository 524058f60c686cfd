/*
 * Request to the update-avatar endpoint; setAvatar sends the given value under the parameter key
 * imgUrl.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class UpdateAvataReq extends BaseRequest{

    public void setAvatar(String avatar) {
        add("imgUrl", avatar);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.UPDATE_USER_AVATA;
    }

}
