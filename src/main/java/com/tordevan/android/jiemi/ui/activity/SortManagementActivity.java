/*
 * Manages the user's product sort categories in a draggable list. The list is fetched with
 * GetSortReq on every onResume and whenever the adapter calls refresh; both replies carry userData
 * 0. The add button opens a SortManagementDialog that sends an AddSortReq tagged 1, and on success
 * a new entry is appended locally without a refetch. When started with the "choose" extra, tapping
 * a row returns its name and id as the result and finishes. Otherwise it opens that sort's product
 * list.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.SortVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.AddSortHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.AddSortReq;
import com.tordevan.android.jiemi.data.http.bizinterface.AddSortResp;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSortHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSortReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSortResp;
import com.tordevan.android.jiemi.ui.adapter.DragListAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.dialog.SortManagementDialog;
import com.tordevan.android.jiemi.ui.widget.DragListView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

public class SortManagementActivity extends BaseActivity implements BaseActivity.OnBackListener,DragListAdapter.refresh{
	
	private DragListView classesListview;
	private TextView addClasses;
	private DragListAdapter dragListAdapter;
	private SortManagementDialog singEditDialog;
	private boolean choose = false;
	/**
	 * This value is static, so every instance shares it and it keeps its last value after the
	 * activity finishes. It is set from the first row's id each time a non-empty list loads.
	 */
	public static boolean canmove = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_sort_management);
	}
	
	@Override
	protected void initViews() {
		classesListview = (DragListView) findViewById(R.id.classes_listview);
		addClasses = (TextView) findViewById(R.id.add_classes);
		dragListAdapter = new DragListAdapter(this);
		classesListview.setAdapter(dragListAdapter);
		dragListAdapter.setrefresh(this);
	}
	
	@Override
	protected void initDatas() {
		super.initDatas();
		// The "choose" extra defaults to false, which is browse mode.
		choose = getIntent().getBooleanExtra("choose", false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Fetching in onResume reloads the list each time the activity comes back to the
		// foreground, for example after returning from a sort's product list.
		GetSortReq getSortReq = new GetSortReq();
		HttpLoader.getDefault(this).getSort(getSortReq,new GetSortHandler(this,0));
	}

	@Override
	protected void initListeners() {
		addClasses.setOnClickListener(this);
		classesListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				if(choose){
					// In choose mode, the first row is ignored only when its id is blank. Every
					// other row, and a first row with an id, is returned. For example, tapping row
					// 0 with a blank id does nothing.
					if(arg2 != 0 || (arg2 == 0 && StringUtil.isNotBlank(dragListAdapter.getItem(arg2).getId()))){
						Intent intent = new Intent();
						intent.putExtra("name", dragListAdapter.getItem(arg2).getClassifyName());
						intent.putExtra("id", dragListAdapter.getItem(arg2).getId());
						setResult(RESULT_OK, intent);
						finish();
					}
				}else{
					IntentManager.goMyProSortListViewActivity(SortManagementActivity.this,dragListAdapter.getItem(arg2).getId(),dragListAdapter.getItem(arg2).getClassifyName());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.add_classes:
			singEditDialog = new SortManagementDialog(this, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A blank name shows a toast and keeps the dialog open. Only a non-blank name
					// is sent, tagged 1 for onResponse.
					if(StringUtil.isNotBlank(singEditDialog.getName())){
						AddSortReq addSortReq = new AddSortReq(singEditDialog.getName());
						HttpLoader.getDefault(SortManagementActivity.this).addSort(addSortReq,new AddSortHandler(SortManagementActivity.this, 1));
					}else{
						JMiUtil.toast(SortManagementActivity.this,R.string.sort_name_no);
					}
				}
			}, new View.OnClickListener() {
				public void onClick(View v) {
					singEditDialog.cancel();
				}
			}, null,1);
			singEditDialog.show();
			break;
		}
	}
	@Override
	protected void initTop() {
		super.initTop();
		enableBack(true);
		enableNormalTitle(true, R.string.sort_management);
		setOnBackListener(this);
	}

	@Override
	public void onBack() {
		finish();
	}
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		super.onResponse(code, jsonObject, userData);
		Integer integer = (Integer) userData;
		// userData 0 marks a list fetch from onResume or refresh, and 1 marks an add.
		if(integer == 0){
			switch(code){
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				List<SortVO> sortVOs = ((GetSortResp)jsonObject).getData();
				// A null data list leaves the adapter as it was. An empty list clears it but
				// leaves canmove unchanged.
				if(sortVOs != null){
					dragListAdapter.setData(sortVOs);
					if(sortVOs.size()>0){
						if(StringUtil.isBlank(sortVOs.get(0).getId())){
							canmove = false;
						}else{
							canmove = true;
						}
					}
				}
				break;
			case RESPONSE_DONE:
				// The server's moreInfo is added to the message only when the reply is a
				// BaseResponse; otherwise an empty string is passed.
				JMiUtil.toast(this,R.string.get_sort_failure,((jsonObject instanceof BaseResponse)?((BaseResponse)jsonObject).getMoreInfo():""));
				break;
			case RESPONSE_FAIL:
				JMiUtil.toast(this,R.string.get_sort_failure);
				DialogUtil.cancelWaitDialog();
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(this,getString(R.string.common_network_failure));
				break;
			}
		} else  if(integer == 1){
			switch(code){
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				String ok = ((AddSortResp)jsonObject).getData();
				// The returned data is used as the new sort's id. Only when it is non-blank is the
				// entry appended with a product count of 0 and the dialog closed; otherwise the
				// dialog stays open.
				if(StringUtil.isNotBlank(ok)){
					SortVO sortVO = new SortVO();
					// The name is read from the dialog again at reply time, so it is whatever the
					// field holds then.
					sortVO.setClassifyName(singEditDialog.getName());
					sortVO.setId(ok);
					sortVO.setProductCount(0);
					dragListAdapter.add(sortVO);
					singEditDialog.cancel();
				}
				break;
			case RESPONSE_DONE:
				JMiUtil.toast(this,R.string.add_sort_failure,((jsonObject instanceof BaseResponse)?((BaseResponse)jsonObject).getMoreInfo():""));
				break;
			case RESPONSE_FAIL:
				JMiUtil.toast(this,R.string.add_sort_failure);
				DialogUtil.cancelWaitDialog();
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(this,getString(R.string.common_network_failure));
				break;
			}
		}
		
	}

	@Override
	public void refresh() {
		GetSortReq getSortReq = new GetSortReq();
		HttpLoader.getDefault(this).getSort(getSortReq,new GetSortHandler(this,0));
	}
}
