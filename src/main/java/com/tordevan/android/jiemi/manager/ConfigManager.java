/*
 * Keeps server-delivered app settings (splash and login images, notices, share texts, role badges,
 * and texts and images for several screens) in preferences and serves them to callers.
 * handleConfig compares the given version with the stored config_version. On a mismatch it asks
 * HttpLoader for the config with a ConfigHandler pointing back here. The reply comes to
 * onResponse, which passes the ConfigVO to saveConfigData. Lists are stored as Gson JSON strings
 * and parsed again on every getter call, and getters fall back to local string resources, empty
 * strings or null when nothing is stored.
 */
package com.tordevan.android.jiemi.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bean.EShareType;
import com.tordevan.android.jiemi.data.domain.bizentity.ConfigVO;
import com.tordevan.android.jiemi.data.domain.bizentity.RoleLableVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ShareVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.ConfigHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ConfigReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ConfigResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

/**
 * 配置信息管理类(如分享文案信息)
 */
public class ConfigManager implements HttpResponseListener{

	/**
	 * Created lazily by getInstance with the application context, so it never holds an Activity.
	 */
	private static ConfigManager instance = null;
	
	/**
	 * Request code given to ConfigHandler and matched in onResponse to route the config reply.
	 */
	private final int REQUEST_GET_CONFIG_TEXT = 1;
	
	private Context mContext;
	
	private ConfigManager(){
		mContext = JMiApplication.getInstance().getApplicationContext();
	}
	
	public static ConfigManager getInstance(){
		if(instance == null){
			instance = new ConfigManager();
		}
		return instance;
	}
	
	/**
	 * 处理配置项内容
	 * @param configVersion
	 */
	public void handleConfig(String configVersion){
		// A blank version skips everything, so no request is made.
		if (StringUtil.isBlank(configVersion)) {
			return;
		}
		String localVersion = JMiPreferences.getValue(mContext, "config_version", "");
		//和本地配置文件版本号比较，如果不一样去服务器拉取最新配置文件内容
		if (!localVersion.equals(configVersion)) {
			HttpLoader.getDefault(mContext).getConfigText(new ConfigReq(), new ConfigHandler(this,REQUEST_GET_CONFIG_TEXT));
			// The new version is stored as soon as the request is issued, before any reply
			// arrives; a later handleConfig with the same version sends no further request.
			JMiPreferences.saveValue(mContext, "config_version", configVersion);
		}
	}
	
	/**
	 * 保存配置信息数据
	 * @param configVO
	 */
	private void saveConfigData(ConfigVO configVO){
		// Keys differ on an empty value: splash_img_url is removed, and buyImage, sellImage and
		// mainRightImage are reset to "". Every other key keeps its earlier value.
		if(configVO == null){
			return;
		}
		Gson gson = new Gson();
		List<String> urlList = null;
		String urlJson = null;
		//启动页Urls
		urlList = configVO.getSplashImgUrl();
		if(urlList != null && urlList.size()>0){
			urlJson = gson.toJson(urlList);
			JMiPreferences.saveValue(mContext, "splash_img_url", urlJson);
		}else {
			JMiPreferences.removeKey(mContext, "splash_img_url");
		}
		//登录页Urls
		urlList = configVO.getLoginImgUrl();
		if(urlList != null && urlList.size()>0){
			urlJson = gson.toJson(urlList);
			JMiPreferences.saveValue(mContext, "login_img_url", urlJson);
		}
		//商品列表头部文案提示
		if(StringUtil.isNotBlank(configVO.getNewFeedsNotice())){
			JMiPreferences.saveValue(mContext, "new_feeds_notice", configVO.getNewFeedsNotice());
		}
		//分享相关文案数据
		List<ShareVO> shareTextList = configVO.getShareText();
		String shareTextJson = null;
		if(shareTextList != null && shareTextList.size()>0){
			shareTextJson = gson.toJson(shareTextList);
			if(StringUtil.isNotBlank(shareTextJson)){
				JMiPreferences.saveValue(mContext, "share_text", shareTextJson);
			}
		}
		//角标数据
		List<RoleLableVO> roleLableList = configVO.getRolesLable();
		String roleLableJson = null;
		if(roleLableList != null && roleLableList.size()>0){
			roleLableJson = gson.toJson(roleLableList);
			if(StringUtil.isNotBlank(roleLableJson)){
				JMiPreferences.saveValue(mContext, "role_lable", roleLableJson);
			}
		}
		//提现月结说明
		if(StringUtil.isNotBlank(configVO.getWithdrawNotice())){
			JMiPreferences.saveValue(mContext, "withdraw_notice", configVO.getWithdrawNotice());
		}
		
		//登录页口号
		if(StringUtil.isNotBlank(configVO.getLoginTitle())){
			JMiPreferences.saveValue(mContext, "login_title", configVO.getLoginTitle());
		}
			
		//买得便宜的地方
		if(StringUtil.isNotBlank(configVO.getBuyImage())){
			JMiPreferences.saveValue(mContext, "buyImage", configVO.getBuyImage());
		}else {
			JMiPreferences.saveValue(mContext, "buyImage", "");
		}
		
		//卖的很快的地方
		if(StringUtil.isNotBlank(configVO.getSellImage())){
			JMiPreferences.saveValue(mContext, "sellImage",  configVO.getSellImage());
		}else {
			JMiPreferences.saveValue(mContext, "sellImage",  "");
		}	
		
		//首页右侧信息
		if(StringUtil.isNotBlank(configVO.getMainRightImage())){
			JMiPreferences.saveValue(mContext, "mainRightImage",  configVO.getMainRightImage());
		}else {
			JMiPreferences.saveValue(mContext, "mainRightImage",  "");
		}
		
		//买手或者达人发布时照片的七牛水印
		if(StringUtil.isNotBlank(configVO.getWarterMarkUrl())){
			JMiPreferences.saveValue(mContext, "qiniuwatermark", configVO.getWarterMarkUrl());
		}
		
		//超出海购额提交订单时的提示文字
		if(StringUtil.isNotBlank(configVO.getB2cSubmitText())){
			JMiPreferences.saveValue(mContext, "b2cSubmitText", configVO.getB2cSubmitText());
		}
		
		if(StringUtil.isNotBlank(configVO.getCustomsText())){
			JMiPreferences.saveValue(mContext, "customsText", configVO.getCustomsText());
		}
		
		//存储微信客服信息
		urlList = configVO.getWechat();
		if(urlList != null && urlList.size()>0){
			urlJson = gson.toJson(urlList);
			JMiPreferences.saveValue(mContext, "wechatService", urlJson);
		}
	}
	
