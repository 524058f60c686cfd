/*
 * Checks the pinyin conversion that is used to group names by their first letter.
 */
package com.tordevan.android.jiemi.utils.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J04/J45: countries and friends are listed under the first letter of their names' pinyin. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CharacterParserTest {

	@Test
	public void chineseNamesBecomeLowerCasePinyin() {
		assertEquals("riben", CharacterParser.getInstance().getSelling("日本"));
		// The space is dropped and the digit is kept as it is.
		assertEquals("zhang3", CharacterParser.getInstance().getSelling("张 3"));
	}

	@Test
	public void sortKeyKeepsEachHanziWithItsPinyin() {
		// Each hanzi is followed by its pinyin in upper case.
		assertEquals("中 ZHONG 国 GUO", PinYinUtil.getSortKey("中国"));
	}
}
