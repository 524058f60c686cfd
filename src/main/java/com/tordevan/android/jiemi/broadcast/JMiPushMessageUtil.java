/*
 * Maps push message types to the five message categories and back, and posts or cancels the app's
 * single status-bar notification for a pushed message. notifyMsg first checks the user's per-group
 * notification setting, then notify checks the current user's push switch. Only after both checks
 * pass does it build a PendingIntent that starts NotifyJMiService with the message's details.
 * Every notification uses id 0, so a new one replaces the one already shown, and cancelMsg removes
 * it.
 */
package com.tordevan.android.jiemi.broadcast;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.service.NotifyJMiService;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EPushMessageType;
import com.tordevan.android.jiemi.data.domain.bean.Message;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.manager.SettingManager;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度推送消息工具类
 */
public class JMiPushMessageUtil {

	
	/**
	 * These values match the case labels used in both mapping methods below.
	 */
	public final static int CATEGORY_SYSTEM_LINK = 0;
	public final static int CATEGORY_COMMENT = 1;
	public final static int CATEGORY_FAVOUR = 2;
	public final static int CATEGORY_ORDER_RECOMMEND = 3;
	public final static int CATEGORY_FRIEND = 4;

	/**
	 * Returns an empty list for a category outside 0 to 4.
	 */
	public static List<EPushMessageType> getMessageTypeByCategory(int category){
		List<EPushMessageType> mTempTypeLists = new ArrayList<EPushMessageType>();
		switch(category){
		case 0:
			mTempTypeLists.add(EPushMessageType.MESSAGE_TYPE_SYSTEM);
			mTempTypeLists.add(EPushMessageType.MESSAGE_TYPE_LINK);
			mTempTypeLists.add(EPushMessageType.MESSAGE_TYPE_RECOMMEND_PRODUCT);
			
			break;
		case 1:
			mTempTypeLists.add(EPushMessageType.MESSAGE_TYPE_COMMENT);
			mTempTypeLists.add(EPushMessageType.MESSAGE_TYPE_FRIENDS_COMMEND);
			mTempTypeLists.add(EPushMessageType.MESSAGE_TYPE_FRIENDS_SHARE);
			break;
		case 2:
			mTempTypeLists.add(EPushMessageType.MESSAGE_TYPE_FAVOUR);
			mTempTypeLists.add(EPushMessageType.MESSAGE_TYPE_FRIENDS_FAVOUR);	
			break;
		case 3:
			//订单和推荐
			mTempTypeLists.add(EPushMessageType.MESSAGE_TYPE_ORDER);
			mTempTypeLists.add(EPushMessageType.MESSAGE_TYPE_RECOMMEND);
			break;
		case 4:
			
			mTempTypeLists.add(EPushMessageType.MESSAGE_TYPE_FRIEND);
			break;
		}
		return mTempTypeLists;
	}
	
	/**
	 * Converts the raw int type to EPushMessageType before mapping it.
	 */
	public static int getCategoryByMessageType(int type){
		return getCategoryByMessageType(EPushMessageType.valueOf(type));
	}

	/**
	 * Returns -1 for any type not listed. The mapping is the inverse of getMessageTypeByCategory:
	 * for example, MESSAGE_TYPE_FRIENDS_SHARE gives 1, and category 1's list contains it.
	 */
	public static int getCategoryByMessageType(EPushMessageType type){
		int category = -1;
		switch(type){
		case MESSAGE_TYPE_SYSTEM:
			category = 0;
			break;
		case MESSAGE_TYPE_LINK:
			category = 0;
			break;
		case MESSAGE_TYPE_RECOMMEND_PRODUCT:
			category = 0;
			break;
		case MESSAGE_TYPE_FAVOUR:
			category = 2;
			break;
		case MESSAGE_TYPE_COMMENT:
			category = 1;
			break;
		case MESSAGE_TYPE_ORDER:
			category = 3;
			break;
		case MESSAGE_TYPE_RECOMMEND:
			category = 3;
			break;
		case MESSAGE_TYPE_FRIEND:
			category = 4;
			break;
		case MESSAGE_TYPE_FRIENDS_COMMEND:
			category = 1;
			break;
		case MESSAGE_TYPE_FRIENDS_FAVOUR:
			category = 2;
			break;
		case MESSAGE_TYPE_FRIENDS_SHARE:
			category = 1;
			break;
		}
		return category;
	}
	
	
	private static final int MSG_NOTIFY_ID = 0;

