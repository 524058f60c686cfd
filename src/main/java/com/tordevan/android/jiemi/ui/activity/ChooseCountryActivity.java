/*
 * Fetches the country and region list from the server and shows it grouped and sorted by the
 * upper-case first letter of the string CharacterParser.getSelling gives for each name, with "#"
 * for anything that is not A–Z. Sorting also fills alphaIndexer and sections, which the side
 * letter bar uses to jump the list and to show a floating overlay letter that hides 1500 ms after
 * the last touch. The overlay is added to the WindowManager in initViews and removed in onDestroy.
 * Tapping a row returns its name, telephone code and short code as RESULT_OK and closes the
 * screen.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.CountryRegionHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CountryRegionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CountryRegionResp;
import com.tordevan.android.jiemi.data.http.bizinterface.CountryRegionVO;
import com.tordevan.android.jiemi.ui.adapter.CountryInfomationAdapter;
import com.tordevan.android.jiemi.ui.widget.MyLetterListView;
import com.tordevan.android.jiemi.utils.base.CharacterParser;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 选择国家地区
 *
 */
public class ChooseCountryActivity extends BaseActivity implements HttpResponseListener, BaseActivity.OnBackListener {
	/**
	 * Intent keys: the caller's Class comes in under EXTRA_CALSS, and the chosen row goes back
	 * under the other three.
	 */
	public static final String EXTRA_CALSS = "extra_class";
	public static final String EXTRA_CNAME = "extra_cname";
	public static final String EXTRA_TEL_CODE = "extra_tel_code";
	public static final String EXTRA_SHORT_CODE = "extra_short_code";
	private ListView mListView;
	private MyLetterListView mLetterListView;
	/**
	 * Maps each section letter to the list position of its first row.
	 */
	private HashMap<String, Integer> alphaIndexer;
	private CountryInfomationAdapter mAdapter;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	private Handler handler;
	private OverlayThread overlayThread;
	private TextView overlay;
	
	/**
	 * Same length as the sorted list; only the first position of each letter holds that letter,
	 * and every other slot stays null.
	 */
	private String[] sections;
	/**
	 * Class passed by the caller; it becomes the component of the result Intent.
	 */
	private Class<?> fromCalss;

	@Override
	protected void onCreate(Bundle arg0) {
		Log.d("test","ChooseCountryActivity");
		super.onCreate(arg0);
	}

	@Override
	protected void initLayouts() {
		super.initLayouts();
		setContentView(R.layout.activity_choose_country);
	}

	@Override
	protected void initTop() {
		super.initTop();
		enableBack(true);
		enableNormalTitle(true, R.string.choose_country);
		setOnBackListener(this);
	}

