/*
 * Sorts lists of beans by the pinyin initial of one text property and shows a floating letter over
 * the Activity. Each sort follows the same path: the property is read by reflection, converted
 * with CharacterParser and reduced to one letter or "#". That letter is written back into the bean
 * property named by method, and the list is sorted with PinyinComparator. The sort then records
 * where each letter group starts, in alphaIndexer and sections. handlerView reads sections, so it
 * only shows letters after a sort has run.
 */
package com.tordevan.android.jiemi.utils.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.ContactVO;
import com.tordevan.android.jiemi.data.domain.bizentity.FriendsVO;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 汉字转化为拼音，排序
 * 
 */
public class PinYinSortManager {
	private CharacterParser characterParser;
	private Context mContext;
	private PinyinComparator pinyinComparator;
	private String method;
	private WindowManager windowManager;
	private Handler handler;
	private TextView overlay;
	private OverlayThread overlayThread;
	/**
	 * Maps each index letter to the position of the first row of its group in the last sorted
	 * list.
	 */
	private HashMap<String, Integer> alphaIndexer;
	/**
	 * Same length as the last sorted list; a slot holds a letter only at the first row of a group
	 * and stays null elsewhere.
	 */
	private String[] sections;

	/**
	 * method names the bean property that stores each item's index letter; sorting reads and
	 * writes it through get/set by reflection. The overlay window is added here, and
	 * TYPE_APPLICATION needs a window token: mContext is the Activity whose window it goes with.
	 */
	public PinYinSortManager(Context mContext, String method) {
		this.mContext = mContext;
		this.method = method;

		init();
	}

	private void init() {
		alphaIndexer = new HashMap<String, Integer>();
		characterParser = new CharacterParser();
		handler = new Handler();
		overlayThread = new OverlayThread();

		initOverlay();
	}

	/**
	 * Shows the letter recorded at position in the overlay. Removing the pending hide before
	 * posting a new one restarts the 1200 ms delay on each call, so quick calls keep the overlay
	 * visible.
	 */
	public void handlerView(int position) {
		overlay.setText(sections[position]);
		overlay.setVisibility(View.VISIBLE);
		handler.removeCallbacks(overlayThread);
		handler.postDelayed(overlayThread, 1200);
	}

