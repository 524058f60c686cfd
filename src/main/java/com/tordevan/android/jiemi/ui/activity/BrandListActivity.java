package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.BrandVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.GetBrandHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetBrandReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetBrandResp;
import com.tordevan.android.jiemi.ui.adapter.BrandListAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.MyLetterListView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.PinYinSortManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists brands with a letter sidebar. Tapping a row opens that brand's page, and the search
 * entrance receives the loaded list.
 */
public class BrandListActivity extends BaseActivity implements BaseActivity.OnBackListener{

	 private ListView mListView;
	    
	    private BrandListAdapter brandListAdapter;
	    
	    private MyLetterListView mLetterListView;
	    
	    private HashMap<String, Integer> alphaIndexer;
	    
	    private PinYinSortManager mSortManager;
	    
	    private List<BrandVO> brandVOs;
	    private RelativeLayout searchRl;

	    @Override
	    protected void initTop() {
	    	super.initTop();
	    	enableBack(true);
	    	enableRightNav(false, "");
			enableNormalTitle(true, R.string.add_brand);
			setOnBackListener(this);
	    }
	    
	    @Override
	    protected void initViews() {
	    	super.initViews();
	    	// setContentView must run before the findViewById calls below, or they find nothing.
	    	setContentView(R.layout.activity_brand_list_layout);
	    	mListView = (ListView) findViewById(R.id.message_listview);
			mLetterListView = (MyLetterListView) findViewById(R.id.friends_letter_listview);
			searchRl = (RelativeLayout) findViewById(R.id.rl_search_entrance);
			
			mLetterListView.setVisibility(View.VISIBLE);
			mLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
			
			// The manager is keyed on "chineseName", which is the only field copied into the list
			// it sorts.
			mSortManager = new PinYinSortManager(this,"chineseName");

			brandListAdapter = new BrandListAdapter(this);
			
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The item is read from the ListView's own adapter at the tapped position.
					final BrandVO brandVo=(BrandVO) mListView.getAdapter().getItem(position);
					IntentManager.goSingPageActivity(BrandListActivity.this,2,brandVo.getChineseName(), brandVo.getId());
					
				}
			});
	        
			searchRl.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					// brandVOs is assigned only by a successful response, so before one arrives it
					// is still null.
					IntentManager.goSearchBrandActivity(BrandListActivity.this, brandVOs);
				}
			});
			
	        mListView.setAdapter(brandListAdapter);
	        mListView.setVisibility(View.VISIBLE);
	        
	        GetBrandReq req=new GetBrandReq();
	        HttpLoader.getDefault(this).getBrandList(req, new GetBrandHandler(this, null));
	        
	    }

	    /**
		 * Called when an activity you launched exits, giving you the requestCode 
		 * you started it with, the resultCode it returned, and any additional 
		 * data from it.  The <var>resultCode</var> will be 
		 * {@link #RESULT_CANCELED} if the activity explicitly returned that, 
		 * didn't return any result, or crashed during its operation.
		 * 
		 * <p>You will receive this call immediately before onResume() when your 
		 * activity is re-starting.
		 * 
		 * @param requestCode The integer request code originally supplied to 
		 *                    startActivityForResult(), allowing you to identify who this 
		 *                    result came from.
		 * @param resultCode The integer result code returned by the child activity
		 *                   through its setResult().
		 * @param data An Intent, which can return result data to the caller 
		 *               (various data can be attached to Intent "extras").
		 *               
		 * @see #startActivityForResult 
		 * @see #createPendingResult 
		 * @see #setResult(int) 
		 */
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
		}

		@Override
		public void onBack() {
			this.finish();
			
		}
		
		@Override
		public void onResponse(int responseCode, Object jsonObj, Object userData) {
			
			switch(responseCode){
			// Code 0 shows the wait dialog, and every other code dismisses it.
			case RESPONSE_START: {
				DialogUtil.showWaitDialog(this);
			}
			break;
			case RESPONSE_SUCCESS: {
				DialogUtil.cancelWaitDialog();
				GetBrandResp getBrandResp = (GetBrandResp)jsonObj;
				final List<BrandVO> mList = getBrandResp.getData();
				// build the letter index from the brand names off the UI thread
				final Thread thread = new Thread(new Runnable() {
					
					@Override
					public void run() {
						// Fresh BrandVOs carrying only chineseName are sorted, so mList keeps its
						// server order for search; the adapter then shows the brands in the sorted
						// order, which the letter index counts in.
						ArrayList<BrandVO> arrayList=new ArrayList<BrandVO>();
						for(int i=0;i<mList.size();i++){
							BrandVO brandVO=new BrandVO();
							brandVO.setChineseName(mList.get(i).getChineseName());
							arrayList.add(brandVO);
						}
						final List<BrandVO> sortedList = new ArrayList<BrandVO>();
						for (Object sorted : mSortManager.sortDatas(arrayList,"chineseName")) {
							sortedList.add(mList.get(arrayList.indexOf(sorted)));
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								brandListAdapter.updateList(sortedList);
							}
						});
					}
				});
				// The adapter is updated without waiting for this thread, in server order, and again
				// in sorted order once the sort and the letter index are done.
				thread.start();
				brandVOs = mList;
				brandListAdapter.updateList(mList);
			}
			break;
			case RESPONSE_DONE: {
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(this, getString(R.string.get_brand_failed));
			}
			break;
			case RESPONSE_FAIL: {
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(this, getString(R.string.get_brand_failed));
			}
			break;
			case RESPONSE_ERROR: {
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(this,getString(R.string.common_network_failure));
			}
			break;
		}
			
	}	
		
		private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

			@Override
			public void onTouchingLetterChanged(final String s) {
				// The index is re-read on every touch because the background sort may finish after
				// the list is shown. Letters with no entry are ignored.
				alphaIndexer = mSortManager.getAlphaIndexer();
				if (alphaIndexer.get(s) != null) {
					int position = alphaIndexer.get(s);
					mListView.setSelection(position);
					mSortManager.handlerView(position);
				}
			}

		}

	    
}
