/*
 * Searches items for the user id taken from the intent through a SearchManager, which reports back
 * via the OnSearchAuthProListener callbacks. The keyboard search action and the sort headers reset
 * page to 0, clear the adapter and call handleSearch. handleSearch echoes the keyword into the box
 * and asks SearchManager for (keyword, page, mPosition). Pull-to-refresh also resets page to 0 and
 * calls handleSearch, but without clearing the adapter; load-more sends the same request with the
 * current page and leaves the list alone. mPosition holds the sort: 0 for the comprehensive
 * header, and 1 and 2 alternating on the price header, with the arrow images tracking it.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardNewVO;
import com.tordevan.android.jiemi.manager.SearchManager;
import com.tordevan.android.jiemi.ui.activity.base.BaseFragmentActivity;
import com.tordevan.android.jiemi.ui.adapter.AuthBuyerProAdapter;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索认证商品
 */
public class SearchAuthProFragmentActivity extends BaseFragmentActivity implements View.OnClickListener, SearchManager.OnSearchAuthProListener {

	private EditText mEtSearch;
	private ImageView mIvClear;
	private LinearLayout mLlContentRoot;
	private XListView listView;
	private TextView comprehensiveTv;
	private LinearLayout priceLl;
	private TextView priceTv;
	private ImageView up;
	private ImageView downIv;
	private LinearLayout comprehensivell;
	private AuthBuyerProAdapter mAdapter;
	private LinearLayout categoryLl;
	// 综合 排序位置
	private int mPosition;

	private SearchManager mSearchManager;
	/**
	 * Zero-based page number; set back to 0 for each new keyword, refresh or sort change.
	 */
	private int page = 0;

	public SearchManager getSearchManager() {
		return mSearchManager;
	}

