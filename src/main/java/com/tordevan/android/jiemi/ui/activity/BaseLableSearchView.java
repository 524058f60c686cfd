/*
 * Vertical LinearLayout with an optional search-box header placed above a ListView that fills the
 * rest of the layout. Subclasses shape it by overriding enableHeaderView and setSearchHint; the
 * list starts empty, and subclasses raise OnLableItemClickListener themselves.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.BaseVO;

public class BaseLableSearchView extends LinearLayout {

	protected ListView mListView;
	protected View headerView;
	protected TextView tvSearch;

	protected OnLableItemClickListener mOnLableItemClickListener;
	
	public void setOnLableItemClickListener (OnLableItemClickListener onLableItemClickListener) {
		mOnLableItemClickListener = onLableItemClickListener;
	}
	
	public BaseLableSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(listParams);
		// These overridable methods run from the constructor, before any subclass fields are
		// initialised, so overrides must not depend on subclass fields.
		if (enableHeaderView()) {
			headerView = LayoutInflater.from(context).inflate(R.layout.layout_search_box, null);
			tvSearch = (TextView) headerView.findViewById(R.id.tv_search);
			setSearchHint();
			addView(headerView);
		}
		// The list gets a white background, a transparent selector and zero divider height.
		mListView = new ListView(context);
		mListView.setLayoutParams(listParams);
		mListView.setBackgroundResource(android.R.color.white);
		mListView.setDrawingCacheBackgroundColor(android.graphics.Color.TRANSPARENT);
		mListView.setSelector(android.R.color.transparent);
		mListView.setDividerHeight(0);
		addView(mListView);
	}
	
	protected boolean enableHeaderView() {
		return true;
	}
	
	protected void setSearchHint() {
		
	}
	
	public interface OnLableItemClickListener {
		public void onItemClick(BaseVO baseVO);
	}
}
