/*
 * Test screen for the pull-to-refresh list. Ten numbered strings fill a LinkedList shown through
 * an ArrayAdapter. Because Mode.BOTH is set, both directions fire: pulling down adds an item at
 * the head and pulling up adds one at the tail. Each pull notifies the adapter and ends the
 * refresh in the same call.
 */
package com.tordevan.android.jiemi.test;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordevan.android.jiemi.ui.activity.BaseActivity;

import java.util.LinkedList;

/**
 * 下拉刷新测试界面: 每次下拉在列表顶部加一条, 上拉在底部加一条
 */
public class TestPullToRefreshActivity extends BaseActivity {

	private PullToRefreshListView mListView;
	private ArrayAdapter<String> mAdapter;
	/**
	 * Backing list handed to the adapter. Adding at either end and then calling
	 * notifyDataSetChanged is enough to show the new row, because the adapter reads from this same
	 * list.
	 */
	private LinkedList<String> mItems = new LinkedList<String>();

	@Override
	protected void initTop() {
		enableBack(true);
		enableNormalTitle(true, "下拉刷新测试");
	}

	@Override
	protected void initLayouts() {
		mListView = new PullToRefreshListView(this);
		setContentView(mListView);
	}

	@Override
	protected void initDatas() {
		for (int i = 1; i <= 10; i++) {
			mItems.add("第" + i + "条");
		}
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mItems);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void initListeners() {
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The number is the size before adding plus one, so with 10 items the new head row
				// is labelled 11.
				mItems.addFirst("下拉新增第" + (mItems.size() + 1) + "条");
				mAdapter.notifyDataSetChanged();
				// The refresh is ended at once, since the item is added synchronously and there is
				// nothing to wait for.
				mListView.onRefreshComplete();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				mItems.addLast("上拉新增第" + (mItems.size() + 1) + "条");
				mAdapter.notifyDataSetChanged();
				mListView.onRefreshComplete();
			}
		});
	}
}