	/**
	 * 获取最新消息提示信息
	 * @param count 最新消息数量
	 * @return
	 */
	public String getNoticeText(int count){
		// Falls back to the home_update_new_feeds resource when no notice is stored. For example,
		// a stored "New [newFeedsCount] posts" with count 3 becomes "New 3 posts", and text
		// without the placeholder is returned unchanged.
		String defaultText = mContext.getString(R.string.home_update_new_feeds);
		String noticeText = JMiPreferences.getValue(mContext, "new_feeds_notice", defaultText);
		if(StringUtil.isNotBlank(noticeText) && noticeText.contains("[newFeedsCount]")){
			noticeText = noticeText.replace("[newFeedsCount]", ""+count);
		}
		return noticeText;
	}
	
	/**
	 * 获取分享模版内容(服务端有配置取配置的内容，服务端没有配置取本地预置的内容)
	 * @param templetType
	 * @param type
	 * @return
	 */
	public String getShareText(int templetType,int type){
		// Takes the first ShareVO whose type equals templetType and picks a field by type: 0 text,
		// 1 wx, 2 wxFriend, 3 qq; any other type leaves "". A blank pick, no match or no stored
		// list all fall back to getDefaultShareText. For example, type 3 on an entry with an empty
		// qq field gives the local default.
		String configValue = JMiPreferences.getValue(mContext, "share_text", "");
		String returnVeal = "";
		if(StringUtil.isNotBlank(configValue)){
			Gson gson = new Gson();
			List<ShareVO> list = gson.fromJson(configValue, new TypeToken<List<ShareVO>>(){}.getType());
			if(list != null && !list.isEmpty()){
				for(int i=0;i<list.size();i++){
					ShareVO shareVO = list.get(i);
					if (shareVO.getType() == templetType) {
						switch (type) {
						case 0:
							returnVeal = shareVO.getText();
							break;
						case 1:
							returnVeal = shareVO.getWx();
							break;
						case 2:
							returnVeal = shareVO.getWxFriend();
							break;
						case 3:
							returnVeal = shareVO.getQq();
							break;
						default:
							break;
						}
						break;
					}
				}
				if (StringUtil.isNotBlank(returnVeal)) {
					return returnVeal;
				}
			}
		}
			
		return getDefaultShareText(templetType);
	}
	
	/**
	 * 获取分享模版对应的图片连接或者web分享链接
	 * @param templetType
	 * @param type
	 * @return
	 */
	public String getShareUrl(int templetType,int type){
		// Unlike getShareText, the loop does not stop at a match, so the last ShareVO with this
		// templetType wins. It returns "" when nothing is stored, but null when a list is stored
		// and no match has a non-blank imgUrl.
		String configValue = JMiPreferences.getValue(mContext, "share_text", "");
		String returnVeal = "";
		if(StringUtil.isNotBlank(configValue)){
			Gson gson = new Gson();
			List<ShareVO> list = gson.fromJson(configValue, new TypeToken<List<ShareVO>>(){}.getType());
			if(list != null && !list.isEmpty()){
				for(int i=0;i<list.size();i++){
					ShareVO shareVO = list.get(i);
					if (shareVO.getType() == templetType) {
						returnVeal = shareVO.getImgUrl();
					}
				}
			}else {
				returnVeal = null;
			}
			if (StringUtil.isNotBlank(returnVeal)) {
				return returnVeal;
			}
			return null;
		}
			
		return returnVeal;
	}
	
