/*
 * Shows one category's goods as an XListView with pull-down refresh and pull-up load, paged ten
 * items at a time. initViews reads the category id and title from the intent, requests page 0 and
 * attaches mixListViewListener, whose onRefresh restarts at page 0 and whose onLoadMore asks for
 * currentPage. Replies reach onResponse, which replaces the list for page 0, appends later pages,
 * advances currentPage and stops both the refresh and load-more indicators.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFeedSortNewHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFeedSortNewReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFeedSortNewResp;
import com.tordevan.android.jiemi.ui.adapter.BrandCategoryAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.List;

public class BrandCategoryNewActivity extends BaseActivity implements View.OnClickListener{
	private String name;
	private String id;
	public XListView mListView;
	public BrandCategoryAdapter mAllAdapter;
	public int currentPage;
	List<GoodsItemVO> mFeedList=null;
	
	public ImageView topIV;
	protected static final int SIZE = 10;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.layout_sing_page_new);
	
	}

	@Override
	protected void initViews() {
		// The id goes into every GetFeedSortNew request; the name becomes the title.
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
		
		
		mListView=(XListView) this.findViewById(R.id.fragment_home_listview);
		
		HttpLoader.getDefault(this).getFeedSortNew(new GetFeedSortNewReq(0,id,SIZE),
				new GetFeedSortNewHandler(this, null));

		mAllAdapter = new BrandCategoryAdapter(this);
		mListView.setAdapter(mAllAdapter);
		// Both pull directions are enabled, so either indicator may be running when a reply
		// arrives.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(mixListViewListener);

		
	}


	/**
	 * A field initializer, so the listener exists before initViews attaches it.
	 */
	XListView.IXListViewListener mixListViewListener =  new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			// Reset so the reply replaces the list rather than appending to it.
			currentPage = 0;
			HttpLoader
					.getDefault(BrandCategoryNewActivity.this)
					.getFeedSortNew(
							new GetFeedSortNewReq(currentPage,id,SIZE),
							new GetFeedSortNewHandler(BrandCategoryNewActivity.this, null));

		}

		@Override
		public void onLoadMore() {
			// a full last page means there may be more to load
			if (mAllAdapter.getCount() > 0
					&& mAllAdapter.getCount() % SIZE == 0) {

				// currentPage is one past the last loaded page; e.g. 20 items after pages 0 and 1
				// give currentPage 2.
				HttpLoader.getDefault(BrandCategoryNewActivity.this).getFeedSortNew(
						new GetFeedSortNewReq(currentPage,id,SIZE),
						new GetFeedSortNewHandler(BrandCategoryNewActivity.this, null));
			} else {
				// With 0 items or a count that is not a multiple of 10, e.g. 25, no request is
				// made; both indicators are stopped 200 ms later on the main thread and a toast
				// says there is no more.
				JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
					@Override
					public void run() {
						mListView.stopRefresh();
						mListView.stopLoadMore();
					}
				}, 200);
				JMiUtil.toast(BrandCategoryNewActivity.this, R.string.home_no_nore_feed);
				}
		} // end onLoadMore
	};
	
	


	@Override
	public void onResponse(int responseCode, Object jsonObj, Object userData) {

		int type = 0;
		if (userData != null) {
			type = (Integer) userData;

		}

		switch (responseCode) {
		case RESPONSE_SUCCESS:
			DialogUtil.cancelWaitDialog();
		
			// The refresh time is stamped on success and failure, but not on network error.
			mListView.setRefreshTime(com.tordevan.android.jiemi.utils.base.DateUtils.getShortNow());
			mListView.stopRefresh();
			mListView.stopLoadMore();
			GetFeedSortNewResp resp = (GetFeedSortNewResp) jsonObj;
			// The reply's data is the goods list itself, not a wrapper holding feeds.
			mFeedList = resp.getData();

			// An empty page 0 clears the list; an empty later page leaves both the list and currentPage unchanged.
			if (mFeedList != null) {
				if (mFeedList.size() > 0) {

					if (currentPage == 0) {
						mAllAdapter.updateList(mFeedList);

					} else {
						mAllAdapter.addList(mFeedList);

					}
					currentPage++;
				} else if (currentPage == 0) {
					mAllAdapter.updateList(mFeedList);
				}

			}
			break;
		// Done and fail share one path; the toast's extra text is the server's more-info, or empty
		// when the reply is not a BaseResponse.
		case RESPONSE_DONE:
		case RESPONSE_FAIL:
			mListView.setRefreshTime(com.tordevan.android.jiemi.utils.base.DateUtils.getShortNow());
			mListView.stopRefresh();
			mListView.stopLoadMore();
			DialogUtil.cancelWaitDialog();
			String moreInfo = "";
			if (jsonObj instanceof BaseResponse) {
				BaseResponse baseResp = (BaseResponse) jsonObj;
				moreInfo = baseResp.getMoreInfo();
			}
			JMiUtil.toast(this, R.string.home_get_feed_failure, moreInfo);
			break;
			
		case RESPONSE_ERROR:
			
			DialogUtil.cancelWaitDialog();
			// On network error the indicators are stopped only after 200 ms, while the wait dialog
			// is cancelled at once.
			JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {

				@Override
				public void run() {
					mListView.stopRefresh();
					mListView.stopLoadMore();

				}

			}, 200);
			JMiUtil.toast(this, R.string.common_network_unavaiable);
			break;

		default:
			break;
		}

	}

}
