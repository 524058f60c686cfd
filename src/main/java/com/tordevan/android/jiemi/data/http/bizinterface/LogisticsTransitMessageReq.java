/*
 * Builds the request that sends transit details for an order: tracking number, value-added service
 * and its fee, pre-express number and sending company. Every parameter, orderId included, is added
 * only when orderId is not blank. getUrl returns the transit-message endpoint constant.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class LogisticsTransitMessageReq extends BaseRequest {

	private static final long serialVersionUID = 1L;
	private String userId;// 用户ID
	private String vas;// 物品服务
	private String hawbno;// 物流单号
	private double jmVASFee;// 增值价格
	private String preExpress;// 增值服务单号
	private String sendCompany;// 物流公司

	/**
	 * Only sends the parameters when an order id is given.
	 */
	public LogisticsTransitMessageReq(String orderId, String vas, String hawbno, double jmVASFee, String preExpress,
			String sendCompany) {
		if (StringUtil.isNotBlank(orderId)) {
			add("orderId", orderId);
			add("hawbno", hawbno);
			// String.valueOf on a double keeps a decimal part, so a fee of 10 goes out as 10.0 and
			// 1e7 as 1.0E7.
			add("jmVASFee", String.valueOf(jmVASFee));
			add("preExpress", preExpress);
			add("sendCompany", sendCompany);
			add("vas", vas);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.tordevan.android.jiemi.data.http.bizinterface.BaseRequest#getUrl()
	 */
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.LOGISTICS_TRANSIT_MESSAGE;
	}

}
