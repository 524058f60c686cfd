/*
 * Response type for message history, typed with a list of Message.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bean.Message;

import java.util.List;

public class MessageHistoryResp extends BaseResponse<List<Message>> {

}