	private String getDefaultShareText(int templetType){
		// SHARE_WEB leaves the result empty and INVITE_TYPE uses the invite text.
		// FRIST_LOGIN_TYPE, SHARE_99_TYPE and any other value all share login_info_share.
		EShareType chatModel = EShareType.valueOf(templetType);
		String result = "";
		switch(chatModel){
		case RELEASE_JIEPAI_TYPE:
			result = mContext.getString(R.string.share_jiepai_content);
			break;
		case RELEASE_GOODS_TYPE:
			result = mContext.getString(R.string.share_goods_content);
			break;
		case SHARE_WEB:
			break;
		case SHARE_FLASH: //限量抢购分享文案
			result = mContext.getString(R.string.share_qb_product_text);
			break;
		case SHARE_99_TYPE:
			result = mContext.getString(R.string.login_info_share);
			break;
		case INVITE_TYPE:
			result = mContext.getString(R.string.add_friends_weibo_invite);
			break;
		case FRIST_LOGIN_TYPE:
			result = mContext.getString(R.string.login_info_share);
			break;
		default:
			result = mContext.getString(R.string.login_info_share);
			break;
		}
		return result;
	}
	
	/**
	 * 获取启动页或登录页URL列表
	 * @param configKey 配置项的key
	 * @return
	 */
	public List<String> getSplashOrLoginUrl(String configKey){
		// saveConfigData writes these lists under splash_img_url and login_img_url. A parse error,
		// an empty list or a missing value all give null, never an empty list.
		String urlJson = JMiPreferences.getValue(mContext, configKey, "");
		if(StringUtil.isNotBlank(urlJson)){
			Gson gson = new Gson();
			List<String> urlList = null;
			try {
				urlList = gson.fromJson(urlJson, new TypeToken<List<String>>(){}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(urlList == null || urlList.size() <= 0){
				urlList = null;
			}
			return urlList;
		}
		return null;
	}
	
	/**
	 * 获取角标图片url
	 * @param role
	 * @return
	 */
	public String getRoleLable(int role) {
		String roleStr = role+"";
		if (StringUtil.isBlank(roleStr)) {
			return "";
		}
		// Returns the imgUrl of the first stored RoleLableVO whose role matches, or "" when none
		// matches or nothing is stored.
		String scopeVO = JMiPreferences.getValue(mContext, "role_lable", "");
		String result = "";
		if (StringUtil.isNotBlank(scopeVO)) {
			Gson gson = new Gson();
			List<RoleLableVO> list = gson.fromJson(scopeVO, new TypeToken<List<RoleLableVO>>(){}.getType());
			if(list != null && !list.isEmpty()){
				for (RoleLableVO roleLableVO : list) {
					if (roleLableVO.getRole() == role) {
						result = roleLableVO.getImgUrl();
						break;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * 获取提现说明
	 * @return
	 */
	public String getWithdrawNotice(){
		return JMiPreferences.getValue(mContext, "withdraw_notice", "");
	}
	
	/**
	 * 获取登录页登录口号
	 * @return
	 */
	public String getLoginTitle(){
		return JMiPreferences.getValue(mContext, "login_title", "");
	}

	/**
	 * @return 买的便宜的地方配置信息
	 */
	public String getbuyimg() {
		return JMiPreferences.getValue(mContext, "buyImage", "");
	}

	/**
	 * @return 卖的很快的地方配置信息
	 */
	public String getsellimg() {
		return JMiPreferences.getValue(mContext, "sellImage", "");
	}
	
	/**
	 * @return 首页右侧信息
	 */
	public String getmainrightimg(){
		return JMiPreferences.getValue(mContext, "mainRightImage", "");
	}
	
	/**
	 * 获得七牛水印
	 * @return 发布图片增加的水印
	 */
	public String getqiniuwatermark(){
		return JMiPreferences.getValue(mContext, "qiniuwatermark", "");
	}
	
	/**
	 * 
	 * @return 微信客服
	 */
	public String getwechatService(){
		// Parses the stored list on each call and returns only its first entry; a parse error, an
		// empty list or a missing key gives null.
		String urlJson = JMiPreferences.getValue(mContext, "wechatService", "");
		if(StringUtil.isNotBlank(urlJson)){
			Gson gson = new Gson();
			List<String> urlList = null;
			try {
				urlList = gson.fromJson(urlJson, new TypeToken<List<String>>(){}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(urlList == null || urlList.size() <= 0){
				return null;
			}
			return urlList.get(0);
		}
		return null;
	}
	
	
	@Override
	public void onResponse(int status, Object response, Object userdata) {
		switch(status){
		case REQUEST_GET_CONFIG_TEXT:
			// The cast relies on ConfigHandler delivering a ConfigResp for this request code; a
			// reply with null data leaves stored values untouched.
			ConfigResp confiResp = (ConfigResp)response;
			ConfigVO configVO = confiResp.getData();
			if(configVO != null){
				saveConfigData(configVO);
			}
			break;
		default:
			break;
		}
	}
}
