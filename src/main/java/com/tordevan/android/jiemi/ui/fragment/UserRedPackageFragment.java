/*
 * Shows the user's red packages of one status (CAN_USE, ALREADY_USED or OUT_OF_DATE, passed as
 * type) in a grid. Two text views open IntentManager.goSingActivity and a web page. onResume
 * requests the list until one request succeeds. onResponse then fills RedPackageAdapterNew, or,
 * when the result is empty, switches to the empty-state views chosen by showNoRedPackageView.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.RedPackageVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.UserRedPackageHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.UserRedPackageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UserRedPackageResp;
import com.tordevan.android.jiemi.ui.adapter.RedPackageAdapterNew;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.List;

/**
 * 
 * 
 * @Description: 个人中心红包
 */
public class UserRedPackageFragment extends Fragment implements
		HttpResponseListener {

	/**
	 * Status codes starting at 1; the value is sent with the request and decides how an empty
	 * result is shown.
	 */
	public static final int CAN_USE = 1;

	public static final int ALREADY_USED = CAN_USE + 1;

	public static final int OUT_OF_DATE = ALREADY_USED + 1;

	private int mType;

	private GridView mGvRedPackage;

	private RedPackageAdapterNew mAdapter;
	
	private RelativeLayout mRlRedPackageRoot;
	
	private LinearLayout mLlRedPackageQuestionRoot;
	
	/**
	 * Stays true until a successful response, so a failed load is retried on each later onResume.
	 */
	private boolean isFirstLoad = true;

	private TextView sign,redbag;
	
	
	/**
	 * Type is kept in the arguments Bundle so onCreate can read it again after the fragment is
	 * recreated.
	 */
	public static UserRedPackageFragment newInstance(int type) {
		UserRedPackageFragment collectFragment = new UserRedPackageFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		collectFragment.setArguments(bundle);
		return collectFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mType = getArguments().getInt("type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Inflated against the container without attaching, so layout params come from the parent.
		return inflater.inflate(R.layout.layout_user_redpackage, container,
				false);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views and adapter are set up here, before onResume, so onResponse has an adapter and
		// empty-state views to work with.
		mGvRedPackage = (GridView) view.findViewById(R.id.gv_red_package);
		mRlRedPackageRoot = (RelativeLayout) view.findViewById(R.id.rl_no_redpackage_root);
		mLlRedPackageQuestionRoot = (LinearLayout) view.findViewById(R.id.ll_redpackage_question_root);
		sign = (TextView)view.findViewById(R.id.sign);
		redbag = (TextView)view.findViewById(R.id.redbag);
		sign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentManager.goSingActivity(getActivity());
			}
		});
		redbag.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens a fixed page in the web activity, with empty strings for the other two
				// arguments.
				IntentManager.goWebActivity(
						getActivity(),
						"",
						"http://s.shop.example//nr/fiftyAPP",
						"");
			}
		});
		mAdapter = new RedPackageAdapterNew(getActivity(), mType);
		mGvRedPackage.setAdapter(mAdapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume before the first success sends a new request; after success the loaded list
		// is kept.
		if(isFirstLoad){
			HttpLoader loader = HttpLoader.getDefault(getActivity());
			loader.getRedPackage(new UserRedPackageReq(mType),
					new UserRedPackageHandler(this, null));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * RESPONSE_ERROR and any other code have no case here, so they change nothing.
	 */
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {

		switch (code) {
		case RESPONSE_START:

			DialogUtil.showWaitDialog(getActivity());

			break;
		case RESPONSE_SUCCESS:

			DialogUtil.cancelWaitDialog();
			isFirstLoad = false;
			
			
			UserRedPackageResp resp = (UserRedPackageResp) jsonObject;
			
			List<RedPackageVO> redPackageList = resp.getData();
			// A null or empty list switches to the empty state instead of updating the adapter.
			if(redPackageList == null || redPackageList.isEmpty()){
				showNoRedPackageView();
			}else{
				mAdapter.update(redPackageList);
			}

			break;
		case RESPONSE_DONE:

			DialogUtil.cancelWaitDialog();

			// The toast adds the server's moreInfo text when the response is a BaseResponse,
			// otherwise an empty string.
			JMiUtil.toast(
					getActivity(),
					R.string.get_user_redpackage_fail,
					jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
							.getMoreInfo() : "");

			break;
		case RESPONSE_FAIL:

			DialogUtil.cancelWaitDialog();

			JMiUtil.toast(
					getActivity(),
					R.string.get_user_redpackage_fail);
			
			break;
		}

	}
	
	/**
	 * CAN_USE hides the grid and shows both the empty root and the question root; every other
	 * type, including unknown values, shows only the empty root.
	 */
	private void showNoRedPackageView(){
		
		switch (mType) {
		case UserRedPackageFragment.CAN_USE:
			
			
			mGvRedPackage.setVisibility(View.GONE);
			mRlRedPackageRoot.setVisibility(View.VISIBLE);
			mLlRedPackageQuestionRoot.setVisibility(View.VISIBLE);
			
			break;
		case UserRedPackageFragment.ALREADY_USED:
		case UserRedPackageFragment.OUT_OF_DATE:
		default:
			
			mGvRedPackage.setVisibility(View.GONE);
			mRlRedPackageRoot.setVisibility(View.VISIBLE);
			mLlRedPackageQuestionRoot.setVisibility(View.GONE);
			
			break;
		}
		
	}

}
