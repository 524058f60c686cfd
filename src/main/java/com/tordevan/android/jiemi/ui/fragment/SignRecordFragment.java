/*
 * Shows the user's sign-in records in a pull-to-refresh list and lets the user exchange the
 * accumulated amount for a red packet. Loading starts from onViewCreated, and each pull calls
 * getFeed, which requests one page. Both requests report back through onResponse, and the request
 * id passed to each handler comes back as userData to tell them apart. Page 0 replaces the list
 * and refreshes the exchange texts; later pages are appended. A successful exchange resets paging
 * to 0 and reloads, so the totals are redrawn from the server.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.ExchangeVO;
import com.tordevan.android.jiemi.data.domain.bizentity.GetSignRecordVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.ExchangeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ExchangeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ExchangeResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSignRecordHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSignRecordReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSignRecordResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.manager.AuthManager;
import com.tordevan.android.jiemi.ui.adapter.SignRecordAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.dialog.ExchangeSuccessDialog;
import com.tordevan.android.jiemi.ui.dialog.SignBindDialog;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SignRecordFragment extends BaseTabFragment implements HttpResponseListener {

	/**
	 * Number of records asked for per page in each sign-record request.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * Request ids handed to the response handlers; they come back as userData in onResponse to
	 * pick the branch.
	 */
	private static final int REQUEST_SIGN_RECORD = 0;
	private static final int REQUEST_RECORD_REDBAG = 1;
	private PullToRefreshListView mListView;
	private SignRecordAdapter mAdapter;
	private long mTimeStamp = 0;
	/**
	 * Data from the latest sign-record response, including appended pages; the exchange button
	 * reads its counts from here and does nothing while it is null.
	 */
	GetSignRecordVO mFeedList = null;
	/**
	 * Page index sent with the next request: 0 after a pull-down or a successful exchange, and
	 * incremented after each successful page.
	 */
	private int currentPage = 0;

	private TextView exchangTV, canExchangeTV, allExchange;

	/**
	 * Set only from a page-0 response; it stays 0 until then, so the exchange button shows the
	 * "nothing to exchange" toast.
	 */
	private double totalFee;
    private ExchangeSuccessDialog exchangeSuccessDialog;
	/**
	 * Formats with two decimals and Locale.US so the decimal separator is always '.', which
	 * Double.valueOf can parse back.
	 */
	private DecimalFormat mPriceDF = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
	private SignBindDialog signBindDialog;

	public PullToRefreshListView getmListView() {
		return mListView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtil.i(tag, "onPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtil.i(tag, "onStop");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated layout is placed inside the base class container, and the base root view is
		// what the fragment returns.
		mFragmentView = inflater.inflate(R.layout.fragment_sign_record, container, false);
		mContainLayout.addView(mFragmentView);
		LogUtil.i(tag, "onCreateView,maxMemory:" + Runtime.getRuntime().maxMemory());
		return mRootFragmentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews must run first because it assigns mListView, which the adapter is then set on.
		initViews();
		mAdapter = new SignRecordAdapter(mMainActivity);
		mListView.setAdapter(mAdapter);
		// Starts the first load of page 0.
		updateViewForOuterControl();
		LogUtil.i(tag, "onViewCreated");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtil.i(tag, "onActivityCreated");
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtil.i(tag, "onResume");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.i(tag, "onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtil.i(tag, "onDestroyView");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private void initViews() {
		enableTop(false);

		mListView = (PullToRefreshListView) mFragmentView.findViewById(R.id.fragment_sign_record_listview);
		canExchangeTV = (TextView) mFragmentView.findViewById(R.id.can_exchange);
		exchangTV = (TextView) mFragmentView.findViewById(R.id.exchange);
		allExchange = (TextView) mFragmentView.findViewById(R.id.all_exchange);
		mListView.mRefreshableView.setSelector(R.color.common_transparent);
		// Shows the initial totalFee of 0; the server texts replace it after the first page-0
		// response.
		canExchangeTV.setText(Html.fromHtml(getString(R.string.can_exchange, totalFee)));

		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				String label = DateUtils.formatDateTime(
						getActivity().getApplicationContext(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(label);
				// A pull-down always restarts at page 0, so the response replaces the list instead
				// of appending.
				currentPage = 0;
				getFeed(mTimeStamp);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// When the list is empty there is nothing to page from, so the refresh indicator
				// is cleared 200 ms later and a "no more" toast is shown instead of a request.
				if (mAdapter.getCount() > 0)
				{
					getFeed(mTimeStamp);
				}
				else
				{
					JMiApplication.getInstance().executeInMainThreadWithDelay(
							new Runnable() {
								public void run()
								{
									mListView.onRefreshComplete();
								}
							}, 200);
					JMiUtil.toast(mMainActivity, R.string.home_no_nore_feed);
				}
			}
		});

		exchangTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: the daily limit is checked first, then a zero balance, then
				// whether a phone is bound, and only then is the exchange sent.
				if (mFeedList != null)
				{
					if (mFeedList.getTodayExchangeCount() >= mFeedList
							.getExchangeValve())
					{
						JMiUtil.toast(mMainActivity, R.string.exchange_no);
					} else if (totalFee == 0) {
						JMiUtil.toast(mMainActivity, R.string.can_exchange_no);
					} else {
						// Asks the user to bind a phone only when all three hold: login type is
						// not phone, the stored phone is blank, and getPh() is not 1.
						if (JMiPreferences.readAccessToken(mMainActivity).getLogin_type() != AuthManager.TYPE_PHONE && !StringUtil.isNotBlank(Global.getUserInfo().getPhone()) && Global.getUserInfo().getPh() != 1) {
							signBindDialog = new SignBindDialog(mMainActivity, new bindClick(), new cancleClick(), R.string.exchange_bind_msg);
							signBindDialog.show();
						} else {
							HttpLoader.getDefault(mMainActivity)
									.getExchange(new ExchangeReq(), new ExchangeHandler(SignRecordFragment.this, REQUEST_RECORD_REDBAG));
						}
					}
				}
			}
		});

	}

	// 兑换绑定
	public class bindClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Opens the phone check screen with mode 2 and closes the bind prompt.
			IntentManager.goRegCheckPhoneActivity(mMainActivity, 2);
			signBindDialog.cancel();
		}
	}

	public class cancleClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			signBindDialog.cancel();
		}
	}

	/**
	 * Used for both buttons of the success dialog; either one only dismisses it.
	 */
	public class exchangeClick implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			exchangeSuccessDialog.cancel();
		}
	}

	private void updateView()
	{
		// Reads the stored timestamp, defaulting to 0, before requesting the current page.
		mTimeStamp = (Long) JMiPreferences.getData(mMainActivity,
				"home_tuijian", 0L);
		getFeed(mTimeStamp);
	}

	public void updateViewForOuterControl()
	{
		LogUtil.d(tag, "updateViewForOuterControl is called");
		updateView();
	}

	private void getFeed(long timeStamp)
	{
		// Only the stored timestamp changes here; the request itself is built from currentPage and
		// PAGE_SIZE.
		mTimeStamp = timeStamp;
		HttpLoader.getDefault(mMainActivity).getSignRecord(new GetSignRecordReq(currentPage, PAGE_SIZE, 1),
					new GetSignRecordHandler(SignRecordFragment.this,
							REQUEST_SIGN_RECORD));
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// A null userData leaves -1, which matches neither request id, so the response is ignored.
		int type = -1;
		if (userData != null) {
			type = (Integer)userData;
		}

		if (type == REQUEST_SIGN_RECORD) {
			switch (code) {
				case RESPONSE_START:
					DialogUtil.showWaitDialog(mMainActivity);
					break;

				case RESPONSE_SUCCESS:
					DialogUtil.cancelWaitDialog();
					mListView.onRefreshComplete();
					mFeedList = ((GetSignRecordResp) jsonObject).getData();
					if (mFeedList != null && mFeedList.getSignList().size() >= 0) {
						if (currentPage == 0) {
							mAdapter.updateList(mFeedList.getSignList());
							this.totalFee = mFeedList.getTotalFee();
							// Text between '[' and ']' is shown in rose red with the brackets
							// removed. Example: "ab[12]c" becomes "ab12c", indexStart 2, indexEnd
							// 5; the span 2..4 covers "12", because removing '[' moves the closing
							// position left by one. This relies on one '[' that comes before one
							// ']'.
							if (StringUtil.isNotBlank(mFeedList.getCurrCanEx())) {
								if (mFeedList.getCurrCanEx().contains("[")) {
									String currCanEx = mFeedList.getCurrCanEx().replace("[", "").replace("]", "");
									int indexStart = mFeedList.getCurrCanEx().indexOf("[");
									int indexEnd = mFeedList.getCurrCanEx().indexOf("]");
									SpannableStringBuilder builder = new SpannableStringBuilder(currCanEx);
									ForegroundColorSpan regSpan = new ForegroundColorSpan(getResources()
											.getColor(R.color.common_rose_red));
									builder.setSpan(regSpan, indexStart, indexEnd - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
									canExchangeTV.setText(builder);
								} else {
									canExchangeTV.setText(mFeedList.getCurrCanEx());
								}
							}
							// Same bracket highlighting as above, applied to the total
							// exchangeable text.
							if (StringUtil.isNotBlank(mFeedList.getTotalCanEx())) {
								if (mFeedList.getTotalCanEx().contains("[")) {
									String totalCanEx = mFeedList.getTotalCanEx().replace("[", "").replace("]", "");
									int indexStart = mFeedList.getTotalCanEx().indexOf("[");
									int indexEnd = mFeedList.getTotalCanEx().indexOf("]");
									SpannableStringBuilder builder = new SpannableStringBuilder(totalCanEx);
									ForegroundColorSpan regSpan = new ForegroundColorSpan(getResources()
											.getColor(R.color.common_rose_red));
									builder.setSpan(regSpan, indexStart, indexEnd - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
									allExchange.setText(builder);
								} else {
									allExchange.setText(mFeedList.getTotalCanEx());
								}
							}
						} else {
							mAdapter.addList(mFeedList.getSignList());
						}

						currentPage++;
					}
					break;

				case RESPONSE_DONE:
				case RESPONSE_FAIL:
					DialogUtil.cancelWaitDialog();
					mListView.onRefreshComplete();
					break;

				case RESPONSE_ERROR:
					DialogUtil.cancelWaitDialog();
					JMiApplication.getInstance().executeInMainThreadWithDelay(
							new Runnable() {
								public void run()
								{
									mListView.onRefreshComplete();
								}
							}, 200);
					JMiUtil.toast(mMainActivity,
							R.string.common_network_unavaiable);
					break;
			}
		} else if (type == REQUEST_RECORD_REDBAG) {
			switch (code) {
				case RESPONSE_START:
					DialogUtil.showWaitDialog(mMainActivity);
					break;

				case RESPONSE_SUCCESS:
					DialogUtil.cancelWaitDialog();
					mListView.onRefreshComplete();
					ExchangeVO exchangeVO = ((ExchangeResp) jsonObject).getData();
					// Any flag other than 1 ends the branch with no dialog and no reload.
					if (exchangeVO.getFlag() == 1) {
						// Bumps the local daily count so a click before the reload finishes
						// already sees the new count against the limit.
						mFeedList.setTodayExchangeCount(mFeedList.getTodayExchangeCount() + 1);
						String redPackageValues = "";
						if (exchangeVO.getRedAmount() != null) {
							// Rounds to two decimals, e.g. 1.234 gives "1.23", which is parsed
							// back to 1.23 for the dialog; a null amount shows 0.
							redPackageValues = mPriceDF.format(exchangeVO.getRedAmount().doubleValue());
						}
						exchangeSuccessDialog = new ExchangeSuccessDialog(mMainActivity, new exchangeClick(), new exchangeClick(), StringUtil.isNotBlank(redPackageValues) ? Double.valueOf(redPackageValues) : 0d);
						exchangeSuccessDialog.show();
						// Resetting to page 0 makes the reload replace the list and redraw both
						// exchange texts.
						currentPage = 0;
						updateViewForOuterControl();
					}
					break;

				case RESPONSE_DONE:
				case RESPONSE_FAIL:
					DialogUtil.cancelWaitDialog();
					mListView.onRefreshComplete();
					break;

				case RESPONSE_ERROR:
					DialogUtil.cancelWaitDialog();
					JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
						public void run() {
							mListView.onRefreshComplete();
						}
					}, 200);
					JMiUtil.toast(mMainActivity, R.string.common_network_unavaiable);
					break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// No ids are handled here, so every click goes on to the base class.
		switch (v.getId()) {
			default:
				break;
		}

		super.onClick(v);
	}
}
