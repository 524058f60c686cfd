/*
 * Category picker built on BaseLableSearchView. It starts with an empty CategoryAdapter, and the
 * caller supplies rows through updateAdapter. A tap on a row passes that CategoryInforVO to the
 * label item listener the base view holds.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.tordevan.android.jiemi.data.domain.bizentity.CategoryInforVO;
import com.tordevan.android.jiemi.ui.activity.BaseLableSearchView;
import com.tordevan.android.jiemi.ui.adapter.CategoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoryView extends BaseLableSearchView {

	private CategoryAdapter mAdapter;

	public SearchCategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);

		List<CategoryInforVO> dataList = new ArrayList<CategoryInforVO>();
		mAdapter = new CategoryAdapter(getContext(), dataList, 1);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CategoryInforVO vo = (CategoryInforVO) parent.getItemAtPosition(position);
				mOnLableItemClickListener.onItemClick(vo);
			}
		});
	}
	
	/**
	 * The list goes straight to the adapter's updateList, and this view fetches no data itself.
	 */
	public void updateAdapter(List<CategoryInforVO> list) {
		mAdapter.updateList(list);
	}

	@Override
	protected boolean enableHeaderView() {
		return false;
	}
}
