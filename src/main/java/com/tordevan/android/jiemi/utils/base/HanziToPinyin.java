/*
 * A lazily created singleton that forwards both methods to the HanziToPinyin4 singleton, so its
 * results are the same as calling that directly.
 */
package com.tordevan.android.jiemi.utils.base;

import java.util.ArrayList;

/**
 * 汉字转拼音（API 11以下的入口），与HanziToPinyin4结果相同
 */
public class HanziToPinyin {

	private static HanziToPinyin sInstance;

	private HanziToPinyin() {
	}

	/**
	 * synchronized makes concurrent first calls share a single instance.
	 */
	public static synchronized HanziToPinyin getInstance() {
		if (sInstance == null) {
			sInstance = new HanziToPinyin();
		}
		return sInstance;
	}

	public ArrayList<Token> get(String input) {
		return HanziToPinyin4.getInstance().get(input);
	}

	public Token getToken(char c) {
		return HanziToPinyin4.getInstance().getToken(c);
	}
}
