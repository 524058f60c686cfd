/*
 * A collection of app-wide static helpers: toasts, money and relative-time text, image URL
 * building, screen and system queries, download notifications, account helpers, input checks,
 * local album listing and product activity status. The toast overloads funnel into toast(Context,
 * String) or Toast.makeText, with a null context replaced by the application instance. The three
 * judgeProductType variants share judgeOne and getActivityTime, which read parallel lists of
 * activity types and dates. Global holds the user state that several helpers read.
 */
package com.tordevan.android.jiemi.utils.base;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bean.LocalImgItem;
import com.tordevan.android.jiemi.data.domain.bizentity.AuthTokenVO;
import com.tordevan.android.jiemi.data.domain.bizentity.SensitiveWordVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.manager.AuthManager;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;
import com.tordevan.android.jiemi.ui.widget.LSTabWidget;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 应用通用工具：提示、金额和时间格式、尺寸换算、活动状态判断等
 */
public class JMiUtil {

	private static final String tag = "JMiUtil";

	/**
	 * The L suffix makes the chain long arithmetic; DAY comes to 86,400,000 ms.
	 */
	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/** 下载新版本的通知id */
	private static final int NOTIFY_ID_DOWNLOAD = 0x7f0a0001;
	/**
	 * On API 26 and later, notifyDownload creates and posts to this channel id, so renaming it
	 * leaves the old channel behind.
	 */
	private static final String CHANNEL_DOWNLOAD = "download";

	/** 商品详情页地址，后接商品id */
	private static final String PRODUCT_PAGE_URL = "http://s.shop.example/p/";

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/** 手机号：1开头的11位，可带+86或86 */
	private static final Pattern MOBILE = Pattern.compile("^(\\+?86)?1\\d{10}$");
	/** 座机：0开头的区号加7到8位号码，区号后可有"-"，如01012345678、0755-1234567 */
	private static final Pattern TEL = Pattern.compile("^0\\d{2,3}-?\\d{7,8}$");

	private JMiUtil() {
	}

	// ---------------------------------------------------------------- 提示

	public static void toast(Context context, int resId) {
		// getString needs a real context, so a null context falls back to the application before
		// lookup.
		Context ctx = context != null ? context : JMiApplication.getInstance();
		toast(ctx, ctx.getString(resId));
	}

