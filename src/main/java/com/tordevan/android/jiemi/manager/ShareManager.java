/*
 * Sends content to WeChat (webpage or image messages), Sina Weibo statuses and QQ or Qzone through
 * the platform SDKs, using one lazily created instance whose chain state is static. Besides single
 * shares, it can run an ordered chain: startShareInOrder stores method names and per-step argument
 * rows, reflectively invokes the first step, and each platform's result callback (or a failed
 * WeChat send) calls doNextShare to invoke the next, until the list runs out and the handler
 * receives FINISH_RELEASE_ACTIVITY. When shareType equals EShareType.SHARE_WEB, a platform result
 * broadcasts an "SHREA_WEB" intent with a platform code and a success flag, then resets shareType
 * to -1. Weibo shares use the stored token after a Weibo login; otherwise they authorize first and
 * resume from the auth listener using fields saved beforehand.
 */
package com.tordevan.android.jiemi.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bean.EShareType;
import com.tordevan.android.jiemi.data.domain.bizentity.AuthTokenVO;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.tordevan.android.jiemi.utils.base.ThreadPoolUtil;
import com.tordevan.android.jiemi.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ShareManager {
    /**
     * Activity saved by sinaWeiboShare, together with mContent, mImageUrl and mTargetUrl, so
     * MyWeiboAuthListener.onComplete can resume the same share after authorization.
     */
    private Activity mContext;
    private AuthInfo mAuthInfo;
    private SsoHandler mSsoHandler;
    /**
     * Filled either from the stored Weibo token or from the authorization result; shareWeiBo posts
     * only when this token's session is valid.
     */
    private Oauth2AccessToken mWBToken;
    /**
     * Taken from mSharedParams[0][2] when a chain starts, then written into argument slot 2 of
     * every chain step except wechatShare.
     */
    private static  String mCommonIamgeUrl;
    /**
     * invokeMethod calls every chain step on this object, not on whichever instance
     * startShareInOrder was called on.
     */
    private static ShareManager mInstance = null;
    private static ImageLoader mImageLoader = ImageLoader.getInstance();
    private static final String tag = ShareManager.class.getSimpleName();
    /**
     * Thumbnails are scaled to exactly 150 by 150 pixels, whatever the source aspect ratio.
     */
    private static final int THUMB_SIZE = 150;
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WB_APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String WB_REDIRECT_URL = "http://www.sina.com.cn";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    // 0 发送到微信好友 1发送到朋友圈
    public static final int WX_SEND = 0;
    public static final int WX_SEND_GROUP = 1;
    /**
     * The message "what" value sent to the chain's handler when the chain ends.
     */
    public static final int FINISH_RELEASE_ACTIVITY = 17;
    /**
     * Static, so a value set through any instance applies to every later wechatShare and
     * wechatShareN run; startShareInOrder forces it to WX_SEND_GROUP.
     */
    private static int mWxShareType = WX_SEND;
    private static boolean mIsShareInOrder = false;
    /**
     * Index of the next step to run; it starts at 1 because startShareInOrder invokes step 0
     * directly.
     */
    private static int mCurrentShareIndex = 1;
    private static List<String> mSelectedMethodNames;
    private static Handler mHandler;
    /**
     * Row i holds the arguments for mSelectedMethodNames.get(i); a row with exactly four entries
     * has its slot 2 overwritten with an image URL before the call.
     */
    private static Object[][] mSharedParams;
    /**
     * Every method named in the ordered share list must be declared with exactly (Activity,
     * String, String, String). Otherwise getDeclaredMethod throws, invokeMethod logs it, and the
     * chain moves on to the next step.
     */
    private static Class[] mParameterTypes = new Class[] {Activity.class, String.class, String.class, String.class};
    /**
     * Image URL placed into slot 2 of wechatShare steps instead of the common image.
     */
    private static String mWxFileImage;
    public static boolean signShare = false;
    /**
     * When equal to SHARE_WEB, the first platform result broadcasts and resets this to -1, so
     * later results in the same chain broadcast nothing unless it is set again.
     */
    private int shareType = -1;//默认为-1
    private String mContent;
    
    private String mImageUrl;
    
    private String mTargetUrl;

    /**
     * Creates the instance on first use under the class lock; the second null check inside the
     * lock stops two threads that both saw null from each creating one.
     */
    public static ShareManager getInstance() {
        if (mInstance == null) {
            synchronized (ShareManager.class) {
                if (mInstance == null) {
                    mInstance = new ShareManager();
                }
                return mInstance;
            }
        }
        return mInstance;
    }

    /**
     * Scans every installed package for the exact name com.tencent.mm; a null list or no match
     * gives false.
     */
    public  boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager  
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);  
        if(pinfo != null){  
            for(int i = 0; i < pinfo.size(); i++){  
                String pn = pinfo.get(i).packageName;  
                if(pn.equals("com.tencent.mm")){  
                    return true;  
                }  
            }  
        }  
        return false;  
    }

    /**
     * Same scan as isWeixinAvilible, matching com.tencent.mobileqq instead.
     */
    public  boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);  
        if(pinfo != null){  
            for(int i = 0; i < pinfo.size(); i++){  
                String pn = pinfo.get(i).packageName;  
                if(pn.equals("com.tencent.mobileqq")){  
                    return true;  
                }  
            }  
        }  
        return false;  
    }
    
    /**
     * Checks for WeChat, then loads the image synchronously on the single-thread pool so the load
     * stays off the calling thread. Any load exception leaves bmp null, and the share still goes
     * out without a thumbnail. The destination is read from mWxShareType when the task runs, not
     * when this method is called.
     */
    public void wechatShareN(final Activity act,final String content, final String imageUrl,final String targetUrl, final String title) {
        LogUtil.i(tag, "wx share content " + content+" targetUrl"+targetUrl+" imageUrl "+imageUrl+" shareWhere "+mWxShareType);
        if(isWeixinAvilible(act)){
        	ThreadPoolUtil.getSingleThreadPool().execute(new Runnable() {  
                @Override  
                public void run() {  
                    Bitmap bmp = null;  
                    try {  
                        long t1 = System.currentTimeMillis();  
                        bmp = mImageLoader.loadImageSync(imageUrl);  
                        // Integer division by 1000 truncates, so a load of 1999 ms logs as "1s".
                        LogUtil.i(tag,"in wechatShare loadImageSync cost:"+(System.currentTimeMillis() - t1)/1000 +"s");  
                    } catch (Exception e) {  
                    }  
                    LogUtil.i(tag, "wx share content " + content+" targetUrl"+targetUrl+" imageUrl "+imageUrl+" shareWhere "+mWxShareType);
                    shareToWeChat(act,content, bmp, targetUrl, mWxShareType,title);   
                }  
            }); 
        }else{
        	JMiUtil.toast("您还未安装微信");
        }
    }
    
    /**
     * Unlike wechatShareN, this has the (Activity, String, String, String) signature that chain
     * steps require, does no install check, and sends no custom title.
     */
    public void wechatShare(final Activity act,final String content, final String imageUrl,final String targetUrl) {
        LogUtil.i(tag, "wx share content " + content+" targetUrl"+targetUrl+" imageUrl "+imageUrl+" shareWhere "+mWxShareType);
        ThreadPoolUtil.getSingleThreadPool().execute(new Runnable() {  
            @Override  
            public void run() {  
                Bitmap bmp = null;  
                try {  
                    long t1 = System.currentTimeMillis();  
                    bmp = mImageLoader.loadImageSync(imageUrl);  
                    LogUtil.i(tag,"in wechatShare loadImageSync cost:"+(System.currentTimeMillis() - t1)/1000 +"s");  
                } catch (Exception e) {  
                }  
                LogUtil.i(tag, "wx share content " + content+" targetUrl"+targetUrl+" imageUrl "+imageUrl+" shareWhere "+mWxShareType);
                shareToWeChat(act,content, bmp, targetUrl, mWxShareType);   
            }  
        }); 
    }

	public void shareToWeChat(Activity act,String content,Bitmap bmp,String targetUrl,int shareWhere,String title){
    	LogUtil.i(tag, "start share to wechat");
        // A WeChat API object is created and registered on every call; nothing is cached between
        // shares.
        IWXAPI WXapi = WXAPIFactory.createWXAPI(act, WX_APP_ID);
        boolean result1 = WXapi.registerApp(WX_APP_ID);
        LogUtil.i(tag, "wechat registerApp result:"+result1);
        WXWebpageObject webObj = new WXWebpageObject();       
        webObj.webpageUrl = targetUrl;
        WXMediaMessage mediaMsg = new WXMediaMessage();
        mediaMsg.mediaObject = webObj;
        // The description keeps at most 300 characters; a 350-character content sends characters 0
        // to 299.
        String newContent = (content.length() > 300) ? content.substring(0, 300) : content;
        mediaMsg.description =newContent;
        // The title choice follows the static mWxShareType, not shareWhere. A timeline share
        // reuses the description as its title; a friend share uses the given title if it is not
        // blank, else the string resource.
        if(mWxShareType==WX_SEND_GROUP){
        	mediaMsg.title = mediaMsg.description;
        }else{
        	if(StringUtil.isNotBlank(title)){
            	mediaMsg.title = title;
            }else{
            	mediaMsg.title = act.getResources().getString(R.string.wechat_share_title);
            }
        }
        LogUtil.i(tag, "wechat mediaMsg.title:"+mediaMsg.title+"\n"+"mediaMsg.description:"+mediaMsg.description);
        if(bmp!=null){
            // The source bitmap is recycled right after scaling, so the caller must not use bmp
            // after this call.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE,
                    true);
            LogUtil.i(tag, "wechat thumbBmp:"+thumbBmp+" width:"+thumbBmp.getWidth()+" height:"+thumbBmp.getHeight());
            mediaMsg.thumbData = BitmapUtils.bmpToByteArray1(thumbBmp, true);      
            bmp.recycle();
            LogUtil.i(tag, "wechat thumbData:"+mediaMsg.thumbData+" length:"+mediaMsg.thumbData.length);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appends the current milliseconds to the content, so content "hi" at 1000 ms gives
        // transaction "hi1000".
        req.transaction = content==null? String.valueOf(System.currentTimeMillis()):(content+System.currentTimeMillis());
        LogUtil.i(tag, "wechat req.transaction:"+req.transaction);
        req.message = mediaMsg;
        LogUtil.i(tag, "wechat req.message:"+req.message);
        // Code 1 marks a friend share and code 2 a timeline share in the broadcast. A shareWhere
        // matching neither constant leaves scene at the request's default and the code at 1.
        int type = 1;
        if(shareWhere ==WX_SEND){
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        if(shareWhere==WX_SEND_GROUP){
        	type = 2;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        LogUtil.i(tag, "wechat req.scene:"+req.scene);
        WXEntryActivity.isLogin =false;
        // sendReq reports only whether the request was handed to WeChat, not whether the user
        // finished sharing.
        boolean result =  WXapi.sendReq(req);
        if(shareType == EShareType.SHARE_WEB.getValue()){
        	Intent intent = new Intent("SHREA_WEB");
        	intent.putExtra("shareType",type);
        	intent.putExtra("success", result);
        	act.sendBroadcast(intent);
        	shareType = -1;
        }
        LogUtil.i(tag, "wx share result " + result);
        // Only a failed hand-off advances the ordered chain here; a successful send leaves the
        // chain waiting.
        if (!result) {
            doNextShare();
        }
	}
    
    /**
     * Same flow as the six-argument overload, except a friend share always takes its title from
     * the string resource.
     */
    public void shareToWeChat(Activity act,String content,Bitmap bmp,String targetUrl,int shareWhere){
    	LogUtil.i(tag, "start share to wechat");
        IWXAPI WXapi = WXAPIFactory.createWXAPI(act, WX_APP_ID);
        boolean result1 = WXapi.registerApp(WX_APP_ID);
        LogUtil.i(tag, "wechat registerApp result:"+result1);
        WXWebpageObject webObj = new WXWebpageObject();       
        webObj.webpageUrl = targetUrl;
        WXMediaMessage mediaMsg = new WXMediaMessage();
        mediaMsg.mediaObject = webObj;
        String newContent = (content.length() > 300) ? content.substring(0, 300) : content;
        mediaMsg.description =newContent;
        if(mWxShareType==WX_SEND_GROUP){
        	mediaMsg.title = mediaMsg.description;
        }else{
        	mediaMsg.title = act.getResources().getString(R.string.wechat_share_title);
        }
        LogUtil.i(tag, "wechat mediaMsg.title:"+mediaMsg.title+"\n"+"mediaMsg.description:"+mediaMsg.description);
        if(bmp!=null){
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE,
                    true);
            LogUtil.i(tag, "wechat thumbBmp:"+thumbBmp+" width:"+thumbBmp.getWidth()+" height:"+thumbBmp.getHeight());
            mediaMsg.thumbData = BitmapUtils.bmpToByteArray1(thumbBmp, true);      
            bmp.recycle();
            LogUtil.i(tag, "wechat thumbData:"+mediaMsg.thumbData+" length:"+mediaMsg.thumbData.length);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = content==null? String.valueOf(System.currentTimeMillis()):(content+System.currentTimeMillis());
        LogUtil.i(tag, "wechat req.transaction:"+req.transaction);
        req.message = mediaMsg;
        LogUtil.i(tag, "wechat req.message:"+req.message);
        int type = 1;
        if(shareWhere ==WX_SEND){
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        if(shareWhere==WX_SEND_GROUP){
        	type = 2;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        LogUtil.i(tag, "wechat req.scene:"+req.scene);
        WXEntryActivity.isLogin =false;
        boolean result =  WXapi.sendReq(req);
        if(shareType == EShareType.SHARE_WEB.getValue()){
        	Intent intent = new Intent("SHREA_WEB");
        	intent.putExtra("shareType",type);
        	intent.putExtra("success", result);
        	act.sendBroadcast(intent);
        	shareType = -1;
        }
        LogUtil.i(tag, "wx share result " + result);
        if (!result) {
            doNextShare();
        }
	}
    
    /**
     * Sends the bitmap itself as an image message rather than a webpage link. Both title branches
     * use the same resource string, and the transaction is "img" followed by the current
     * milliseconds.
     */
    public void shareToWeChat(Activity act,String content,Bitmap bmp,int shareWhere){
        IWXAPI WXapi = WXAPIFactory.createWXAPI(act, WX_APP_ID);
        WXapi.registerApp(WX_APP_ID);
        WXImageObject webObj = new WXImageObject(bmp);         
        WXMediaMessage mediaMsg = new WXMediaMessage();
        mediaMsg.mediaObject = webObj;
        String newContent = (content.length() > 300) ? content.substring(0, 300) : content;
        mediaMsg.description =newContent;
        if(mWxShareType==WX_SEND_GROUP){
        	mediaMsg.title = act.getResources().getString(R.string.wechat_share_title);
        }else{
        	mediaMsg.title = act.getResources().getString(R.string.wechat_share_title);
        }
        if(bmp!=null){
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE,
                    true);
            mediaMsg.thumbData = BitmapUtils.bmpToByteArray1(thumbBmp, true);      
            bmp.recycle();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction ="img"+ System.currentTimeMillis();
        req.message = mediaMsg;
        int type = 1;
        if(shareWhere ==WX_SEND){
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        if(shareWhere==WX_SEND_GROUP){
        	type = 2;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        WXEntryActivity.isLogin =false;
        boolean result =  WXapi.sendReq(req);
        if(shareType == EShareType.SHARE_WEB.getValue()){
        	Intent intent = new Intent("SHREA_WEB");
        	intent.putExtra("shareType",type);
        	intent.putExtra("success", result);
        	act.sendBroadcast(intent);
        	shareType = -1;
        }
        if (!result) {
            doNextShare();
        }
	}
    
    /**
     * Stores the arguments in fields before branching, because the authorization path resumes
     * later from the listener using those fields. A stored login type of Weibo shares at once with
     * the saved token; any other type starts SSO authorization first.
     */
    public void sinaWeiboShare(Activity act,String content, String imageUrl,String targetUrl){
    	mContent =content;
    	mImageUrl = imageUrl;
    	mTargetUrl = targetUrl;
    	mContext = act;
    	LogUtil.i(tag, " start share sinaWeibo ,content "+content+" targetUrl"+targetUrl+" imageUrl"+imageUrl);
    	AuthTokenVO tokenVO = JMiPreferences.readAccessToken(act);
    	Log.i("share_debug", "sinaWeiboSharesinaWeiboShare");
    	if(tokenVO.getLogin_type() == AuthManager.TYPE_SINNAWEIBO){
    		Log.i("share_debug", "tokenVO.getLogin_type() == AuthManager.TYPE_SINNAWEIBO");
    		mWBToken = JMiUtil.getWeiboToken(act);
    		shareWeiBo(act,content,  imageUrl,targetUrl);
    	}else{
    		Log.i("share_debug", "tokenVO.getLogin_type() = AuthManager.TYPE_SINNAWEIBO");
    		mAuthInfo = new AuthInfo(act, WB_APP_KEY, WB_REDIRECT_URL, "");
        	mSsoHandler = new SsoHandler(act, mAuthInfo);
        	mSsoHandler.authorize(new MyWeiboAuthListener());
        	
    	}
    	
    }
    /**
     * Null until sinaWeiboShare has taken the authorization branch at least once.
     */
    public SsoHandler getmSsoHandler() {
			return mSsoHandler;
		}
    
    /**
     * Posts only when mWBToken's session is valid; an invalid session posts nothing and calls no
     * listener.
     */
    private void shareWeiBo(Activity act,String content, String imageUrl,String targetUrl){
    	if (mWBToken.isSessionValid()) {
            StatusesAPI mStatusesAPI;
            mStatusesAPI = new StatusesAPI(act, WB_APP_KEY, mWBToken);
            LogUtil.i(tag, " start share sinaWeibo token sessionValid:true");
            LogUtil.i(tag, content+" "+targetUrl+" imageUrl"+ imageUrl);
            // The official account mention is added only when the content has no '@' anywhere, so
            // an existing mention of any account suppresses it.
            if(!content.contains("@")){
            	content = content + " @"+act.getString(R.string.offical_weibo_name);
            }
            // Content over 140 characters is cut to 140 and gets no URL. Shorter content gets the
            // trimmed URL appended with no separator, so "Hi @N" plus " u " becomes "Hi @Nu".
            if(content.length()>140){
            	content = content.substring(0,140);
            }else{
            	// A null targetUrl adds nothing to the content.
            	String urlName = targetUrl == null ? "" : targetUrl.trim();
            	content = new StringBuilder().append(content).append(urlName).toString();
            }
            LogUtil.i(tag, " start share sinaWeibo real content:"+content);
            // A non-blank image URL is posted by URL; otherwise the bundled QR-code drawable is
            // uploaded as a bitmap.
            if(StringUtil.isNotBlank(imageUrl)){
                mStatusesAPI.uploadUrlText(content, imageUrl,
                        null, null, null,
                        new SinaRequestListener(act));
            }else{
            	
                //没有图片时使用二维码图片
            	Drawable drawable =act.getResources().getDrawable(R.drawable.jiemi_qrcode);
        		// The cast requires the QR-code resource to decode as a BitmapDrawable.
        		Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                mStatusesAPI.upload(content,bitmap, null,null,new SinaRequestListener(act));
            }
    	}
    	
    }
    public void sinaweiboShareWithImage(Activity act,String text,String imageUrl,String productUrl){
    	Oauth2AccessToken token = JMiUtil.getWeiboToken(act);
    	StatusesAPI mStatusesAPI = new StatusesAPI(act, WB_APP_KEY, token);
    	Drawable drawable =act.getResources().getDrawable(R.drawable.jiemi_qrcode);
		Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
        mStatusesAPI.upload("@"+act.getString(R.string.offical_weibo_name)+":"+productUrl+" "+text,bitmap, null,null,new SinaRequestListener(act));
    }
    /**
     * Posts only with a valid stored session and non-blank text. Failures are only logged, and
     * neither callback touches shareType or the ordered chain.
     */
    public void sendInvite(Context context, String text,int Resid){
    	Oauth2AccessToken token = JMiUtil.getWeiboToken(context);
    	if(token.isSessionValid()){
    		StatusesAPI mStatusesAPI = new StatusesAPI(context, WB_APP_KEY, token);
    		if(StringUtil.isNotBlank(text)){
    	    	mStatusesAPI.upload(text, BitmapFactory.decodeResource(context.getResources(), Resid), null, null, new com.sina.weibo.sdk.net.RequestListener() {
    	        	@Override
    					public void onWeiboException(WeiboException e) {
    						LogUtil.e("邀请失败", e.toString());
    					}
    					@Override
    					public void onComplete(String response) {
    						
    					}
    	        });
    	    }
    	}
    }
    
    /**
     * Same rules as the resource-id overload, but a non-blank image URL is posted by URL, and a
     * blank one falls back to the bundled QR-code bitmap.
     */
    public void sendInvite(Context context, String text,String imgurl){
    	Oauth2AccessToken token = JMiUtil.getWeiboToken(context);
    	if(token.isSessionValid()){
    		StatusesAPI mStatusesAPI = new StatusesAPI(context, WB_APP_KEY, token);
    		if(StringUtil.isNotBlank(text)){
    	    	if(StringUtil.isNotBlank(imgurl)){
    	    		//有图片取网络url
        	    	mStatusesAPI.uploadUrlText(text, imgurl, null, null, null, new com.sina.weibo.sdk.net.RequestListener() {
        	        	@Override
        					public void onWeiboException(WeiboException e) {
        						LogUtil.e("邀请失败", e.toString());
        					}
        					@Override
        					public void onComplete(String response) {
        						
        					}
        	        });
    	    	}else{
    	    		//没有图片时使用二维码图片
    				Drawable drawable =context.getResources().getDrawable(R.drawable.jiemi_qrcode);
            		Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
            		mStatusesAPI.upload(text, bitmap, null, null, new com.sina.weibo.sdk.net.RequestListener() {
            			@Override
            			public void onWeiboException(WeiboException e) {
            				LogUtil.e("邀请失败", e.toString());
            			}
            			@Override
            			public void onComplete(String response) {
            				
            			}
            		});
        	    }
    	    }
    	}
    }
    /**
	 * 分享到QQ空间
	 */
	public void shareToQzone(Activity act,String content, String imageUrl,String targetUrl) {
		// Unlike shareToQQFriends, this does not check that QQ is installed before building the
		// request.
		Tencent mTencent = Tencent.createInstance(QQ_APP_ID, act);
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title",act.getResources().getString(R.string.wechat_share_title));
		params.putString("summary", content);
		params.putString("targetUrl", targetUrl);
		// The single image URL is wrapped in a one-element list; a null imageUrl still adds one
		// null element.
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(imageUrl);
		params.putStringArrayList("imageUrl", imageUrls);
		doShareToQzone(mTencent,params,act);
	}

	/**
	 * When QQ is not installed, a toast is shown and nothing else happens.
	 */
	public void shareToQQFriends(Activity act,String content, String imageUrl,String targetUrl) {
		if(isQQClientAvailable(act)){
			Tencent mTencent = Tencent.createInstance(QQ_APP_ID, act);
			Bundle params = new Bundle();
			params.putInt("req_type", 1);
			params.putString("title", act.getResources().getString(R.string.wechat_share_title));
			params.putString("summary", content);
			params.putString("targetUrl", targetUrl);
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(imageUrl);
			params.putStringArrayList("imageUrl", imageUrls);
			doshareToQQFriends(mTencent,params,act);			
		}else{
			JMiUtil.toast("您还未安装QQ");
		}
		
	}
	
	/**
	 * Runs shareToQQ as a task on the single-thread pool. Cancel, error and completion all call
	 * doNextShare, so the chain moves on whatever the user does; only error and completion
	 * broadcast, with platform code 3.
	 */
	private void doshareToQQFriends(final Tencent mTencent,final Bundle params,final Activity act) {
		ThreadPoolUtil.getSingleThreadPool().execute(new Runnable() {  
            @Override  
            public void run() {  
				mTencent.shareToQQ(act, params, new IUiListener() {
					@Override
					public void onCancel() {
						doNextShare();
					}

					@Override
					public void onError(UiError e) {
						if(shareType == EShareType.SHARE_WEB.getValue()){
				        	Intent intent = new Intent("SHREA_WEB");
				        	intent.putExtra("shareType",3);
				        	intent.putExtra("success", false);
						    act.sendBroadcast(intent);
						    shareType = -1;
						}
						doNextShare();
					}

					@Override
					public void onComplete(Object response) {
						if(shareType == EShareType.SHARE_WEB.getValue()){
				        	Intent intent = new Intent("SHREA_WEB");
				        	intent.putExtra("shareType",3);
				        	intent.putExtra("success", true);
						    act.sendBroadcast(intent);
						    shareType = -1;
						}
						doNextShare();
					}
				});
            }
		});
	}

	/**
	 * Mirrors doshareToQQFriends with shareToQzone, broadcasting the same code 3, so a receiver
	 * cannot tell a Qzone result from a QQ friends result.
	 */
	private void doShareToQzone(final Tencent mTencent,final Bundle params,final Activity act) {
		ThreadPoolUtil.getSingleThreadPool().execute(new Runnable() {  
            @Override  
            public void run() {  
				mTencent.shareToQzone(act, params, new IUiListener() {
					@Override
					public void onCancel() {
						doNextShare();
					}

					@Override
					public void onError(UiError e) {
						if(shareType == EShareType.SHARE_WEB.getValue()){
				        	Intent intent = new Intent("SHREA_WEB");
				        	intent.putExtra("shareType",3);
				        	intent.putExtra("success", false);
						    act.sendBroadcast(intent);
						    shareType = -1;
						}
						doNextShare();
					}

					@Override
					public void onComplete(Object response) {
						if(shareType == EShareType.SHARE_WEB.getValue()){
				        	Intent intent = new Intent("SHREA_WEB");
				        	intent.putExtra("shareType",3);
				        	intent.putExtra("success", true);
						    act.sendBroadcast(intent);
						    shareType = -1;
						}
						doNextShare();
					}
				});
            }
		});
	}
	
	/**
	 * Writes the static field, so the choice holds for later WeChat shares until startShareInOrder
	 * sets it to WX_SEND_GROUP.
	 */
	public void setWxShareType(int wxShareType) {
        this.mWxShareType = wxShareType;
    }

    /**
     * Setting false makes the next doNextShare call end the chain and send the finish message.
     */
    public  void setShareInOrder(boolean mIsShareInOrder) {
        this.mIsShareInOrder = mIsShareInOrder;
    }
    
    public void setShareType(int shareType){
    	this.shareType = shareType;
    }
    public void setSignShare(){
    	signShare = true;
    }
    /**
     * 开始顺序分享
     * @param selectedMethodNames 分享的方法的名字的列表
     * @param params  分享的参数 Object[0][0]为 Activity
     * @param handler handler
     */
    public void startShareInOrder(List<String> selectedMethodNames,Object[][] params,Handler handler,String wxFileImageUrl) {
    	// An empty or null list returns before any state changes, so the handler never receives a
    	// finish message.
    	if(selectedMethodNames==null||selectedMethodNames.isEmpty()){
    		return;
    	}
    	Log.i("share_debug", "startShareInOrder");
    	mHandler = handler;
        mSelectedMethodNames = selectedMethodNames;
        mSharedParams = params;
        mWxFileImage = wxFileImageUrl;
        // The first row must have at least three entries, with a String at index 2; it becomes the
        // image used by every non-WeChat step.
        mCommonIamgeUrl =(String) mSharedParams[0][2];
        mIsShareInOrder = true;
        mCurrentShareIndex = 1;
        mWxShareType = WX_SEND_GROUP;
        String firsetInvokeMethodName = mSelectedMethodNames.get(0);
        // Step 0 runs here directly, which is why the index was set to 1 above.
        invokeMethod(firsetInvokeMethodName, mSharedParams[0]);
    }
    
    /**
     * Called by every platform result path, in chains and in single shares alike. Outside a chain
     * it takes the else branch and still sends FINISH_RELEASE_ACTIVITY to the last stored handler.
     * With three steps: start runs step 0; each result then runs steps 1 and 2 as the index moves
     * to 2 and then 3; the next call finds 3 not below 3 and finishes.
     */
    public static void doNextShare() {
    	Log.i("share_debug", "doNextShare");
        if (mIsShareInOrder && mSelectedMethodNames != null && mCurrentShareIndex < mSelectedMethodNames.size()) {
        	Log.i("share_debug", "mSelectedMethodNames");
            // The index advances before invokeMethod runs, so a step that fails or reports
            // completion synchronously moves on to the next step.
            int index = mCurrentShareIndex++;
            invokeMethod(mSelectedMethodNames.get(index), mSharedParams[index]);
        } else {
            // Resets the chain state so a later startShareInOrder or single share begins from a
            // clean index.
            mCurrentShareIndex = 1;
            mIsShareInOrder = false;
            if (mHandler != null) {
            	Log.i("share_debug", "share");
                mHandler.sendEmptyMessage(FINISH_RELEASE_ACTIVITY);
            }
        }
    }

    /**
     * Looks up the named method declared on this class with the four-parameter signature. It
     * overwrites slot 2 of the caller's own argument row, then invokes the method. Any failure,
     * including an exception thrown inside the invoked share, is caught here and moves the chain
     * on.
     */
    private static  void invokeMethod(String methodName,Object[] params) {
        try{
            Method method = mInstance.getClass().getDeclaredMethod(methodName,mParameterTypes);
            //设置显示图片
            LogUtil.i(tag, "methodName:"+methodName);
            // wechatShare steps get mWxFileImage; every other step gets the common image from the
            // first row.
            if("wechatShare".equals(methodName)){
            	if (params != null && params.length == 4) {
                    params[2] = mWxFileImage;
                }
            }else{
            	if (params != null && params.length == 4) {
                    params[2] = mCommonIamgeUrl;
                }
            }
            method.invoke(mInstance,params);
        }catch (Exception e){
            Log.e(ShareManager.tag, "method Invoke failed");
            doNextShare();
        }
    }

    /**
     * Writes the static index, so it changes which step the next doNextShare call runs.
     */
    public void setmCurrentShareIndex(int mCurrentShareIndex) {
    	this.mCurrentShareIndex = mCurrentShareIndex;
    }
    
    /**
     * When false, the next Weibo result skips its toast and sets this back to true, so each
     * suppression covers exactly one result.
     */
    private static boolean mIsShowWBShareResult = true;
    public void setIsShowWBShareResult(boolean isShowResult){
    	mIsShowWBShareResult =isShowResult;
    }
    /**
     * Only a completed authorization continues the share. An exception or a cancel moves the
     * chain on without sharing.
     */
    class MyWeiboAuthListener  implements WeiboAuthListener {
		
		@Override
		public void onWeiboException(WeiboException e) {
			Log.i("share_debug", "onWeiboException"+e.toString());
			doNextShare();
		}
		
		@Override
		public void onComplete(Bundle values) {
			Log.i("share_debug", "onComplete");
			mWBToken = Oauth2AccessToken.parseAccessToken(values);
			shareWeiBo(mContext,mContent,  mImageUrl,mTargetUrl);
		}
		
		@Override
		public void onCancel() {
			Log.i("share_debug", "onCancel");
			LogUtil.d(tag, "sinaweibo auth cancel");
			doNextShare();
		}
	}
    /**
     * On either result, shows a toast unless suppressed, broadcasts platform code 0 when shareType
     * is SHARE_WEB, and then advances the chain.
     */
    class SinaRequestListener implements com.sina.weibo.sdk.net.RequestListener{
	        private Context context;
	        
        public SinaRequestListener(Context context) {
	        	this.context = context;
	        }

			@Override
			public void onWeiboException(WeiboException e) {
				LogUtil.i(tag, " share sinaWeibo onWeiboException arg0:"+e.getMessage()+" share fail");
				if(mIsShowWBShareResult){
					JMiUtil.toast(context, R.string.share_sina_weibo_fail);
				}else{
					mIsShowWBShareResult = true;
				}
				if(shareType == EShareType.SHARE_WEB.getValue()){
					Intent intent = new Intent("SHREA_WEB");
					intent.putExtra("shareType",0);
					intent.putExtra("success", false);
					context.sendBroadcast(intent);
					shareType = -1;
				}
				// The failure path advances the chain too, so a failed Weibo post does not stop
				// later steps.
				doNextShare();
			}
			@Override
			public void onComplete(String response) {
				LogUtil.i(tag, " share sinaWeibo onComplete arg0:"+response+" share success");
				if(mIsShowWBShareResult){
					JMiUtil.toast(context, R.string.share_sina_weibo_success);
				}else{
					mIsShowWBShareResult = true;
				}
				if(shareType == EShareType.SHARE_WEB.getValue()){
		        	Intent intent = new Intent("SHREA_WEB");
		        	intent.putExtra("shareType",0);
		        	intent.putExtra("success", true);
		        	context.sendBroadcast(intent);
		        	shareType = -1;
		        }
				doNextShare();
			}
	    }
}
