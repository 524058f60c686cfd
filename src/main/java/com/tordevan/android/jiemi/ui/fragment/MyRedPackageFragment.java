/*
 * Lists the user's red packets for one of three states, which the user picks by tapping the state
 * tabs. Each showType call highlights the matching tab, hides the empty text, installs a fresh
 * RedPackageAdapter for that state and requests that state's list, passing the state as the
 * handler's userData. onResponse drops callbacks for a state that is no longer current, shows or
 * clears the wait dialog, and then either fills the adapter or shows the empty text.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.RedPackageVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.UserRedPackageHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.UserRedPackageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UserRedPackageResp;
import com.tordevan.android.jiemi.ui.adapter.RedPackageAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.List;

/**
 * 我的红包: 可使用(1)、已使用(2)、已过期(3)三个状态, 点击状态切换列表
 */
public class MyRedPackageFragment extends Fragment implements View.OnClickListener,
		HttpResponseListener {

	/**
	 * The state currently shown. It starts at CAN_USE and is the value that onResponse compares
	 * userData against.
	 */
	private int mType = UserRedPackageFragmentV2.CAN_USE;
	/**
	 * Tabs in state order, so index i belongs to state i + 1.
	 */
	private TextView[] mStateTvs;
	private ListView mLvRedPackage;
	private TextView mEmptyTv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.my_red_package_layout, container, false);
		mStateTvs = new TextView[] { (TextView) view.findViewById(R.id.tv_can_use),
				(TextView) view.findViewById(R.id.tv_already_used),
				(TextView) view.findViewById(R.id.tv_out_date) };
		for (TextView tv : mStateTvs) {
			tv.setOnClickListener(this);
		}
		mLvRedPackage = (ListView) view.findViewById(R.id.my_redpackage_listview);
		mEmptyTv = (TextView) view.findViewById(R.id.empty_tv);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The first load runs here, after onCreateView has set the tabs, the list view and the
		// empty text that showType uses.
		showType(mType);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_can_use:
			showType(UserRedPackageFragmentV2.CAN_USE);
			break;
		case R.id.tv_already_used:
			showType(UserRedPackageFragmentV2.ALREADY_USED);
			break;
		case R.id.tv_out_date:
			showType(UserRedPackageFragmentV2.OUT_OF_DATE);
			break;
		}
	}

	/**
	 * 状态从1开始, 对应mStateTvs的下标0..2
	 */
	private void showType(int type) {
		mType = type;
		for (int i = 0; i < mStateTvs.length; i++) {
			// Example: for type 2, index 1 turns rose red and indexes 0 and 2 turn gray. A type
			// outside 1..3 leaves all three tabs gray.
			mStateTvs[i].setTextColor(getResources().getColor(
					i == type - 1 ? R.color.common_rose_red : R.color.common_gray_light_n));
		}
		mEmptyTv.setVisibility(View.GONE);
		// A new adapter on each switch clears the previous state's rows at once, before the
		// request returns.
		mLvRedPackage.setAdapter(new RedPackageAdapter(getActivity(), type));
		HttpLoader.getDefault(getActivity()).getRedPackage(new UserRedPackageReq(type),
				new UserRedPackageHandler(this, type));
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// 切换状态后到达的旧状态结果不再显示
		if (userData == null || (Integer) userData != mType) {
			// Only the state is compared, so two requests for the same state both get through.
			return;
		}
		switch (code) {
		case RESPONSE_START:
			DialogUtil.showWaitDialog(getActivity());
			break;
		case RESPONSE_SUCCESS:
			DialogUtil.cancelWaitDialog();
			List<RedPackageVO> redPackageList = ((UserRedPackageResp) jsonObject).getData();
			// For an empty or null list, the adapter made in showType stays empty and only the
			// empty text is shown.
			if (redPackageList == null || redPackageList.isEmpty()) {
				mEmptyTv.setVisibility(View.VISIBLE);
			} else {
				((RedPackageAdapter) mLvRedPackage.getAdapter()).update(redPackageList);
			}
			break;
		case RESPONSE_DONE:
			DialogUtil.cancelWaitDialog();
			// DONE appends the server's moreInfo when the payload is a BaseResponse. FAIL shows
			// the failure text alone, and ERROR shows the network message.
			JMiUtil.toast(getActivity(), R.string.get_user_redpackage_fail,
					jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
			break;
		case RESPONSE_FAIL:
			DialogUtil.cancelWaitDialog();
			JMiUtil.toast(getActivity(), R.string.get_user_redpackage_fail);
			break;
		case RESPONSE_ERROR:
			DialogUtil.cancelWaitDialog();
			JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
			break;
		}
	}
}
