/*
 * Shows one category's feed as a pull-to-refresh list, paged ten items at a time. initViews reads
 * the category id and title from the intent, requests page 0, and wires pull-down (reload from
 * page 0) and pull-up (next page) to the same GetFeedSort request. Replies reach onResponse, which
 * replaces the list for page 0, appends later pages and advances currentPage, so currentPage names
 * the next page to ask for.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedSortCardVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFeedSortHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFeedSortReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFeedSortResp;
import com.tordevan.android.jiemi.ui.adapter.BrandCategoryAdapterNew;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

public class BrandCategoryActivity extends BaseActivity implements View.OnClickListener{
	private String name;
	private String id;
	public PullToRefreshListView mListView;
	public BrandCategoryAdapterNew mAllAdapter;
	public int currentPage;
	FeedSortCardVO mFeedList = null;
	
	public ImageView topIV;
	protected static final int SIZE = 10;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.layout_sing_page);
	
	}

	@Override
	protected void initViews() {
		// The id goes into every feed request; the name becomes the title.
		id=getIntent().getStringExtra("id");
		name=getIntent().getStringExtra("name");
		enableBack(true);
		setOnBackListener(new OnBackListener() {
			
			@Override
			public void onBack() {
				finish();
			}
		});
		enableNormalTitle(name);
		mListView = (PullToRefreshListView) this.findViewById(R.id.sing_page_listview);
		
		// Page 0 is asked for directly, matching currentPage's default of 0.
		HttpLoader.getDefault(this).getFeedSort(new GetFeedSortReq(0,id,SIZE),
				new GetFeedSortHandler(this, null));

		mAllAdapter = new BrandCategoryAdapterNew(this);
		mListView.setAdapter(mAllAdapter);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Date and time of this pull, shown as the last-updated label.
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Back to page 0 so the reply replaces the list instead of appending to it.
				currentPage = 0;
				HttpLoader
						.getDefault(BrandCategoryActivity.this)
						.getFeedSort(
								new GetFeedSortReq(currentPage,id,SIZE),
								new GetFeedSortHandler(BrandCategoryActivity.this, null));
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// a full last page means there may be more to load
				if (mAllAdapter.getCount() > 0
						&& mAllAdapter.getCount() % SIZE == 0) {
					// currentPage was already advanced by the last reply; e.g. after page 0 it is
					// 1, so 10 items ask for page 1.
					HttpLoader.getDefault(BrandCategoryActivity.this).getFeedSort(
							new GetFeedSortReq(currentPage,id,SIZE),
							new GetFeedSortHandler(BrandCategoryActivity.this, null));
				} else {
					// A count of 0 or one that is not a multiple of 10, e.g. 15, means no more:
					// the pull-up indicator is closed 200 ms later on the main thread and a toast
					// says so.
					JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {

								@Override
								public void run() {
									mListView.onRefreshComplete();

								}

							}, 200);
					JMiUtil.toast(BrandCategoryActivity.this, R.string.home_no_nore_feed);
				}

			}
		});

		
	}


	@Override
	public void onResponse(int responseCode, Object jsonObj, Object userData) {

		int type = 0;
		if (userData != null) {
			type = (Integer) userData;

		}

		switch (responseCode) {
		case RESPONSE_SUCCESS:
			DialogUtil.cancelWaitDialog();
			// The indicator is closed at once here, unlike the delayed close on network error.
			mListView.onRefreshComplete();
			GetFeedSortResp resp = (GetFeedSortResp) jsonObj;
			mFeedList = resp.getData();

			if (mFeedList != null) {
				// An empty page 0 clears the list; an empty later page changes neither the list nor currentPage.
				if (mFeedList.getFeeds().size() > 0) {

					if (currentPage == 0) {
						mAllAdapter.updateList(mFeedList.getFeeds());

					} else {
						mAllAdapter.addList(mFeedList.getFeeds());

					}
					currentPage++;
				} else if (currentPage == 0) {
					mAllAdapter.updateList(mFeedList.getFeeds());
				}

			}
			break;
		// Done and fail are handled alike; the toast carries the server's extra info, or an empty
		// string when the reply is not a BaseResponse.
		case RESPONSE_DONE:
		case RESPONSE_FAIL:
			mListView.onRefreshComplete();
			DialogUtil.cancelWaitDialog();
			String moreInfo = "";
			if (jsonObj instanceof BaseResponse) {
				BaseResponse baseResp = (BaseResponse) jsonObj;
				moreInfo = baseResp.getMoreInfo();
			}
			JMiUtil.toast(this, R.string.home_get_feed_failure, moreInfo);
			break;
			
		// Network error: the wait dialog goes at once, the refresh indicator after 200 ms.
		case RESPONSE_ERROR:
			DialogUtil.cancelWaitDialog();
			JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {

				@Override
				public void run() {
					mListView.onRefreshComplete();

				}

			}, 200);
			JMiUtil.toast(this, R.string.common_network_unavaiable);
			break;

		default:
			break;
		}

	}
	
}
