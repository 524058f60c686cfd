/*
 * Builds seller discovery requests, either for one region or for all sellers by page. getUrl picks
 * one of four endpoints from the login state in Global and the stored type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.data.cache.Global;

public class DiscoveryReq extends BaseRequest {
    /**
     * getUrl sends PART to the per-country endpoints; ALL or a null type gets the all-country
     * endpoints.
     */
    public enum GetSellerType {
        ALL, PART;
    }

	private static final long serialVersionUID = 9148668735181833176L;
	private String region;
	private int page;
	private int size;
	private GetSellerType type;

	public DiscoveryReq(String region, GetSellerType sellerType) {
		super();
		this.region = region;
		this.type = sellerType;
		add("region", region);

	}

	/**
	 * The paged form sends all=true plus page and size as text; for example, page 2 and size 20
	 * become "2" and "20".
	 */
	public DiscoveryReq(GetSellerType sellerType, int page, int size) {
		super();
		this.page = page;
		this.size = size;
		this.type = sellerType;
		add("all", "true");
		add("page", String.valueOf(page));
		add("size", String.valueOf(size));

	}

	public void setRegion(String region) {
		this.region = region;
		add("region", region);
	}

	@Override
	public String getUrl() {
		// Without user info the URL is the empty string; after that, guests get the GUEST_ pair of
		// endpoints and everyone else gets the AUTH_ pair.
		if (Global.getUserInfo() == null) {
			return "";
		} else {
			if (Global.isGuest_User()) {
				if (type == GetSellerType.PART) {
					return JMiCst.REQUEST_API.GUEST_GET_COUNTRY_SELLER;
				} else {
					return JMiCst.REQUEST_API.GUEST_GET_ALL_COUNTRY_SELLER;
				}
			} else {
				if (type == GetSellerType.PART) {
					return JMiCst.REQUEST_API.AUTH_GET_COUNTRY_SELLER;
				} else {
					return JMiCst.REQUEST_API.AUTH_GET_ALL_COUNTRY_SELLER;
				}
			}
		}
	}
}
