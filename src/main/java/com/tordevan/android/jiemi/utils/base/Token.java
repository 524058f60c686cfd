/*
 * Holds one segment of converted text: type is LATIN, PINYIN or UNKNOWN, source is the input text,
 * and target is the text that type yields.
 */
package com.tordevan.android.jiemi.utils.base;

/**
 * HanziToPinyin切分出的一段：拉丁字符串、一个汉字及其拼音，或其他字符
 */
public class Token {
	/** 字母或数字串，target与source相同 */
	public static final int LATIN = 1;
	/** 一个汉字，target为大写拼音 */
	public static final int PINYIN = 2;
	/** 其他字符，target与source相同 */
	public static final int UNKNOWN = 3;

	public int type;
	public String source;
	public String target;

	public Token() {
	}

	public Token(int type, String source, String target) {
		this.type = type;
		this.source = source;
		this.target = target;
	}
}
