/*
 * Shows a buyer's or a seller's order list inside one OrderTabFragment, chosen by the "orderType"
 * intent extra, with "position" passed on to the fragment. onCreate sets up the top bar title and
 * search button, then adds or reuses the fragment. onActivityResult forwards cancel results to it.
 * The request codes are public constants, and payLayoutChange keeps the order and seller ids that
 * the list adapter reports.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.ui.activity.base.BaseFragmentActivity;
import com.tordevan.android.jiemi.ui.adapter.OrderListItemAdapter;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.fragment.OrderTabFragment;
import com.tordevan.android.jiemi.ui.widget.LSTopBar;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 展示订单列表页面
 */
public class OrderListFragmentActivity extends BaseFragmentActivity implements OrderListItemAdapter.PayLayoutChange {

	public static final int REQUEST_ORDER_LIST = 0x200;  //订单列表
	public static final int REQUEST_PAY = 0x201;// 支付
	public static final int REQUEST_CONFIRM = 0x202;// 生成订单
	public static final int REQUEST_MODIFY = 0x203;// 修改订单状态
	/**
	 * Decimal 5, unlike the hex codes around it; onActivityResult matches on this value.
	 */
	public static final int REQUEST_ORDER_CANCLE = 5;// 退订
	public static final int REQUEST_ORDER_LIST_COUNT = 0x205;//数字标签
	public static final int REQUEST_CODE_SHIP = 100 ;
	public static final int REQUEST_SEND_ORDERID_LIST = 0x204 ;
	public static final int PAGE_SIZE = 10;
	/**
	 * Static, so one value is shared by every instance of this activity.
	 */
	public static boolean mOnlyAllListRefresh = false;
	public static final int ORDER_TYPE_BUYER = 0; //买家订单
	public static final int ORDER_TYPE_SELLER = 1; //卖家订单
	private FragmentManager mFragmentManager;

	private OrderTabFragment orderTabFragment;
	
	// 0--买家订单， 1--卖家订单
	protected int mOrderType;
	private int mRedColor;
	private int mGrayColor;
	private int mAllCurrentPage = 0;
	private int mDoneCurrentPage = 0;
	private ConfirmDialog confirmDialog;
	/**
	 * Always two decimals: 3.5 formats as "3.50" and 0.456 as "0.46".
	 */
	private DecimalFormat mPriceDF = new DecimalFormat("#0.00");
	private int position;
	private List<String> orderIdList;
	private List<String> sellerIdList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// 0--买家订单， 1--卖家订单
		if (getIntent()!=null) {
			// Missing extras fall back to buyer orders and position 0.
			mOrderType=getIntent().getIntExtra("orderType",ORDER_TYPE_BUYER);
			position=getIntent().getIntExtra("position",0);
		}
		mRedColor = getResources().getColor(R.color.common_red);
		mGrayColor = getResources().getColor(R.color.common_gray_dark);	
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity_order);
		LSTopBar mTopBar=(LSTopBar) findViewById(R.id.order_topbar);
		mTopBar.enableBack(true);
		mTopBar.setOnBackListener(new LSTopBar.OnBackListener() {
	        @Override
	        public void onBack() {
	        	finish();
	        }
        });
		mTopBar.setOnNavRightListener(new LSTopBar.OnNavRightListener() {
			@Override
			public void onNavRight() {
				// Buyer orders open the search screen with 2, any other type with 1.
				if(mOrderType==ORDER_TYPE_BUYER){
					IntentManager.goSearchOrderFragmentActivity(OrderListFragmentActivity.this, 2);
				}else{
					IntentManager.goSearchOrderFragmentActivity(OrderListFragmentActivity.this, 1);
				}
			}
		});
		switch (mOrderType) {
		case ORDER_TYPE_BUYER:
			mTopBar.enableNormalTitle(true, R.string.order_list_buyer_title_tip);
			break;
		case ORDER_TYPE_SELLER:
			mTopBar.enableNormalTitle(true, R.string.order_list_seller_title_tip);
			mTopBar.enableRightNav(true, getString(R.string.search_order), R.drawable.his_search_img, 1);
			break;
		default:
			break;
		}
		// Called after the switch, so the search button appears for buyer orders too.
		mTopBar.enableRightNav(true, getString(R.string.search_order), R.drawable.his_search_img, 1);
		mFragmentManager = getSupportFragmentManager();
		orderTabFragment = (OrderTabFragment) mFragmentManager.findFragmentById(R.id.order_layout);
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		// A tab fragment restored with saved state is reused; otherwise a fresh one is added here.
		if (orderTabFragment == null) {
			orderTabFragment = new OrderTabFragment(mOrderType,position);
			transaction.add(R.id.order_layout, orderTabFragment);
		} else {
			transaction.show(orderTabFragment);
		}
		// commitAllowingStateLoss does not throw if the activity state was already saved, but the
		// transaction may then be lost on restore.
		transaction.commitAllowingStateLoss();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	        Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    switch (requestCode) {
	    case REQUEST_ORDER_CANCLE:
	    	// A null result Intent, as when the child finishes without setting result data, is
	    	// ignored. Otherwise the position defaults to 0 and is handed to
	    	// orderTabFragment.updateViewOfSubFragment.
	    	if(data!=null){
	    		int orderListPosition=data.getIntExtra("orderListPosition",0);
	    		orderTabFragment.updateViewOfSubFragment(orderListPosition);
	    	}
	        break;
	    }
	}
	
	@Override
	public void payLayoutChange(int totalChoose, List<String> orderIdList,
	        List<String> sellerIdList, double totalPrice,int pindan) {
		// Only the two id lists are kept; totalChoose, totalPrice and pindan are not stored.
		this.orderIdList = orderIdList;
		this.sellerIdList = sellerIdList;

	}
	

	

}
