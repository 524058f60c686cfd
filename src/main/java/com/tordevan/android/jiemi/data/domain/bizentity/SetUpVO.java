/*
 * Carries app setup configuration read by Gson: config and sensitive-word versions, notice and
 * button lists, flash sales, the darkWordView text, order banners, a redirect action and several
 * view image addresses. No field has a setter, so Gson fills them by reflection.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SetUpVO {
	private static final long serialVersionUID = 1L;

	/**
	 * Gson reads the JSON key welcomeVersion into this field, and getConfigVersion returns it.
	 * Renaming the field keeps this mapping, but changing the annotation value breaks it.
	 */
	@SerializedName(value = "welcomeVersion")
	private String configVersion;
	private String sensitiveWordVersion;
	private List<ActionVO> notice;
	private List<NoticeVO> buttons;
	private List<FlashSalesVO> flashSales;
	private String darkWordView;
	private List<BannerVO> orderBanner;
	private ActionVO pageRedirectUrl;
	private String viewBuyImage;
	private String viewSellImage;
	private String viewMainRightImage;

	public String getViewMainRightImage() {
		return viewMainRightImage;
	}

	public String getViewBuyImage() {
		return viewBuyImage;
	}

	public String getViewSellImage() {
		return viewSellImage;
	}

	public String getDarkWordView() {
		return darkWordView;
	}

	public List<BannerVO> getOrderBanner() {
		return orderBanner;
	}

	/**
	 * Returns pageRedirectUrl, the redirect action, under the name getActionVO.
	 */
	public ActionVO getActionVO() {
		return pageRedirectUrl;
	}

	public List<FlashSalesVO> getFlashSales() {
		return flashSales;
	}

	public List<ActionVO> getNotice() {
		return notice;
	}

	public List<NoticeVO> getButtons() {
		return buttons;
	}

	public String getConfigVersion() {
		return configVersion;
	}

}