	public static void toast(Context context, String msg) {
		// A null message shows nothing, but an empty string still shows an empty toast.
		if (msg == null) {
			return;
		}
		Context ctx = context != null ? context : JMiApplication.getInstance();
		Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 提示resId的文字，duration为Toast.LENGTH_SHORT或LENGTH_LONG
	 */
	public static void toast(Context context, int resId, int duration) {
		Context ctx = context != null ? context : JMiApplication.getInstance();
		// Toast.makeText resolves the resource itself, so any duration value is passed through
		// untouched.
		Toast.makeText(ctx, resId, duration).show();
	}

	/**
	 * 提示resId的文字，后面接上extra（通常是服务器返回的说明）
	 */
	public static void toast(Context context, int resId, String extra) {
		Context ctx = context != null ? context : JMiApplication.getInstance();
		// extra is joined straight after the resource text with no separator.
		toast(ctx, ctx.getString(resId) + StringUtil.nullToEmpty(extra));
	}

	/**
	 * 用应用的Context提示
	 */
	public static void toast(String msg) {
		toast(JMiApplication.getInstance(), msg);
	}

	// ---------------------------------------------------------------- 格式化

	/**
	 * 金额保留两位小数（四舍五入），如"12.50"；null为"0.00"
	 */
	public static String formatMoney(BigDecimal money) {
		if (money == null) {
			return "0.00";
		}
		// HALF_UP rounds 12.5 to "12.50" and 1.005 to "1.01"; negative amounts round away from
		// zero, so -1.005 becomes "-1.01".
		return money.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * 发布时间相对现在的说法，见format(Context, long, long)
	 */
	public static String format(Context context, long createdAt) {
		// The device clock is used, which may differ from server time.
		return format(context, createdAt, System.currentTimeMillis());
	}

	/**
	 * 发布时间相对服务器时间now的说法：一分钟内"刚刚"，一小时内"N分钟前"，当天"N小时前"，
	 * 前一天"昨天上午 hh:mm"或"昨天下午 hh:mm"，更早的显示日期"yyyy-MM-dd"。now为0时用本机时间
	 */
	public static String format(Context context, long createdAt, long now) {
		// Any non-positive now, not only 0, falls back to the device clock.
		if (now <= 0) {
			now = System.currentTimeMillis();
		}
		// A createdAt in the future gives a negative diff and also reads as just now.
		long diff = now - createdAt;
		if (diff < MINUTE) {
			return context.getString(R.string.common_rightnow);
		} else if (diff < HOUR) {
			// Minutes are truncated, so a diff of 150,000 ms shows 2 minutes.
			return context.getString(R.string.common_minute_n, (int) (diff / MINUTE));
		}
		// This finds midnight of now's day in the device time zone.
		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(now);
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		if (createdAt >= today.getTimeInMillis()) {
			// For an item from earlier today, a diff of 5 h 59 min shows 5 hours.
			return context.getString(R.string.common_hour_n, (int) (diff / HOUR));
		} else if (createdAt >= today.getTimeInMillis() - DAY) {
			Calendar created = Calendar.getInstance();
			created.setTimeInMillis(createdAt);
			// hh is a 12-hour clock, so the AM/PM wording has to come from the resource. For
			// example, 15:30 yesterday becomes the afternoon text plus " 03:30".
			int resId = created.get(Calendar.AM_PM) == Calendar.AM ? R.string.common_yesterday_morning
					: R.string.common_yesterday_afternoon;
			return context.getString(resId) + " " + new SimpleDateFormat("hh:mm", Locale.CHINA).format(created.getTime());
		}
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(createdAt));
	}

	/**
	 * 活动时间：mode 1为进行中，显示结束时间"MM月dd日 HH:mm结束"；mode 2为未开始，显示"MM月dd日 HH:mm开始"
	 */
	public static String formatn(Context context, long time, int mode) {
		// Only mode 1 gives the ending wording; every other mode, not only 2, gives the starting
		// wording.
		String date = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(time));
		return mode == 1 ? date + "结束" : date + "开始";
	}