	/**
	 * 初始化屏幕中间浮动的textView
	 */
	private void initOverlay() {
		overlay = (TextView) LayoutInflater.from(mContext).inflate(
				R.layout.layout_choose_country_overlay,
				null);
		overlay.setVisibility(View.INVISIBLE);
		// FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCHABLE let key and touch input pass to the Activity
		// window beneath the overlay.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
		// The overlay is a window of its own: it is removed with the Activity's window, when that
		// Activity is destroyed, or the window manager reports it leaked.
		((Activity) mContext).getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				// The listener removes itself first so that it runs only once for this decor view.
				v.removeOnAttachStateChangeListener(this);
				windowManager.removeViewImmediate(overlay);
			}
		});
	}

	/**
	 * A Runnable posted on handler, not a thread of its own; it runs on the thread that created
	 * this object.
	 */
	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}

	}

	/** 对列表进行排序。
	 */
	public List<Object> sortDatas(List<?extends Object> fromDatas, String mainField) {
		// alphaIndexer is cleared, so keys from earlier sorts do not remain.
		alphaIndexer.clear();
		// sections is replaced, not cleared, so its length always matches the list just sorted.
		sections = new String[fromDatas.size()];
		List<Object> mSortList = new ArrayList<Object>();
		for (int i = 0; i < fromDatas.size(); i++) {
			// Pinyin of the mainField property, e.g. a name giving "zhang..."; getAlpha turns it
			// into "Z". A first character that is not a Latin letter, or blank pinyin, gives "#".
			String pinyin = characterParser.getSelling(getter(fromDatas.get(i), mainField));
			String sortString = getAlpha(pinyin).substring(0, 1).toUpperCase();
			Object obj = fromDatas.get(i);
			// getAlpha already returns either one uppercase letter or "#", so a row gets a letter
			// or "#".
			if (sortString.matches("[A-Z]")) {
				setter(obj, method, sortString, String.class);
			} else {
				setter(obj, method, "#", String.class);
			}
			mSortList.add(obj);
		}
		pinyinComparator = new PinyinComparator();
		// 根据a-z进行排序
		Collections.sort(mSortList, pinyinComparator);
		// 根据a-z进行添加索引
		for (int i = 0; i < mSortList.size(); i++) {
			// A row is recorded when its index letter differs from the previous row's; the " "
			// seed makes the first row count, as no index letter is " ".
			String currentStr = getter(mSortList.get(i), method);
			String previewStr = (i - 1) >= 0 ? getter(mSortList.get(i - 1),
					method) : " ";
			if (!previewStr.equals(currentStr)) {
				String name = getter(mSortList.get(i), method);
				// Each letter is recorded once, at the first row of its group.
				alphaIndexer.put(name, i);
				sections[i] = name;
			}
		}
		return mSortList;
	}

	/**
	 * Same steps as sortDatas, typed for ContactVO; here mainField comes first in the parameter
	 * list.
	 */
	public List<ContactVO> sortData(String mainField,List<ContactVO> list) {
		alphaIndexer.clear();
		sections = new String[list.size()];
		List<ContactVO> mSortList = new ArrayList<ContactVO>();
		for (int i = 0; i < list.size(); i++) {
			String pinyin = characterParser.getSelling(getter(list.get(i),mainField));
			String sortString = getAlpha(pinyin).substring(0, 1).toUpperCase();
			ContactVO obj = list.get(i);
			if (sortString.matches("[A-Z]")) {
				setter(obj, method, sortString, String.class);
			} else {
				setter(obj, method, "#", String.class);
			}
			mSortList.add(obj);
		}
		pinyinComparator = new PinyinComparator();
		// 根据a-z进行排序
		Collections.sort(mSortList, pinyinComparator);
		// 根据a-z进行添加索引
		for (int i = 0; i < mSortList.size(); i++) {
			String currentStr = getter(mSortList.get(i), method);
			String previewStr = (i - 1) >= 0 ? getter(mSortList.get(i - 1), method) : " ";
			if (!previewStr.equals(currentStr)) {
				String name = getter(mSortList.get(i), method);
				alphaIndexer.put(name, i);
				sections[i] = name;
			}
		}
		return mSortList;
	}

	/**
	 * Same steps as sortDatas, typed for FriendsVO; mainField comes last, which keeps this
	 * overload distinct from the ContactVO one.
	 */
	public List<FriendsVO> sortData(List<FriendsVO> list,String mainField) {
		alphaIndexer.clear();
		sections = new String[list.size()];
		List<FriendsVO> mSortList = new ArrayList<FriendsVO>();
		for (int i = 0; i < list.size(); i++) {
			String pinyin = characterParser.getSelling(getter(list.get(i),mainField));
			String sortString = getAlpha(pinyin).substring(0, 1).toUpperCase();
			FriendsVO obj = list.get(i);
			if (sortString.matches("[A-Z]")) {
				setter(obj, method, sortString, String.class);
			} else {
				setter(obj, method, "#", String.class);
			}
			mSortList.add(obj);
		}
		pinyinComparator = new PinyinComparator();
		// 根据a-z进行排序
		Collections.sort(mSortList, pinyinComparator);
		// 根据a-z进行添加索引
		for (int i = 0; i < mSortList.size(); i++) {
			String currentStr = getter(mSortList.get(i), method);
			String previewStr = (i - 1) >= 0 ? getter(mSortList.get(i - 1), method) : " ";
			if (!previewStr.equals(currentStr)) {
				String name = getter(mSortList.get(i), method);
				alphaIndexer.put(name, i);
				sections[i] = name;
			}
		}
		return mSortList;
	}

	/**
	 * Calls set plus the capitalised attribute name, taking one parameter of type. A missing
	 * method or a failing call is printed and swallowed, so the bean keeps its old value.
	 */
	public void setter(Object obj, String attribute, Object value, Class<?> type) {
		try {
			Method method = obj.getClass().getMethod(
					"set" + initStr(attribute), type);
			method.invoke(obj, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Calls get plus the capitalised attribute name and casts the result to String. Any exception,
	 * including a failed cast, is printed and yields "".
	 */
	public String getter(Object obj, String attribute) {
		String value = "";
		try {
			Method method = obj.getClass().getMethod(
					"get" + initStr(attribute));
			value = (String) method.invoke(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Upper-cases only the first character, e.g. "name" becomes "Name". Blank input gives "",
	 * which makes getter and setter look up a bare "get" or "set".
	 */
	public String initStr(String old) {
		if (StringUtil.isBlank(old)) {
			return "";
		}
		String str = "";
		str = old.substring(0, 1).toUpperCase() + old.substring(1);
		return str;
	}

	/**
	 * 排序
	 * 
	 *
	 */
	public class PinyinComparator implements Comparator<Object> {

		/**
		 * Orders "@" first and "#" last, and compares other letters alphabetically. For example,
		 * "#" against "A" fails the first two tests and then returns 1, so "#" sorts after "A".
		 */
		@Override
		public int compare(Object o1, Object o2) {
			if (getter(o1, method).equals(getter(o2, method))) {
				return 0;
			} else if (getter(o1, method).equals("@")
					|| getter(o2, method).equals("#")) {
				return -1;
			} else if (getter(o1, method).equals("#")
					|| getter(o2, method).equals("@")) {
				return 1;
			} else {
				return getter(o1, method).compareTo(getter(o2, method));
			}
		}

	}

	private String getAlpha(String str) {
		if (str == null) {
			return "#";
		}
		if (str.trim().length() == 0) {
			return "#";
		}
		// Only the first non-space character decides the result; the rest of the string is
		// ignored.
		char c = str.trim().substring(0, 1).charAt(0);

		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			return ((c + "").toUpperCase());
		} else {
			return "#";
		}
	}

	/**
	 * Returns the live map, which the next sort clears and refills.
	 */
	public HashMap<String, Integer> getAlphaIndexer() {
		return alphaIndexer;
	}

	public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
		this.alphaIndexer = alphaIndexer;
	}
}
