/*
 * Shared HTTP constants: connect and read timeouts of 10*1000 = 10000 each, two header names and
 * two method names; the class cannot be instantiated.
 */
package com.tordevan.android.jiemi.common.constant;

/**
 * 描述： http相关常量
 */
public class HttpCst {
	
	private HttpCst(){}
	
	public static final int CONNECTION_TIMEOUT = 10*1000;
	
	public static final int READ_TIMEOUT = 10*1000;

	public static final String USER_AGENT = "User-Agent";
	
	public static final String ACCEPT_ENCODING = "Accept-Encoding";
	
	public static final String POST = "POST";
	
	public static final String GET = "GET";

}
