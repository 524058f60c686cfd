/*
 * Seller search screen: while the search box is empty it shows saved search history, and once text
 * is entered it hides the header and history and sends a search request on every text change.
 * Results come back through this activity's onResponse, which turns each row's seller into a
 * UserInfoVO for the result list. Tapping a result saves the current query to history and opens
 * that seller's personal page. Tapping a history entry puts its text in the box, and the text
 * watcher then runs the search. The listeners and onResponse share the DAO, both adapters and
 * sellerList, all of which are set up in initViews.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeFollowVO;
import com.tordevan.android.jiemi.data.domain.bizentity.SearchHistoryVO;
import com.tordevan.android.jiemi.data.domain.bizentity.SearchSellerVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchSellerHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchSellerReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchSellerResp;
import com.tordevan.android.jiemi.data.localsetting.db.dao.SearchHistoryDao;
import com.tordevan.android.jiemi.ui.adapter.SearchSellerHistoryAdapter;
import com.tordevan.android.jiemi.ui.adapter.SearchSellerResultAdapter;
import com.tordevan.android.jiemi.ui.widget.ReboundListView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchSellerActivity extends BaseActivity {

	private EditText mEtSearch;
	private ReboundListView mListView, mListViewHistory;
	private SearchSellerResultAdapter mAdapter;
	private ImageView mIvClear;
	private RelativeLayout mRlHead;
	private List<UserInfoVO> sellerList;
	private SearchHistoryDao mDao;
	private SearchSellerHistoryAdapter mHistoryAdapter;
	
	/**
	 * Last query saved from a result tap, so tapping several results for the same query adds at
	 * most one history entry.
	 */
	private String lastSearchStr = "";
	
	@Override
	protected void initTop() {
		super.initTop();
		enableTop(false);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_search_seller);
	}

	@Override
	protected void initViews() {
		super.initViews();
		mEtSearch = (EditText)findViewById(R.id.et_search_seller);
		mIvClear = (ImageView)findViewById(R.id.iv_search_seller_clear);
		mIvClear.setOnClickListener(this);
		findViewById(R.id.bt_search_seller_cancel).setOnClickListener(this);
		findViewById(R.id.tv_search_seller_history_clear).setOnClickListener(this);
		
		mRlHead = (RelativeLayout)findViewById(R.id.rl_search_seller_head);
		mListView = (ReboundListView)findViewById(R.id.lv_search_seller);
		mListViewHistory = (ReboundListView)findViewById(R.id.lv_search_seller_history);
		// History is visible and results are hidden until text is typed, matching the watcher's
		// empty-text branch.
		mListViewHistory.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		
		mDao = new SearchHistoryDao(this);
		mHistoryAdapter = new SearchSellerHistoryAdapter(this);
		mListViewHistory.setAdapter(mHistoryAdapter);
		mAdapter = new SearchSellerResultAdapter(this);
		mListView.setAdapter(mAdapter);
		
		// A null or empty history leaves the adapter with no items.
		List<SearchHistoryVO> list = mDao.getAllSearchHistory();
		if(list != null && list.size() > 0){
			mHistoryAdapter.update(list);
		}
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		mEtSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() > 0){
					mRlHead.setVisibility(View.INVISIBLE);
					mIvClear.setVisibility(View.VISIBLE);
					mListViewHistory.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				}else{
					mRlHead.setVisibility(View.VISIBLE);
					mIvClear.setVisibility(View.GONE);
					mListViewHistory.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
					// History is read again from the database each time the box is emptied, so
					// queries saved from result taps show up. If the list comes back empty, the
					// adapter keeps what it already showed.
					List<SearchHistoryVO> list = mDao.getAllSearchHistory();
					if(list != null && list.size() > 0){
						mHistoryAdapter.update(list);
					}
				}
				
				// Every change that leaves text in the box sends a new request, so typing "abc"
				// sends three requests: "a", "ab" and "abc".
				if(s.length() > 0){
					SearchSellerReq req = new SearchSellerReq(s.toString(), 0, 10);
					HttpLoader.getDefault(SearchSellerActivity.this).searchSeller(req, new SearchSellerHandler(SearchSellerActivity.this, null));
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				String str = mEtSearch.getText().toString();
				// Saves only when the query differs from the last saved one, is not blank, and has
				// no stored entry under the "0" flag.
				if(! lastSearchStr.equals(str)){
					lastSearchStr = str;
					if(StringUtil.isNotBlank(str)){
						SearchHistoryVO vo = new SearchHistoryVO();
						List<SearchHistoryVO> hisList = mDao.getSearchHistoryByTag(str, "0"); // entries saved here have a blank data0, which flag "0" keeps
						if(hisList == null || hisList.isEmpty()){
							vo.setNickname(str);
							mDao.addHistory(vo);
						}
					}
				}

				// pos indexes sellerList as built by the most recent successful onResponse, which
				// is also the list given to the result adapter.
				UserInfoVO vo = sellerList.get(pos);
				IntentManager.goPersonalPageActivity(SearchSellerActivity.this, vo.getUid(), vo.getRoleValue());
			}
			
		});
		mListViewHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// A blank nickname is ignored. Otherwise setText fires onTextChanged, which starts
				// the search and sets the same visibility.
				SearchHistoryVO vo = (SearchHistoryVO)mHistoryAdapter.getItem(pos);
				if(StringUtil.isNotBlank(vo.getNickname())){
					mEtSearch.setText(vo.getNickname());
					mListViewHistory.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search_seller_clear:
			mEtSearch.setText("");
			break;
		case R.id.bt_search_seller_cancel:
			finish();
			break;
		case R.id.tv_search_seller_history_clear:
			mDao.clearHistory();
			// Hides the list and empties the adapter so old entries do not come back.
			mHistoryAdapter.update(new ArrayList<SearchHistoryVO>());
			// Hiding the list keeps the empty history out of view until the box is emptied again,
			// when the watcher makes it visible.
			mListViewHistory.setVisibility(View.GONE);
			break;
		}
		
		// Every click, including those handled above, is also passed to the base class.
		super.onClick(v);
	}
	
	@Override
	public void onResponse(int what, Object jsonObject, Object userData) {
		switch(what){
			case RESPONSE_SUCCESS:
				// Only the seller of each row and the row's products are kept. A null data list
				// leaves sellerList empty.
				List<SearchSellerVO> found = ((SearchSellerResp)jsonObject).getData();
				// The search answers SearchSellerVO rows; this older screen lists their sellers as UserInfoVO.
				sellerList = new ArrayList<UserInfoVO>();
				for (int i = 0; found != null && i < found.size(); i++) {
					HomeFollowVO s = found.get(i).getSeller();
					sellerList.add(new UserInfoVO(s.getId(), s.getName(), s.getAvatar(), s.getRegion(), null, s.getSignature(),
							s.getId(), 0, 0, found.get(i).getProducts(), s.getRoles(), false, null, null));
				}
				// An empty result clears the adapter, so results from an earlier query do not stay
				// on screen.
				if(sellerList != null && sellerList.size() > 0){
					mAdapter.update(sellerList);
				}else{
					mAdapter.clear();
				}
			break;
			case RESPONSE_FAIL:
				JMiUtil.toast(SearchSellerActivity.this, R.string.common_network_unavaiable);
			break;
			default:
			break;
		}
		// The response goes to the base class after this screen has handled it.
		super.onResponse(what, jsonObject, userData);
	}

}
