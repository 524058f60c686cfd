/*
 * Shows the signed-in user's collected items as a paged pull-to-refresh list. The type argument
 * picks the adapter: GOODS uses UserCollectionAdapter and any other value uses
 * CollectionStreetAdapter. initData wires the listener and adapter and requests page 0. onRefresh
 * and onLoadMore request more pages, and onResponse replaces or appends rows according to the
 * shared IS_REFRESH flag. Edit-mode, deletion and selection calls from the host go to whichever
 * adapter is in use.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.UserCollectionListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.UserCollectionListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UserCollectionListResp;
import com.tordevan.android.jiemi.ui.adapter.CollectionStreetAdapter;
import com.tordevan.android.jiemi.ui.adapter.UserCollectionAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 
 * @Description: 用户收藏
 */
public class UserCollectionFragment extends Fragment implements HttpResponseListener {

	private String tag = getClass().getSimpleName();

	/**
	 * Only GOODS is ever tested, so every other type value gets the street adapter and layout.
	 */
	public static final int GOODS = 0;
	public static final int STREET = GOODS + 1;

	public static final int REQUEST_GET_USER_COLLECTION = 55;
	public static final int REQUEST_BATCH_CANCEL_COLLECT = REQUEST_GET_USER_COLLECTION + 1;

	/**
	 * Rows per page; the paging math in getReqPage and onLoadMore assumes a full page holds
	 * exactly this many items.
	 */
	private static final int PAGE_SIZE = 20;

	private int type;

	private int columnWidth = 0;

	/**
	 * Casts throughout assume the adapter class matches type, so any adapter set here must be the
	 * matching class.
	 */
	public BaseAdapter getmAdapter() {
		return mAdapter;
	}

	public void setmAdapter(BaseAdapter mAdapter) {
		this.mAdapter = mAdapter;
	}

	private XListView mListView;

	private BaseAdapter mAdapter;
	
	/**
	 * True for the first load and during pull-to-refresh, false during load-more; onResponse uses
	 * it to replace or append rows, and stopRefresh uses it to pick which indicator to stop.
	 */
	private boolean IS_REFRESH = true;

