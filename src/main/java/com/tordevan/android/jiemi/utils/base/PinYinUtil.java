/*
 * Converts Chinese text to pinyin by delegating to HanziToPinyin4 from Honeycomb on and to
 * HanziToPinyin before it. The methods turn the returned tokens into joined pinyin text or a sort
 * key.
 */
package com.tordevan.android.jiemi.utils.base;

import android.os.Build;

import java.util.ArrayList;

/**
 * 汉字拼音的utility封装。
 * 
 */
public class PinYinUtil {
	public static String getPingYin(char input) {
		Token token = getToken(input);
		return token.target;
	}

	/**
	 * Types 1 and 2 contribute their pinyin and type 3 its source text. A space follows every
	 * token, including the last. If the token list is null, the input is returned unchanged.
	 */
	public static String getPingYin(String input) {
		ArrayList<Token> tokens = getTokens(input);
		if (tokens != null) {
			StringBuilder sb = new StringBuilder();
			for (Token token : tokens) {
				switch (token.type) {
				case 1:
					sb.append(token.target);
					break;
				case 2:
					sb.append(token.target);
					break;
				case 3:
					sb.append(token.source);
					break;
				}
				sb.append(" ");
			}
			input = sb.toString();
		}
		return input;
	}

	/**
	 * Where source and target are equal ignoring case, each character is paired with itself, e.g.
	 * "ab" gives "a a b b". Otherwise the source is followed by its pinyin.
	 */
	public static String getSortKey(String inputChinese) {
		ArrayList<Token> tokens = getTokens(inputChinese);
		if (tokens != null && tokens.size() != 0) {
			StringBuilder sb = new StringBuilder();
			for (Token token : tokens) {
				if (token.source.equalsIgnoreCase(token.target)) {
					for (int i = 0; i < token.source.length(); i++) {
						sb.append(token.source.charAt(i)).append(" ")
								.append(token.target.charAt(i)).append(" ");
					}
				} else {
					sb.append(token.source).append(" ").append(token.target)
							.append(" ");
				}
			}
			// Drops the single trailing space left by the last append.
			inputChinese = sb.substring(0, sb.length() - 1);
		}

		return inputChinese;
	}

	private static ArrayList<Token> getTokens(String input) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return HanziToPinyin4.getInstance().get(input);
		} else {
			return HanziToPinyin.getInstance().get(input);
		}
	}

	private static Token getToken(char input) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return HanziToPinyin4.getInstance().getToken(input);
		} else {
			return HanziToPinyin.getInstance().getToken(input);
		}
	}
}
