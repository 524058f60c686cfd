/*
 * Holds the API names for the test list; getAPIs builds a new list on each call, containing only
 * the login entry.
 */
package com.tordevan.android.jiemi.test;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细API测试地址
 * 
 * 
 */
public class APITestCst {
	public static final String API_LOGIN = "登录接口";

	/**
	 * 获取API列表
	 */
	public static List<String> getAPIs() {
		List<String> APIs = new ArrayList<String>();
		APIs.add(API_LOGIN);
		return APIs;
	}
}
