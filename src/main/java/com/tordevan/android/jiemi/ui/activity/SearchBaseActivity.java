/*
 * Base screen for search activities: it loads activity_base_search with the top bar disabled,
 * wires the search box, the result list, the history list and the buttons, and leaves onSearch and
 * clearHistroy as empty hooks. Every edit that leaves the box non-empty calls onSearch with the
 * full text and shows the result list; an empty box shows the history list instead. Tapping a
 * history row writes its text into the box, which reaches onSearch through the same watcher.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.ui.adapter.SearchHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchBaseActivity extends BaseActivity {
	/** 搜索输入框 **/
	protected EditText edtSearch;
	/** 取消按钮 **/
	protected Button btnCancle;
	/** 搜索框的取消 **/
	protected ImageView cancle;
	/** 清除按钮 **/
	private ImageView ivSearchClear;
	/** 搜索历史清除 **/
	private TextView tvSearchHostoryClear;
	/** 搜索 **/
	protected ListView searchList;
	/** 搜索历史记录 **/
	protected ListView searchhistoryList;
	/** 搜索历史的适配器 **/
	protected SearchHistoryAdapter mHistoryAdapter;
	/** 搜索历史的外框 **/
	protected RelativeLayout rl_search_history;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initTop() {
		super.initTop();
		// Passing false to enableTop switches the top bar off for every search screen built on
		// this class.
		enableTop(false);
	}

	@Override
	protected void initLayouts() {
		super.initLayouts();
		setContentView(R.layout.activity_base_search);
	}

	@Override
	protected void initViews() {
		super.initViews();
		edtSearch = (EditText) findViewById(R.id.edt_search);
		cancle = (ImageView) findViewById(R.id.bt_search_cancel);
		rl_search_history = (RelativeLayout) findViewById(R.id.rl_search_history);
		// The watcher is added before searchList, searchhistoryList and ivSearchClear are looked
		// up, so it must not fire until the lookups below have run.
		edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// One onSearch call per edit with no debounce, so subclasses receive a call for
				// every keystroke.
				if (!TextUtils.isEmpty(s)) {
					onSearch(s.toString());
					ivSearchClear.setVisibility(View.VISIBLE);
					searchList.setVisibility(View.VISIBLE);
					searchhistoryList.setVisibility(View.GONE);
				} else {
					ivSearchClear.setVisibility(View.GONE);
					searchhistoryList.setVisibility(View.VISIBLE);
					searchList.setVisibility(View.GONE);
				}
			}
		});
		searchList = (ListView) findViewById(R.id.search_list);
		searchhistoryList = (ListView) findViewById(R.id.search_history_list);
		searchhistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SearchHistoryAdapter.ItemSearchHistory item = (SearchHistoryAdapter.ItemSearchHistory) parent.getItemAtPosition(position);
				// Setting the text goes through the watcher above, so choosing a history row also
				// runs onSearch.
				edtSearch.setText(item.getHistory());
			}
		});
		// History starts empty; subclasses fill mHistoryAdapter themselves.
		List<SearchHistoryAdapter.ItemSearchHistory> mList = new ArrayList<SearchHistoryAdapter.ItemSearchHistory>();
		mHistoryAdapter = new SearchHistoryAdapter(this, R.layout.layout_search_history, mList);
		searchhistoryList.setAdapter(mHistoryAdapter);

		tvSearchHostoryClear = (TextView) findViewById(R.id.tv_clear);
		ivSearchClear = (ImageView) findViewById(R.id.iv_search_clear);
		btnCancle = (Button) findViewById(R.id.btn_cancel);

		tvSearchHostoryClear.setOnClickListener(this);
		ivSearchClear.setOnClickListener(this);
		btnCancle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search_clear:
			// An empty box makes the watcher hide the results and show the history list.
			edtSearch.setText(null);
			break;
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.tv_clear:
			// Only the hook is called here; what "clear" means is left to the subclass.
			clearHistroy();
			break;
		default:
			break;
		}
	}

	/**
	 * Hook called from the watcher with non-empty text; the default does nothing.
	 */
	protected void onSearch(String str) {
	};

	public void setVisiable() {
	}

	/**
	 * Hook for the history-clear button; the default does nothing.
	 */
	protected void clearHistroy() {
	};

}
