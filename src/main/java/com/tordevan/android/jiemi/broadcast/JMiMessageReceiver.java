/*
 * Receives Baidu push callbacks: a successful bind stores the channel and user ids in Global,
 * failed tag sets are retried a limited number of times, and each pushed message becomes a stored
 * unread Message. For a message, onMessage parses the JSON body, saves it through MessageDao,
 * reports the push id to the server, posts a notification through JMiPushMessageUtil, wakes the
 * device and broadcasts MESSAGE_ACTION so open screens can refresh. Only the bind, set-tags and
 * message callbacks do any work.
 */
package com.tordevan.android.jiemi.broadcast;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EMessageStatus;
import com.tordevan.android.jiemi.data.domain.bean.Message;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.SetMessageReadedNewHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SetMessageReadedNewReq;
import com.tordevan.android.jiemi.data.localsetting.db.dao.MessageDao;
import com.tordevan.android.jiemi.data.localsetting.db.dao.UserDao;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 百度推送接入
 */
public class JMiMessageReceiver extends FrontiaPushMessageReceiver {

	private static final String tag = "JMiMessageReceiver";

    private static final String MAIN_Fragment_ACTIVITY = "com.tordevan.android.jiemi.ui.activity.MainFragmentActivity";
    
	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {

		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		
		LogUtil.i(tag, responseString);

		// An error code of 0 means the bind succeeded; on failure the previously stored Global ids
		// are left as they were.
		if (errorCode == 0) {

			Global.mBaiduChannelId = channelId;
			Global.mBaiduUserId = userId;
		}

	}

	
	
	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		
	}

	
	@Override
	public void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		
		LogUtil.i(tag, responseString);
		UserInfoVO userInfo = Global.getUserInfo();
		// Retries run only after a successful call and only while a user is logged in.
		if (errorCode == 0 && userInfo != null) {
			// The retry counter lives in Global and is shared by every callback, so at most 5
			// retries of failed tags are issued until something outside this class resets it.
			if (failTags != null && failTags.size() > 0 && Global.mRetryTagTimes < 5) {
				Global.mRetryTagTimes++;
				PushManager.setTags(context, failTags);
			}
		}
	}

	
	@Override
	public void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId) {
		
	}

	
	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {

		
	}

	
	@Override
	public void onMessage(Context context, String message, String customContentString) {
		
		LogUtil.d(tag,"baidu's onMessage called");

        String responseString = "message=" + message	+ " customContentString=" + customContentString;
        LogUtil.d(tag, responseString);
        try {
                //接受推送消息
                if(StringUtil.isNotBlank(message)){
                        // A message is handled only if at least one user is stored locally; with
                        // none, it is dropped silently.
                        List<UserInfoVO> userlist = new UserDao(context).getUsers();
                        if(userlist!=null && userlist.size()!=0){
                            JSONObject messageBody = new JSONObject(message);

                            // The opt* getters fall back to 0 or an empty string when a key is
                            // missing, but getString("dt") throws JSONException, so a body without
                            // "dt" goes to the catch block and is not stored.
                            Message msg = new Message(0, null,
                                            messageBody.optInt("tp"), messageBody.optLong("at"),
                                            messageBody.optString("tl"), messageBody.getString("dt"),
                                            EMessageStatus.MESSAGE_STATUS_UNREAD.getValue(),
                                            messageBody.optString("d0"), messageBody.optString("d1"),
                                            messageBody.optString("d2"), messageBody.optString("d3"),
                                            messageBody.optString("d4"), messageBody.optString("d5"),
                                            messageBody.optString("d6"), messageBody.optString("d7"),
                                            messageBody.optString("pushId"));

                                String userId = messageBody.optString("id");
                                LogUtil.d(tag, "userId===" + userId + "===myUserid==" + Global.getUserId());

                                MessageDao msgdao = new MessageDao(context);

                                // A non-blank "id" targets one user; otherwise the same Message is
                                // saved once for each stored user, with its uid reset before each
                                // add.
                                if(StringUtil.isNotBlank(StringUtil.nullToEmpty(userId))){
                                	msg.setUid(userId);
                                    msgdao.addMessage(msg);
                                    
                                } else {
									for (UserInfoVO userInfoVO : userlist) {

										msg.setUid(userInfoVO.getUid());
										msgdao.addMessage(msg);
									}
                                }

                               
                                // The push id is reported to the server with a fixed value of 2;
                                // the response listener ignores the result.
                                SetMessageReadedNewReq setmessagenewreq = new SetMessageReadedNewReq(msg.getPushId(), 2);
                                HttpLoader.getDefault(context).setMessageReadedNew(setmessagenewreq,
                                                new SetMessageReadedNewHandler(new HttpResponseListener() {

                                                @Override
                                                public void onResponse(int responseCode, Object jsonObject, Object userData) {

                                                }
                                                }, 10086)
                                );

                                // The notification is posted after the database writes, so the
                                // stored message already exists when it is shown.
                                JMiPushMessageUtil.notifyMsg(context, msg);
                                JMiUtil.AcquireWakeLock(context);

                                        //发送广播，通知界面有新消息
                                Intent intent = new Intent("com.tordevan.android.jiemi.BROADCAST_ACTION.MESSAGE_ACTION");
                                context.sendBroadcast(intent);

                        }

                }
        } catch (Exception e) {
                LogUtil.e(tag, "error push msg:" + e.getMessage());
                e.printStackTrace();
        }

	}

	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {

	}

}
