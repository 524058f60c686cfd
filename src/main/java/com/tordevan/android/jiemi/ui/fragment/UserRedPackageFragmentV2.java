/*
 * Lists the user's red packages of one status in a ListView backed by RedPackageAdapter. The type
 * from newInstance selects the status sent with the request. onResume sends the request until one
 * succeeds, and onResponse either fills the adapter or, when nothing comes back, calls
 * showNoRedPackageView. Failures show a toast and leave the list as it was.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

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
 * 
 * 
 * @Description: 个人中心红包
 */
public class UserRedPackageFragmentV2 extends Fragment implements
		HttpResponseListener {

	/**
	 * Status codes starting at 1; the value is sent with the request and decides how an empty
	 * result is shown.
	 */
	public static final int CAN_USE = 1;

	public static final int ALREADY_USED = CAN_USE + 1;

	public static final int OUT_OF_DATE = ALREADY_USED + 1;

	private int mType;

	private ListView mLvRedPackage;

	private RedPackageAdapter mAdapter;
	
	private RelativeLayout mRlRedPackageRoot;
	
	private LinearLayout mLlRedPackageQuestionRoot;
	
	/**
	 * Cleared only by a successful response, so a failed load is retried at the next onResume.
	 */
	private boolean isFirstLoad = true;

	
	/**
	 * Type travels in the arguments Bundle; onCreate reads it back and fails without arguments, so
	 * create the fragment through this method.
	 */
	public static UserRedPackageFragmentV2 newInstance(int type) {
		UserRedPackageFragmentV2 collectFragment = new UserRedPackageFragmentV2();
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

		return inflater.inflate(R.layout.layout_user_redpackage_v2, container,
				false);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The list and both empty-state roots are looked up here, before onResume can trigger a
		// response that touches them.
		mLvRedPackage = (ListView) view.findViewById(R.id.user_redpackage_listview);
		mRlRedPackageRoot = (RelativeLayout) view.findViewById(R.id.rl_no_redpackage_root);
		mLlRedPackageQuestionRoot = (LinearLayout) view.findViewById(R.id.ll_redpackage_question_root);
		
		mAdapter = new RedPackageAdapter(getActivity(), mType);
		mLvRedPackage.setAdapter(mAdapter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each resume before the first success sends a fresh request; later resumes keep what was
		// loaded.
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

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {

		// RESPONSE_ERROR and any other code have no case here, so they change nothing.
		switch (code) {
		case RESPONSE_START:

			DialogUtil.showWaitDialog(getActivity());

			break;
		case RESPONSE_SUCCESS:

			DialogUtil.cancelWaitDialog();
			isFirstLoad = false;
			
			
			UserRedPackageResp resp = (UserRedPackageResp) jsonObject;
			
			List<RedPackageVO> redPackageList = resp.getData();
			// A null or empty list goes to showNoRedPackageView instead of updating the adapter.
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
	 * For CAN_USE the list is hidden and both the empty root and the question root are shown; for
	 * every other type, unknown values included, the list stays visible and both empty-state views
	 * are hidden.
	 */
	private void showNoRedPackageView(){
		
		switch (mType) {
		case UserRedPackageFragmentV2.CAN_USE:
			
			
			mLvRedPackage.setVisibility(View.GONE);
			mRlRedPackageRoot.setVisibility(View.VISIBLE);
			mLlRedPackageQuestionRoot.setVisibility(View.VISIBLE);
			
			break;
		case UserRedPackageFragmentV2.ALREADY_USED:
		case UserRedPackageFragmentV2.OUT_OF_DATE:
		default:
			
			mLvRedPackage.setVisibility(View.VISIBLE);
			mRlRedPackageRoot.setVisibility(View.GONE);
			mLlRedPackageQuestionRoot.setVisibility(View.GONE);
			
			break;
		}
		
	}

}
