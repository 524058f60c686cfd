/*
 * Lists the goods in one sort, with paging, pull-to-refresh and a bulk-edit mode for removing
 * goods from it. The sort id and name come from intent extras in initDatas. getOrderEvaluation
 * sends the id and page, and onResponse routes replies by tag: tag 0 fills or extends the
 * UserGoodsAdapter, and tag 1 is the batch removal reply, which reloads from page 0 on success.
 * The right navigation button toggles the static showAllselect edit flag and swaps the add button
 * for the delete bar, while the choose-all control toggles the static allselect flag. Both flags
 * are reset on create and destroy, and allselect also whenever the adapter reports a selection
 * change.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleSortProHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleSortProReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleSortProResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSortProHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSortProReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSortProResp;
import com.tordevan.android.jiemi.ui.adapter.UserGoodsAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.Date;
import java.util.List;

public class MyProSortListViewActivity extends BaseActivity implements UserGoodsAdapter.refresh{
	
	/**
	 * Tag for the goods list request; the batch removal request uses the literal tag 1.
	 */
	private static final int REQUEST_ORDER_PRO_EVALUATION_LIST = 0;
	private XListView xListView;
	/**
	 * Sort id and title from the intent; a blank id is later replaced by "-1".
	 */
	private String idString,nameString;
	
	private TextView  addNewProTextView,batch_out;
	private LinearLayout choose_all,deleteLl;
	private View bottomLine;
	
	/**
	 * Next page to request; 0 means the next successful reply replaces the list.
	 */
	private int page;
	private ImageView choose_all_iv;
	private UserGoodsAdapter userGoodsAdapter;
	/**
	 * allselect is the choose-all state and showAllselect the edit-mode state; as public static
	 * fields they keep their values across instances, which is why onCreate and onDestroy reset
	 * both.
	 */
	public static boolean allselect = false;
	public static boolean showAllselect = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		allselect = false;
		showAllselect = false;
	}
	
	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_sort_pro_layout);		
	}
	@Override
	protected void onResume() {
		super.onResume();
		page = 0;
		getOrderEvaluation();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		allselect = false;
		showAllselect = false;
	}
	
	@Override
	protected void initViews() {
		xListView = (XListView)findViewById(R.id.pro_list);
		addNewProTextView = (TextView)findViewById(R.id.add_goods);
		deleteLl = (LinearLayout)findViewById(R.id.handle);
		choose_all = (LinearLayout)findViewById(R.id.choose_all);
		choose_all_iv = (ImageView)findViewById(R.id.choose_all_iv);
		batch_out = (TextView)findViewById(R.id.batch_out);
		bottomLine = findViewById(R.id.bottom_line);
		
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(mixListViewListener);
		addNewProTextView.setOnClickListener(this);
		choose_all.setOnClickListener(this);
		batch_out.setOnClickListener(this);
	}
	
	private void getOrderEvaluation(){
		// A blank id becomes "-1" before the request, and "-1" also keeps the adapter's delete
		// option off in onResponse.
		if(StringUtil.isBlank(idString)){
			idString = "-1";
		}
		GetSortProReq getSortProReq = new GetSortProReq(idString,page);
		HttpLoader.getDefault(this).getSortPro(getSortProReq,new GetSortProHandler(this, REQUEST_ORDER_PRO_EVALUATION_LIST));
	}
	
	XListView.IXListViewListener mixListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
        	page = 0;
			getOrderEvaluation();
        }
        @Override
        public void onLoadMore() {
        	getOrderEvaluation();
        }
    };
    
	@Override
	protected void initDatas() {
		idString = this.getIntent().getStringExtra("id");
		nameString = this.getIntent().getStringExtra("name");
		// Without a name the screen uses a default title and hides the right button, bottom line
		// and add button. initTop enables the right button, so this hides it only if initDatas
		// runs after initTop; it also needs initViews to have set bottomLine and
		// addNewProTextView.
		if(StringUtil.isBlank(nameString)){
			nameString = this.getResources().getString(R.string.no_sort_name);
			this.enableRightNav(false, 0);
			bottomLine.setVisibility(View.GONE);
			addNewProTextView.setVisibility(View.GONE);
		}
		
		enableNormalTitle(nameString);
	}

	@Override
	protected void initTop() {
		enableBack(true);
		enableRightNav(true, R.string.bulk_edit);
		setOnBackListener(new OnBackListener() {
			
			@Override
			public void onBack() {
				finish();
			}
		});
		
		setOnNavRightListener(new OnNavRightListener() {
			
			@Override
			public void onNavRight() {
				// Every toggle of edit mode also clears choose-all, so a new edit session starts
				// with nothing marked as all selected.
				allselect = false;
				choose_all_iv.setBackgroundResource(R.drawable.selector_nomarl);
				// Leaving edit mode shows the add button and the bulk_edit label; entering it
				// shows the delete bar and the common_finish label.
				if(showAllselect){
					showAllselect = false;
					addNewProTextView.setVisibility(View.VISIBLE);
					deleteLl.setVisibility(View.GONE);
					enableRightNav(true, R.string.bulk_edit);
				}else{
					showAllselect = true;
					addNewProTextView.setVisibility(View.GONE);
					deleteLl.setVisibility(View.VISIBLE);
					enableRightNav(true, R.string.common_finish);
				}
				// The adapter is told to re-read the selection state and redraw; before the first
				// list reply it does not exist yet.
				if(userGoodsAdapter != null){
					userGoodsAdapter.isSelector();
					userGoodsAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		int i = 0;
		if(userData != null){
			i = (Integer) userData;
		}
		if(i == REQUEST_ORDER_PRO_EVALUATION_LIST){
			 switch (code) {
	            case RESPONSE_SUCCESS: {
	            	DialogUtil.cancelWaitDialog();
	            	xListView.stopRefresh();
	                xListView.stopLoadMore();
	                xListView.setRefreshTime(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
	               
	                List<GoodsItemVO> goodsNewVOs = ((GetSortProResp)jsonObject).getData();
	            	// Any non-null list, an empty one included, is applied and advances page; only
	            	// a null list leaves page as it is.
	            	if(goodsNewVOs != null ){
	            		if(page == 0){
	            			if(userGoodsAdapter == null){
	            				// Created once on the first page; the delete option is shown only
	            				// for a sort id that is neither blank nor "-1".
	            				userGoodsAdapter = new UserGoodsAdapter(this, null, 1);
	            				if(StringUtil.isNotBlank(idString) && !idString.equals("-1")){
		            				userGoodsAdapter.showDele();
	            				}
		            			userGoodsAdapter.setrefresh(this);
		            			userGoodsAdapter.setId(idString);
		                        xListView.setAdapter(userGoodsAdapter);
	            			 }
	            			userGoodsAdapter.updateList(goodsNewVOs);
	            		}else{
	            			userGoodsAdapter.addList(goodsNewVOs);
	            		}
	            		++page;	
	            	}
	                
	                break;
	            }
	           
	            // network not available
	            case RESPONSE_ERROR: {
	            	DialogUtil.cancelWaitDialog();
	            	JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {

	                    @Override
	                    public void run() {
	                        xListView.stopRefresh();
	                        xListView.stopLoadMore();
	                    }
	                }, 200);
	                JMiUtil.toast(this, R.string.common_network_unavaiable);
	                break;
	            }
	            case RESPONSE_DONE:
	            case RESPONSE_FAIL: {
	            	xListView.stopRefresh();
	                xListView.stopLoadMore();
	            	DialogUtil.cancelWaitDialog();
	                JMiUtil.toast(this, R.string.get_sort_goods_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
	                break;
	            }
	            case RESPONSE_START: {
	                break;
	            }
	            default: {
	                DialogUtil.cancelWaitDialog();
	                break;
	            }
	        }
		}else if(i == 1){
			 switch (code) {
	            case RESPONSE_SUCCESS: {
	            	DialogUtil.cancelWaitDialog();
	            	boolean status = ((DeleSortProResp)jsonObject).getData();
	            	// On a true result the selected ids are cleared, choose-all is reset and the
	            	// list reloads from page 0; a false result shows nothing.
	            	if(status){
	            		userGoodsAdapter.clearId();
	            		allselect = false;
	            		choose_all_iv.setBackgroundResource(R.drawable.selector_nomarl);
	            		page = 0;
	            		getOrderEvaluation();
	            	}
	                break;
	            }
	            // network not available
	            case RESPONSE_ERROR: {
	            	DialogUtil.cancelWaitDialog();
	                JMiUtil.toast(this, R.string.common_network_unavaiable);
	                break;
	            }
	            case RESPONSE_DONE:
	            case RESPONSE_FAIL: {
	            	DialogUtil.cancelWaitDialog();
	                JMiUtil.toast(this, R.string.dele_sort_goods_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
	                break;
	            }
	            case RESPONSE_START: {
	                break;
	            }
	            default: {
	                DialogUtil.cancelWaitDialog();
	                break;
	            }
	        }
		}
	}

	@Override
	public void onClick(View v) {
		// Lets the base class handle the click before the ids handled here.
		super.onClick(v);
		switch(v.getId()){
		case R.id.choose_all:
			// Choose-all does nothing until the first list reply has created the adapter.
			if(userGoodsAdapter == null){
				break;
			}
			if(allselect){
				allselect = false;
				choose_all_iv.setBackgroundResource(R.drawable.selector_nomarl);
			}else{
				allselect = true;
				choose_all_iv.setBackgroundResource(R.drawable.selector_press);
			}
			userGoodsAdapter.isSelector();
			userGoodsAdapter.notifyDataSetChanged();
			break;
		case R.id.add_goods:
			IntentManager.goAddProSortListViewActivity(this,idString);
			break;
		case R.id.batch_out:
			 // Needs at least one id from the adapter; otherwise a toast asks the user to choose
			 // goods.
			 if(userGoodsAdapter != null && userGoodsAdapter.getId() !=null && userGoodsAdapter.getId().size()>0){
				 String ids = "";
				 // Appends a comma after every id, so the ids "a" and "b" become "a,b,".
				 for(String s : userGoodsAdapter.getId()){
					 ids += s + ",";
				 }
				DeleSortProReq deleSortProReq = new DeleSortProReq(idString, ids);
				// The reply arrives in onResponse under tag 1.
				HttpLoader.getDefault(this).deleSortPro(deleSortProReq, new DeleSortProHandler(this, 1));
			}else{
				JMiUtil.toast(this, R.string.choose_pro_sort);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void refresh() {
		allselect = false;
		choose_all_iv.setBackgroundResource(R.drawable.selector_nomarl);
		
	}

	@Override
	public void noSelector() {
		allselect = false;
		choose_all_iv.setBackgroundResource(R.drawable.selector_nomarl);
		
	}
}
