package com.tordevan.android.jiemi.common.helper;

import android.content.Context;

import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import java.util.Properties;

/**
 * 腾信数据统计
 */
public class JMiStatUtil { 

	private static final String tag = "StatUtil";
	/**
	 * Gates every method in this class. When false, each call does nothing.
	 */
	private static final boolean WORKING = true;
	private static final String MAT_APPKEY = "YOUR_MTA_APP_KEY";
    private static final String MAT_VERSION = "2.0.2";
    /**
     * 初始化
     * @param context
     */
    public static void initStat(Context context) {
    	if(WORKING){
    		StatConfig.setDebugEnable(false);// 调试模块的开关
    		// Passes the user id known at this moment. A later change reaches the stats service
    		// only if initStat runs again.
    		StatConfig.setCustomUserId(context, Global.getUserId());// 设置自定义的id
    	}
    }

    /**
     * 开始定制统计服务
     * @param context
     */
    public static void startStatService(Context context) {
    	if(WORKING){
	        try {
	            // Only this call catches exceptions. Failures in the other methods reach the
	            // caller.
	            StatService.startStatService(context, MAT_APPKEY, MAT_VERSION);
	        } catch (Exception ex) {
	            LogUtil.e(tag, "MTA start failed.", ex);
	        }
    	}
    }

    /**
     * 错误统计
     *
     * @param ctx     上下文对象(context)
     * @param message 错误的描述信息
     */
    public static void reportError(Context ctx, String message) {
    	if(WORKING){
    		StatService.reportError(ctx, message);
    	}
    }

    /**
     * 应用捕捉的异常(Exception)信息统计
     *
     * @param ctx       上下文对象(context)
     * @param throwable 被捕捉的Exception
     */
    public static void reportException(Context ctx, Throwable throwable) {
    	if(WORKING){
    		StatService.reportException(ctx, throwable);
    	}
    }

    /**
     * 自定义事件统计
     *
     * @param ctx        The Context of the View.
     * @param event_id   String event ID on the MTA web, 事件的ID,以字符串表示.
     * @param event_name 自定义事件的属性,以字符串表示.
     */
    public static void trackCustomEvent(Context ctx, String event_id, String event_name) {
    	if(WORKING){
    		StatService.trackCustomEvent(ctx, event_id, event_name);
    	}
    }

    /**
     * 页面访问的监控实现
     *
     * @param context Context of the activity.
     */
    public static void onResume(Context context) {
    	if(WORKING){
    		// Pair this with onPause on the same context so page visits are measured.
    		StatService.onResume(context);
    	}
    }

    /**
     * 页面访问的监控实现
     *
     * @param context Context of the activity.
     */
    public static void onPause(Context context) {
    	if(WORKING){
    		StatService.onPause(context);
    	}
    }

    /**
     * 统计Page页面
     *
     * @param context  实例对象
     * @param pageName 自定义的页面名称
     */
    public static void trackBeginPage(Context context, String pageName) {
    	if(WORKING){
    		// Pair this with trackEndPage using the same pageName.
    		StatService.trackBeginPage(context, pageName);
    	}
    }

    /**
     * 统计Page页面
     *
     * @param context  实例对象
     * @param pageName 自定义的页面名称
     */
    public static void trackEndPage(Context context, String pageName) {
    	if(WORKING){
    		StatService.trackEndPage(context, pageName);
    	}
    }

    /**
     * 键-值数据的自定义事件的统计
     *
     * @param context Context of the activity.
     * @param key     自定义以UTF-8编码的字符串key.
     * @param value   与key对应的Properties类型字符串value，本方法会建立新的副本不会副作用于参数value.
     */
    public static void trackCustomKVEvent(Context context, String key, Properties value) {
    	if(WORKING){
    		StatService.trackCustomKVEvent(context, key, value);
    	}
    }

    /**
     * 自定时长事件的统计开始
     *
     * @param context Context of the activity.
     * @param key     当一个APP中有多个时长事件，需要以key-value的形式来区分每一个时长事件，key-value方式调用需要使用到本参数.
     * @param value   Properties类型字符串value，本方法会建立新的副本不会副作用于参数value.
     */
    public static void trackCustomBeginKVEvent(Context context, String key, Properties value) {
    	if(WORKING){
    		// Pair this with trackCustomEndKVEvent using the same key to close the timed event.
    		StatService.trackCustomBeginKVEvent(context, key, value);
    	}
    }

    /**
     * 自定时长事件的统计结束
     *
     * @param context Context of the activity.
     * @param key     当一个APP中有多个时长事件，需要以key-value的形式来区分每一个时长事件，key-value方式调用需要使用到本参数.
     * @param value   Properties类型字符串value，本方法会建立新的副本不会副作用于参数value.
     */
    public static void trackCustomEndKVEvent(Context context, String key, Properties value) {
    	if(WORKING){
    		StatService.trackCustomEndKVEvent(context, key, value);
    	}
    }
}
