/*
 * Static glue between the app and the chat SDK. initEMChat configures the SDK with the application
 * context, reads notification switches from PreferenceUtils and installs callbacks that build
 * notification text and the intent opened on tap. Login maps the app user id to a chat id by
 * appending "b" and uses the stored chat password. On success it caches the server's contact names
 * in mContactList and saves them through ChatUserDao. checkIsLogin shows a shared dialog whose OK
 * button retries that login. sendShareProductMessage builds a product-share text message with
 * custom attributes, records an unknown recipient locally and sends it.
 */
package com.tordevan.android.jiemi.common.helper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.OnNotificationClickListener;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.chat.activity.ChatActivity;
import com.tordevan.android.jiemi.chat.db.ChatUserDao;
import com.tordevan.android.jiemi.chat.domain.ChatUser;
import com.tordevan.android.jiemi.chat.util.PreferenceUtils;
import com.tordevan.android.jiemi.chat.widget.EChatCustomType;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.ChatUserVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailVO;
import com.tordevan.android.jiemi.data.localsetting.db.dao.HXUserDao;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JMiChatUtil {
	
	private static String tag = "JmiEMChatUtil";
	/**
	 * Passed to setDebugMode during initEMChat.
	 */
	private static boolean debug = false;
	
	public static final String PREF_USERNAME = "username";
	public static final String PREF_PWD = "pwd";
	private static String UserName = null;
	private static String Password = null;
	/**
	 * In-memory chat contacts keyed by chat user name; replaced on login success or loaded lazily
	 * from ChatUserDao by getContactList.
	 */
	private static Map<String, ChatUser> mContactList = null;
	/**
	 * One dialog shared by checkIsLogin and both button listeners; each new check dismisses the
	 * previous dialog before showing a new one.
	 */
	private static ConfirmDialog mDialog;

	/**
	 * 初始化“环信”聊天模块
	 */
	public static void initEMChat() {

		// The notification callbacks below capture this application context and keep using it
		// after this method returns.
		final Context applicationContext = JMiApplication.getInstance().getApplicationContext();
		Log.i("EMChat Demo", "initialize EMChat SDK");
        EMChat.getInstance().init(applicationContext);
        EMChat.getInstance().setDebugMode(debug);//调试模式开关
        EMChatOptions options = EMChatManager.getInstance().getChatOptions();
        options.setAcceptInvitationAlways(true);//默认为true,自动接受群聊邀请
        // 设置收到消息是否有新消息通知，默认为true
        options.setNotificationEnable(PreferenceUtils.getInstance(applicationContext).getSettingMsgNotification());
        // 设置收到消息是否有声音提示，默认为true
        options.setNoticeBySound(PreferenceUtils.getInstance(applicationContext).getSettingMsgSound());
        // 设置收到消息是否震动，默认为true
        options.setNoticedByVibrate(PreferenceUtils.getInstance(applicationContext).getSettingMsgVibrate());
        // 设置语音消息播放是否设置为扬声器播放，默认为true
        options.setUseSpeaker(PreferenceUtils.getInstance(applicationContext).getSettingMsgSpeaker());
        // 设置notification点击listener
        options.setOnNotificationClickListener(new OnNotificationClickListener() {
			@Override
			public Intent onNotificationClick(EMMessage message) {
				String from_avatar = null;
				String from_nickname = null;
				int from_roles = 0; 
				// Lookups run in order, so if from_avatar throws, nickname and roles keep their
				// defaults of null and 0.
				try {
					from_avatar = message.getStringAttribute("from_avatar");
					from_nickname = message.getStringAttribute("jiemi_nickname");
					from_roles = message.getIntAttribute("from_roles");
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
				
			    Intent intent = new Intent(applicationContext, ChatActivity.class);
			    EMMessage.ChatType chatType = message.getChatType();
			    // Only single chats get the sender extras; any other chat type still opens
			    // ChatActivity, but with no extras.
			    if (chatType == EMMessage.ChatType.Chat) { // 单聊信息  
			        intent.putExtra("userId", message.getFrom());  
			        intent.putExtra("userAvatar",from_avatar);
			        intent.putExtra("nickname",from_nickname);
			        intent.putExtra("userroles",from_roles);
			        intent.putExtra("chatType", 1);
			        intent.putExtra("autoLogin", true);
			    }
			    return intent;  
			}
		});
        // 设置通知内容显示形式
        options.setNotifyText(new OnMessageNotifyListener() {
			@Override
			public String onNewMessageNotify(EMMessage message) {
				// A wake lock is acquired for every new-message notification.
				JMiUtil.AcquireWakeLock(applicationContext);
				
				//设置提示信息
				LogUtil.d(tag, "收到消息。。。。"+message.getMsgTime());
				HXUserDao mJMiUserDao = new HXUserDao(applicationContext);
				// The nickname comes from the first stored record for the sender; with no record
				// the generic text is used.
				List<ChatUserVO> hxUser = mJMiUserDao.getChatUser(message.getFrom());
				if(hxUser !=null && hxUser.size()>0){
					return hxUser.get(0).getNickname()+"发来了一条消息哦";
				}else{
					return "街蜜收到一条消息";
				}
			}
			
			@Override
			public String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum) {
				JMiUtil.AcquireWakeLock(applicationContext);
				
				//设置提示信息
				LogUtil.d(tag, "收到消息。。。。"+message.getMsgTime());
				
				// For example, 2 senders and 5 messages give "2个好友，发来了5条消息".
				return fromUsersNum+"个好友，发来了"+messageNum+"条消息";
			}
			
			@Override
			public String onSetNotificationTitle(EMMessage message) {
				//修改标题
				return null;
			}
			
			@Override
			public int onSetSmallIcon(EMMessage message) {
				//设置小图标
				return 0;
			}
		});
	}
	
	/**
	 * 登录
	 * 
	 * @param username
	 * @param password
	 */
	private static void login(String username, final String password) {
		
		LogUtil.d(tag, "EM --username:" + username + "");
		// Private; in this class it is reached only through loginHXWithRamData.
		EMChatManager.getInstance().login(username, password, new EMCallBack() {

			@Override
			public void onSuccess() {
				
				LogUtil.i(tag,
						"chat server login sucess");
				try {
					// Each contact is built with only its user name set, and the map replaces the
					// whole memory cache before the same users are written to the database. An
					// exception here is printed and swallowed, and the login itself still counts
					// as successful.
					List<String> usernames = EMChatManager.getInstance().getContactUserNames();
		            Map<String, ChatUser> userlist = new HashMap<String, ChatUser>();
		            for (String username : usernames) {
		                ChatUser user = new ChatUser();
		                user.setUsername(username);
		                userlist.put(username, user);
		            }
		            // 存入内存
		            JMiChatUtil.setContactList( userlist);
		            // 存入db
		            ChatUserDao dao = new ChatUserDao(JMiApplication.getInstance().getApplicationContext());
		            List<ChatUser> users = new ArrayList<ChatUser>(userlist.values());
		            dao.saveContactList(users);	           
		 
				} catch (Exception e) {
					e.printStackTrace();
				}	
			}

			@Override
			public void onProgress(int progress, String status) {
				LogUtil.i(tag,
						"EMChat login onProgress." + status);
			}

			@Override
			public void onError(final int code, final String message) {
				
				// Errors are only logged; no retry happens here, and a retry comes from the
				// checkIsLogin dialog.
				LogUtil.e(tag, "EMChat login onError. " + message);
			}
		});
	}

	/**
	 * 使用本地数据再次登录
	 */
	public static void loginHXWithRamData() {
		
		LogUtil.i(tag,"环信check重连，当前连接状态:"+EMChatManager.getInstance().isConnected());
		LogUtil.i(tag,"环信check重连，getUserInfo() != null ？"+(Global.getUserInfo() != null));
		if(Global.getUserInfo() != null){
			LogUtil.i(tag,"环信check重连，用户名:"+getSelfHXUserId());
		}
		// A login is attempted only when user info exists, the user is not a guest and the stored
		// chat password is not blank; otherwise nothing happens.
		if(Global.getUserInfo() != null && !Global.isGuest_User() && StringUtil.isNotBlank(Global.getUserInfo().getHuanxPassword())){
			login(getSelfHXUserId(), Global.getUserInfo().getHuanxPassword());
		}
	}

	/**
	 * 判断当前EMChatManager是否在线状态，如果不在线，显示对话框
	 * @return
	 */
	public static boolean checkIsLogin(final Context context) {
		EMChatManager manager = EMChatManager.getInstance();
		boolean flag = true;
		
		// Returns true when connected; otherwise it shows the dialog and returns false at once,
		// without waiting for a reconnect.
		if(!manager.isConnected()){
			if(mDialog != null){
				mDialog.dismiss();
			}
			mDialog = new ConfirmDialog(context, context
							.getString(R.string.chat_reconnect), okBtnListener,
					context.getString(R.string.yes_i_know), cancelBtnListener,
					context.getString(R.string.connect_conflict));
			mDialog.show();
			flag = false;
		}
		
		return flag ;
	}

	/**
	 * 退出聊天
	 */
	public static void logoutEMChat() {
		EMChatManager.getInstance().logout();
	}

	/**
	 * 在应用返回到前台时，执行此方法
	 */
	public static void onActivityResumed() {
		EMChatManager.getInstance().activityResumed();
	}
	
	/**
	 * 通过街蜜UID转换环信UID
	 * 
	 * @return
	 */
	public static String getSelfHXUserId() {
		String jmUserId = Global.getUserId();
		return JMiChatUtil.getHxUidByJmUid(jmUserId);
	}
	
	/**
	 * 通过街蜜UID转换成环信id
	 * @return
	 */
	public static String getHxUidByJmUid(String jmUserid) 
	{
		// For example, "1024" becomes "1024b"; a null id becomes "nullb" through string
		// concatenation.
		return jmUserid + "b";
	}
	
	/**
	 * 转换环信用户Id为街蜜用户Id
	 * @param hxUid
	 * @return
	 */
	public static String getJmUidByHxUid(String hxUid)
	{
		// Reverses getHxUidByJmUid by removing one trailing "b": "1024b" gives "1024" and "12bb"
		// gives "12b". Ids without a trailing "b" come back unchanged, and null or empty input
		// gives "".
		if(hxUid != null && hxUid.length() > 0){
			if(hxUid.endsWith("b")){
				hxUid = hxUid.substring(0,hxUid.length()-1);
			}
		}else{
			hxUid = "";
		}
		return hxUid;
	}
	
	public static Map<String, ChatUser> getContactList() {
    	// Loads from the database only when a user id is set and nothing is cached yet; otherwise
    	// the cache is returned as is, which stays null when no user id is set.
    	if(StringUtil.isNotBlank(Global.getUserId()) && mContactList == null){
    		ChatUserDao dao = new ChatUserDao(JMiApplication.getInstance().getApplicationContext());
    		mContactList = dao.getContactList();
    	}
        return mContactList;
    }

	public static void setContactList(Map<String, ChatUser> contactList) {
		JMiChatUtil.mContactList = contactList;
	}

	// OK button listener
		static View.OnClickListener okBtnListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retries the login from the stored user data, then closes the dialog.
				JMiChatUtil.loginHXWithRamData();
				mDialog.dismiss();
			}
		};
		// cancel button listener
		static View.OnClickListener cancelBtnListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		};
		
	/**
	 * The message is built, added to the local conversation, its recipient is saved if unknown,
	 * and then it is sent.
	 */
	public static void sendShareProductMessage(Context context,ProductDetailVO productVO ,ChatUserVO toChatUser) {
		
		//创建一条文本消息
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        //添加当前用户信息
        addNormalAttr(message, toChatUser);
        message.setAttribute("jmi_message_types", EChatCustomType.CMD_PRODUCT.getValue());
        message.setAttribute("attr_product_id", productVO.getId());
        // Uses the first image's URL, so the product needs at least one image.
        message.setAttribute("attr_product_img", productVO.getImgs().get(0).getImgUrl());
        StringBuffer sb = new StringBuffer();
        sb.append("#分享宝贝#").append(productVO.getDescription());
        message.setAttribute("attr_product_name", sb.toString());
        sb = new StringBuffer();
        sb.append("¥").append(productVO.getPrice());
        message.setAttribute("attr_product_price", sb.toString());
        // The ""+ concatenation turns a null id into the text "null".
        message.setAttribute("attr_product_groupMain", ""+productVO.getMainUserId());
        message.setAttribute("attr_product_groupShare", ""+productVO.getShareUserId());

        // Only product type 4 gets attr_product_type "kGroup"; other types carry no such
        // attribute.
        if(productVO.getProduct_type()==4){
        	message.setAttribute("attr_product_type", "kGroup");
        }
        
        TextMessageBody txtBody = new TextMessageBody("#分享宝贝#"+productVO.getDescription());
        message.addBody(txtBody);
        // The recipient's user name also keys the conversation lookup and the local user check
        // below.
        message.setReceipt(toChatUser.getUsername());
        
        //把消息加入到此会话对象中
        EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUser.getUsername());
        conversation.addMessage(message);
        //本地没有该聊天用户时，保存该用户
        HXUserDao userDao = new HXUserDao(context);
        List<ChatUserVO> userList = userDao.getChatUser(toChatUser.getUsername());
        // The recipient is stored only when no record exists, which lets onNewMessageNotify find a
        // nickname for that user later.
        if(userList == null || userList.isEmpty())
        {
        	userDao.addChatUser(toChatUser);
        }
        //发送消息
        EMChatManager.getInstance().sendMessage(message,null);
	}
	

	/**
	 * Sender details come from Global.getUserInfo, which must be set; the +"" turns any null value
	 * into "null".
	 */
	private static void addNormalAttr(EMMessage message, ChatUserVO toUser) {
		message.setAttribute("from_avatar", Global.getUserInfo().getHeadUrl()+"");
		message.setAttribute("jiemi_nickname", Global.getUserInfo().getNickName()+"");
		message.setAttribute("to_avatar", toUser.getUserAvatar()+"");
		message.setAttribute("jiemi_to_nickname", toUser.getNickname()+"");
	}
 
}
