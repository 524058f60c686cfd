/*
 * Shows the user's cart as an expandable list of shops and their products, lets the user select,
 * edit, re-quantify and delete items, and keeps the checkout bar's line count, payable total and
 * reduction figures in step with the selection. Cart pages come from getData, whose requests carry
 * a type code that returns as userData, so onResponse can route list refresh, load-more, red-list
 * and per-shop discount replies. mList is created in initDatas and handed to the adapter, and the
 * code reads and changes it both directly and through the adapter. After a quantity change, a
 * deletion or a selection change, the touched shop's selected SKUs go to the discount request; its
 * reply updates that shop and recomputes the totals, then a red-list request carries the selected
 * product ids and amounts. initDatas uses the list view found in initViews, so initViews has to
 * run first.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.CartVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ShopForCart;
import com.tordevan.android.jiemi.data.domain.bizentity.ShopForCart.ProductForCart;
import com.tordevan.android.jiemi.data.domain.bizentity.ShopForCart.ShopOwnerForCart;
import com.tordevan.android.jiemi.data.domain.bizentity.UpdateDiscountMsgVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.CartModfyAmountHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CartModifyAmountReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CartModifyAmountResp;
import com.tordevan.android.jiemi.data.http.bizinterface.CartModifyDeleteReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCartListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCartListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCartListResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCartRedListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCartRedListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCartRedListResp;
import com.tordevan.android.jiemi.data.http.bizinterface.UpdateDiscountMsgHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.UpdateDiscountMsgReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UpdateDiscountMsgResp;
import com.tordevan.android.jiemi.ui.adapter.RedListAdapter;
import com.tordevan.android.jiemi.ui.adapter.ShoppingCartAdapterV2;
import com.tordevan.android.jiemi.ui.adapter.ShoppingCartListListener;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.DataEmptyView;
import com.tordevan.android.jiemi.ui.widget.DataEmptyView.OnEmptyViewListener;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车Activity
 */
