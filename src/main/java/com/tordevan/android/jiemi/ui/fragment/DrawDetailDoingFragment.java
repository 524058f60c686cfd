/*
 * Shows the withdrawal records that are still being processed, as one plain list with no paging.
 * onViewCreated binds the list and its empty view, then initData attaches the adapter and sends a
 * single DOING request. onResponse appends the returned records on success, and failures only
 * close the wait dialog or show the network toast.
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
import com.tordevan.android.jiemi.data.domain.bizentity.DrawMoneyDetailAllVO;
import com.tordevan.android.jiemi.data.domain.bizentity.DrawMoneyDetailVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.DrawMoneyDetailHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DrawMoneyDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DrawMoneyDetailResp;
import com.tordevan.android.jiemi.ui.adapter.DrawMoneyDetailAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.util.List;

/**
 * 类介绍：处理中的提现记录
 */
public class DrawDetailDoingFragment extends Fragment implements HttpResponseListener{
	
	
	
	/**ListView实例*/
	private ListView mLvDrawMoneyDoing;
	/**提现记录适配器*/
	private DrawMoneyDetailAdapter mDetailDoingAdapter;
	private static final String tag = "DrawDetailDoingFragment";
	
	public static DrawDetailDoingFragment newInstance() { // 静态工厂方法 
        return new DrawDetailDoingFragment(); 
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_draw_money_detail_processing, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mLvDrawMoneyDoing = (ListView) view.findViewById(R.id.lv_draw_info_doing);
		mLvDrawMoneyDoing.setEmptyView((TextView) view
				.findViewById(R.id.draw_list_empty));
		initData();
	}
	
	/**
	 * 初始化界面数据
	 *
	 */
	private void initData() {
		mDetailDoingAdapter = new DrawMoneyDetailAdapter(getActivity());
		mLvDrawMoneyDoing.setAdapter(mDetailDoingAdapter);
		getContent();
		
	}

	/**
	 * 获取数据
	 *
	 */
	private void getContent() {
		// Only the record type is passed, with no page index or size, and this is the only request
		// the fragment makes each time its view is created.
		DrawMoneyDetailReq req = new DrawMoneyDetailReq(DrawMoneyDetailReq.GetFyType.DOING);
		HttpLoader.getDefault(getActivity()).getDrawMoneyDetail(req,new DrawMoneyDetailHandler(DrawDetailDoingFragment.this, null));
	}

	@Override
	public void onResponse(int action, Object jsonObject, Object userData) {
		switch (action) {
		case RESPONSE_START:
			DialogUtil.showWaitDialog(getActivity(), "");
			LogUtil.d("linsen", "showWaiting");
			break;
		case RESPONSE_SUCCESS:
			DialogUtil.cancelWaitDialog();
			DrawMoneyDetailAllVO details = ((DrawMoneyDetailResp)(jsonObject)).getData();
			if(details != null){
				List<DrawMoneyDetailVO> detailData = details.getDetails();
				// addList adds the server's records to the adapter; there is no counter or paging
				// state here.
				mDetailDoingAdapter.addList(detailData);
			}
			break;
		// DONE and FAIL only close the wait dialog, with no toast, so the list simply stays empty
		// and shows its empty view.
		case RESPONSE_DONE:
			DialogUtil.cancelWaitDialog();
			break;
		case RESPONSE_FAIL:
			DialogUtil.cancelWaitDialog();
			break;
		case RESPONSE_ERROR:
			// On a network error only the toast is shown.
			JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
			break;
		default:
			break;
		}
	}
	
	
}
