/*
 * Runs a two-page goods manager: page 0 shows goods of type ONSALE and page 1 goods of type
 * INSTOCK, each in its own MyGoodsFragment created by the pager adapter. Bulk-edit mode is
 * recorded in the public static flags state and isSelector. It locks paging and swaps the add/sort
 * bar for a bar of batch actions. Each batch action reads the selected ids from the visible
 * fragment, asks for confirmation and sends a BulkActionReq through HttpLoader. onResponse then
 * clears the selection and reloads the affected fragment. The flags are reset on back, on done and
 * in onDestroy so that a later instance starts outside edit mode.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.BulkActionHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.BulkActionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.BulkActionResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.manager.ShareManager;
import com.tordevan.android.jiemi.ui.activity.base.BaseFragmentActivity;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.MyGoodsFragment;
import com.tordevan.android.jiemi.ui.widget.NoScrollViewPager;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.List;

public class MyGoodsFragmentActivity extends BaseFragmentActivity implements View.OnClickListener,HttpResponseListener {
	 private NoScrollViewPager viewPager;
	 private ImageView backImg;
	 private TextView  onLine,outLine,bulkEdit,done,addGoods,sortManage,delete,batchOutLine,batchOnLine;
	 private View allView,myView;
	 private MyGoodsFragment myGoodsFragment,myJiepaiFragment;
	 private LinearLayout addAndSort,handle,chooseAll;
	 private ImageView chooseAllIv;
	 /**
	  * True while bulk-edit mode is on. Because it is static it outlives this view, which is why
	  * every exit path resets it. Tab clicks are ignored while it is set.
	  */
	 public static boolean state = false;
	 /**
	  * Whether choose-all is toggled on. Every reset also restores the selector_nomarl icon, so
	  * the flag and the icon stay in step.
	  */
	 public static boolean isSelector = false;
	 /**
	  * Preference key that is saved as true just before ReleaseActivity is opened from the
	  * add-goods button.
	  */
	 public static final String IS_GOODS = "is_goods";
	 /**
	  * Ids captured from the visible fragment when a batch dialog opens. The confirm listeners
	  * read this field, so one of the show dialog methods must have filled it first.
	  */
	 List<String> lists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mygoods_layout);
		viewPager = (NoScrollViewPager) findViewById(R.id.mViewPager);
		onLine = (TextView) findViewById(R.id.on_line);
		outLine = (TextView) findViewById(R.id.out_line);
		allView = findViewById(R.id.online_view);
		myView = findViewById(R.id.outline_view);
		backImg = (ImageView) findViewById(R.id.iv_back);
		bulkEdit = (TextView) findViewById(R.id.bulk_edit);
		addAndSort = (LinearLayout) findViewById(R.id.add_and_sort);
		done = (TextView) findViewById(R.id.done);
		addGoods = (TextView) findViewById(R.id.add_goods);
		handle = (LinearLayout) findViewById(R.id.handle);
		chooseAll = (LinearLayout) findViewById(R.id.choose_all);
		chooseAllIv = (ImageView) findViewById(R.id.choose_all_iv);
		sortManage = (TextView) findViewById(R.id.sort_manage);
		batchOutLine = (TextView) findViewById(R.id.batch_out_line);
		batchOnLine = (TextView) findViewById(R.id.batch_on_line);
		delete = (TextView) findViewById(R.id.delete);
		bulkEdit.setOnClickListener(this);
		done.setOnClickListener(this);
		addGoods.setOnClickListener(this);
		sortManage.setOnClickListener(this);
		chooseAll.setOnClickListener(this);
		batchOutLine.setOnClickListener(this);
		batchOnLine.setOnClickListener(this);
		delete.setOnClickListener(this);
		onLine.setOnClickListener(this);
		outLine.setOnClickListener(this);
		backImg.setOnClickListener(this);
		// The adapter assigns myGoodsFragment and myJiepaiFragment. onClick dereferences them, so
		// they are usable only once the pager has instantiated its pages.
		viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new ViewpageChange());
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.choose_all:
				// Toggles choose-all and its icon, then asks only the fragment on the visible page
				// to redraw with the new flag.
				if(!isSelector){
					isSelector = true;
					chooseAllIv.setBackgroundResource(R.drawable.selector_press);
					if (viewPager.getCurrentItem() == 0){
						myGoodsFragment.getNotify();
					}else{
						myJiepaiFragment.getNotify();
					}
				}else{
					isSelector = false;
					chooseAllIv.setBackgroundResource(R.drawable.selector_nomarl);
					if (viewPager.getCurrentItem() == 0){
						myGoodsFragment.getNotify();
					}else{
						myJiepaiFragment.getNotify();
					}
				}
				break;
			case R.id.iv_back:
				state = false;
				isSelector = false;
				finish();
				break;
			case R.id.delete:
				showDelDialog();
				break;
			
			case R.id.on_line:
				// Tab switches are ignored in bulk-edit mode, which matches the paging lock. The
				// visibility set here is applied again by onPageSelected once the page actually
				// changes.
				if(!state){
					batchOutLine.setVisibility(View.VISIBLE);
					batchOnLine.setVisibility(View.GONE);
					viewPager.setCurrentItem(0);
				}
			
				
				break;
			case R.id.out_line:
				if(!state){
					batchOutLine.setVisibility(View.GONE);
					batchOnLine.setVisibility(View.VISIBLE);
					viewPager.setCurrentItem(1);
				}
				
				break;
			case R.id.bulk_edit:
				// Entering bulk-edit mode disables swiping so that the selection cannot move to
				// the other page. It swaps the bars and redraws the current list in edit form.
				viewPager.setNoScroll(true);
				state = true;
				bulkEdit.setVisibility(View.GONE);
				done.setVisibility(View.VISIBLE);
				addAndSort.setVisibility(View.GONE);
				handle.setVisibility(View.VISIBLE);
				if (viewPager.getCurrentItem() == 0){
					myGoodsFragment.getNotify();
				}else{
					myJiepaiFragment.getNotify();
				}
				
				break;
			case R.id.done:
				// Leaving bulk-edit mode undoes everything bulk_edit set, and also clears
				// choose-all so that the next edit session starts unselected.
				viewPager.setNoScroll(false);
				state = false;
				isSelector = false;
				chooseAllIv.setBackgroundResource(R.drawable.selector_nomarl);
				bulkEdit.setVisibility(View.VISIBLE);
				done.setVisibility(View.GONE);
				addAndSort.setVisibility(View.VISIBLE);
				handle.setVisibility(View.GONE);
				if (viewPager.getCurrentItem() == 0){
					myGoodsFragment.getNotify();
				}else{
					myJiepaiFragment.getNotify();
				}
				
				break;
			case R.id.add_goods:
				// Opens the release screen marked as started from here with type 0, after storing
				// the IS_GOODS preference as true.
				Intent itt = new Intent(this, ReleaseActivity.class);
	    		itt.putExtra("extra_from_start", true);
	    		JMiPreferences.saveData(this, IS_GOODS, Boolean.valueOf(true));
	    		itt.putExtra("extra_type", 0);
	    		startActivity(itt);
				break;
			case R.id.sort_manage:
				IntentManager.goSortManagementActivity(this);
				break;
			case R.id.batch_out_line:
				showDownDialog();
				break;
			case R.id.batch_on_line:
				showOnDialog();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		state = false;
		isSelector = false;
		super .onDestroy();
	}
	
	/**
	 * Serves the two fixed pages. It also acts as the selector callback that each fragment
	 * receives, so the fragments can reset the choose-all indicator.
	 */
	private class MyPagerAdapter extends FragmentPagerAdapter implements MyGoodsFragment.selector {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			switch (arg0) {
			case 0:
				// Created lazily and tagged with its list type. The same instance is returned on
				// later calls.
				if (myGoodsFragment == null) {
					myGoodsFragment = new MyGoodsFragment();
					myGoodsFragment.setType("ONSALE");
					myGoodsFragment.setselector(this);
				}
				return myGoodsFragment;
			case 1:
				if (myJiepaiFragment == null) {
					myJiepaiFragment = new MyGoodsFragment();
					myJiepaiFragment.setType("INSTOCK");
					myJiepaiFragment.setselector(this);
				}
				return myJiepaiFragment;
			default:
				// This branch is unreachable while getCount returns 2.
				return myGoodsFragment;
			}
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter reuses a fragment already held by the FragmentManager, for
			// example after the activity is recreated, and then skips getItem. Re-reading the
			// result here keeps both fields and the selector callback pointing at the live
			// fragments.
			MyGoodsFragment fragment = (MyGoodsFragment) super.instantiateItem(container, position);
			fragment.setselector(this);
			if (position == 0) {
				myGoodsFragment = fragment;
			} else {
				myJiepaiFragment = fragment;
			}
			return fragment;
		}

		@Override
		public void re() {
			isSelector = false;
			chooseAllIv.setBackgroundResource(R.drawable.selector_nomarl);
		}

		@Override
		public void cancel() {
			isSelector = false;
			chooseAllIv.setBackgroundResource(R.drawable.selector_nomarl);
		}
	}
	
	class ViewpageChange implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {
			
		}

		@Override
		public void onPageScrolled(int position, float offset, int offsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				allView.setVisibility(View.VISIBLE);
				myView.setVisibility(View.GONE);
				onLine.setTextColor(getResources().getColor(R.color.common_rose_red));
				outLine.setTextColor(getResources().getColor(R.color.common_gray_light_n));
				batchOutLine.setVisibility(View.VISIBLE);
				batchOnLine.setVisibility(View.GONE);
				myGoodsFragment.refresh();
				break;
			case 1:
				allView.setVisibility(View.GONE);
				myView.setVisibility(View.VISIBLE);
				outLine.setTextColor(getResources().getColor(R.color.common_rose_red));
				onLine.setTextColor(getResources().getColor(R.color.common_gray_light_n));
				batchOutLine.setVisibility(View.GONE);
				batchOnLine.setVisibility(View.VISIBLE);
				myJiepaiFragment.refresh();
				break;
			}
		}
	}
	
	private ConfirmDialog mDownDialog;
	View.OnClickListener downBtnListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Joins the captured ids with a trailing comma, for example ["12","34"] becomes
			// "12,34,". An empty list cannot reach this point because the show dialog methods
			// check size first.
			String idString ="";
			for (String string: lists) {
				idString += string + ",";
			}
			// Sends action code 2 with handler tag 2. The tag-2 branch of onResponse reloads the
			// ONSALE fragment.
			BulkActionReq bulkActionReq = new BulkActionReq(2, idString);
			HttpLoader.getDefault(MyGoodsFragmentActivity.this).bulkAction(bulkActionReq, new BulkActionHandler(MyGoodsFragmentActivity.this, 2));
			mDownDialog.dismiss();
		}
	};
	
	private void showDownDialog(){
		// Takes a snapshot of the visible page's selection. With nothing selected it only shows a
		// toast and no dialog is created.
		if (viewPager.getCurrentItem() == 0){
			lists = myGoodsFragment.getIds();
		}else{
			lists = myJiepaiFragment.getIds();
		}
		if (lists.size() > 0){
			String desc = getResources().getString(R.string.common_confirm_dialog_batch_under);
			mDownDialog = new ConfirmDialog(this, downBtnListener, cancelListener, desc);
			mDownDialog.show();
		}else{
			JMiUtil.toast("请先选择要操作的商品");
		}
	}
	
	private ConfirmDialog mOnDialog;
	View.OnClickListener onBtnListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String idString ="";
			for (String string: lists) {
				idString += string + ",";
			}
			// Sends action code 1 with handler tag 0. The tag-0 branch of onResponse reloads the
			// INSTOCK fragment.
			BulkActionReq bulkActionReq = new BulkActionReq(1, idString);
			HttpLoader.getDefault(MyGoodsFragmentActivity.this).bulkAction(bulkActionReq, new BulkActionHandler(MyGoodsFragmentActivity.this, 0));
			mOnDialog.dismiss();
		}
	};
	
	private void showOnDialog(){
		// Uses the same selection snapshot and empty-selection toast as showDownDialog, with the
		// on-line confirmation text.
		if (viewPager.getCurrentItem() == 0){
			lists = myGoodsFragment.getIds();
		}else{
			lists = myJiepaiFragment.getIds();
		}
		if (lists.size() > 0){
			String desc = getResources().getString(R.string.common_confirm_dialog_batch_on_line);
			mOnDialog = new ConfirmDialog(this, onBtnListener, cancelListener, desc);
			mOnDialog.show();
		}else{
			JMiUtil.toast("请先选择要操作的商品");
		}
	}

	private ConfirmDialog mDelDialog;
	View.OnClickListener okDelListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String idString ="";
			for (String string: lists) {
				idString += string + ",";
			}
			// Sends action code 3 with handler tag 1. That branch reloads whichever page is
			// visible when the response arrives.
			BulkActionReq bulkActionReq = new BulkActionReq(3, idString);
			HttpLoader.getDefault(MyGoodsFragmentActivity.this).bulkAction(bulkActionReq, new BulkActionHandler(MyGoodsFragmentActivity.this, 1));
			mDelDialog.dismiss();
		}
	};
	
	private void showDelDialog(){
		// Uses the same snapshot and empty check as the other batch dialogs, with the delete
		// confirmation text.
		if (viewPager.getCurrentItem() == 0){
			lists = myGoodsFragment.getIds();
		}else{
			lists = myJiepaiFragment.getIds();
		}
		if (lists.size() > 0){
			mDelDialog = new ConfirmDialog(this, okDelListener, cancelListener, getResources().getString(R.string.common_confirm_dialog_batch_delete));
			mDelDialog.show();
		}else{
			JMiUtil.toast("请先选择要操作的商品");
		}
	}
	
	/**
	 * Shared by all three dialogs. It dismisses whichever one is showing, and a dialog that was
	 * never created is skipped by its null check.
	 */
	View.OnClickListener cancelListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(mDelDialog != null && mDelDialog.isShowing()){
				mDelDialog.dismiss();
			}
			if(mDownDialog != null && mDownDialog.isShowing()){
				mDownDialog.dismiss();
			}
			if(mOnDialog != null && mOnDialog.isShowing()){
				mOnDialog.dismiss();
			}
		}
	};

	@Override
	public void onResponse(int stateCode, Object jsonObject, Object userData) {
		// The branches 0, 1 and 2 match the tags that the on-line, delete and off-line confirm
		// listeners pass to BulkActionHandler. A tag outside these three does nothing.
		Integer integer = (Integer)userData;
		if(integer == 0){
			switch(stateCode){
			// On success the wait dialog is closed and the boolean payload decides the outcome.
			// True clears choose-all and the fragment's stored ids, then reloads its list. False
			// shows a failure toast.
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				BulkActionResp bulkActionResp = (BulkActionResp) jsonObject;
				// This local variable shadows the static edit flag, so a successful reply leaves
				// bulk-edit mode unchanged.
				boolean state = bulkActionResp.getData();
				if(state){
					isSelector = false;
					chooseAllIv.setBackgroundResource(R.drawable.selector_nomarl);
					if(myJiepaiFragment != null){
						myJiepaiFragment.clearId();
						myJiepaiFragment.update();
					}
				}else{
					JMiUtil.toast(this, R.string.update_goods_failure);
				}
				break;
			case RESPONSE_DONE:
				// For RESPONSE_DONE the server's extra message is added to the toast when the
				// payload is a BaseResponse, and an empty string is used otherwise.
				JMiUtil.toast(this, R.string.update_goods_failure, jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "");
				break;
			case RESPONSE_FAIL:
				JMiUtil.toast(this, R.string.update_goods_failure);
				DialogUtil.cancelWaitDialog();
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(this, getString(R.string.common_network_failure));
				break;
			}
		}else if(integer == 1){
			switch(stateCode){
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				BulkActionResp bulkActionResp = (BulkActionResp) jsonObject;
				// Same success handling as tag 0, except the page is chosen at response time. If
				// the user changed page meanwhile, the newly visible fragment is reloaded.
				boolean state = bulkActionResp.getData();
				if(state){
					isSelector = false;
					chooseAllIv.setBackgroundResource(R.drawable.selector_nomarl);
					if (viewPager.getCurrentItem() == 0){
						if(myGoodsFragment != null){
							myGoodsFragment.clearId();
							myGoodsFragment.update();
						}
					}else{
						if(myJiepaiFragment != null){
							myJiepaiFragment.clearId();
							myJiepaiFragment.update();
						}
					}
				}else{
					JMiUtil.toast(this, R.string.dele_goods_failure);
				}
				break;
			case RESPONSE_DONE:
				JMiUtil.toast(this,  R.string.dele_goods_failure, jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "");
				break;
			case RESPONSE_FAIL:
				JMiUtil.toast(this, R.string.dele_goods_failure);
				DialogUtil.cancelWaitDialog();
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(this, getString(R.string.common_network_failure));
				break;
			}
		}else if(integer == 2){
			switch(stateCode){
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				BulkActionResp bulkActionResp = (BulkActionResp) jsonObject;
				// Same handling as the other branches, with the off-line failure text. It reloads
				// the ONSALE fragment.
				boolean state = bulkActionResp.getData();
				if(state){
					isSelector = false;
					chooseAllIv.setBackgroundResource(R.drawable.selector_nomarl);
					if(myGoodsFragment != null){
						myGoodsFragment.clearId();
						myGoodsFragment.update();
					}
				}else{
					JMiUtil.toast(this, R.string.down_goods_failure);
				}
				break;
			case RESPONSE_DONE:
				JMiUtil.toast(this,  R.string.down_goods_failure, jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "");
				break;
			case RESPONSE_FAIL:
				JMiUtil.toast(this, R.string.down_goods_failure);
				DialogUtil.cancelWaitDialog();
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(this, getString(R.string.common_network_failure));
				break;
			}
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SSO 授权回调
		SsoHandler mSsoHandler = ShareManager.getInstance().getmSsoHandler();
		// Passes the result on to the Weibo SSO handler, but only when ShareManager currently
		// holds one.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