public class ShoppingCartActivity extends BaseActivity implements HttpResponseListener, ShoppingCartListListener,
		BaseActivity.OnNavRightListener {

	public final static int REQ_REFRESH = 0x1;

	/**
	 * Sent as the page size with every cart-list request built in getData.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * Type codes handed to the response handlers and returned as userData; onResponse switches on
	 * them, so the four values have to stay distinct.
	 */
	private static final int TYPE_REFRESH = 0;
	private static final int TYPE_LOAD_MORE = 1;
	private static final int GET_RED = 3;
	private static final int UPDATEDISCOUNT = 4;

	private PullToRefreshExpandableListView cartListView;
	private ShoppingCartAdapterV2 mAdapter;
	/**
	 * Index of the last cart page merged into the list: a refresh resets it to 0, and it only
	 * grows when a load-more reply brings at least one shop, so a failed or empty load-more asks
	 * for the same page again next time.
	 */
	private int page = 0;
	private List<ShopForCart> mList;
	private ConfirmDialog mDelDialog;
	/**
	 * Set by onDelete and read later by sendDeleteReq when the dialog is confirmed, so they hold
	 * the positions as they were when the dialog opened.
	 */
	private int groupPosition;
	private int childPosition;
	/**
	 * 结算信息
	 */
	private TextView amountTxtView;
	private TextView priceTxtView;

	/**
	 * jianTv shows the summed shop reductions and totalTv the total before reductions; both sit in
	 * totalLl, which is shown only while that reduction sum is non-zero.
	 */
	private TextView jianTv, totalTv;
	private LinearLayout redLl,totalLl;
	private ListView redLv;
	private ImageView updownIv;
	/**
	 * Replaced by every successful red-list reply and read again when the arrow toggles how many
	 * entries are shown.
	 */
	private List<String> redList;
	private RedListAdapter redListAdapter;
	/**
	 * While true the red panel lists at most the first two entries under an up arrow; the arrow
	 * flips it and then shows every entry under a down arrow.
	 */
	private boolean showTwo=true;
	

	@Override
	protected void initLayouts() {
		super.initLayouts();
		setContentView(R.layout.activity_shopping_cart);
	}

	@Override
	protected void initTop() {
		super.initTop();
		enableTop(true);
		enableBack(true);
		enableNormalTitle(true, "我的购物车");
		enableRightNav(true, R.string.common_edit);
		setOnNavRightListener(this);
	}

	/**
	 * Shared by every shop in the list: one tap on the right nav button switches all shops
	 * together.
	 */
	private boolean isEdit = false; //  此产品 默认非编辑状态

	/**
	 * Flips edit mode by writing the same flag into each shop owner, swaps the nav label between
	 * edit and finish, and redraws so the adapter can render the edit state.
	 */
	@Override
	public void onNavRight() {

		if (!isEdit) {
			isEdit = true;
			for (int i = 0; i < mList.size(); i++) {
				mList.get(i).getShopOwner().setEdit(true);
			}
			enableRightNav(true, R.string.common_finish);
			mAdapter.notifyDataSetChanged();
		} else {
			isEdit = false;
			for (int i = 0; i < mList.size(); i++) {
				mList.get(i).getShopOwner().setEdit(false);
			}
			enableRightNav(true, R.string.common_edit);
			mAdapter.notifyDataSetChanged();
		}

	}

	@Override
	protected void initViews() {
		super.initViews();
		cartListView = (PullToRefreshExpandableListView) findViewById(R.id.list);
		cartListView.getRefreshableView().setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// The adapter resolves the tapped row to its product, whose id opens the detail
				// screen; returning false leaves the default child-click handling in place.
				ShopForCart.ProductForCart product = (ProductForCart) mAdapter.getChild(groupPosition, childPosition);
				IntentManager.goProductDetailActivity(ShoppingCartActivity.this, product.getProductId(), false, "6");
				return false;
			}
		}); //子分类 点击事件


		// Pulling is turned off, so the list loads through the direct getData calls in initDatas
		// and onActivityResult.
		cartListView.setPullToRefreshEnabled(false);

		amountTxtView = (TextView) findViewById(R.id.txtview_amount_data);
		priceTxtView = (TextView) findViewById(R.id.txtview_pay_data);
		totalTv = (TextView) findViewById(R.id.total_tv);
		jianTv = (TextView) findViewById(R.id.jian_n);
		redLl = (LinearLayout) findViewById(R.id.red_ll);
		totalLl = (LinearLayout) findViewById(R.id.total_ll);
		redLv = (ListView) findViewById(R.id.red_list);
		updownIv = (ImageView) findViewById(R.id.up_down);
		updownIv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Rebuilds the red panel from the stored redList with the new mode, the same way
				// the GET_RED success branch renders it. Example: with 5 entries, showing two adds
				// only entries 0 and 1 and keeps the arrow; the other mode shows all 5. With 2 or
				// fewer entries both modes show all of them and the arrow is hidden, so it cannot
				// be toggled again.
				showTwo=!showTwo;
				
				redLl.setVisibility(View.VISIBLE);
				// A fresh adapter is created and attached on each toggle instead of updating the
				// current one.
				redListAdapter =new RedListAdapter(ShoppingCartActivity.this);
				if(showTwo){
					updownIv.setBackgroundResource(R.drawable.arrow_u);
					if(redList.size()>2){
						List<String>strings =new ArrayList<String>();
						strings.add(redList.get(0));
						strings.add(redList.get(1));
						redListAdapter.update(strings);
						updownIv.setVisibility(View.VISIBLE);
						
					}else{
						redListAdapter.update(redList);
						updownIv.setVisibility(View.GONE);
					}
				}else{
					updownIv.setBackgroundResource(R.drawable.arrow_d);
					if(redList.size()>2){
						updownIv.setVisibility(View.VISIBLE);
					}else{
						updownIv.setVisibility(View.GONE);
					}
					redListAdapter.update(redList);	
				}
				
				redLv.setAdapter(redListAdapter);
			}
		});
		Button actionButton = (Button) findViewById(R.id.shoppingcart_action);
		actionButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds the checkout list: for each shop a new ShopForCart that shares the
				// original shop owner object but holds only its selected, orderable products;
				// shops left with none are skipped.
				List<ShopForCart> selectedShopCartList = new ArrayList<ShopForCart>();
				ShopForCart selectedVO;
				List<ProductForCart> selectedProductList;
				for (ShopForCart vo : mList) {
					if (vo.getShopOwner().isSelected()) {
						// The owner object is shared with the cart list, so leaving edit mode here
						// also changes the cart screen's shop.
						vo.getShopOwner().setEdit(false);
					}
					selectedVO = new ShopForCart();
					selectedVO.setShopOwner(vo.getShopOwner());
					selectedProductList = new ArrayList<ShopForCart.ProductForCart>();
					for (ProductForCart item : vo.getList()) {
						if (item.isSelected() && item.getCartStatus() != 1) { // 商品在下架状态不能选择结算
							selectedProductList.add(item);
						}
					}
					if (selectedProductList.size() > 0) {
						selectedVO.setList(selectedProductList);
						selectedVO.getShopOwner().setEdit(false);
						selectedShopCartList.add(selectedVO);
					}
				}
				// The order screen opens only when at least one shop contributed a product;
				// otherwise the user is asked to select items first.
				if (selectedShopCartList.size() > 0) {
					IntentManager.goOrderShoppingCartActivity(ShoppingCartActivity.this, selectedShopCartList, 1, "26");
				} else {
					JMiUtil.toast("请先选择商品后进行提交");
				}

			}
		});
	}

	/**
	 * Joins every selected product across all shops as "productId_amount," pairs, e.g. product 11
	 * with amount 2 and product 12 with amount 1 give "11_2,12_1,", and asks for the red list with
	 * the GET_RED code. No selection hides the panel, and a cart with no groups switches to the
	 * empty view instead.
	 */
	private void displayTotalInfo() {
		// 根据已选商品请求红包列表
	
		if (mAdapter.getGroupCount() != 0 ) {

			String pro = "";
			for (ShopForCart vo : mList) {

				for (ProductForCart item : vo.getList()) {
					if (item.isSelected()) {							
						
						pro += item.getProductId() + "_" + item.getAmount() + ",";
						
					}
				}
			}
			if (StringUtil.isNotBlank(pro)) {
				HttpLoader.getDefault(this).getCartRedList(new GetCartRedListReq(pro), new GetCartRedListHandler(this, GET_RED));
			} else {
				redLl.setVisibility(View.GONE);
			}
		}else{
			/**显示空页面**/
			showDataEmptyView();
		}
	}

	@Override
	protected void initDatas() {
		super.initDatas();
		// Created before the adapter so the adapter is given this same list object.
		mList = new ArrayList<ShopForCart>();

		cartListView.setOnRefreshListener(new OnRefreshListener2<ExpandableListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
				getData(0, TYPE_REFRESH);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
				// Asks for the page after the last merged one; page itself only advances when that
				// reply arrives with shops.
				getData(page + 1, TYPE_LOAD_MORE);
			}
		});
		cartListView.getRefreshableView().setGroupIndicator(null); // 去掉自带的指示箭头

		// 店铺点击
		cartListView.getRefreshableView().setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Opens the shop owner's page from the group row; because the click is consumed,
				// groups never expand or collapse by tapping and stay open only through the
				// expandGroup calls after each load.
				ShopOwnerForCart shopForCart = (ShopOwnerForCart) mAdapter.getGroup(groupPosition);
				IntentManager.goPersonalPageActivity(ShoppingCartActivity.this, shopForCart.getUserId(), shopForCart.getRoles());
				return true; // 这个值改成true，父视图就不会响应了
			}
		});

		// The adapter reports selection changes, quantity changes and delete requests back through
		// the ShoppingCartListListener methods of this activity.
		mAdapter = new ShoppingCartAdapterV2(this, mList, true);
		mAdapter.setListListener(this);
		cartListView.getRefreshableView().setAdapter(mAdapter);
		// First load: page 0 as a refresh, which replaces the list and resets the totals.
		getData(0, TYPE_REFRESH);

	}

	@Override
	protected void initListeners() {
		super.initListeners();

	}

	/**
	 * code is the request phase (start, success, done, error, fail) and userData the type code
	 * given to the handler; each type handles only the phases listed, and unknown types do
	 * nothing.
	 */
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		Integer type = (Integer) userData;
		switch (type) {
		case TYPE_REFRESH: {
			switch (code) {
			case RESPONSE_START: // 请求开始
				DialogUtil.showWaitDialog(this);
				break;
			case RESPONSE_SUCCESS: { // 请求成功

				refreshComplete();
				CartVO cartVO = ((GetCartListResp) jsonObject).getData();
				if (cartVO != null) { // 获取购物车列表值不为空
					// A refresh starts paging over, so the next load-more asks for page 1.
					page = 0;
					
					// Selections are cleared before the list is replaced so none carry over to the
					// new data.
					mAdapter.clearSelectedProductList();// 清空已选商品
					mAdapter.updateList(cartVO.getShopList());
					int i = 0;
					// Opens every shop so its products are visible, since tapping a group does not
					// expand it.
					for (i = 0; i < mList.size(); i++) {
						cartListView.getRefreshableView().expandGroup(i);
					}
					
					// Count and price go back to zero to match the cleared selection.
					amountTxtView.setText("0");
					priceTxtView.setText("¥0.0");
					
				} else {
					JMiUtil.toast("获取数据失败");
				}

				// Reached after a null reply as well, so an empty adapter switches to the empty
				// view either way.
				if (mAdapter.getGroupCount() == 0) { // 购物车列表为空
					showDataEmptyView();
				}
				break;
			}
			case RESPONSE_DONE:
				refreshComplete();

				break;
			case RESPONSE_ERROR:
				refreshComplete();
				/** 网络异常，提示用户 */
				JMiUtil.toast(ShoppingCartActivity.this, getResources().getString(R.string.common_network_failure));
				break;
			case RESPONSE_FAIL:
				refreshComplete();
				break;
			}
			break;
		}

		case TYPE_LOAD_MORE: {
			switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(this);
				break;
			case RESPONSE_SUCCESS:

				refreshComplete();
				CartVO cartVO = ((GetCartListResp) jsonObject).getData();
				if (cartVO != null) { // 获取购物车加载列表值不为空
					// Shops are appended and the page counter moves forward only when the page is
					// non-empty; an empty page means the end of the cart.
					if (cartVO.getShopList().size() > 0) {
						page++;
						mAdapter.addList(cartVO.getShopList());
						int i = 0;
						for (i = 0; i < mList.size(); i++) {
							cartListView.getRefreshableView().expandGroup(i);

						}
					} else {
						JMiUtil.toast("没有更多数据");
					}

				} else {
					JMiUtil.toast("获取数据失败");
				}

				break;
			case RESPONSE_DONE:
				refreshComplete();
				break;
			case RESPONSE_ERROR:
				refreshComplete();
				/** 网络异常，提示用户 */
				JMiUtil.toast(ShoppingCartActivity.this, getResources().getString(R.string.common_network_failure));
				break;
			case RESPONSE_FAIL:
				refreshComplete();
				break;
			}
			break;
		}

		// Red-list replies have no start case, so no wait dialog is shown; success stores the list
		// and renders it under the current showTwo mode, while a null or empty list hides the
		// panel.
		case GET_RED: {
			switch (code) {
			case RESPONSE_DONE:
				break;
			case RESPONSE_ERROR:
				/** 网络异常，提示用户 */
				JMiUtil.toast(ShoppingCartActivity.this, getResources().getString(R.string.common_network_failure));
				break;
			case RESPONSE_SUCCESS:
				redList = ((GetCartRedListResp) jsonObject).getData();
				if (redList != null && redList.size() > 0) {
					
					redLl.setVisibility(View.VISIBLE);
					redListAdapter =new RedListAdapter(ShoppingCartActivity.this);
					if(showTwo){
						updownIv.setBackgroundResource(R.drawable.arrow_u);
						if(redList.size()>2){
							List<String>strings =new ArrayList<String>();
							strings.add(redList.get(0));
							strings.add(redList.get(1));
							redListAdapter.update(strings);
							updownIv.setVisibility(View.VISIBLE);
							
						}else{
							redListAdapter.update(redList);
							updownIv.setVisibility(View.GONE);
						}
					}else{
						updownIv.setBackgroundResource(R.drawable.arrow_d);
						if(redList.size()>2){
							updownIv.setVisibility(View.VISIBLE);
						}else{
							updownIv.setVisibility(View.GONE);
						}
						redListAdapter.update(redList);	
					}
					
					redLv.setAdapter(redListAdapter);
					
				} else {
					redLl.setVisibility(View.GONE);
				}
				break;
			}
			break;
		}

		// Finds the shop whose owner id matches the reply's seller id, copies its full-reduction
		// and free-shipping data into that owner, then recomputes the checkout figures over all
		// shops with the new data.
		case UPDATEDISCOUNT: {
			switch (code) {
			case RESPONSE_DONE:
				break;
			case RESPONSE_ERROR:
				/** 网络异常，提示用户 */
				JMiUtil.toast(ShoppingCartActivity.this, getResources().getString(R.string.common_network_failure));
				break;
			case RESPONSE_SUCCESS:
				UpdateDiscountMsgVO updateDiscountMsgVO = ((UpdateDiscountMsgResp) jsonObject).getData();
				if (updateDiscountMsgVO != null) {
					for (int i = 0; i < mAdapter.getmList().size(); i++) {
						if (mAdapter.getmList().get(i).getShopOwner().getUserId().equals(updateDiscountMsgVO.getSellerId())) {
							mAdapter.getmList().get(i).getShopOwner().setFullReducesFlag(updateDiscountMsgVO.getFullReducesFlag());
							mAdapter.getmList().get(i).getShopOwner().setShopFullReducesVO(updateDiscountMsgVO.getShopFullReducesVO());
							mAdapter.getmList().get(i).getShopOwner().setPinkageFlag(updateDiscountMsgVO.getPinkageFlag());
							mAdapter.getmList().get(i).getShopOwner().setShopPinkageVO(updateDiscountMsgVO.getShopPinkageVO());
							
							mAdapter.notifyDataSetChanged();

							// amount counts selected product lines, not units. Example: one shop
							// with selected lines of 10.00 x 2 and 5.00 x 1 and a reduction fee of
							// 3.00 gives amount 2, paytotal 25.00, pay 22.00 and payjian 3.00.
							int amount =0;
							BigDecimal pay = new BigDecimal(0);
							BigDecimal paytotal = new BigDecimal(0);
							BigDecimal payjian = new BigDecimal(0);							
							String pro = "";
							for (ShopForCart vo : mList) {

								boolean choose=false;
								for (ProductForCart item : vo.getList()) {
									if (item.isSelected()) {							
											
										choose=true;
										pro += item.getProductId() + "_" + item.getAmount() + ",";
										

										amount++;
										pay= pay.add(item.getActivityPrice().multiply(new BigDecimal(item.getAmount())));
										paytotal =paytotal.add(item.getActivityPrice().multiply(new BigDecimal(item.getAmount())));
									}
								}
								
								// A shop's reduction fee counts only when at least one of its
								// products is selected and the fee is present.
								if(choose&&vo.getShopOwner().getShopFullReducesVO()!=null&&vo.getShopOwner().getShopFullReducesVO().getReducesFee()!=null){
									pay =pay.subtract(vo.getShopOwner().getShopFullReducesVO().getReducesFee());
									payjian = payjian.add(vo.getShopOwner().getShopFullReducesVO().getReducesFee());
									
								} 
							}
							LogUtil.i(tag, "amount =  "+amount+" pay = "+new DecimalFormat("0.00").format(pay));
							
							// The red list is requested again with the selected products'
							// "productId_amount," string so it matches the new selection.
							if (StringUtil.isNotBlank(pro)) {
								HttpLoader.getDefault(this).getCartRedList(new GetCartRedListReq(pro), new GetCartRedListHandler(this, GET_RED));
							} else {
								redLl.setVisibility(View.GONE);
							}
							
							amountTxtView.setText(new StringBuilder(String.valueOf(amount)).toString());
							// DecimalFormat "0.00" always prints two decimals, e.g. 22 becomes
							// "22.00".
							priceTxtView.setText("¥" + new DecimalFormat("0.00").format(pay));
							
							
						
							
							
							
							// BigDecimal.equals also compares scale, so the reduction row hides
							// while no fee has been added to the scale-0 start value; adding a fee
							// of 0.00 gives scale 2 and shows the row.
							if (payjian.equals(BigDecimal.ZERO)){
								totalLl.setVisibility(View.GONE);
							}
							else{
								totalLl.setVisibility(View.VISIBLE);
								totalTv.setText("¥"+new DecimalFormat("0.00").format(paytotal));
							
								jianTv.setText("¥"+new DecimalFormat("0.00").format(payjian));
								
							}								

						}
						
					}
				
					
				}
			}
			
			break;
		}
		default: {
			break;
		}

		}

	}

	/**
	 * Closes the wait dialog and ends the list's refresh state; every list reply except start
	 * calls it.
	 */
	private void refreshComplete() {
		DialogUtil.cancelWaitDialog();
		cartListView.onRefreshComplete();

	}

	@Override
	public void onChangeAmount(final ProductForCart item, final int amount, final int groupPosition) {
		HttpLoader.getDefault(this).cartModifyAmount(new CartModifyAmountReq(item.getSkuId(), amount),
				new CartModfyAmountHandler(new HttpResponseListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onResponse(int code, Object jsonObject, Object userData) {
						switch (code) {

						case RESPONSE_START:
							DialogUtil.showWaitDialog(ShoppingCartActivity.this);

							break;
						case RESPONSE_SUCCESS: {
							DialogUtil.cancelWaitDialog();
							Boolean isSuccsess = ((CartModifyAmountResp) jsonObject).getData();

							if (isSuccsess) {
								JMiUtil.toast(ShoppingCartActivity.this, "修改购物车成功");
								item.setAmount(amount);
								mAdapter.notifyDataSetChanged();
							} else {
								JMiUtil.toast(ShoppingCartActivity.this, "修改购物车失败");
							}
							if (mAdapter.getGroupCount() != 0) {
								// Comma-joined SKU ids of the selected products in this group,
								// e.g. SKUs 7 and 9 give "7,9,".
								String id = "";
								ShopForCart shopForCart = mAdapter.getShopForCart(groupPosition);
								for (int i = 0; i < shopForCart.getList().size(); i++) {
									if (shopForCart.getList().get(i).isSelected())
										id += shopForCart.getList().get(i).getSkuId()+",";
								}
								if (StringUtil.isNotBlank(id)) {
									HttpLoader.getDefault(ShoppingCartActivity.this).updateDiscountMsg
									(new UpdateDiscountMsgReq(id), new UpdateDiscountMsgHandler(ShoppingCartActivity.this, UPDATEDISCOUNT));
								}else{
									// With nothing selected in the shop there is no discount to
									// ask for, so its reduction and free-shipping flags and
									// reduction data are cleared before recomputing.
									ShopOwnerForCart shopOwnerForCart = (ShopOwnerForCart) mAdapter.getGroup(groupPosition);
									shopOwnerForCart.setFullReducesFlag(0);
									shopOwnerForCart.setPinkageFlag(0);
									shopOwnerForCart.setShopFullReducesVO(null);
									mAdapter.notifyDataSetChanged();
									// This local amount counts selected lines and hides the amount
									// parameter inside this block; the same totals calculation
									// runs here as in the discount reply.
									int amount = 0;
									BigDecimal pay = new BigDecimal(0);
									BigDecimal paytotal = new BigDecimal(0);
									BigDecimal payjian = new BigDecimal(0);
									String pro ="";
									for (ShopForCart vo : mList) {

										boolean choose=false;
										for (ProductForCart item : vo.getList()) {
											if (item.isSelected()) {							
													
												choose=true;
												pro += item.getProductId() + "_" + item.getAmount() + ",";
												amount++;
												pay= pay.add(item.getActivityPrice().multiply(new BigDecimal(item.getAmount())));
												paytotal =paytotal.add(item.getActivityPrice().multiply(new BigDecimal(item.getAmount())));
											}
										}
										
										if(choose&&vo.getShopOwner().getShopFullReducesVO()!=null&&vo.getShopOwner().getShopFullReducesVO().getReducesFee()!=null){
											pay =pay.subtract(vo.getShopOwner().getShopFullReducesVO().getReducesFee());
											payjian = payjian.add(vo.getShopOwner().getShopFullReducesVO().getReducesFee());
											
										} 
									}
									LogUtil.i(tag, "amount =  "+amount+" pay = "+new DecimalFormat("0.00").format(pay));
									
									if (StringUtil.isNotBlank(pro)) {
										HttpLoader.getDefault(ShoppingCartActivity.this).getCartRedList(new GetCartRedListReq(pro), new GetCartRedListHandler(ShoppingCartActivity.this, GET_RED));
									} else {
										redLl.setVisibility(View.GONE);
									}
									
									amountTxtView.setText(new StringBuilder(String.valueOf(amount)).toString());
									priceTxtView.setText("¥" + new DecimalFormat("0.00").format(pay));
									if (payjian.equals(BigDecimal.ZERO)){
										totalLl.setVisibility(View.GONE);
									}
									else{
										totalLl.setVisibility(View.VISIBLE);
										totalTv.setText("¥"+new DecimalFormat("0.00").format(paytotal));
									
										jianTv.setText("¥"+new DecimalFormat("0.00").format(payjian));
										
									}
								}
							}
							
							// Runs after both branches, so the red list is requested again even
							// when the change failed.
							displayTotalInfo();
							break;
						}
						case RESPONSE_DONE:

							DialogUtil.cancelWaitDialog();
							// The done phase reports a failed change, adding the server's extra
							// message when the reply is a BaseResponse.
							JMiUtil.toast(ShoppingCartActivity.this, R.string.change_cart_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo()
									: "");

							break;
						case RESPONSE_ERROR:
							DialogUtil.cancelWaitDialog();
							/** 网络异常，提示用户 */
							JMiUtil.toast(ShoppingCartActivity.this, getResources().getString(R.string.common_network_failure));
							break;
						case RESPONSE_FAIL:
							DialogUtil.cancelWaitDialog();
							break;
						}

					}
				}, null));
	}

	@Override
	public void onDelete(int groupPosition, int childPosition) {
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;

		mDelDialog = new ConfirmDialog(this, getString(R.string.delete_cart_ok), okBtnListener, getString(R.string.delete_cart_cancle), cancelBtnListener,
				getString(R.string.delete_msg));

		mDelDialog.show();
	}

	/**
	 * Sends the delete for the positions stored by onDelete, then closes the dialog.
	 */
	View.OnClickListener okBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			sendDeleteReq();
			mDelDialog.dismiss();

		}
	};

	View.OnClickListener cancelBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mDelDialog.dismiss();
		}
	};


	private void sendDeleteReq() {
		// Deletes by the cart row id of the product at the stored positions and reads the result
		// through the same handler and response types as an amount change.
		HttpLoader.getDefault(this).cartModifyDelete(new CartModifyDeleteReq((mList.get(groupPosition).getList().get(childPosition).getId())),
				new CartModfyAmountHandler(new HttpResponseListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onResponse(int code, Object jsonObject, Object userData) {
						switch (code) {

						case RESPONSE_START:
							DialogUtil.showWaitDialog(ShoppingCartActivity.this);

							break;
						case RESPONSE_SUCCESS: {
							DialogUtil.cancelWaitDialog();
							Boolean isSuccsess = ((CartModifyAmountResp) jsonObject).getData();

							if (isSuccsess) {
								// The global cart counter drops by one only after the server
								// confirms the deletion.
								Global.getUserInfo().setCartCount(Global.getUserInfo().getCartCount() - 1);
								Map<String, String> params = new HashMap<String, String>();
								params.put("uid", Global.getUserInfo().getUid());

								ProductForCart child = (ProductForCart) mAdapter.getChild(groupPosition, childPosition);
								// The product is removed from the adapter's selection first, while
								// the stored positions still point at it, and only then from
								// mList.
								mAdapter.removeDeleteProduct((ProductForCart) mAdapter.getChild(groupPosition, childPosition));
								mList.get(groupPosition).getList().remove(childPosition);

								// A shop is dropped once its last product is deleted, so no empty
								// group stays in the list. In that case the totals are rebuilt over
								// the remaining shops, as after a selection change.
								if (mList.get(groupPosition).getList().size() == 0){
									mList.remove(groupPosition);								
									// Rebuilds the figures through group 0; when no shop remains
									// and the adapter reports no groups, onSelected goes straight
									// to displayTotalInfo, which shows the empty view.
									onSelected(0);
								}
								else{
									// The shop still has products, so its discount is refreshed
									// the same way as after a selection change in that shop.
									if (mAdapter.getGroupCount() != 0) {
										String id = "";
										ShopForCart shopForCart = mAdapter.getShopForCart(groupPosition);
										for (int i = 0; i < shopForCart.getList().size(); i++) {
											if (shopForCart.getList().get(i).isSelected())
												id += shopForCart.getList().get(i).getSkuId()+",";
										}
										if (StringUtil.isNotBlank(id)){
											HttpLoader.getDefault(ShoppingCartActivity.this).updateDiscountMsg(new UpdateDiscountMsgReq(id), new UpdateDiscountMsgHandler(ShoppingCartActivity.this, UPDATEDISCOUNT));
										}											
										else{
											ShopOwnerForCart shopOwnerForCart = (ShopOwnerForCart) mAdapter.getGroup(groupPosition);
											shopOwnerForCart.setFullReducesFlag(0);
											shopOwnerForCart.setPinkageFlag(0);
											shopOwnerForCart.setShopFullReducesVO(null);
											int amount = 0;
											BigDecimal pay =new BigDecimal(0);
											BigDecimal paytotal =new BigDecimal(0);
											BigDecimal payjian =new BigDecimal(0);
											String pro = "";
											for (ShopForCart vo : mList) {

												boolean choose=false;
												for (ProductForCart item : vo.getList()) {
													if (item.isSelected()) {												
														choose=true;
														pro += item.getProductId() + "_" + item.getAmount() + ",";
														amount++;
														pay= pay.add(item.getActivityPrice().multiply(new BigDecimal(item.getAmount())));
														paytotal =paytotal.add(item.getActivityPrice().multiply(new BigDecimal(item.getAmount())));
													}
												}
												
												if(choose&&vo.getShopOwner().getShopFullReducesVO()!=null&&vo.getShopOwner().getShopFullReducesVO().getReducesFee()!=null){
													pay =pay.subtract(vo.getShopOwner().getShopFullReducesVO().getReducesFee());
													payjian = payjian.add(vo.getShopOwner().getShopFullReducesVO().getReducesFee());
													
												} 
											}
											LogUtil.i(tag, "amount =  "+amount+" pay = "+new DecimalFormat("0.00").format(pay));
											
											if (StringUtil.isNotBlank(pro)) {
												HttpLoader.getDefault(ShoppingCartActivity.this).getCartRedList(new GetCartRedListReq(pro), new GetCartRedListHandler(ShoppingCartActivity.this, GET_RED));
											} else {
												redLl.setVisibility(View.GONE);
											}
											
											amountTxtView.setText(new StringBuilder(String.valueOf(amount)).toString());
											priceTxtView.setText("¥" + new DecimalFormat("0.00").format(pay));
											if (payjian.equals(BigDecimal.ZERO)){
												totalLl.setVisibility(View.GONE);
											}
											else{
												totalLl.setVisibility(View.VISIBLE);
												
												totalTv.setText("¥"+new DecimalFormat("0.00").format(paytotal));
											
												jianTv.setText("¥"+new DecimalFormat("0.00").format(payjian));
												
											}
										}
										
									}						
								}
					
								mAdapter.notifyDataSetChanged();
								JMiUtil.toast(ShoppingCartActivity.this, "删除购物车商品成功");
								
							} else {
								JMiUtil.toast(ShoppingCartActivity.this, "删除购物车商品失败");
							}
							
							// Runs on success and failure alike, so the red list and empty-view
							// check follow every delete reply.
							displayTotalInfo();
							break;
						}
						case RESPONSE_DONE:
							DialogUtil.cancelWaitDialog();
							break;
						case RESPONSE_ERROR:
							DialogUtil.cancelWaitDialog();
							/** 网络异常，提示用户 */
							JMiUtil.toast(ShoppingCartActivity.this, getResources().getString(R.string.common_network_failure));
							break;
						case RESPONSE_FAIL:
							DialogUtil.cancelWaitDialog();
							break;
						}

					}
				}, null));
	}

	/** 店铺商品选中状态变化后重新计算满减和结算信息 */
	@Override
	public void onSelected(int position) {
		// position is the group whose selection changed. If it has selected products their SKUs go
		// to the discount request and its reply recomputes the totals; otherwise the shop's
		// reductions are cleared and the totals rebuilt here. displayTotalInfo then runs in every
		// case, including an empty cart.
		if (mAdapter.getGroupCount() != 0) {
			String id = "";
			ShopForCart shopForCart = mAdapter.getShopForCart(position);
			for (int i = 0; i < shopForCart.getList().size(); i++) {
				if (shopForCart.getList().get(i).isSelected())
					id+= shopForCart.getList().get(i).getSkuId()+",";
			}
			if (StringUtil.isNotBlank(id)){
				HttpLoader.getDefault(ShoppingCartActivity.this).updateDiscountMsg(new UpdateDiscountMsgReq(id), new UpdateDiscountMsgHandler(ShoppingCartActivity.this, UPDATEDISCOUNT));
			}
			else{
				ShopOwnerForCart shopOwnerForCart = (ShopOwnerForCart) mAdapter.getGroup(position);
				shopOwnerForCart.setFullReducesFlag(0);
				shopOwnerForCart.setPinkageFlag(0);
				shopOwnerForCart.setShopFullReducesVO(null);
				mAdapter.notifyDataSetChanged();
				int amount = 0;
				BigDecimal pay =new BigDecimal(0);
				BigDecimal paytotal =new BigDecimal(0);
				BigDecimal payjian =new BigDecimal(0);
				String pro = "";
				for (ShopForCart vo : mList) {

					boolean choose=false;
					for (ProductForCart item : vo.getList()) {
						if (item.isSelected()) {												
							choose=true;
							pro += item.getProductId() + "_" + item.getAmount() + ",";
							amount++;
							pay= pay.add(item.getActivityPrice().multiply(new BigDecimal(item.getAmount())));
							paytotal =paytotal.add(item.getActivityPrice().multiply(new BigDecimal(item.getAmount())));
						}
					}
					
					if(choose&&vo.getShopOwner().getShopFullReducesVO()!=null&&vo.getShopOwner().getShopFullReducesVO().getReducesFee()!=null){
						pay =pay.subtract(vo.getShopOwner().getShopFullReducesVO().getReducesFee());
						payjian = payjian.add(vo.getShopOwner().getShopFullReducesVO().getReducesFee());
					} 
				}
				LogUtil.i(tag, "amount =  "+amount+" pay = "+new DecimalFormat("0.00").format(pay));
				
				if (StringUtil.isNotBlank(pro)) {
					HttpLoader.getDefault(this).getCartRedList(new GetCartRedListReq(pro), new GetCartRedListHandler(this, GET_RED));
				} else {
					redLl.setVisibility(View.GONE);
				}
				
				amountTxtView.setText(new StringBuilder(String.valueOf(amount)).toString());
				priceTxtView.setText("¥" + new DecimalFormat("0.00").format(pay));
				if (payjian.equals(BigDecimal.ZERO)){
					totalLl.setVisibility(View.GONE);
				}
				else{
					totalLl.setVisibility(View.VISIBLE);
					totalTv.setText("¥"+new DecimalFormat("0.00").format(paytotal));
					
					jianTv.setText("¥"+new DecimalFormat("0.00").format(payjian));
					
				}
				
			}
		
		}
		displayTotalInfo();

	}

	/**
	 * 
	 * @param page
	 * @param type 请求类型（刷新或加载更多）
	 */
	private void getData(int page, int type) {
		// The type becomes the handler's userData, so the reply arrives in onResponse under the
		// refresh or load-more branch.
		HttpLoader.getDefault(this).getCartList(new GetCartListReq(page, PAGE_SIZE), new GetCartListHandler(this, type));
	}

	@SuppressWarnings("deprecation")
	private void showDataEmptyView() {
		// Hides the list and the checkout bar and shows the empty view, whose tap opens the main
		// screen and closes this one.
		cartListView.setVisibility(View.GONE); // 隐藏购物车列表 
		findViewById(R.id.shopping_cart_bottom_root).setVisibility(View.GONE); // 隐藏底部条目
		DataEmptyView mEmptyView = (DataEmptyView) findViewById(R.id.shopping_cart_empty_view); // 展示空DataEmptyView

		mEmptyView.setEmptyText("您的购物车里没有宝贝~");
		mEmptyView.setEmptyImage(R.drawable.shopping_cart_empty);

		mEmptyView.setVisibility(View.VISIBLE);
		mEmptyView.setOnEmptyViewListener(new OnEmptyViewListener() {
			@Override
			public void onEmptyViewClick() {
				IntentManager.goMainFragmentActivity(ShoppingCartActivity.this, 0);
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/** 返回成功时刷新列表 */
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result reloads page 0, whatever the request code, which also clears the current
		// selection and totals.
		if (resultCode == RESULT_OK) {
			getData(0,TYPE_REFRESH);
			
		} 

	}

}
