/*
 * Searches brands in one of two modes chosen by the "search" extra. When true, it filters the
 * brand list passed in the intent locally, and a picked brand opens a single-brand page. Otherwise
 * it queries the server, and a picked brand is returned to the caller under EXTRA_BRAND. A typed
 * name the server did not return is offered as an extra first row with no id; picking it first
 * creates the brand with an add request, then returns the created brand. Typed terms are kept as a
 * string set in JMiPreferences and shown in the base class's history list.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.BrandVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.AddBrandTagHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.AddBrandTagReq;
import com.tordevan.android.jiemi.data.http.bizinterface.AddBrandTagResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetBrandHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetBrandResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchBrandReq;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.adapter.BrandListAdapter;
import com.tordevan.android.jiemi.ui.adapter.SearchHistoryAdapter;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SearchBrandActivity extends SearchBaseActivity {
	/** 返回回来的请求对象信息 **/
	public static final String EXTRA_BRAND = "extra_brand";
	/** 搜索记录 **/
	private static final String SEARCH_BRABD_HISTORY = "search_brand_history";
	/** 搜索内容 */
	private BrandListAdapter mAdapter;
	/** 判断是否从搜索中跳到品牌列表的 **/
	private boolean search = false;
	/** 品牌列表 **/
	private List<BrandVO> brandVOs;
	/** 添加标签 **/
	private static final int ADD = 0;
	/** 普通查找 **/
	private static final int DEFAULT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate so that search and brandVOs are set before
		// anything the base class runs during creation.
		if (getIntent() != null) {
			search = getIntent().getBooleanExtra("search", false);
			brandVOs = (List<BrandVO>) getIntent().getSerializableExtra("brandVOs");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initDatas() {
		super.initDatas();
		searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BrandVO vo = (BrandVO) parent.getItemAtPosition(position);
				// The stored history set is read, or a new one is used when the stored value is
				// null.
				Set<String> set = (Set<String>) JMiPreferences.getData(SearchBrandActivity.this, SEARCH_BRABD_HISTORY, new HashSet<String>());
				if (set == null) {
					set = new HashSet<String>();
				}
			
				
				// Search mode only opens the page (with 2, the name and the id) and neither
				// returns a result nor finishes.
				if (search) {
					IntentManager.goSingPageActivity(SearchBrandActivity.this, 2, vo.getChineseName(),
							vo.getId());
			
				} else {
					// 调用添加标签
					if (position == 0 && vo.getId() == null) {
						// Row 0 with a null id is the typed-name row added in onResponse; the add
						// request is tagged ADD, and its reply decides what is returned.
						AddBrandTagReq brandTagReq = new AddBrandTagReq(vo.getChineseName());
						HttpLoader.getDefault(getApplicationContext()).getAddBrandTag(brandTagReq, new AddBrandTagHandler(SearchBrandActivity.this, ADD));
					} else {
						Intent itt = new Intent();
						itt.putExtra(EXTRA_BRAND, vo);
						setResult(RESULT_OK, itt);
						finish();
					}
				}
				// The typed term is recorded whether or not the pick succeeds; the Set drops
				// repeats.
				if (!TextUtils.isEmpty(edtSearch.getText())) {
					set.add(edtSearch.getText().toString());
				}

				JMiPreferences.saveData(SearchBrandActivity.this, SEARCH_BRABD_HISTORY, set);
			}

		});
		List<BrandVO> mList = new ArrayList<BrandVO>();
		mAdapter = new BrandListAdapter(this);
		searchList.setAdapter(mAdapter);
		// Iteration follows the HashSet's order, so history rows are not in the order they were
		// typed.
		Set<String> set = (Set<String>) JMiPreferences.getData(this, SEARCH_BRABD_HISTORY, new HashSet<String>());
		if (set != null) {
			List<SearchHistoryAdapter.ItemSearchHistory> list = new ArrayList<SearchHistoryAdapter.ItemSearchHistory>();
			for (String str : set) {
				SearchHistoryAdapter.ItemSearchHistory item = new SearchHistoryAdapter.ItemSearchHistory();
				item.setHistory(str);
				list.add(item);
			}
			mHistoryAdapter.updateList(list);
		}
	}

	@Override
	protected void onSearch(String str) {
		super.onSearch(str);
		// Matches are case-sensitive substring checks on the Chinese name, then on the English
		// name. Each match is inserted at index 0, so the order is reversed: matches A, B, C show
		// as C, B, A. With no brandVOs, the adapter is left unchanged.
		if (search) {
			List<BrandVO> mList = new ArrayList<BrandVO>();
			if (brandVOs != null) {
				for (int i = 0; i < brandVOs.size(); i++) {
					if (brandVOs.get(i).getChineseName() != null && brandVOs.get(i).getChineseName().contains(str)) {
						mList.add(0, brandVOs.get(i));
					} else if (brandVOs.get(i).getEnglishName() != null
							&& brandVOs.get(i).getEnglishName()
									.contains(str)) {
						mList.add(0, brandVOs.get(i));
					}
				}
				mAdapter.updateList(mList);

			}
		} else {
			// 发送查询请求
			SearchBrandReq searchBrandReq = new SearchBrandReq(str);
			// The reply comes back to onResponse tagged DEFAULT.
			HttpLoader.getDefault(this).getSearchBrandList(searchBrandReq, new GetBrandHandler(this, DEFAULT));
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// The tag given to each handler (ADD or DEFAULT) tells the two request kinds apart.
		int type = (Integer) userData;
		switch (type) {
		case ADD:
			switch (code) {
			case RESPONSE_SUCCESS:
				BrandVO vo = ((AddBrandTagResp) jsonObject).getData();
				// A success with no brand is treated as a failure; otherwise the created brand is
				// returned under the same EXTRA_BRAND key as a direct pick.
				if (vo == null) {
					JMiUtil.toast("添加标签失败");
				} else {
					Intent itt = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable(EXTRA_BRAND, vo);
					itt.putExtras(bundle);
					setResult(RESULT_OK, itt);
					finish();
				}
				break;
			// For the add request, DONE means the brand already exists.
			case RESPONSE_DONE:
				JMiUtil.toast("列表中已经存在该品牌！");
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(this, getResources().getString(R.string.common_network_failure));
				break;
			default:
				break;
			}
			break;
		case DEFAULT:
			switch (code) {
			case RESPONSE_SUCCESS:
				List<BrandVO> mList = ((GetBrandResp) jsonObject).getData();
				// The probe carries only the typed Chinese name, so contains depends on
				// BrandVO.equals. For example, typing "X" when the results lack it puts an id-less
				// "X" row at position 0 outside search mode.
				BrandVO vo = new BrandVO();
				vo.setChineseName(edtSearch.getText().toString());
				if (!mList.contains(vo)) {
					if (!search) {
						mList.add(0, vo);
					}
				}
				mAdapter.updateList(mList);
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(this, getResources().getString(R.string.common_network_failure));
				break;
			default:
				break;
			}
			break;
		default:
			
			break;
		}
	}

	@Override
	protected void clearHistroy() {
		super.clearHistroy();
		// Removing the key and emptying the adapter keeps the stored and shown history in step.
		JMiPreferences.removeKey(this, SEARCH_BRABD_HISTORY);
		mHistoryAdapter.clear();
		mHistoryAdapter.notifyDataSetChanged();
	}

}
