/*
 * Maps file extensions, given with their leading dot, to image MIME types. getCT returns null for
 * any extension not registered, the lookup is case-sensitive, and add can register new entries or
 * override existing ones at runtime.
 */
package com.tordevan.android.jiemi.data.domain.bean;

import java.util.HashMap;
import java.util.Map;

public class CTMap {
	
	static final Map<String, String> maps = new HashMap<String, String>();
	
	static {
		maps.put(".png", "image/png");
		maps.put(".jpg", "image/jpeg");
		maps.put(".jpeg", "image/jpeg");
		maps.put(".jpe", "image/jpeg");
	}
	
	public static String getCT (String key) {
		return maps.get(key);
	}
	
	public static void add (String key, String ct) {
		maps.put(key, ct);
	}

}
