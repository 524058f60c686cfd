/*
 * Carries app-wide settings from the server. These include submit, group-buy and customs texts, a
 * watermark URL, WeChat ids, splash, login and profile images, role labels, share texts, and
 * new-feed and withdrawal notices. Each field has only a getter, so values change only through
 * deserialization.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

/**
 * 配置信息
 * 
 */
public class ConfigVO extends BaseVO {

	/**
	 * These three texts have no description. They are plain strings returned as stored.
	 */
	private String b2cSubmitText;

	private String spellGroupText;

	
	private String customsText;
	/**
	 * 水印地址
	 */
	private String warterMarkUrl;
	/**
	 * 微信号
	 */
	private List<String> wechat;
	/**
	 * 买方闪屏图
	 */
	private String buyImage;
	/**
	 * 卖方闪屏图
	 */
	private String sellImage;
	/**
	 * 买方我的页图
	 */
	private String mainRightImage;

	/**
	 * 登录页文字
	 */
	private String loginTitle;

	/**
	 * 买方闪屏图与登录背景图
	 */
	private List<String> splashImgUrl;
	/**
	 * loginImgUrl sits under the same comment as splashImgUrl, but it is a separate list with its
	 * own getter.
	 */
	private List<String> loginImgUrl;

	/**
	 * 新货提醒内容
	 */
	private String newFeedsNotice;

	/**
	 * 身份说明
	 */
	private List<RoleLableVO> rolesLable;

	/**
	 * @return rolesLable
	 */
	public List<RoleLableVO> getRolesLable() {
		return rolesLable;
	}

	/**
	 * @return newFeedsNotice
	 */
	public String getNewFeedsNotice() {
		return newFeedsNotice;
	}

	public String getB2cSubmitText() {
		return b2cSubmitText;
	}

	public String getSpellGroupText() {
		return spellGroupText;
	}

	public String getCustomsText() {
		return customsText;
	}

	public String getWarterMarkUrl() {
		return warterMarkUrl;
	}

	/**
	 * Returns the stored list reference. It may hold several ids, or be null when the response
	 * omits it.
	 */
	public List<String> getWechat() {
		return wechat;
	}

	public String getBuyImage() {
		return buyImage;
	}

	public String getSellImage() {
		return sellImage;
	}

	public String getMainRightImage() {
		return mainRightImage;
	}

	public String getLoginTitle() {
		return loginTitle;
	}

	public List<String> getSplashImgUrl() {
		return splashImgUrl;
	}

	public List<String> getLoginImgUrl() {
		return loginImgUrl;
	}

	/**
	 * 分享文字
	 */
	private List<ShareVO> shareText;

	/**
	 * @return shareText
	 */
	public List<ShareVO> getShareText() {
		return shareText;
	}

	/**
	 * 提现须知内容
	 */
	private String withdrawNotice;

	/**
	 * @return withdrawNotice
	 */
	public String getWithdrawNotice() {
		return withdrawNotice;
	}
}
