/*
 * Request to the update-nickname endpoint. The constructor adds nothing, and setNickname sends its
 * value under the key name.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class UpdateNickNameReq extends BaseRequest{

    public UpdateNickNameReq() {
        super();
    }

    @Override
    public String getUrl() {
       return JMiCst.REQUEST_API.UPDATE_USER_NICKNAME;
    }

    public void setNickname(String nickname) {
        add("name", nickname);
    }

}
