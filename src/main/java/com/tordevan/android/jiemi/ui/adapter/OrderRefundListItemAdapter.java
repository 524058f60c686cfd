/*
 * Backs a ListView of refund orders, binding one OrderItemVO per row in getView and choosing which
 * controls appear from mOrderType and titlePosition, both fixed by the constructor. The agree and
 * disagree buttons send a refund request through HttpLoader with a handler that points back to
 * this adapter. onResponse then branches on the integer request code it gets as extra and reports
 * successful actions to the StatusChange callback. Each row builds its own
 * OrderDetailProductAdapter, which calls changePrice to rewrite that order's total. The list is
 * replaced by addItems and updateList, emptied by clear and extended by addItem and addList, and
 * every one of these calls notifyDataSetChanged.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.helper.JMiChatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EOrderStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderItemVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderCancleResp;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderConfirmResp;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderRefundAgreeOrUnHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderRefundAgreeOrUnReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderRefundAgreeOrUnResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SendOrderIdListResp;
import com.tordevan.android.jiemi.ui.activity.MyRefundOrderFragmentActivity;
import com.tordevan.android.jiemi.ui.dialog.ContentCopyDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implements ChangePrice so the per-row product adapters can push a new discount back here, and
 * HttpResponseListener so request handlers built with this instance deliver their callbacks to
 * onResponse.
 */
public class OrderRefundListItemAdapter extends AbstractAdapter implements OrderDetailProductAdapter.ChangePrice, HttpResponseListener {

    /**
     * Parsed with Double.parseDouble in refreshModifyPriceItem, so it must hold a numeric string
     * before that call: null throws NullPointerException and text such as "abc" throws
     * NumberFormatException.
     */
    private String mModifyPrice;
    
    /**
     * Read by refreshConfirmReceiptInAllMode, which acts only while this is true and resets it to
     * false once the row at mConfirmReceipetPositionInAll has been marked SUCCESS.
     */
    private boolean mIsConfirmReceipet = false;
    
    /**
     * Read by refreshPayInAllMode, which acts only while this is true and resets it to false after
     * marking the row at mPayPositionInAll as PAID.
     */
    private boolean mIsPayInAll = false;
    
    /**
     * Index into mOrderItemList for refreshModifyPriceItem; values outside 0..size-1 make that
     * method do nothing.
     */
    private int mModifyOrderPosition;
    
    private int mConfirmReceipetPositionInAll;
    
    private int mPayPositionInAll;
    private int mFillZyPosition;
    private MyRefundOrderFragmentActivity mActivity;

    /**
     * warehouse, choose, orderIdList, sellerIdList and totalPrice are reset together by addItems,
     * clear and updateList, so a new or emptied list never keeps the previous selection state.
     */
    private boolean warehouse = false;
    private int choose = 0;
    private double totalPrice;
    /**
     * Cleared on the success, done and fail callbacks of REQUEST_SEND_ORDERID.
     */
    private boolean send = false;
    private List<String> orderIdList;
    private List<String> sellerIdList;
    /**
     * Passed with sendAddress to the pay screen on a successful REQUEST_SEND_ORDERID response, and
     * emptied on success, done and fail.
     */
    private String orderSeller;
    private AddressVO sendAddress;
    
    /**
     * Filled only when getView inflates a new row, keyed by the position being bound at that
     * moment; reused rows add no entry.
     */
    private LinkedHashMap<Integer, Holder> mLinkedHolder= 
                                new LinkedHashMap<Integer, OrderRefundListItemAdapter.Holder>();

    public void setModifyPrice(String modifyPrice) {
        this.mModifyPrice = modifyPrice;
    }

    public int getModifyOrderPosition() {
        return mModifyOrderPosition;
    }

    public void setModifyOrderPosition(int modifyOrderPosition) {
        this.mModifyOrderPosition = modifyOrderPosition;
    }

    /**
     * orderType picks the branch in getView (0 shows the seller, 1 the buyer), and mTitlePosition
     * 1 selects the refund-icon layout with possible agree and disagree buttons, while any other
     * value shows the refund outcome text instead. statusChange is called after a successful
     * cancel, confirm, agree or disagree response.
     */
    public OrderRefundListItemAdapter(MyRefundOrderFragmentActivity baseActivity,int orderType,int mTitlePosition, StatusChange statusChange) {
        this.mActivity = baseActivity;
        this.mOrderType = orderType;
        this.titlePosition = mTitlePosition;
        orderIdList = new ArrayList<String>();
        sellerIdList = new ArrayList<String>();
        this.statusChange = statusChange;
    }

    /**
     * Java runs field initializers before the constructor body, whatever their place in the
     * source, so the constructor's assignment replaces this 0.
     */
    private int mOrderType = 0;