	/**
	 * 今天的日期"yyyy-MM-dd"，记录检查升级的日子
	 */
	public static String formatDate(Context context) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}

	/**
	 * 文件扩展名（小写，不含"."），没有扩展名时为空串
	 */
	public static String getExt(String filePath) {
		if (StringUtil.isBlank(filePath)) {
			return "";
		}
		String name = new File(filePath).getName();
		int index = name.lastIndexOf('.');
		// Only the file name is searched, so dots in folder names are ignored. "/a/b.tar.GZ" gives
		// "gz", "file." gives "" and ".hidden" gives "hidden".
		return index >= 0 ? name.substring(index + 1).toLowerCase(Locale.US) : "";
	}

	// ---------------------------------------------------------------- 图片地址

	/**
	 * 按宽度取缩略图地址
	 */
	public static String formatImageUrl(String url, int width) {
		// The width becomes a "/w/<width>" spec passed to ImageUtils with the URL.
		return ImageUtils.getSmallImageUrl(url, "/w/" + width);
	}

	/**
	 * 给七牛图片加水印：配置里的水印图片加上name文字。没有配置水印或地址为空时原样返回
	 */
	public static String getWatermarkUrl(String imgUrl, String name) {
		String mark = ConfigManager.getInstance().getqiniuwatermark();
		if (StringUtil.isBlank(imgUrl) || StringUtil.isBlank(mark)) {
			return imgUrl;
		}
		StringBuilder sb = new StringBuilder(imgUrl);
		// When the URL already has a query, the pipe chains this watermark after the existing
		// processing step instead of starting a new query.
		sb.append(imgUrl.contains("?") ? "|" : "?");
		// The watermark image and the text are both URL-safe Base64, so they fit inside a path
		// segment.
		sb.append("watermark/3/image/").append(urlSafeBase64(mark));
		if (StringUtil.isNotBlank(name)) {
			sb.append("/text/").append(urlSafeBase64(name));
		}
		return sb.toString();
	}

	private static String urlSafeBase64(String s) {
		try {
			// URL_SAFE uses '-' and '_' in place of '+' and '/'. NO_WRAP keeps out the line breaks
			// that would split the URL; padding is kept.
			return Base64.encodeToString(s.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_WRAP);
		} catch (java.io.UnsupportedEncodingException e) {
			return "";
		}
	}

	/**
	 * 商品详情网页地址，如闪购商品详情
	 */
	public static String getRecommendUrl(Context context, int goodsType, String id, String extra) {
		// id and extra are appended unencoded, so extra must start with '&' to form a further
		// query parameter.
		return PRODUCT_PAGE_URL + id + "?type=" + goodsType + StringUtil.nullToEmpty(extra);
	}

	/**
	 * 释放ImageView上的旧图，再加载新图。图片可能还在图片缓存里，所以只解除引用，不recycle
	 */
	public static void recyleBtimap(ImageView imageView) {
		if (imageView != null) {
			// Clearing the drawable drops this view's reference, so the old bitmap can be freed
			// once no cache holds it.
			imageView.setImageDrawable(null);
		}
	}

	// ---------------------------------------------------------------- 屏幕

	public static DisplayMetrics getDisplay(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before truncation rounds positive values to nearest; 3 dp at density 1.5 is
		// 4.5 + 0.5, giving 5 px.
		return (int) (dpValue * getDisplay(context).density + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		return (int) (pxValue / getDisplay(context).density + 0.5f);
	}

	/**
	 * 状态栏高度
	 */
	public static int getstatusHeight(Activity activity) {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// Before the window is laid out the visible frame top is 0, so the framework dimension is
		// used instead.
		if (frame.top > 0) {
			return frame.top;
		}
		// The framework status bar dimension is looked up by name; if it is absent, the height is
		// 0.
		int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
	}

	/**
	 * 给TextView从start到end的文字加下划线
	 */
	public static void addUnderlineText(Context context, TextView textView, int start, int end) {
		// The current text, with its spans, is copied first. start and end must lie within its
		// length, otherwise setSpan throws IndexOutOfBoundsException.
		SpannableString ss = new SpannableString(textView.getText());
		ss.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(ss);
	}

	/**
	 * 收起软键盘并关闭页面
	 */
	public static void exit(Activity activity) {
		// The keyboard can only be hidden through a view's window token. With no focused view this
		// step is skipped and the activity just finishes.
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
			}
		}
		activity.finish();
	}

	/**
	 * 个人中心红点：购物车、买到的、卖出的或物流有待处理时显示，否则隐藏
	 */
	public static void refreshSelfRedPoint(Activity activity) {
		if (activity == null) {
			return;
		}
		View view = activity.findViewById(R.id.tab_widget);
		// instanceof is also false for null, so activities without the tab widget return quietly.
		if (!(view instanceof LSTabWidget)) {
			return;
		}
		UserInfoVO user = Global.getUserInfo();
		// A single pending count above zero in any of the four is enough to show the dot; no user
		// means hidden.
		boolean show = user != null && (user.getCartCount() > 0 || user.getBuyCount() > 0
				|| user.getSellCount() > 0 || user.getLogisticsCount() > 0);
		((LSTabWidget) view).setRedPonitDisplay(MainFragmentActivity.TAB_INDEX_SELF, show);
	}

	// ---------------------------------------------------------------- 系统

	public static boolean isNetworkConnected(Context context) {
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// isConnected is false while a network is still connecting, so only an established link
		// counts.
		return info != null && info.isConnected();
	}

	/**
	 * AndroidManifest中application的meta-data值，没有时为null
	 */
	public static Object getMetaValue(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the application declares no entries. The value's type follows
			// the manifest, such as Integer, String or Boolean.
			return info.metaData == null ? null : info.metaData.get(key);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * 点亮屏幕几秒，收到新消息时用
	 */
	@SuppressWarnings("deprecation")
	public static void AcquireWakeLock(Context context) {
		try {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			// A wake lock is only taken when the screen is off. ACQUIRE_CAUSES_WAKEUP turns the
			// screen on rather than just keeping it on.
			if (pm != null && !pm.isScreenOn()) {
				PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
						| PowerManager.ACQUIRE_CAUSES_WAKEUP, tag);
				// The timed acquire releases itself after 3 seconds, so no release call is needed.
				lock.acquire(3000);
			}
		} catch (Exception e) {
			LogUtil.w(tag, "AcquireWakeLock:" + e.getMessage());
		}
	}

	/**
	 * 安装下载好的apk
	 */
	public static void installApk(Activity activity, String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		// NEW_TASK lets the package installer open in its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	/**
	 * 通知栏显示新版本下载进度（0-100）
	 */
	@SuppressWarnings("deprecation")
	public static void notifyDownload(Context context, int progress) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm == null) {
			return;
		}
		Notification.Builder builder;
		// API 26 and later require a channel. Creating an existing channel again does nothing, so
		// calling this on every progress update is harmless.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_DOWNLOAD,
					context.getString(R.string.download), NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(context, CHANNEL_DOWNLOAD);
		} else {
			builder = new Notification.Builder(context);
		}
		// The progress bar is determinate with a maximum of 100. Ongoing keeps the user from
		// swiping it away until cancelDownload runs.
		builder.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(context.getString(R.string.download))
				.setContentText(context.getString(R.string.downloaded_rate_tip, progress))
				.setProgress(100, progress, false)
				.setOngoing(true);
		// The fixed id makes each update replace the same notification instead of stacking new
		// ones.
		nm.notify(NOTIFY_ID_DOWNLOAD, builder.build());
	}

	public static void cancelDownload(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (nm != null) {
			nm.cancel(NOTIFY_ID_DOWNLOAD);
		}
	}

	// ---------------------------------------------------------------- 账号

	/**
	 * 生成游客账号：{用户id, 昵称}
	 */
	public static String[] creatGuestAccount() {
		// Thirteen digits of milliseconds plus a random number from 1000 to 9999 give 17 digits.
		// The nickname's last four digits are therefore exactly the random part.
		String number = String.valueOf(System.currentTimeMillis()) + (1000 + new Random().nextInt(9000));
		return new String[] { "guest_" + number, "游客" + number.substring(number.length() - 4) };
	}

	/**
	 * 自动登录失败：回到登录页
	 */
	public static void handleLoginFail(Context context, int errorCode) {
		LogUtil.w(tag, "login fail, errorCode:" + errorCode);
		// errorCode is only logged; every failure takes the same route to the login page.
		IntentManager.goPleaseLoginFirstActivity(context);
	}

	/**
	 * 当前是否可以发布代购
	 */
	public static boolean canReleaseDAIGOU() {
		UserInfoVO user = Global.getUserInfo();
		return user != null && user.canReleaseDAIGOU();
	}

	/**
	 * 用微博登录时保存的授权信息；不是微博登录时返回的token无效（isSessionValid()为false）
	 */
	public static Oauth2AccessToken getWeiboToken(Context context) {
		Oauth2AccessToken token = new Oauth2AccessToken();
		AuthTokenVO vo = JMiPreferences.readAccessToken(context);
		// For any other login type the token stays empty, which is why isSessionValid is false.
		if (vo.getLogin_type() == AuthManager.TYPE_SINNAWEIBO) {
			// The stored id carries a "WB:" prefix, which is removed here to get the bare uid.
			token.setUid(StringUtil.nullToEmpty(vo.getId()).replace("WB:", "").trim());
			token.setToken(vo.getAccess_token());
			token.setExpiresTime(vo.getExpires_in());
		}
		return token;
	}

	/**
	 * 保存服务器下发的敏感词（JSON）
	 */
	public static void saveSensitiveWords(Context context, SensitiveWordVO wordVO) {
		// The whole object is stored as one JSON string under a single key, replacing the previous
		// list.
		JMiPreferences.saveValue(context, JMiPreferences.KEY_SENSITIVEWORD, new Gson().toJson(wordVO));
	}

	// ---------------------------------------------------------------- 校验

	public static boolean checkEmail(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	public static boolean checkMobilePhone(String phone) {
		// Spaces and dashes make the match fail. "86" or "+86" may only appear in front of the 11
		// digits.
		return phone != null && MOBILE.matcher(phone).matches();
	}

	/**
	 * 是否为座机号码
	 */
	public static boolean checkTelPhone(String phone) {
		return phone != null && TEL.matcher(phone).matches();
	}

	/**
	 * 坐标是否在中国以外（粗略的经纬度范围）
	 */
	public static boolean outOfChina(double lat, double lon) {
		// This is a rectangle check only; points exactly on a bound count as inside.
		return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
	}

	// ---------------------------------------------------------------- 相册

	/**
	 * 本机相册列表，第一项为"所有图片"（mBulletId为0，默认选中），其后每个相册一项，
	 * 封面为相册中最新的照片
	 */
	public static List<LocalImgItem> getAlbums(Context context) {
		List<LocalImgItem> albums = new ArrayList<LocalImgItem>();
		ContentResolver cr = context.getContentResolver();
		String[] columns = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		// Sorting newest first means the first row seen for each album is its newest photo, which
		// becomes the cover.
		Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				"date_modified desc");
		// If the query returns no cursor, the list is empty and lacks even the all-images item.
		if (cur == null) {
			return albums;
		}
		LocalImgItem all = new LocalImgItem();
		all.setmBulletId(0);
		all.setmBulletName("所有图片");
		all.setChecked(true);
		// LinkedHashMap keeps the albums in the order their newest photos appear.
		Map<Long, LocalImgItem> buckets = new LinkedHashMap<Long, LocalImgItem>();
		int dataColumn = cur.getColumnIndex(MediaStore.Images.Media.DATA);
		int bucketIdColumn = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
		int bucketNameColumn = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
		while (cur.moveToNext()) {
			String path = cur.getString(dataColumn);
			// Rows whose file no longer exists are skipped and counted nowhere.
			if (!FileUtil.isFileExist(path)) {
				continue;
			}
			long bucketId = cur.getLong(bucketIdColumn);
			LocalImgItem bucket = buckets.get(bucketId);
			if (bucket == null) {
				bucket = new LocalImgItem();
				bucket.setmBulletId(bucketId);
				bucket.setmBulletName(cur.getString(bucketNameColumn));
				bucket.setmImagePath(path);
				buckets.put(bucketId, bucket);
			}
			bucket.setmCount(bucket.getmCount() + 1);
			// The first counted photo is the newest overall, so it becomes the cover of the
			// all-images item.
			if (all.getmCount() == 0) {
				all.setmImagePath(path);
			}
			all.setmCount(all.getmCount() + 1);
		}
		// With no existing images, the list holds only the all-images item with a count of 0.
		cur.close();
		albums.add(all);
		albums.addAll(buckets.values());
		return albums;
	}

	// ---------------------------------------------------------------- 商品活动

	/**
	 * 商品当前的活动类型（EGoodsTypeStatus的值）。activityType与两个日期列表一一对应，
	 * 类型为"1"闪购、"2"特价，日期为毫秒数字符串。now在[开始, 结束)内为进行中；
	 * 未开始且now已到preheatDate为预热。闪购优先于特价，都不是时为普通商品
	 */
	public static int judgeProductType(List<String> activityStartDate, List<String> activityEndDate,
			List<String> activityType, long now, long preheatDate) {
		// Any non-normal flash result wins, including preheat. So a flash preheat beats a
		// special-price activity already running.
		int flash = judgeOne(activityStartDate, activityEndDate, activityType, now, preheatDate,
				EGoodsTypeStatus.GOODS_TYPE_FLASH, EGoodsTypeStatus.GOODS_TYPE_FLASH_PREHEAT);
		if (flash != EGoodsTypeStatus.GOODS_TYPE_NORMAL.getValue()) {
			return flash;
		}
		return judgeOne(activityStartDate, activityEndDate, activityType, now, preheatDate,
				EGoodsTypeStatus.GOODS_TYPE_SECTION99, EGoodsTypeStatus.GOODS_TYPE_SECTION99_PREHEAT);
	}

	/**
	 * 只看特价活动：特价、特价预热或普通
	 */
	public static int judgeProductTypeTe(List<String> activityStartDate, List<String> activityEndDate,
			List<String> activityType, long now, long preheatDate) {
		return judgeOne(activityStartDate, activityEndDate, activityType, now, preheatDate,
				EGoodsTypeStatus.GOODS_TYPE_SECTION99, EGoodsTypeStatus.GOODS_TYPE_SECTION99_PREHEAT);
	}

	/**
	 * 只看闪购活动：闪购、闪购预热或普通
	 */
	public static int judgeProductTypeS(List<String> activityStartDate, List<String> activityEndDate,
			List<String> activityType, long now, long preheatDate) {
		return judgeOne(activityStartDate, activityEndDate, activityType, now, preheatDate,
				EGoodsTypeStatus.GOODS_TYPE_FLASH, EGoodsTypeStatus.GOODS_TYPE_FLASH_PREHEAT);
	}

	private static int judgeOne(List<String> startDates, List<String> endDates, List<String> types, long now,
			long preheatDate, EGoodsTypeStatus active, EGoodsTypeStatus preheat) {
		// Start and end are both located through the same entry in the type list.
		long start = getActivityTime(startDates, types, active.getValue());
		long end = getActivityTime(endDates, types, active.getValue());
		// A missing, unparseable or zero date on either side makes the product normal.
		if (start <= 0 || end <= 0) {
			return EGoodsTypeStatus.GOODS_TYPE_NORMAL.getValue();
		}
		// The window is half-open, so at exactly end the product is no longer active.
		if (now >= start && now < end) {
			return active.getValue();
		}
		// For example, with start 1000 and preheatDate 500, now 700 gives preheat and now 400
		// gives normal. A preheatDate of 0 turns any upcoming activity into preheat.
		if (now < start && now >= preheatDate) {
			return preheat.getValue();
		}
		return EGoodsTypeStatus.GOODS_TYPE_NORMAL.getValue();
	}

	/**
	 * goodsType活动的结束时间（毫秒）；没有这个活动时为0
	 */
	public static long getActivityEndTime(List<String> activityEndDate, List<String> activityType, int goodsType) {
		return getActivityTime(activityEndDate, activityType, goodsType);
	}

	/**
	 * goodsType活动的开始时间（毫秒）；没有这个活动时为0
	 */
	public static long getActivityStartTime(List<String> activityStartDate, List<String> activityType, int goodsType) {
		return getActivityTime(activityStartDate, activityType, goodsType);
	}

	private static long getActivityTime(List<String> dates, List<String> types, int goodsType) {
		if (dates == null || types == null) {
			return 0;
		}
		// Types are matched as decimal strings, so "01" does not match 1. Only the first matching
		// entry is used.
		int index = types.indexOf(String.valueOf(goodsType));
		// A type with no date at its index, or a blank date, counts as no activity.
		if (index < 0 || index >= dates.size() || StringUtil.isBlank(dates.get(index))) {
			return 0;
		}
		try {
			// The date is trimmed before parsing. Text that is not a number is logged and gives 0.
			return Long.parseLong(dates.get(index).trim());
		} catch (NumberFormatException e) {
			LogUtil.w(tag, "bad activity date:" + dates.get(index));
			return 0;
		}
	}
}
