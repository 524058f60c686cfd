/*
 * Turns an Alipay result string into a code and a message. getResult strips the braces and pulls
 * out resultStatus and memo with getContent. Code 9000 uses the memo as its message when the memo
 * is present; other codes are looked up in a static table. The fields start as code 4000 with a
 * failure message, and those values are what getResult returns if parsing throws.
 */
package com.tordevan.android.jiemi.pay.alipay.common;

import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class Result {
	/**
	 * A code missing from this table gets a generic fallback message in getResult.
	 */
	private static final Map<String, String> sResultStatus = new HashMap<String, String>();
	static {
		sResultStatus.put("9000", "订单支付成功");
		sResultStatus.put("4000", "订单支付失败");
		sResultStatus.put("4001", "支付参数错误");
		sResultStatus.put("4003", "您绑定的支付宝账户被冻结或不允许支付");
		sResultStatus.put("4004", "您已解除支付宝绑定");
		sResultStatus.put("4005", "您的支付宝绑定失败或没有绑定");
		sResultStatus.put("4006", "订单支付失败");
		sResultStatus.put("4010", "重新绑定支付宝账户");
		sResultStatus.put("6000", "支付服务正在进行升级操作");
		sResultStatus.put("6001", "取消付款");
		sResultStatus.put("6002", "网络连接出错");
		sResultStatus.put("7001", "网页支付失败");
		sResultStatus.put("8000", "正在处理中");
	}

	private String mResult;

	String resultStatus;
	String resultCode;
	String memo;
	String result;
	boolean isSignOk;

	public Result(String result) {
		resultStatus = "订单支付失败";
		resultCode = "4000";
		memo = null;
		this.result = null;
		isSignOk = false;

		mResult = result;
	}

	public String[] getResult() {
		String[] results = new String[] { "4000", "订单支付失败" };
		try {
			String src = mResult.replace("{", "").replace("}", "");
			// Example: "resultStatus={9000};memo={};result={x}" becomes
			// "resultStatus=9000;memo=;result=x". That gives code "9000" and an empty memo, so the
			// default success text is used.
			String code = getContent(src, "resultStatus=", ";memo");
			memo = getContent(src, "memo=", ";result");

			if (!StringUtil.isBlank(code)) {
				resultCode = code;
				if (code.equals("9000")) {
					if (!StringUtil.isBlank(memo)) {
						resultStatus = memo;
					} else {
						resultStatus = "订单支付成功";
					}
				} else {
					String statusText = sResultStatus.get(code);
					if (!StringUtil.isBlank(statusText)) {
						resultStatus = statusText;
					} else {
						resultStatus = "其他错误";
					}
				}
			} else {
				// A blank code keeps resultCode at 4000 but replaces the message.
				resultStatus = "支付失败，获取支付宝信息失败";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		results[0] = resultCode;
		results[1] = resultStatus;
		return results;
	}

	/**
	 * Takes the text between startTag and the first endTag, or to the end of the string when
	 * endTag is null. Example: "resultStatus=6001;memo=x" with tags "resultStatus=" and ";memo"
	 * gives start 0+13=13 and end 17, so the result is "6001". If substring throws, the exception
	 * is caught and the whole src is returned.
	 */
	private String getContent(String src, String startTag, String endTag) {
		String content = src;
		int start = src.indexOf(startTag);
		int length = startTag.length();

		try {
			start += length;
			if (endTag != null) {
				int end = src.indexOf(endTag);
				content = src.substring(start, end);
			} else {
				content = src.substring(start);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return content;
	}
}