	@Override
	protected void initViews() {
		super.initViews();
		mListView = (ListView) findViewById(R.id.country_list);
		mLetterListView = (MyLetterListView) findViewById(R.id.country_letter_listview);
		mLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
	
		// The adapter starts empty and only receives rows once the request succeeds.
		List<CountryRegionVO> mList = new ArrayList<CountryRegionVO>();
		alphaIndexer = new HashMap<String, Integer>();
		pinyinComparator = new PinyinComparator();
		
		handler  = new Handler();
        overlayThread = new OverlayThread();
        initOverlay();
        characterParser = CharacterParser.getInstance();
		mAdapter = new CountryInfomationAdapter(this, R.layout.row_country_infomation, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CountryRegionVO item = (CountryRegionVO) parent.getItemAtPosition(position);
				Intent itt = new Intent(ChooseCountryActivity.this, fromCalss);
				itt.putExtra(EXTRA_CNAME, item.getCname());
				itt.putExtra(EXTRA_TEL_CODE, item.getTelCode());
				itt.putExtra(EXTRA_SHORT_CODE, item.getShortCode());
				setResult(RESULT_OK, itt);
				finish();
			}
		});
		// The request is sent while the views are built; the listener shows the wait dialog on
		// start and cancels it on success and on every failure case.
		HttpLoader.getDefault(this).getCountryInfomation(new CountryRegionReq(), new CountryRegionHandler(new HttpResponseListener() {
					private List<CountryRegionVO> mCountryList;

					@SuppressWarnings("unchecked")
					public void onResponse(int resCode, Object jsonObject, Object userData) {
						switch (resCode) {
						case RESPONSE_START:
							LogUtil.d(tag, "开始获取国家信息列表");
							showWaitDialog();
							break;
						case RESPONSE_SUCCESS:
							mCountryList = ((CountryRegionResp) jsonObject).getData();
							// sortDatas also fills alphaIndexer and sections, which the letter bar
							// needs before it can jump.
							mAdapter.addList(sortDatas(mCountryList));
							cancelWaitDialog();
							break;
						case RESPONSE_DONE:
							JMiUtil.toast(ChooseCountryActivity.this, R.string.get_country_failure, 
									jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
							cancelWaitDialog();
							break;
						case RESPONSE_FAIL:
							JMiUtil.toast(ChooseCountryActivity.this, R.string.get_country_failure);
							cancelWaitDialog();
							break;
						case RESPONSE_ERROR:
							JMiUtil.toast(ChooseCountryActivity.this,getResources().getString(R.string.common_network_failure));
							cancelWaitDialog();
							break;
						case 5:
							break;
						}
					}
					
				}, null));

	}

	@Override
	protected void initDatas() {
		super.initDatas();
		if (getIntent() != null) {
			fromCalss = (Class<?>) getIntent().getSerializableExtra(EXTRA_CALSS);
		}
	}
	
	/** 处理集合，生成A,B,C...Z,#排序的数据集合 */
	private List<CountryRegionVO> sortDatas(List<CountryRegionVO> list) {
		// Sized to the input list so that a row position can index it directly.
		sections = new String[list.size()];
		List<CountryRegionVO> mSortList=new ArrayList<CountryRegionVO>();
		
		for (int i = 0; i < list.size(); i++) {
			//汉字转换成拼音
			String sortString = getAlpha(characterParser.getSelling(list.get(i).getCname())).substring(0, 1).toUpperCase();
			
			CountryRegionVO vo=list.get(i);
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				vo.setSortLetters(sortString.toUpperCase());
			} else {
				vo.setSortLetters("#");
			}
			
			mSortList.add(vo);
		}
		
		// 根据a-z进行排序
		Collections.sort(mSortList, pinyinComparator);

		// The sort is stable, so rows with the same letter keep the server's order. This loop then
		// marks where each letter starts: sorted letters [A, A, B, #] give alphaIndexer {A:0, B:2,
		// #:3} and sections ["A", null, "B", "#"].
		for (int i = 0; i < mSortList.size(); i++) {
			String currentStr = mSortList.get(i).getSortLetters();
			// 上个首字母，如果不存在为" "
			String previewStr = (i - 1) >= 0 ? mSortList.get(i - 1).getSortLetters() : " ";
			if (!previewStr.equals(currentStr)) {
				String name = mSortList.get(i).getSortLetters();
				alphaIndexer.put(name, i);
				sections[i] = name;
			}
		}
		
		return mSortList;
	}
	
	/** 取字符串的首字母(大写)，不是英文字母时返回# */
	private String getAlpha(String str) {
		// 正则表达式，判断首字母是否是英文字母
		String sortStr = null;
		// A null or blank string maps to "#"; otherwise only the first non-space character counts,
		// so a string starting with "m" gives "M" and one starting with a digit gives "#".
		if (str == null) {
			sortStr = "#";
		} else {
			if (str.trim().length() == 0) {
				sortStr = "#";
			} else {
				char c = str.trim().substring(0, 1).charAt(0);
				Pattern pattern = Pattern.compile("^[A-Za-z]+$");
				if (pattern.matcher(c + "").matches()) {
					sortStr = (c + "").toUpperCase();
				} else {
					sortStr = "#";
				}
			}
		}
		return sortStr;

	}
	
	/** 创建列表侧边A-Z 索引按钮对应的浮于上方的提示弹出窗 */
	private void initOverlay() {
		overlay = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_choose_country_overlay, null);
	    overlay.setVisibility(View.INVISIBLE);
	    // Not touchable and not focusable, so touches pass through to the list underneath; it
	    // stays invisible until a letter is touched.
	    WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
	            WindowManager.LayoutParams.WRAP_CONTENT,
	            WindowManager.LayoutParams.WRAP_CONTENT,
	            WindowManager.LayoutParams.TYPE_APPLICATION,
	            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
	                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
	    	           PixelFormat.TRANSLUCENT);
	    WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	    windowManager.addView(overlay, lp);
	  }
	
	private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {
			// Letters with no rows are ignored. Posting again after removeCallbacks restarts the
			// 1500 ms timer, so the overlay stays up while the finger moves.
			if(alphaIndexer.get(s)!=null){
				int position = alphaIndexer.get(s);
				mListView.setSelection(position);
				overlay.setText(sections[position]);
				overlay.setVisibility(View.VISIBLE);
				handler.removeCallbacks(overlayThread);
				handler.postDelayed(overlayThread, 1500);
			}
		}
	}
	
	/**
	 * Runs on the Handler created in initViews, not on its own thread.
	 */
	private class OverlayThread implements Runnable {
	    public void run() {
	      overlay.setVisibility(View.GONE);
	    }
		
	}
	
	public class PinyinComparator implements Comparator<CountryRegionVO> {
		
		public int compare(CountryRegionVO o1, CountryRegionVO o2) {
			
			if (o1.getSortLetters().equals(o2.getSortLetters())) {
				return 0;
			} else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
	            return -1;
	        } else if (o1.getSortLetters().equals("#") ||o2.getSortLetters().equals("@")) {
	        	return 1;
	        } else {
	        	return o1.getSortLetters().compareTo(o2.getSortLetters());
	        }
		}
	}

	@Override
	public void onBack() {
		// Finishes without calling setResult, so the caller receives RESULT_CANCELED.
		finish();
	}

	 @Override
	  protected void onDestroy() {
	    super.onDestroy();
	    // Removes the window added in initOverlay, so it does not outlive the activity.
	    WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	    windowManager.removeView(overlay);
	  }
}
