/*
 * An empty group chat message type that adds only a fixed serialVersionUID to BaseVO.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

/**
 * 群聊消息VO
  */
public class GroupChatMsgVO extends BaseVO {
    private static final long serialVersionUID = 1L;
}
