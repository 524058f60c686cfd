/*
 * Holds read-only details about a shopping website and one of its products, such as its name,
 * logo, official price, freight, after-sales terms and country, all kept as strings. Values are
 * only read through getters, and getOfficialPrice returns the field named officePrice.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class WebSitVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	private String officialWebsiteUrl; // 官网网址
	private String officePrice; // 官方参考价格
	private String afterSales; // 售后
	private String logoImgUrl; // logo图片地址
	private String websiteName; // 网站名字
	private String offcialFreight; // 官方运费
	private String countryName; // 国家
	private String productSource;
	private String fullFree;
	private String orderSuccessRate;

	private String productUrl;

	public String getOfficialWebsiteUrl() {
		return officialWebsiteUrl;
	}

	public String getCountryName() {
		return countryName;
	}

	public String getOfficialPrice() {
		return officePrice;
	}

	public String getAfterSales() {
		return afterSales;
	}

	public String getLogoImgUrl() {
		return logoImgUrl;
	}

	public String getWebsiteName() {
		return websiteName;
	}

	public String getOffcialFreight() {
		return offcialFreight;
	}

	public String getProductSource() {
		return productSource;
	}

	public String getFullFree() {
		return fullFree;
	}

	public String getOrderSuccessRate() {
		return orderSuccessRate;
	}

	public String getProductUrl() {
		return productUrl;
	}
}
