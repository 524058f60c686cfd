/*
 * A word with a type; type is kept as a String, not a number.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class HotWordsVO extends BaseVO {

	private String word;
	private String type;

	public String getWord() {
		return word;
	}

	public String getType() {
		return type;
	}
}
