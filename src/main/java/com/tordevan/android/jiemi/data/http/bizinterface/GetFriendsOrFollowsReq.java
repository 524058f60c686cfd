/*
 * Builds a request for USER_FRIENDS_FOLLOWS from two user ids and a relation type, keeping each
 * value in a field and also sending it as a parameter.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetFriendsOrFollowsReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String meId;
    private String hisId;
    private int relatType;

    /**
     * Adds no parameters, so a request made this way sends none.
     */
    public GetFriendsOrFollowsReq() {
        // 空构造方法
    }

    public GetFriendsOrFollowsReq(String meId, String hisId, int relatType) {
        this.meId = meId;
        this.hisId = hisId;
        this.relatType = relatType;
        add("meId", meId);
        add("hisId", hisId);
        add("relatType", String.valueOf(relatType));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.USER_FRIENDS_FOLLOWS;
    }
}