    /**
     * After addItems or updateList this field refers to the caller's list itself, with no copy, so
     * later add and clear calls change that caller's list too.
     */
    private List<OrderItemVO> mOrderItemList = new ArrayList<OrderItemVO>();
    private StatusChange statusChange;
    private int titlePosition;
    
    @Override
    public int getCount() {
        // Guards against a null list passed to addItems or updateList, so the ListView then shows
        // no rows.
        if (mOrderItemList == null) {
            return 0;
        }else{
            return mOrderItemList.size();
        }
    }

    @Override
    public OrderItemVO getItem(int pos) {
        // Returns null for an empty list. A position past the end of a non-empty list still throws
        // from List.get.
        if(mOrderItemList!=null && mOrderItemList.size()>0){
            return mOrderItemList.get(pos);
        }
        return null;
    }

    @Override
    public long getItemId(int id) {
        // Every row reports id 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Rebinds every view on each call, because a reused convertView still carries the
        // visibility, text and listeners of the row it showed before.
        Holder holder = null;
        if (null == convertView) {
            convertView = ((LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.layout_adapter_refund_order_list_item, null);

            holder = new Holder();
            holder.mItemHeadIV = (ImageView) convertView
                    .findViewById(R.id.order_adapter_item_headimg);
            holder.mItemTitleTV = (TextView) convertView
                    .findViewById(R.id.order_adapter_item_title);
            holder.mItemRestTimeTV = (TextView) convertView
                    .findViewById(R.id.order_adapter_item_rest_time);
            holder.mItemProductTotalPriceTV = (TextView) convertView.findViewById(R.id.order_adapter_item_product_total_prices_tv);
            holder.inTheStock = (TextView) convertView.findViewById(R.id.in_the_stock);
            holder.mItemChat = (TextView) convertView.findViewById(R.id.order_list_chat);
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.ico_chat_salelist);
            // setCompoundDrawables draws with the drawable's current bounds, unlike
            // setCompoundDrawablesWithIntrinsicBounds, so without these 70 by 70 pixel bounds the
            // chat icon would have empty bounds and not appear.
            drawable.setBounds(0, 0, 70, 70);
            holder.mItemChat.setCompoundDrawables(drawable, null, null, null);
            holder.productLv= (ListView) convertView.findViewById(R.id.product_list);
            holder.productNum= (TextView) convertView.findViewById(R.id.order_detail_product_num_tv);
            holder.btnRl = (RelativeLayout) convertView.findViewById(R.id.btn_layout);
            holder.pindanIv = (ImageView) convertView.findViewById(R.id.pindan_img);
            holder.agree_refund = (Button) convertView.findViewById(R.id.agree_refund);
            holder.unagree_refund = (Button) convertView.findViewById(R.id.unagree_refund);
            holder.refund_img = (ImageView) convertView.findViewById(R.id.refund_img);
            holder.order_status = (TextView) convertView.findViewById(R.id.order_status);
            holder.refund_money = (TextView) convertView.findViewById(R.id.refund_money);
            holder.refund_money_img = (ImageView) convertView.findViewById(R.id.refund_money_img);
            // The tag lets the else branch below take the cached Holder from a reused view instead
            // of calling findViewById again.
            convertView.setTag(holder);
            mLinkedHolder.put(position, holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // orderItemVO is final so the anonymous click listeners below capture this row's order
        // rather than whichever row the view shows later.
        final OrderItemVO orderItemVO= mOrderItemList.get(position);
        if(orderItemVO != null){
        	DateUtils.getShortNow();
        	// The else branch is needed because a reused ImageView would otherwise keep the
        	// previous row's avatar when this order has no image URL.
        	if(!StringUtil.isBlank(orderItemVO.getuImgUrl())){
                mImageLoader.displayImage(orderItemVO.getuImgUrl(), holder.mItemHeadIV, Global.mDefaultOptions);
            }else{
                holder.mItemHeadIV.setImageResource(R.drawable.default_head);
            }
            String status = orderItemVO.getStatus();
            
            // Hides every optional view and clears the request label first; the branches below
            // only turn on what this row needs, so stale buttons or amounts from a recycled row
            // cannot remain visible.
            holder.mItemRestTimeTV.setVisibility(View.GONE);
            holder.btnRl.setVisibility(View.GONE);
            holder.agree_refund.setVisibility(View.GONE);
            holder.unagree_refund.setVisibility(View.GONE);
            holder.refund_money_img.setVisibility(View.GONE);
            holder.refund_money.setVisibility(View.GONE);
            holder.order_status.setVisibility(View.GONE);
            holder.inTheStock.setText("");
            // The refund icon appears only when titlePosition is 1.
            if(titlePosition==1){
            	holder.refund_img.setVisibility(View.VISIBLE);
            }else{
            	holder.refund_img.setVisibility(View.GONE);
            }
            // Listeners are set again on each bind so they act on the current row's order id.
            holder.agree_refund.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The second argument is 1 for agree and 0 for disagree. The handler is given
                    // REQUEST_ORDER_REFUND_AGREE, and onResponse branches on that same value when
                    // it arrives as extra.
                    OrderRefundAgreeOrUnReq orderCancleReq = new OrderRefundAgreeOrUnReq(orderItemVO.getOrderId(), 1);
                    HttpLoader.getDefault(mActivity).agreeOrUnagreeOrderRfund(orderCancleReq, new OrderRefundAgreeOrUnHandler(OrderRefundListItemAdapter.this, REQUEST_ORDER_REFUND_AGREE));
                }
            });
            holder.unagree_refund.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same request as the agree button but with 0, tagged
                    // REQUEST_ORDER_REFUND_UNAGREE so onResponse handles it in its own branch.
                    OrderRefundAgreeOrUnReq orderCancleReq = new OrderRefundAgreeOrUnReq(orderItemVO.getOrderId(), 0);
                    HttpLoader.getDefault(mActivity).agreeOrUnagreeOrderRfund(orderCancleReq, new OrderRefundAgreeOrUnHandler(OrderRefundListItemAdapter.this, REQUEST_ORDER_REFUND_UNAGREE));
                }
            });
            holder.refund_img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// contentCopyDialog is a field so the inner cancel listener can reach the
					// dialog just built; each click replaces the reference with a new dialog
					// showing application_for_drawback.
					contentCopyDialog = new ContentCopyDialog(mActivity, new OnClickListener() {
	                    @Override
	                    public void onClick(View view) {
	                        contentCopyDialog.cancel();
	                    }
	                }, R.string.application_for_drawback);
	                contentCopyDialog.show();
				}
			});
            holder.refund_money_img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Same pattern as the refund icon, but the dialog shows the refund_money
					// string.
					contentCopyDialog = new ContentCopyDialog(mActivity, new OnClickListener() {
	                    @Override
	                    public void onClick(View view) {
	                        contentCopyDialog.cancel();
	                    }
	                }, R.string.refund_money);
	                contentCopyDialog.show();
				}
			});
            // order type 0: the row shows the seller; order type 1: the row shows the buyer
            switch (mOrderType) {
                case 0:
                    // In this branch the head image and title open the seller's personal page.
                    holder.mItemHeadIV.setOnClickListener(new OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            IntentManager.goPersonalPageActivity(mActivity, orderItemVO.getSellerId(), orderItemVO.getRoles());
                            
                        }
                        
                    });
                    
                    holder.mItemTitleTV.setOnClickListener(new OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            IntentManager.goPersonalPageActivity(mActivity, orderItemVO.getSellerId(), orderItemVO.getRoles());
                        }
                    });
                    // Apply type 1 labels the row as a seller request and 2 as a buyer request.
                    // Null or any other value leaves the empty text set above.
                    if(orderItemVO.getRefundApplyUserType()!=null && orderItemVO.getRefundApplyUserType().intValue() == 1){
                    	holder.inTheStock.setText(R.string.seller_request_refund);
                    }
                    if(orderItemVO.getRefundApplyUserType()!=null && orderItemVO.getRefundApplyUserType().intValue() == 2){
                    	holder.inTheStock.setText(R.string.buyer_request_refund);
                    }
                    // With titlePosition 1, the action buttons appear only when the status is
                    // REFUND_IN_PROGRESS, the apply type is 1 (the seller shown on this row made
                    // the request) and audit is -1. Every other case hides the whole button area.
                    // status must be non-null, since equals is called on it.
                    if(titlePosition==1){
                    	if(status.equals(EOrderStatus.REFUND_IN_PROGRESS.toString())){
                    		// getAudit() is unboxed only after the apply-type test passes, because
                    		// && evaluates left to right.
                    		if(orderItemVO.getRefundApplyUserType()!=null && orderItemVO.getRefundApplyUserType().intValue() == 1 && orderItemVO.getAudit().intValue()==-1){
	                    		holder.btnRl.setVisibility(View.VISIBLE);
	                    		holder.agree_refund.setVisibility(View.VISIBLE);
	                    		holder.unagree_refund.setVisibility(View.VISIBLE);
                    		}else{
                    			holder.btnRl.setVisibility(View.GONE);
                    		}
                    	}else{
                    		holder.btnRl.setVisibility(View.GONE);
                    	}
                    }else{
                    	// For other titlePosition values the button area holds the outcome text.
                    	// PAID, SHIPPED and SUCCESS each pick a success or failure string from
                    	// refundFee: for example, SHIPPED with a refund fee of 12.5 shows
                    	// ship_refund_suc plus the amount and its icon, while a null or zero fee
                    	// shows ship_refund_fal with the amount left hidden. Any other status
                    	// hides the area.
                    	holder.btnRl.setVisibility(View.VISIBLE);
                    	if(status.equals(EOrderStatus.PAID.toString())){
                    		holder.order_status.setVisibility(View.VISIBLE);
                    		if(orderItemVO.getRefundFee()!=null && orderItemVO.getRefundFee().doubleValue()!=0){
                    			holder.order_status.setText(R.string.paid_refund_suc);
                    			// The formatted fee is placed into the order_refund_money string
                    			// and rendered through Html.fromHtml, so any markup in that
                    			// resource takes effect.
                    			holder.refund_money.setText(Html.fromHtml(mActivity.getResources().getString(
                                        R.string.order_refund_money, JMiUtil.formatMoney(orderItemVO
                                                .getRefundFee()))));
                    			holder.refund_money_img.setVisibility(View.VISIBLE);
                    			holder.refund_money.setVisibility(View.VISIBLE);
                    		}else{
                    			holder.order_status.setText(R.string.paid_refund_fal);
                    		}
                    	}else if(status.equals(EOrderStatus.SHIPPED.toString())){
                    		holder.order_status.setVisibility(View.VISIBLE);
                    		if(orderItemVO.getRefundFee()!=null && orderItemVO.getRefundFee().doubleValue()!=0){
                    			holder.order_status.setText(R.string.ship_refund_suc);
                    			holder.refund_money.setText(Html.fromHtml(mActivity.getResources().getString(
                                        R.string.order_refund_money, JMiUtil.formatMoney(orderItemVO
                                                .getRefundFee()))));
                    			holder.refund_money_img.setVisibility(View.VISIBLE);
                    			holder.refund_money.setVisibility(View.VISIBLE);
                    		}else{
                    			holder.order_status.setText(R.string.ship_refund_fal);
                    		}
                    	}else if(status.equals(EOrderStatus.SUCCESS.toString())){
                    		holder.order_status.setVisibility(View.VISIBLE);
                    		if(orderItemVO.getRefundFee()!=null && orderItemVO.getRefundFee().doubleValue()!=0){
                    			holder.order_status.setText(R.string.suc_refund_suc);
                    			holder.refund_money.setText(Html.fromHtml(mActivity.getResources().getString(
                                        R.string.order_refund_money, JMiUtil.formatMoney(orderItemVO
                                                .getRefundFee()))));
                    			holder.refund_money_img.setVisibility(View.VISIBLE);
                    			holder.refund_money.setVisibility(View.VISIBLE);
                    		}else{
                    			holder.order_status.setText(R.string.suc_refund_fal);
                    		}
                    	}else{
                    		holder.btnRl.setVisibility(View.GONE);
                    	}
                    }
                    // The seller's id is mapped through JMiChatUtil.getHxUidByJmUid before the
                    // chat screen opens, using the row's title, image and roles.
                    holder.mItemChat.setOnClickListener(new OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            IntentManager.goChatActivity(mActivity, JMiChatUtil.getHxUidByJmUid(orderItemVO.getSellerId()),
                            		orderItemVO.getTitle(), orderItemVO.getuImgUrl(), orderItemVO.getRoles(), 1);
                        }
                    });
                    break;
                case 1:
                    // Mirrors case 0, with the buyer's id for the personal page and chat.
                    holder.mItemHeadIV.setOnClickListener(new OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            IntentManager.goPersonalPageActivity(mActivity, orderItemVO.getBuyerId(), orderItemVO.getRoles());
                            
                        }
                        
                    });
                    
                    holder.mItemTitleTV.setOnClickListener(new OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            IntentManager.goPersonalPageActivity(mActivity, orderItemVO.getBuyerId(), orderItemVO.getRoles());
                        }
                    });
                    if(orderItemVO.getRefundApplyUserType()!=null && orderItemVO.getRefundApplyUserType().intValue() == 1){
                    	holder.inTheStock.setText(R.string.seller_request_refund);
                    }
                    if(orderItemVO.getRefundApplyUserType()!=null && orderItemVO.getRefundApplyUserType().intValue() == 2){
                    	holder.inTheStock.setText(R.string.buyer_request_refund);
                    }
                    // Same rules as case 0, except the buttons require apply type 2, a request
                    // made by the buyer shown on this row.
                    if(titlePosition==1){
                    	if(status.equals(EOrderStatus.REFUND_IN_PROGRESS.toString())){
                    		if(orderItemVO.getRefundApplyUserType()!=null && orderItemVO.getRefundApplyUserType().intValue() == 2 && orderItemVO.getAudit().intValue()==-1){
	                    		holder.btnRl.setVisibility(View.VISIBLE);
	                    		holder.agree_refund.setVisibility(View.VISIBLE);
	                    		holder.unagree_refund.setVisibility(View.VISIBLE);
                    		}else{
                    			holder.btnRl.setVisibility(View.GONE);
                    		}
                    	}else{
                    		holder.btnRl.setVisibility(View.GONE);
                    	}
                    }else{
                    	holder.btnRl.setVisibility(View.VISIBLE);
                    	if(status.equals(EOrderStatus.PAID.toString())){
                    		holder.order_status.setVisibility(View.VISIBLE);
                    		if(orderItemVO.getRefundFee()!=null && orderItemVO.getRefundFee().doubleValue()!=0){
                    			holder.order_status.setText(R.string.paid_refund_suc);
                    			holder.refund_money.setText(Html.fromHtml(mActivity.getResources().getString(
                                        R.string.order_refund_money, JMiUtil.formatMoney(orderItemVO
                                                .getRefundFee()))));
                    			holder.refund_money_img.setVisibility(View.VISIBLE);
                    			holder.refund_money.setVisibility(View.VISIBLE);
                    		}else{
                    			holder.order_status.setText(R.string.paid_refund_fal);
                    		}
                    	}else if(status.equals(EOrderStatus.SHIPPED.toString())){
                    		holder.order_status.setVisibility(View.VISIBLE);
                    		if(orderItemVO.getRefundFee()!=null && orderItemVO.getRefundFee().doubleValue()!=0){
                    			holder.order_status.setText(R.string.ship_refund_suc);
                    			holder.refund_money.setText(Html.fromHtml(mActivity.getResources().getString(
                                        R.string.order_refund_money, JMiUtil.formatMoney(orderItemVO
                                                .getRefundFee()))));
                    			holder.refund_money_img.setVisibility(View.VISIBLE);
                    			holder.refund_money.setVisibility(View.VISIBLE);
                    		}else{
                    			holder.order_status.setText(R.string.ship_refund_fal);
                    		}
                    	}else if(status.equals(EOrderStatus.SUCCESS.toString())){
                    		holder.order_status.setVisibility(View.VISIBLE);
                    		if(orderItemVO.getRefundFee()!=null && orderItemVO.getRefundFee().doubleValue()!=0){
                    			holder.order_status.setText(R.string.suc_refund_suc);
                    			holder.refund_money.setText(Html.fromHtml(mActivity.getResources().getString(
                                        R.string.order_refund_money, JMiUtil.formatMoney(orderItemVO
                                                .getRefundFee()))));
                    			holder.refund_money_img.setVisibility(View.VISIBLE);
                    			holder.refund_money.setVisibility(View.VISIBLE);
                    		}else{
                    			holder.order_status.setText(R.string.suc_refund_fal);
                    		}
                    	}else{
                    		holder.btnRl.setVisibility(View.GONE);
                    	}
                    }
                    holder.mItemChat.setOnClickListener(new OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            IntentManager.goChatActivity(mActivity, JMiChatUtil.getHxUidByJmUid(orderItemVO.getBuyerId()),
                            		orderItemVO.getTitle(), orderItemVO.getuImgUrl(),orderItemVO.getRoles(), 1);
                        }
                    });
                    break;
            }
            LogUtil.d(tag, "title=" + orderItemVO.getTitle());
            // A blank title sets empty text so a recycled row does not show the previous order's
            // title.
            if(!StringUtil.isBlank(orderItemVO.getTitle())){
            	holder.mItemTitleTV.setText(orderItemVO.getTitle());
            }else{
            	holder.mItemTitleTV.setText("");
            }
            orderItemVO.getOrderItems().get(0).getProductName();
            // The pattern "0.00" gives two decimals and at least one integer digit, so 0.5 formats
            // as "0.50", using DecimalFormat's default HALF_EVEN rounding.
            DecimalFormat db = new DecimalFormat("0.00");
            switch (mOrderType) {
            
            case 0:
                // The seller-side total subtracts the red amount: total 100, redAmount 10, postage
                // 8 and impost 2 give "¥100.00".
                holder.mItemProductTotalPriceTV.setText("¥"+db.format(orderItemVO.getTotal()-orderItemVO.getRedAmount()+orderItemVO.getPostage()+orderItemVO.getImpost()));
                break;
                
            case 1:
                // The buyer-side total leaves out the red amount, so the same figures give
                // "¥110.00".
                holder.mItemProductTotalPriceTV.setText("¥"+db.format(orderItemVO.getTotal()+orderItemVO.getPostage()+orderItemVO.getImpost()));
                break;
            
        }
        
            // Tapping anywhere on the row opens the order detail with the order id, mOrderType,
            // the value 5 and titlePosition.
            convertView.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    IntentManager.goOrderDetailActivity(mActivity, orderItemVO.getOrderId(), mOrderType,5,titlePosition);
                }
            });
            
            // A new product adapter is built on every bind. It gets this row's position and this
            // adapter as its ChangePrice callback, which is how changePrice learns which order to
            // update.
            OrderDetailProductAdapter orderDetailProductAdapter = new OrderDetailProductAdapter(mActivity,
                    mOrderItemList.get(position).getOrderItems(), status, mOrderType,orderItemVO.getOrderId(),position,OrderRefundListItemAdapter.this,titlePosition);
            holder.productLv.setAdapter(orderDetailProductAdapter);
            // The item count from getAmount is inserted into order_list_item_num and rendered as
            // HTML.
            holder.productNum.setText(Html.fromHtml(mActivity.getString(R.string.order_list_item_num,
                    String.valueOf(mOrderItemList.get(position).getAmount()))));
            // Order type 4 shows the pintuanorder badge; any other type hides it, which also
            // clears a badge left by a recycled row.
            if(orderItemVO.getOrderType()==4){
            	holder.pindanIv.setVisibility(View.VISIBLE);
            	holder.pindanIv.setBackgroundResource(R.drawable.pintuanorder);
            }else{
            	holder.pindanIv.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
    
    /**
     * Holds the view lookups for one inflated row and is stored as that view's tag.
     */
    class Holder {
        ImageView mItemHeadIV;
        TextView mItemTitleTV;
        TextView mItemRestTimeTV;
        TextView mItemProductTotalPriceTV;
        TextView inTheStock;
        Runnable mRunnable;
        TextView mItemChat;
        ListView productLv;
        TextView productNum;
        RelativeLayout btnRl;
        ImageView pindanIv;
        Button agree_refund;
        Button unagree_refund;
        ImageView refund_img;
        TextView order_status;
        TextView refund_money;
        ImageView refund_money_img;
    }
    
    public boolean getIsPayInAll(){
        return mIsPayInAll;
    }
    
    public boolean getIsConfirmReceipet(){
        return mIsConfirmReceipet;
    }
    
    public void setFillZyPosition(int position){
        this.mFillZyPosition = position;
    }
    
    /**
     * Appends to whichever list is currently held, which after addItems or updateList is the
     * caller's list.
     */
    public void addItem(OrderItemVO value) {
        mOrderItemList.add(value);
        notifyDataSetChanged();
    }
    
    /**
     * Keeps the given list by reference and resets the selection state; this body matches
     * updateList.
     */
    public void addItems(List<OrderItemVO> value) {
    	warehouse = false;
		choose = 0;
		orderIdList.clear();
		sellerIdList.clear();
		totalPrice = 0;
    	this.mOrderItemList = value;
        notifyDataSetChanged();
    }
    
    /**
     * Empties the held list in place, so a list passed in through addItems or updateList is
     * emptied for its owner too.
     */
    public void clear(){
    	warehouse = false;
		choose = 0;
		orderIdList.clear();
		sellerIdList.clear();
		totalPrice = 0;
        mOrderItemList.clear();
        notifyDataSetChanged();
    }
    
    public void updateList(List<OrderItemVO> list){
    	warehouse = false;
		choose = 0;
		orderIdList.clear();
		sellerIdList.clear();
		totalPrice = 0;
        mOrderItemList= list;
        notifyDataSetChanged();
    }
    
    /**
     * Appends every element to the current list and redraws.
     */
    public void addList(List<OrderItemVO> list){
        mOrderItemList.addAll(list);
        notifyDataSetChanged();
    }
    
    /**
     * Writes mModifyPrice into the order at mModifyOrderPosition, for example "88.5" sets that
     * total to 88.5. An index out of range skips both the update and the redraw.
     */
    public void refreshModifyPriceItem(){
        if(mModifyOrderPosition >= 0 && mModifyOrderPosition < mOrderItemList.size()){
            mOrderItemList.get(mModifyOrderPosition).setTotal(Double.parseDouble(mModifyPrice));
            notifyDataSetChanged();
        }
    }
    
    /**
     * Marks the order at mPayPositionInAll as PAID, only when mIsPayInAll is set, the list is
     * non-null, the index is below its size and the entry is non-null. It then clears the flag so
     * a second call does nothing.
     */
    public void refreshPayInAllMode(){
        if(mIsPayInAll){
            if(mOrderItemList!=null){
                if(mPayPositionInAll<mOrderItemList.size()){
                    OrderItemVO orderItemVO =mOrderItemList.get(mPayPositionInAll);
                    if(orderItemVO!=null){
                        orderItemVO.setStatus(EOrderStatus.PAID.toString());
                        mIsPayInAll = false;
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }
    
    /**
     * Same guards as refreshPayInAllMode, but marks the order SUCCESS and clears
     * mIsConfirmReceipet.
     */
    public void refreshConfirmReceiptInAllMode(){
        if(mIsConfirmReceipet){
            if(mOrderItemList!=null){
                if(mConfirmReceipetPositionInAll<mOrderItemList.size()){
                    OrderItemVO orderItemVO =mOrderItemList.get(mConfirmReceipetPositionInAll);
                    if(orderItemVO!=null){
                        orderItemVO.setStatus(EOrderStatus.SUCCESS.toString());
                        mIsConfirmReceipet = false;
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }
    
    @Override
    public void changePrice(double disCountFee,int productPosition,int orderlistPosition) {
    	if(mOrderItemList.get(orderlistPosition).getOrderItems().size()!=1){
	    	double totalDisCountFee=0;
	    	for(int i=0;i<mOrderItemList.get(orderlistPosition).getOrderItems().size();i++){
	    		if(i==productPosition){
	    			totalDisCountFee = totalDisCountFee + disCountFee;
	    		}else{
	    			totalDisCountFee = totalDisCountFee+mOrderItemList.get(orderlistPosition).getOrderItems().get(i).getPrice()*mOrderItemList.get(orderlistPosition).getOrderItems().get(i).getAmount()-mOrderItemList.get(orderlistPosition).getOrderItems().get(i).getItemFee();
	    		}
	    	}
	    	double totalPrice = mOrderItemList.get(orderlistPosition).getGoodsFee()-totalDisCountFee;
	    	mOrderItemList.get(orderlistPosition).setTotal(totalPrice);
	    	notifyDataSetChanged();
    	}else{
    		new BigDecimal(disCountFee);
    		mOrderItemList.get(orderlistPosition).setTotal(mOrderItemList.get(orderlistPosition).getGoodsFee()-disCountFee);
    		notifyDataSetChanged();
    	}
    }
    
    /**
     * Request codes compared against the extra value in onResponse; the two refund codes are
     * private because only this adapter's buttons send them.
     */
    public static final int REQUEST_SEND_ORDERID = 1;
    public static final int REQUEST_ORDER_CONFIRM= 2;
    public static final int REQUEST_ORDER_CANCLE= 5;
    private final int REQUEST_ORDER_REFUND_AGREE = 8;
    private final int REQUEST_ORDER_REFUND_UNAGREE = 9;
    /**
     * Shared by the refund-icon and refund-money dialogs; only the most recently opened one is
     * referenced.
     */
    private ContentCopyDialog contentCopyDialog;
    
	// response codes: 0 request started, 1 success, 2 failure, 3 error
	@Override
    public void onResponse(int responseCode, Object data, Object extra) {
    	// extra must be a non-null Integer: the cast and the unboxing in the == comparisons below
    	// depend on it.
    	Integer type = (Integer) extra;
    	// Start shows the wait dialog. Success opens the pay screen with the returned OrderVO,
    	// sendAddress and orderSeller, while done and fail report the error. Success, done and
    	// fail all dismiss the dialog and reset send and orderSeller.
    	if(type == REQUEST_SEND_ORDERID){
    		switch (responseCode) {
	        case HttpResponseListener.RESPONSE_START:
	            DialogUtil.showWaitDialog(mActivity);
	            break;
	        case HttpResponseListener.RESPONSE_SUCCESS:
	        	send = false;
	            DialogUtil.cancelWaitDialog();
	            OrderVO orderVO = ((SendOrderIdListResp)data).getData();
                IntentManager.goPayActivity(mActivity, orderVO,sendAddress,orderSeller,"");
                orderSeller = "";
	            break;
	        case HttpResponseListener.RESPONSE_DONE:
	        	send = false;
	        	orderSeller = "";
	        	DialogUtil.cancelWaitDialog();
	            // moreInfo is read only when data is a BaseResponse, and the toast is skipped if
	            // it is blank.
	            String moreInfo = data instanceof BaseResponse ? ((BaseResponse)data).getMoreInfo() : "";
	            if(!StringUtil.isBlank(moreInfo)){
	                JMiUtil.toast(mActivity, moreInfo);
	            }
	            break;
	        case HttpResponseListener.RESPONSE_FAIL:
	        	send = false;
	        	orderSeller = "";
	            DialogUtil.cancelWaitDialog();
	            JMiUtil.toast(mActivity, R.string.order_confirm_order_failure);
	            break;
    		}
    	}else if(type == REQUEST_ORDER_CANCLE){
    		switch (responseCode) {
	        case HttpResponseListener.RESPONSE_START:
	            DialogUtil.showWaitDialog(mActivity);
	            break;
	
	        case HttpResponseListener.RESPONSE_SUCCESS:
	            DialogUtil.cancelWaitDialog();
	            boolean o = ((OrderCancleResp)data).getData();
	            if(o){
	            	statusChange.statusChange(type);
	                JMiUtil.toast(mActivity, R.string.order_cancel_success);
	            }else{
	                JMiUtil.toast(mActivity, mActivity.getString(R.string.order_cancel_fail)+":"+((BaseResponse)data).getData());
	            }
	            break;
	            
	        case HttpResponseListener.RESPONSE_DONE:
	            DialogUtil.cancelWaitDialog();
	            // The server's moreInfo is passed along with the failure string when data is a
	            // BaseResponse, otherwise an empty string is passed.
	            JMiUtil.toast(mActivity, R.string.order_cancel_fail,data instanceof BaseResponse ? ((BaseResponse)data).getMoreInfo():"");
	            break;
	            
	        case HttpResponseListener.RESPONSE_FAIL:
	            DialogUtil.cancelWaitDialog();
	            JMiUtil.toast(mActivity, R.string.order_cancel_fail);
	            break;
    		}
    	}else if(type == REQUEST_ORDER_CONFIRM){
    		switch (responseCode) {
	        case HttpResponseListener.RESPONSE_START:
	            DialogUtil.showWaitDialog(mActivity);
	            break;

	        case HttpResponseListener.RESPONSE_SUCCESS:
	            DialogUtil.cancelWaitDialog();
	            boolean o = ((OrderConfirmResp)data).getData();
                if(o){
                    JMiUtil.toast(mActivity, R.string.order_list_confirm_success);
                    statusChange.statusChange(type);
                }else{
                	JMiUtil.toast(mActivity, R.string.order_list_confirm_failure);
                }
	            break;
	            
	        case HttpResponseListener.RESPONSE_DONE:
	            DialogUtil.cancelWaitDialog();
	            JMiUtil.toast(mActivity, R.string.order_list_confirm_failure,data instanceof BaseResponse ? ((BaseResponse)data).getMoreInfo():"");
	            break;
	            
	        case HttpResponseListener.RESPONSE_FAIL:
	            DialogUtil.cancelWaitDialog();
	            JMiUtil.toast(mActivity, R.string.order_list_confirm_failure);
	            break;
    		}
    	}else if (type == REQUEST_ORDER_REFUND_AGREE) {
            switch (responseCode) {
                case HttpResponseListener.RESPONSE_START:
                    DialogUtil.showWaitDialog(mActivity);
                    break;

                case HttpResponseListener.RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    boolean agree = ((OrderRefundAgreeOrUnResp) data).getData();
                    if (agree) {
                        JMiUtil.toast(mActivity, R.string.agree_refund_suc);
                        statusChange.statusChange(type);
                    } else {
                        JMiUtil.toast(mActivity, R.string.agree_refund_fal);
                    }
                    break;

                case HttpResponseListener.RESPONSE_DONE:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(mActivity, R.string.agree_refund_fal, data instanceof BaseResponse ? ((BaseResponse) data).getMoreInfo() : "");
                    break;

                case HttpResponseListener.RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(mActivity, R.string.agree_refund_fal);
                    break;
            }
        }else if (type == REQUEST_ORDER_REFUND_UNAGREE) {
            switch (responseCode) {
                case HttpResponseListener.RESPONSE_START:
                    DialogUtil.showWaitDialog(mActivity);
                    break;

                case HttpResponseListener.RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    boolean unagree = ((OrderRefundAgreeOrUnResp) data).getData();
                    if (unagree) {
                    	statusChange.statusChange(type);
                        JMiUtil.toast(mActivity, R.string.unagree_refund_suc);
                    } else {
                        JMiUtil.toast(mActivity, R.string.unagree_refund_fal);
                    }
                    break;

                case HttpResponseListener.RESPONSE_DONE:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(mActivity, R.string.unagree_refund_fal, data instanceof BaseResponse ? ((BaseResponse) data).getMoreInfo() : "");
                    break;

                case HttpResponseListener.RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(mActivity, R.string.unagree_refund_fal);
                    break;
            }
        }
    }
	/**
	 * Receives the request code of an action that succeeded: 5 for cancel, 2 for confirm, 8 for
	 * refund agree or 9 for refund disagree, so the owner can refresh its list.
	 */
	public interface StatusChange{
		public void statusChange(int type);
	}
}
