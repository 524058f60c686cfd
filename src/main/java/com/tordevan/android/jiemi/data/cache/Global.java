/*
 * Holds app-wide session state in static fields and helpers. The current user lives on the
 * application object and is reached through getUserInfo and setUserInfo, while the user id is read
 * from preferences on each call. The country wall list and the id-to-user map are in-memory
 * caches. clear() resets the user and empties the user map, but it leaves the country wall list
 * and the flags as they are. Image loads share one default options object, and
 * getCustomImageOption builds per-call variants from it.
 */
package com.tordevan.android.jiemi.data.cache;

import android.graphics.BitmapFactory;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.CountryWallInfoVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Global  {
	private static final String tag = "Global";
	/**
	 * Only clear() writes this field, setting it to null; getUserInfo reads the user from the
	 * application object instead.
	 */
	private static UserInfoVO mCurrUserInfo;
	private static String mUserId;
	public static List<CountryWallInfoVO> mCountryWallList = new ArrayList<CountryWallInfoVO>(); 

	public static Boolean haveGoCountryWall = false;

	public static boolean sendMoreInfoLog = false;
	
	/**
	 * Updates the in-memory flag first and then writes it to preferences under
	 * KEY_SENDMOREINFOLOG, so the stored value always matches the field after the call.
	 */
	public static void setSendMoreInfoLog(boolean sendlog){
		sendMoreInfoLog = sendlog;
		LogUtil.d(tag, "setSendMoreInfoLog called:sendLog?"+sendlog);
		JMiPreferences.saveValue(JMiApplication.getInstance().getApplicationContext()
				, "KEY_SENDMOREINFOLOG", sendMoreInfoLog);
	}
	
	public static String mBaiduUserId;
	public static String mBaiduChannelId;
	
	public static int mRetryTagTimes;
	
	/**
	 * Shows the same drawable while loading, for an empty URI and on failure, caches in memory and
	 * on disk, stretches to the exact target size and fades images in over 500 ms.
	 */
	public static DisplayImageOptions  mDefaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default) 
			.showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default).cacheOnDisc(true) 
			.cacheInMemory(true).displayer(new FadeInBitmapDisplayer(500)).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.resetViewBeforeLoading(false).bitmapConfig(BitmapUtils.getRGBConfig()) .displayer(new FadeInBitmapDisplayer(500)).build();
	
	/**
	 * Users cached by id; clear() empties this map.
	 */
	public static Map<String, UserInfoVO> mIdToUserInfoMap = new HashMap<String, UserInfoVO>();
	
	public Global() { 		
		
	}
 
	public static void clear() {
		mCurrUserInfo = null;
		// Nulls the user held by the application object, which is what getUserInfo and
		// isGuest_User read.
		setUserInfo(null);
		mIdToUserInfoMap.clear();
		
	}
	
	public static void setUserInfo(UserInfoVO userinfo) {
		JMiApplication.getInstance().setUserInfo(userinfo);
	}
	
	/**
	 * Returns false when no user is set, so a missing user never counts as a guest.
	 */
	public static boolean isGuest_User(){
		
		UserInfoVO userInfo = Global.getUserInfo();
		return userInfo == null ? false : userInfo.isGuest_User();
	}
	
	public static UserInfoVO getUserInfo() {
		return JMiApplication.getInstance().getUserInfo();
	}

	public static String getUserId() {
		return JMiPreferences.getUserId(JMiApplication.getInstance().getApplicationContext());
	}
	
	/**
	 * Starts from a clone of mDefaultOptions and adds only the decode sample size. For example, a
	 * size of 2 decodes at half width and half height, which is a quarter of the pixels.
	 */
	public static DisplayImageOptions getCustomImageOption(int sampleSize){
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inSampleSize = sampleSize;
		return new DisplayImageOptions.Builder() 
				.cloneFrom(mDefaultOptions)
				.decodingOptions(opt).build();

	}

	/**
	 * A null or empty argument leaves the cached list untouched. Otherwise the contents are
	 * replaced rather than appended, and the shared list instance stays the same.
	 */
	public static void saveCountryWall(List<CountryWallInfoVO> lcwi){
		if(lcwi != null && lcwi.size() > 0){
			mCountryWallList.clear();
			mCountryWallList.addAll(lcwi);
		}
	}
	/**
	 * Returns the shared list itself, so any change a caller makes also changes the cache.
	 */
	public static List<CountryWallInfoVO> getCountryWall(){
		return mCountryWallList;
	}
}
