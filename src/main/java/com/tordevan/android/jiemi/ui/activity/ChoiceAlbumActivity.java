/*
 * Lists the device's local image albums and returns the tapped album to the calling screen.
 * initLayouts reads the caller's class from EXTRA_CALSS, sets the title and a cancel button, fills
 * the AlbumAdapter from JMiUtil.getAlbums, and installs the item click handler. A tap marks the
 * item checked and unchecks the adapter's previous selection. It then returns the item under
 * CHOICE with RESULT_OK and finishes. onCreate registers the activity with JMiAppmanage.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiAppmanage;
import com.tordevan.android.jiemi.data.domain.bean.LocalImgItem;
import com.tordevan.android.jiemi.ui.adapter.AlbumAdapter;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.List;

public class ChoiceAlbumActivity extends BaseActivity 
{
	
	private AlbumAdapter mAdapter;
	private ListView mListView;	
	/**
	 * Extra key under which callers pass their own Class, used as the result intent's target.
	 */
	public static final String EXTRA_CALSS = "extra_class";
	private Class<?> fromCalss;
	/**
	 * Extra key under which the chosen LocalImgItem is returned.
	 */
	public static String CHOICE = "choice";

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		JMiAppmanage app = JMiAppmanage.getAppManager();
		app.addActivity(this);
	}
	
	@Override
	protected void initLayouts() 
	{
		if(getIntent() !=null){
			fromCalss = (Class<?>) getIntent().getSerializableExtra(EXTRA_CALSS);
		}
		enableTop(true);
		enableNormalTitle(true, R.string.choice_album);
		enableRightNav(true, R.string.common_cancel);
		setOnNavRightListener(new OnNavRightListener() {
			
			@Override
			public void onNavRight() {
				finish();
			}
		});
		super.initLayouts();
		setContentView(R.layout.layout_album_list);
		mListView = (ListView) this.findViewById(R.id.cp_list);
		mAdapter = new AlbumAdapter(this);
		mListView.setAdapter(mAdapter);
		initAlbumListView();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> myAdapter, View myView, int myItemInt, long mylng) 
			{
				LocalImgItem item = (LocalImgItem) myAdapter.getItemAtPosition(myItemInt);
				// Swaps the checked flag only when a different album is tapped; tapping the
				// current selection returns it unchanged.
				if(myItemInt!=mAdapter.getSelectedPosition()){
					item.setChecked(true);
					LocalImgItem tempItem = (LocalImgItem) myAdapter.getItemAtPosition(mAdapter.getSelectedPosition());
					if(tempItem !=null){
						tempItem.setChecked(false);
					}
				}
				// The result intent targets fromCalss, and setResult delivers it to whoever
				// started this activity.
				Intent intent = new Intent(ChoiceAlbumActivity.this, fromCalss);
				intent.putExtra(CHOICE, item);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	
	@Override
	protected void initViews() 
	{
		super.initViews();
	}
	
	

	/**
	 * 
	 * desction：加载相册列表并显示
	 * 
	 */
	private void initAlbumListView() 
	{
		List<LocalImgItem> list = JMiUtil.getAlbums(this);
		// A null or empty album list leaves the adapter in its initial state.
		if (list != null && list.size() > 0) 
		{
			mAdapter.update(list);
		}
	}
	
	@Override
	protected void initDatas() 
	{
		super.initDatas();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

}
