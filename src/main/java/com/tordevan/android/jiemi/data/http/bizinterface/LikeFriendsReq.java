/*
 * Request that likes or unlikes a friend-circle post, sending the post id and a type flag to
 * LIKE_FRIENDS.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class LikeFriendsReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public LikeFriendsReq(String id, boolean likeOrUnlike) {
        add("friendCircleId", id);
        // The flag is inverted into text: true sends type -1, false sends type 1.
        add("type", likeOrUnlike ? "-1" : "1");
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.LIKE_FRIENDS;
    }

}
