/*
 * Builds image thumbnail addresses. It drops any existing query from the URL and appends an
 * imageView2 parameter string, either scaled by width or centre-cropped to a width and height.
 */
package com.tordevan.android.jiemi.chat.util;

/**
 * 七牛图片的缩略图地址
 */
public class ImageUtils {

	private ImageUtils() {
	}

	/**
	 * 按宽缩放的缩略图：去掉原有的参数，接上"?imageView2/2"和suffix（如"/w/140"）。
	 * 空地址原样返回
	 */
	public static String getSmallImageUrl(String url, String suffix) {
		if (url == null || url.trim().length() == 0) {
			return url;
		}
		return stripQuery(url) + "?imageView2/2" + suffix;
	}

	/**
	 * 按"宽x高"（如"750x170"）居中裁剪的缩略图；空地址或size不是"宽x高"时原样返回
	 */
	public static String getSmallImageUrlNew(String url, String size) {
		if (url == null || url.trim().length() == 0 || size == null) {
			return url;
		}
		// For example "750x170" yields "/w/750/h/170". "750" gives one part and "1x2x3" gives
		// three, so both return url unchanged.
		String[] wh = size.split("x");
		if (wh.length != 2) {
			return url;
		}
		return stripQuery(url) + "?imageView2/1/w/" + wh[0].trim() + "/h/" + wh[1].trim();
	}

	private static String stripQuery(String url) {
		int index = url.indexOf('?');
		// For example "a.jpg?x=1" becomes "a.jpg", and a URL with no '?' comes back whole.
		return index > 0 ? url.substring(0, index) : url;
	}
}
