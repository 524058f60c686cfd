/*
 * Renders the 35 emoticon codes "[表情1]" to "[表情35]" as the drawables ee_1 to ee_35. A static map
 * built at class load pairs each code with its drawable name. getSmiledText scans the text for
 * bracketed tokens, looks each one up in the map, and lays an ImageSpan over the matched range
 * when that drawable exists in the app package. containsKey checks a single token against the same
 * map.
 */
package com.tordevan.android.jiemi.chat.util;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情：文字里的表情码（如"[表情1]"）显示为drawable/ee_1等图片。
 * 表情面板按字段名ee_1到ee_35反射取表情码，所以字段名不能改
 */
public class SmileUtils {

	/**
	 * Each constant's value must equal the map key the static block builds for the same number.
	 * Otherwise a code taken from the panel would not be found by getSmiledText and would stay as
	 * text.
	 */
	public static final String ee_1 = "[表情1]";
	public static final String ee_2 = "[表情2]";
	public static final String ee_3 = "[表情3]";
	public static final String ee_4 = "[表情4]";
	public static final String ee_5 = "[表情5]";
	public static final String ee_6 = "[表情6]";
	public static final String ee_7 = "[表情7]";
	public static final String ee_8 = "[表情8]";
	public static final String ee_9 = "[表情9]";
	public static final String ee_10 = "[表情10]";
	public static final String ee_11 = "[表情11]";
	public static final String ee_12 = "[表情12]";
	public static final String ee_13 = "[表情13]";
	public static final String ee_14 = "[表情14]";
	public static final String ee_15 = "[表情15]";
	public static final String ee_16 = "[表情16]";
	public static final String ee_17 = "[表情17]";
	public static final String ee_18 = "[表情18]";
	public static final String ee_19 = "[表情19]";
	public static final String ee_20 = "[表情20]";
	public static final String ee_21 = "[表情21]";
	public static final String ee_22 = "[表情22]";
	public static final String ee_23 = "[表情23]";
	public static final String ee_24 = "[表情24]";
	public static final String ee_25 = "[表情25]";
	public static final String ee_26 = "[表情26]";
	public static final String ee_27 = "[表情27]";
	public static final String ee_28 = "[表情28]";
	public static final String ee_29 = "[表情29]";
	public static final String ee_30 = "[表情30]";
	public static final String ee_31 = "[表情31]";
	public static final String ee_32 = "[表情32]";
	public static final String ee_33 = "[表情33]";
	public static final String ee_34 = "[表情34]";
	public static final String ee_35 = "[表情35]";

	/** 表情码 -> 图片名 */
	private static final Map<String, String> sEmoticons = new LinkedHashMap<String, String>();

	/**
	 * Matches '[', then one or more characters that are not brackets, then ']'. So "[[表情1]"
	 * matches only "[表情1]", and "[]" matches nothing.
	 */
	private static final Pattern KEY_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

	static {
		// Keys are generated in the same "[表情N]" form as the constants, in order 1 to 35.
		for (int i = 1; i <= 35; i++) {
			sEmoticons.put("[表情" + i + "]", "ee_" + i);
		}
	}

	private SmileUtils() {
	}

	/**
	 * 把文字里的表情码换成图片；找不到图片的表情码保留文字
	 */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		// The copy keeps the original characters; spans only change how the matched ranges are
		// drawn, so the text content still holds the codes.
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
		Matcher matcher = KEY_PATTERN.matcher(text);
		while (matcher.find()) {
			// A bracketed token that is not an emoticon code, such as "[ok]", stays plain text.
			String name = sEmoticons.get(matcher.group());
			if (name == null) {
				continue;
			}
			// getIdentifier returns 0 when this package has no drawable of that name, and the span
			// is then skipped.
			int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
			if (resId != 0) {
				// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the code outside the
				// image span.
				spannable.setSpan(new ImageSpan(context, resId), matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}

	/**
	 * key是否为一个表情码
	 */
	public static boolean containsKey(String key) {
		return sEmoticons.containsKey(key);
	}
}
