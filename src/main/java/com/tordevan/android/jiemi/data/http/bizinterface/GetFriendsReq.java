/*
 * Builds a friends request whose endpoint depends on how it was filled: the constructor and
 * setters send id and relatType to GET_FRIENDS, while setParams4GetFriendsOrFollows switches it to
 * USER_FRIENDS_FOLLOWS. The uid and relatyType fields mirror the parameters those setters send.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetFriendsReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String uid;
    private int relatyType;

    /**
     * Stays false until setParams4GetFriendsOrFollows runs; getUrl reads it to pick the endpoint.
     */
    private boolean flag = false;

    public GetFriendsReq() {
        // 空构造方法
    }

    public GetFriendsReq(String uid, int relatyType) {
        this.uid = uid;
        this.relatyType = relatyType;
        add("id", uid);
        add("relatType", String.valueOf(relatyType));
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
        add("id", uid);
    }

    public int getRelatyType() {
        return relatyType;
    }

    public void setRelatyType(int relatyType) {
        this.relatyType = relatyType;
        add("relatType", String.valueOf(relatyType));
    }

    /**
     * params for getFriendsOrFollows
     */
    public void setParams4GetFriendsOrFollows(String meId, String hisId, int relatType) {
        add("meId", meId);
        add("hisId", hisId);
        add("relatType", String.valueOf(relatType));
        // Setting the flag after the parameters is what makes getUrl return USER_FRIENDS_FOLLOWS;
        // relatType shares its key with the GET_FRIENDS parameters.
        flag = true;
    }

    @Override
    public String getUrl() {
        if (flag) {
            return JMiCst.REQUEST_API.USER_FRIENDS_FOLLOWS;
        } else {
            return JMiCst.REQUEST_API.GET_FRIENDS;
        }
    }
}
