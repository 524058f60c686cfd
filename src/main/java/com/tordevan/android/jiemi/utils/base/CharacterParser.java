/*
 * A lazily created singleton that flattens text into lowercase pinyin for sort keys. It joins the
 * target text of each token that HanziToPinyin4 produces.
 */
package com.tordevan.android.jiemi.utils.base;

import java.util.ArrayList;

/**
 * 汉字转拼音，用于按首字母排序
 */
public class CharacterParser {

	private static CharacterParser sInstance;

	public static synchronized CharacterParser getInstance() {
		if (sInstance == null) {
			sInstance = new CharacterParser();
		}
		return sInstance;
	}

	/**
	 * 整句转为小写拼音，汉字之间不加分隔，空白去掉，其他字符原样保留，如"北京 abc"为"beijingabc"；null返回空串
	 */
	public String getSelling(String chs) {
		if (chs == null) {
			return "";
		}
		ArrayList<Token> tokens = HanziToPinyin4.getInstance().get(chs);
		StringBuilder sb = new StringBuilder();
		for (Token token : tokens) {
			// LATIN and UNKNOWN tokens carry their source as target, so letters, digits and
			// punctuation survive. Whitespace produces no token and disappears.
			sb.append(token.target);
		}
		// PINYIN targets come back uppercase, so the whole key is lowercased here.
		return sb.toString().toLowerCase();
	}
}
