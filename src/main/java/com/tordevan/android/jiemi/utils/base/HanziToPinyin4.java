/*
 * Splits text into tokens and turns each Han character into uppercase pinyin without tone marks,
 * using an ICU transliterator. get walks the string, grouping ASCII letters and digits and calling
 * getToken for every other non-whitespace character. The transliterator is built once inside the
 * singleton and shared, so its use is synchronized.
 */
package com.tordevan.android.jiemi.utils.base;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * 汉字转拼音：用系统ICU的Han-Latin转换，每个汉字得到一个大写拼音（不带声调）
 */
public class HanziToPinyin4 {

	private static HanziToPinyin4 sInstance;

	private final Transliterator mTransliterator;

	private HanziToPinyin4() {
		// The compound rule first takes the Names variant of Han-Latin, then reduces accented
		// letters to ASCII, then uppercases the result.
		mTransliterator = Transliterator.getInstance("Han-Latin/Names; Latin-Ascii; Any-Upper");
	}

	public static synchronized HanziToPinyin4 getInstance() {
		if (sInstance == null) {
			sInstance = new HanziToPinyin4();
		}
		return sInstance;
	}

	/**
	 * 切分input：连续的字母数字为一个LATIN，每个汉字一个PINYIN，空白跳过，其他字符各为一个UNKNOWN。
	 * input为空时返回空列表
	 */
	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		if (input == null) {
			return tokens;
		}
		StringBuilder latin = new StringBuilder();
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			// Only ASCII letters and digits build a run. For example, "ab12中" gives LATIN "ab12"
			// followed by the token for the Han character.
			if (c < 128 && Character.isLetterOrDigit(c)) {
				latin.append(c);
				continue;
			}
			// A pending run is flushed before any other character, so tokens keep the input order.
			if (latin.length() > 0) {
				tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
				latin.setLength(0);
			}
			// Whitespace ends a run but adds nothing, so "a b" gives two LATIN tokens.
			if (!Character.isWhitespace(c)) {
				tokens.add(getToken(c));
			}
		}
		// A run at the end of the input is only flushed here.
		if (latin.length() > 0) {
			tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
		}
		return tokens;
	}

	/**
	 * 单个字符的Token
	 */
	public Token getToken(char c) {
		String source = String.valueOf(c);
		// ASCII characters are never sent to the transliterator.
		if (c < 128) {
			return new Token(Character.isLetterOrDigit(c) ? Token.LATIN : Token.UNKNOWN, source, source);
		}
		// Only the HAN script is converted. Other non-ASCII characters, and the halves of a
		// surrogate pair, end up UNKNOWN.
		if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
			String target;
			// The shared transliterator is used by one thread at a time.
			synchronized (mTransliterator) {
				target = mTransliterator.transliterate(source).trim();
			}
			// Empty or unchanged output means no reading was found, so the character falls through
			// to UNKNOWN.
			if (target.length() > 0 && !target.equals(source)) {
				return new Token(Token.PINYIN, source, target);
			}
		}
		return new Token(Token.UNKNOWN, source, source);
	}
}