	/**
	 * The type goes into the arguments Bundle so onCreate can read it back, also after the system
	 * recreates the fragment; without arguments, onCreate would fail.
	 */
	public static UserCollectionFragment newInstance(int type) {
		UserCollectionFragment collectFragment = new UserCollectionFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		collectFragment.setArguments(bundle);
		return collectFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getArguments().getInt("type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		LogUtil.d(tag, "onCreateView");

		View view = inflater.inflate(R.layout.fragment_user_collection, null);
		mListView = (XListView) view.findViewById(R.id.user_collection_listview);

		return view;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initData();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * Next zero-based page from the row count. For example, 40 rows / 20 gives page 2, and integer
	 * division makes 45 rows give 2 as well.
	 */
	private int getReqPage() {
		int reqPage = 0;
		if (mAdapter != null) {
			LogUtil.d(tag, "getReqPage,adapter.count=" + mAdapter.getCount());
			reqPage = (mAdapter.getCount() / PAGE_SIZE);
		}
		
		return reqPage;
	}

	private void getGoodsDatas(int page, int size) {

		LogUtil.i(tag, "getGoodIsCalled,page:" + page);

		// The request always asks for PAGE_SIZE rows, with the uid taken from the cached user info
		// and whether type is GOODS as the last argument.
		UserCollectionListReq req = new UserCollectionListReq(
				Global.getUserInfo().getUid(),
				page,
				PAGE_SIZE,
				type == GOODS);

		HttpLoader loader = HttpLoader.getDefault(getActivity());
		loader.getUserCollectionList(req, new UserCollectionListHandler(this, REQUEST_GET_USER_COLLECTION));
	}

	/**
	 * The wait dialog shown on RESPONSE_START is cancelled by every other handled code.
	 */
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {

		switch (code) {
		case RESPONSE_START:

			DialogUtil.showWaitDialog(getActivity());

			break;
		case RESPONSE_SUCCESS:

			DialogUtil.cancelWaitDialog();

			mListView.setRefreshTime(DateUtils.getShortNow());// 刷新时间

			UserCollectionListResp resp = (UserCollectionListResp) jsonObject;
			List<GoodsItemVO> goodsList = resp.getData();

			// A null or empty page leaves the adapter untouched but still stops the indicator
			// below.
			if (goodsList != null && goodsList.size() > 0) {
				if (IS_REFRESH) {
					if(type == GOODS){
						((UserCollectionAdapter) mAdapter).updateList(goodsList);
					}else{
						((CollectionStreetAdapter) mAdapter).updateList(goodsList);
					}
					
				} else {
					if(type == GOODS){
						((UserCollectionAdapter) mAdapter).addList(goodsList);
					}else {
						((CollectionStreetAdapter) mAdapter).addList(goodsList);
					}
				}

			}

			stopRefresh();

			break;
		case RESPONSE_DONE:

			stopRefresh();

			DialogUtil.cancelWaitDialog();

		case RESPONSE_FAIL:
			stopRefresh();

			DialogUtil.cancelWaitDialog();

			break;
		case RESPONSE_ERROR:

			stopRefresh();

			DialogUtil.cancelWaitDialog();

			JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);

			break;
		}

	}

	/**
	 * Called from onViewCreated; the adapter must be set before getGoodsDatas so onResponse has
	 * rows to replace or extend.
	 */
	private void initData() {

		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(mListViewListener);
		if (type == GOODS) {
			mAdapter = new UserCollectionAdapter(getActivity(), type);
			
		} else {
			List<GoodsItemVO> list = new ArrayList<GoodsItemVO>();
			mAdapter = new CollectionStreetAdapter(getActivity(), R.layout.item_collection_street, list);
			// The column width is only known after layout, so it is measured in the first
			// global-layout pass and handed to the street adapter.
			mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {

					// Usable width is the column width less the padding dimension on both sides,
					// e.g. 300 px minus 2 × 10 px gives 280 px.
					columnWidth = mListView.getColumnWidth()
							- getActivity().getResources().getDimensionPixelSize(R.dimen.size_column_padding) * 2;

					// The listener removes itself so the width is computed only once;
					// removeOnGlobalLayoutListener exists only from API 16, so older devices use
					// the earlier name.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						mListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					} else {
						mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}

					((CollectionStreetAdapter) mAdapter).setColumnWidth(columnWidth);
				}
			});

		}

		mListView.setAdapter(mAdapter);
		getGoodsDatas(0, PAGE_SIZE);

	}

	/**
	 * The indicator is stopped 200 ms later on the main thread, and IS_REFRESH is read at that
	 * moment, not when this is called.
	 */
	private void stopRefresh() {
		JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
			@Override
			public void run() {
				if (IS_REFRESH) {
					mListView.stopRefresh();
				} else {
					mListView.stopLoadMore();
				}
			}
		}, 200);
	}

	private XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {

		public void onRefresh() {

			IS_REFRESH = true;
			// IS_REFRESH is set first so the page 0 response replaces rows, and the adapter's
			// current rows are cleared.
			getGoodsDatas(0, PAGE_SIZE);
			if (type == GOODS) {
				((UserCollectionAdapter) mAdapter).clearMyGoods();
			} else {
				((CollectionStreetAdapter) mAdapter).clearJiePai();
			}
		}

		public void onLoadMore() {
			IS_REFRESH = false;
			// More pages are requested only when the row count is a positive multiple of
			// PAGE_SIZE. With 40 rows, page 2 is loaded; with 0 or 35 rows, the last page was
			// short, so the footer stops and a no-more toast shows.
			if (mAdapter.getCount() <= 0 || mAdapter.getCount() % PAGE_SIZE != 0) {
				JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
					@Override
					public void run() {
						mListView.stopLoadMore();
					}
				}, 200);
				JMiUtil.toast(getActivity(), R.string.home_no_nore_feed);
			} else {
				getGoodsDatas(getReqPage(), PAGE_SIZE);
				LogUtil.d(tag, "getReqPage()====" + getReqPage());
			}

		};

	};

	/**
	 * Leaving edit mode also resets the adapter to its normal state.
	 */
	public void enterEditMode(boolean isEditMode) {
		if (type == GOODS) {
			((UserCollectionAdapter) mAdapter).setIsEditMode(isEditMode);
			if (false == isEditMode) {
				((UserCollectionAdapter) mAdapter).resetToNormal();
			}
		} else {
			((CollectionStreetAdapter) mAdapter).setIsEditMode(isEditMode);
			if (false == isEditMode) {
				((CollectionStreetAdapter) mAdapter).resetToNormal();
			}
		}

	}

	public void removeDeleteItems() {
		if (type == GOODS) {
			((UserCollectionAdapter) mAdapter).removeDeleteItems();
		}else {
			((CollectionStreetAdapter) mAdapter).removeDeleteItems();
		}
	}

	/**
	 * Returns the current adapter's selection map; what keys and values mean is up to that
	 * adapter.
	 */
	public Map<String, Integer> getSelectedProductIds() {
		return type == GOODS ? ((UserCollectionAdapter) mAdapter).getSelectedProductIds()
				: ((CollectionStreetAdapter) mAdapter).getSelectedProductIds();
	}

}