	/**
	 * Favour types have no case here, so they never post a notification.
	 */
	public static void notifyMsg(Context context, Message msg)
	{
		SettingManager settingmanager = SettingManager.getInstance();
		
		EPushMessageType messageType = EPushMessageType.valueOf(msg.getType());
		
		switch(messageType){
		case MESSAGE_TYPE_SYSTEM:
		case MESSAGE_TYPE_LINK:
		case MESSAGE_TYPE_RECOMMEND_PRODUCT:
			if(settingmanager.isSystemNotify()){
				notify(context, msg);
			}
			break;
		case MESSAGE_TYPE_COMMENT:
		case MESSAGE_TYPE_FRIENDS_COMMEND:
		case MESSAGE_TYPE_FRIENDS_SHARE:
			if(settingmanager.isCommentNotify()){
				notify(context, msg);
			}
			break;
		case MESSAGE_TYPE_ORDER:
		case MESSAGE_TYPE_RECOMMEND:
			if(settingmanager.isOrderNotify()){
				notify(context, msg);
			}
			break;
		case MESSAGE_TYPE_FRIEND:
			if(settingmanager.isFriendsNotify()){
				notify(context, msg);
			}
			break;
		}
	}
	
	
	private static void notify(Context context, Message msg){
		
		// Null input is ignored rather than thrown.
		if(context == null || msg == null){
			return ;
		}
		
		String userId = Global.getUserId();
		
		//读取当前用户的推送开关
		boolean isEnablePush = JMiPreferences.getEnablePush(context,userId);
		
		// The push switch is stored per user, so the logged-in user's id from Global selects which
		// preference is read.
		if(isEnablePush){
			Notification notification = new Notification();
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			EPushMessageType messageType = EPushMessageType.valueOf(msg.getType());
			Intent intent = new Intent(context, NotifyJMiService.class);
			intent.putExtra("msgType", messageType.getValue());
			intent.putExtra("pushId", msg.getPushId());
			// Link messages carry the title, the URL from data1 and the share image from data0;
			// every other type carries only its category, computed by getCategoryByMessageType.
			switch(messageType){
			case MESSAGE_TYPE_LINK:
				//链接消息携带标题、地址和分享图片
				intent.putExtra("title", msg.getTitle());
				intent.putExtra("url",msg.getData1());
				intent.putExtra("share_imagurl",  msg.getData0());
				break;
			default:
				intent.putExtra("msg_category", getCategoryByMessageType(messageType));
				break;
			}

			// The request code is fixed at 0 and FLAG_UPDATE_CURRENT is set, so the existing
			// PendingIntent's extras are replaced by this message's extras.
			PendingIntent pIntent = PendingIntent.getService(context, MSG_NOTIFY_ID, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			notification.icon = R.drawable.ic_launcher;
			notification.defaults |= Notification.DEFAULT_SOUND;

			notification.flags = Notification.FLAG_AUTO_CANCEL;
			// The shown time is the message's insert time rather than the current time.
			notification.when = msg.getInsertTime();
			
			String title = context.getString(R.string.app_name);
			String contentText ="";
			// Comment and friend messages show data4; all other types show the description, and
			// null becomes an empty string.
			switch(messageType){
			case MESSAGE_TYPE_COMMENT:
			case MESSAGE_TYPE_FRIEND:
				contentText = StringUtil.nullToEmpty(msg.getData4());
				break;
			default:
				contentText = StringUtil.nullToEmpty(msg.getDesc());
				break;
			}
			

			notification.setLatestEventInfo(context, title, contentText, pIntent);
			notificationManager.notify(MSG_NOTIFY_ID, notification);
		}
		
	}

	/**
	 * The id is the same one used by notify, so this cancels whichever message notification is
	 * currently shown.
	 */
	public static void cancelMsg(Context context)
	{
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(MSG_NOTIFY_ID);
	}



	/**
	 * Returns true only when the installed version code is greater than 14; if the package lookup
	 * fails, info stays null and the result is false.
	 */
	public static boolean isProductMessageSupported() {
		boolean isSupported = false;

		PackageInfo info = null;
		try {
			info = JMiApplication.getInstance().getPackageManager().getPackageInfo(JMiApplication.getInstance().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		if(info != null && info.versionCode > 14)
		{
			isSupported = true;
		}

		return isSupported;
	}
}