	private String userId;
	private String nickName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initListener dereferences the views and adapter made by initView, and
		// searches need the SearchManager made by initDatas.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_search_auth_pro);
		initView();
		initDatas();
		initListener();
	}

	private void initView() {
		mEtSearch = (EditText) findViewById(R.id.et_search_seller);
		mIvClear = (ImageView) findViewById(R.id.iv_search_seller_clear);
		mLlContentRoot = (LinearLayout) findViewById(R.id.search_seller_content_root);
		listView = (XListView) findViewById(R.id.fragment_home_listview);
		comprehensiveTv = (TextView) findViewById(R.id.comprehensive_tv);
		priceLl = (LinearLayout) findViewById(R.id.page_price_root);
		priceTv = (TextView) findViewById(R.id.page_price);
		up = (ImageView) findViewById(R.id.up_img);
		downIv = (ImageView) findViewById(R.id.down);
		comprehensivell = (LinearLayout) findViewById(R.id.page_goods_id_root);
		categoryLl = (LinearLayout) findViewById(R.id.category_ll);
		mAdapter = new AuthBuyerProAdapter(this, "8", "33");
		comprehensivell.setOnClickListener(this);
		categoryLl.setOnClickListener(this);
		// A tap on the root layout only hides the keyboard (see onClick).
		findViewById(R.id.root_layout).setOnClickListener(this);
		// Pull-up loading calls onLoadMore in mixListViewListener.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(mixListViewListener);
		listView.setAdapter(mAdapter);
	}

	private void initDatas() {
		userId = getIntent().getStringExtra("userId");
		nickName = getIntent().getStringExtra("nickName");
		mSearchManager = new SearchManager(this);
		mSearchManager.setUserId(userId);
		mSearchManager.setOnSearchAuthProListener(this);
	}

	/**
	 * 显示结果View
	 */
	private void showResultView() {
		mLlContentRoot.setVisibility(View.VISIBLE);
	}

	private void initListener() {
		mIvClear.setOnClickListener(this);
		comprehensivell.setOnClickListener(this);
		priceLl.setOnClickListener(this);
		findViewById(R.id.bt_search_seller_cancel).setOnClickListener(this);
		mEtSearch.requestFocus();
		mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		// A one-shot Timer shows the soft keyboard 998 ms after setup; cancelling inside run lets
		// the timer's thread end after that single run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mEtSearch.getContext().getSystemService(INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mEtSearch, 0);
				timer.cancel();
			}
		}, 998);

		mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() { // 设置软键盘的搜索按钮响应搜索查询
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						// Only the keyboard's search action is consumed (true); any other action
						// returns false so default handling still happens.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							// The list is emptied and page reset before the request, so results
							// for the new keyword start from an empty list.
							mAdapter.clearList();
							page = 0;
							handleSearch(mEtSearch.getText().toString().trim());
							hideKeyboard();

							showResultView();
							return true;
						}
						return false;
					}
				});
		mEtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typing alone never searches: non-empty text just shows the clear icon, while an
				// empty box also empties the results.
				if (s.length() > 0) {
					mIvClear.setVisibility(View.VISIBLE);
				} else {
					if (mAdapter != null) {
						mAdapter.clearList();
					}
					mIvClear.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Event: 搜索查询
	 * 
	 * @param keyWords
	 */
	private void handleSearch(String keyWords) {
		hideKeyboard();
		showResultView();

		// setText fires the TextWatcher again; for an empty keyword that clears the adapter list.
		// The cursor is then moved to the end of the text.
		mEtSearch.setText(keyWords);
		mEtSearch.setSelection(keyWords.length());

		mSearchManager.searchAuthPro(keyWords, page, mPosition);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.root_layout:
			hideKeyboard();
			break;
		case R.id.category_ll:// 跳转到分类详情页面
			IntentManager.goSortingActivity(this, userId, nickName);
			break;
		case R.id.iv_search_seller_clear:
			mEtSearch.setText("");
			if (mAdapter != null) {
				mAdapter.clearList();
			}
			break;
		case R.id.bt_search_seller_cancel:
			finish();
			break;
		// Both price arrows go back to unselected; the search reruns only when the sort was not
		// already 0, so repeated taps do not refetch.
		case R.id.page_goods_id_root:
			up.setBackgroundResource(R.drawable.auth_pro_price_up_n);
			downIv.setBackgroundResource(R.drawable.auth_pro_price_down_n);
			if (mPosition != 0) {
				comprehensiveTv.setTextColor(getResources().getColor(R.color.common_rose_red));
				priceTv.setTextColor(getResources().getColor(R.color.common_gray_dark_n));
				mPosition = 0;
				page = 0;
				mAdapter.clearList();
				handleSearch(mEtSearch.getText().toString().trim());
			}

			break;
		// Toggles between 1 (up arrow highlighted) and 2 (down arrow highlighted); coming from 0
		// it always starts at 1, e.g. taps from 0 give 1, 2, 1. Unlike the other header, this
		// always re-searches.
		case R.id.page_price_root:
			if (mPosition == 1) {
				mPosition = 2;
				up.setBackgroundResource(R.drawable.auth_pro_price_up_n);
				downIv.setBackgroundResource(R.drawable.auth_pro_price_down_p);
			} else {
				mPosition = 1;
				up.setBackgroundResource(R.drawable.auth_pro_price_up_p);
				downIv.setBackgroundResource(R.drawable.auth_pro_price_down_n);
			}
			priceTv.setTextColor(getResources().getColor(R.color.common_rose_red));
			comprehensiveTv.setTextColor(getResources().getColor(R.color.common_gray_dark_n));
			page = 0;
			mAdapter.clearList();
			handleSearch(mEtSearch.getText().toString().trim());
			break;

		default:
			break;
		}
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		// Uses the search box's window token, so this works whichever view has focus in that
		// window.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
	}

	/**
	 * Refresh reruns the current keyword from page 0 without clearing first; load-more asks for
	 * the current page with the current keyword and sort, touching neither page nor the list.
	 */
	XListView.IXListViewListener mixListViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			page = 0;
			handleSearch(mEtSearch.getText().toString().trim());
		}

		@Override
		public void onLoadMore() {
			mSearchManager.searchAuthPro(mEtSearch.getText().toString().trim(), page, mPosition);
		}
	};

	/**
	 * Besides the toast, it stamps the refresh time and stops both the refresh and load-more
	 * indicators 400 ms later on the main thread.
	 */
	@Override
	public void onSearchAuthProFail(String error) {
		JMiUtil.toast(this, error);
		listView.setRefreshTime(DateUtils.getShortNow());
		JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
			@Override
			public void run() {
				listView.stopRefresh();
				listView.stopLoadMore();
			}
		}, 400);

	}

	@Override
	public void onSearchAuthProSuccess(List<FeedCardNewVO> goodsNewVOs) {

	}
}
