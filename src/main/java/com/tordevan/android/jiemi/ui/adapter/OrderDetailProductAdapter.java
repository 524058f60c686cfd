/*
 * Shows the products of one order as list rows, with name, unit price, amount, a price label
 * chosen by newArea, a line total, and buttons and links chosen by orderType and status. One
 * constructor serves the order detail page (detail is true, data comes from an OrderDetailVO). The
 * other serves the order list page (detail is false, and the product list, order fields and list
 * positions are passed in). A price change runs in three steps: ChangeListener opens an
 * EditDialog, ChangePriceListener stores the row and price in fields and sends a ChangePriceReq,
 * and onResponse reads those fields to update the row and call the ChangePrice callback.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EOrderStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderPVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.ChangePriceHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ChangePriceReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ChangePriceResp;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.dialog.EditDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 订单商品列表,包括changeprice,refund两个bt
 * 
 */
public class OrderDetailProductAdapter extends BaseAdapter implements HttpResponseListener {
	/**
	 * Set only by the detail constructor; the row click reads it only when detail is true.
	 */
	private OrderDetailVO mOrderDetailVO;
	private LayoutInflater inflater;
	private Context mContext;
	private List<OrderPVO> productOrderPVOs;
	protected ImageLoader mImageLoader;
	public static final int LOGISTICSPROGRAMDESC = 1;
	/** 是在order详情页还是在order列表页 */
	private boolean detail;
	/**
	 * Compared with EOrderStatus toString values throughout getView, so it must be non-null before
	 * any row is drawn.
	 */
	private String status;
	/**
	 * In this class, 1 allows the change-price button while SUBMITTED, and 0 allows refund while
	 * PAID and the evaluation links when SUCCESS.
	 */
	private int orderType;
	private String orderId;
	/**
	 * Passed as userData to ChangePriceHandler, so onResponse can tell change-price replies apart
	 * from other replies.
	 */
	private static final int CHANGEPRICE = 0;
	/**
	 * Shared between the confirm click, the cancel click and onResponse, which each reach the
	 * dialog through this field.
	 */
	private EditDialog editDialog;
	/**
	 * productPosition and productPrice are written when the dialog is confirmed and read back in
	 * onResponse. A second confirm before the reply arrives overwrites them.
	 */
	private int productPosition;
	private double productPrice;
	private Activity activity;
	private ChangePrice changePrice;
	/**
	 * Gives two decimals and at least one integer digit, e.g. 3.5 becomes "3.50" and .456 becomes
	 * "0.46".
	 */
	private DecimalFormat mPriceDF = new DecimalFormat("#0.00");
	/**
	 * Set only by the list constructor, so both stay 0 in detail mode.
	 */
	private int orderlistPosition, titlePosition;

	/**
	 * Receives the original line total minus the new price, plus the product index and the order's
	 * position in the outer list.
	 */
	public interface ChangePrice {

		void changePrice(double price, int position, int orderlistPosition);
	}

	/**
	 * The context is cast to Activity, so it must be one. orderDetailVO must be non-null because
	 * its product list, id and status are read at once.
	 */
	public OrderDetailProductAdapter(Context context, OrderDetailVO orderDetailVO, int orderType, ChangePrice change) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mOrderDetailVO = orderDetailVO;
		this.productOrderPVOs = this.mOrderDetailVO.getProduct();
		mImageLoader = ImageLoader.getInstance();
		this.orderType = orderType;
		this.orderId = this.mOrderDetailVO.getId();
		this.status = this.mOrderDetailVO.getStatus();
		this.detail = true;
		this.activity = (Activity) context;
		this.changePrice = change;
	}

	/**
	 * The list-page form: status and orderId come in directly, and orderlistposition and
	 * titlePosition are kept for the callback and for opening the order detail.
	 */
	public OrderDetailProductAdapter(Context context, List<OrderPVO> productOrderPVOs, String status, int orderType, String orderId,
			int orderlistposition, ChangePrice change, int titlePosition) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
		this.productOrderPVOs = productOrderPVOs;
		mImageLoader = ImageLoader.getInstance();
		this.status = status;
		this.orderType = orderType;
		this.orderId = orderId;
		this.detail = false;
		this.activity = (Activity) context;
		this.orderlistPosition = orderlistposition;
		this.changePrice = change;
		this.titlePosition = titlePosition;
	}

	@Override
	public int getCount() {
		return productOrderPVOs != null ? productOrderPVOs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list. For a non-empty list, an out-of-range position
		// still throws.
		return productOrderPVOs != null && productOrderPVOs.size() > 0 ? productOrderPVOs.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.orderdetail_product_item, null);
			holder.productDescTv = (TextView) convertView.findViewById(R.id.order_detail_product_desc_tv);
			holder.iconIV = (ImageView) convertView.findViewById(R.id.order_detail_product_img);
			holder.productPriceTv = (TextView) convertView.findViewById(R.id.product_price);
			holder.productAmountTv = (TextView) convertView.findViewById(R.id.product_mount);
			holder.statusLl = (LinearLayout) convertView.findViewById(R.id.status_layout);
			holder.statusTv = (TextView) convertView.findViewById(R.id.order_adapter_item_status);
			holder.productRl = (RelativeLayout) convertView.findViewById(R.id.product_layout);
			holder.refundBt = (Button) convertView.findViewById(R.id.apply_refund);
			holder.changePriceBt = (Button) convertView.findViewById(R.id.change_price);
			holder.productTotalPriceTv = (TextView) convertView.findViewById(R.id.order_adapter_item_product_total_prices_tv);
			holder.productTotalLl = (LinearLayout) convertView.findViewById(R.id.item_product_layout);
			holder.userText = (TextView) convertView.findViewById(R.id.new_user_price_iv);
			holder.shaidanLl = (LinearLayout) convertView.findViewById(R.id.shaidan);
			holder.look_shaidan = (TextView) convertView.findViewById(R.id.look_shaidan);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final OrderPVO orderPVO = productOrderPVOs.get(position);
		holder.productDescTv.setText(orderPVO.getProductName());
		holder.productPriceTv.setText(String.valueOf(orderPVO.getPrice()));
		holder.productAmountTv.setText(String.valueOf(orderPVO.getAmount()));
		// newArea 1, 2 and 3 each show their own label. Any other value hides the label, so a
		// recycled row does not keep an old one.
		switch (orderPVO.getNewArea()) {
		case 1:
			holder.userText.setVisibility(View.VISIBLE);
			holder.userText.setText("新人专享价");
			break;
		case 2:
			holder.userText.setVisibility(View.VISIBLE);
			holder.userText.setText("定金");
			break;
		case 3:
			holder.userText.setVisibility(View.VISIBLE);
			holder.userText.setText("尾款");
			break;
		default:
			holder.userText.setVisibility(View.GONE);
			break;
		}
		// With an itemFee of exactly 0, the total is price × amount, e.g. 12.5 × 3 gives "¥37.50".
		// Otherwise itemFee is shown, and onResponse sets itemFee after a successful price change.
		if (orderPVO.getItemFee() == 0d) {
			holder.productTotalPriceTv.setText("¥" + mPriceDF.format(orderPVO.getPrice() * orderPVO.getAmount()));
		} else {
			holder.productTotalPriceTv.setText("¥" + mPriceDF.format(orderPVO.getItemFee()));
		}

		if (orderType == 1 && status.equals(EOrderStatus.SUBMITTED.toString()))
			holder.changePriceBt.setVisibility(View.VISIBLE);

		if (orderType == 0 && status.equals(EOrderStatus.PAID.toString())) {
			holder.refundBt.setVisibility(View.VISIBLE);
		}

		// The totals block is hidden for orderType 0, and for orderType 1 unless the status is
		// SUBMITTED.
		if (orderType == 0)
			holder.productTotalLl.setVisibility(View.GONE);
		if (orderType == 1 && !status.equals(EOrderStatus.SUBMITTED.toString()))
			holder.productTotalLl.setVisibility(View.GONE);

		// Only list rows show a status label. A status outside these six leaves the label text as
		// it was.
		if (!detail) {
			holder.statusLl.setVisibility(View.VISIBLE);
			if (status.equals(EOrderStatus.SUBMITTED.toString())) {
				holder.statusTv.setText(mContext.getString(R.string.order_list_status_unpay));
			} else if (status.equals(EOrderStatus.PAID.toString())) {
				holder.statusTv.setText(mContext.getString(R.string.order_list_status_paid));
			} else if (status.equals(EOrderStatus.SHIPPED.toString())) {
				holder.statusTv.setText(mContext.getString(R.string.order_list_status_shipped));
			} else if (status.equals(EOrderStatus.SUCCESS.toString())) {
				holder.statusTv.setText(mContext.getString(R.string.order_list_status_done));
			} else if (status.equals(EOrderStatus.CANCELLED.toString())) {
				holder.statusTv.setText(mContext.getString(R.string.order_list_status_cancel));
			} else if (status.equals(EOrderStatus.REFUND_IN_PROGRESS.toString())) {
				holder.statusTv.setText(mContext.getString(R.string.order_list_status_apply_refunding));
			}
		}
		// The image loads only for a non-blank URL.
		if (StringUtil.isNotBlank(orderPVO.getProductImg()))
			mImageLoader.displayImage(orderPVO.getProductImg(), holder.iconIV, Global.mDefaultOptions);
		holder.iconIV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentManager.goProductDetailActivity(mContext, orderPVO.getProductId(), false, "15");
			}
		});
		// In detail mode, order type 4 opens the group-buy detail and any other type opens product
		// detail. In list mode, the tap opens this order's detail with titlePosition.
		holder.productRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (detail) {
					if (mOrderDetailVO.getOrderType() == 4) {
						// 拼单详情
						IntentManager.goPinDanDetailActivity(mContext, mOrderDetailVO.getActivityId(), "", "", "30");
					} else {
						IntentManager
								.goProductDetailActivity(mContext, orderPVO.getProductId(), false, "15");
					}
				} else {
					IntentManager.goOrderDetailActivity(activity, orderId, orderType, 5, titlePosition);
				}
			}
		});

		// A new listener per bind holds this row's position, so a recycled view changes the price
		// of the row it now shows.
		holder.changePriceBt.setOnClickListener(new ChangeListener(position));

		// In list mode, for a SUCCESS order of type 0, exactly one of the two entries shows: send
		// evaluation when shareOrderId is blank, view evaluation when it is set.
		if (StringUtil.isBlank(orderPVO.getShareOrderId()) && orderType == 0
				&& status.equals(EOrderStatus.SUCCESS.toString()) && !detail)
			holder.shaidanLl.setVisibility(View.VISIBLE);
		else
			holder.shaidanLl.setVisibility(View.GONE);
		if (StringUtil.isNotBlank(orderPVO.getShareOrderId()) && orderType == 0
				&& status.equals(EOrderStatus.SUCCESS.toString()) && !detail)
			holder.look_shaidan.setVisibility(View.VISIBLE);
		else
			holder.look_shaidan.setVisibility(View.GONE);
		holder.shaidanLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentManager.goSendProOrderEvaluationActivity(activity, orderId, orderPVO.getProductId(), null);
			}
		});

		holder.look_shaidan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentManager.goOrderProEvaluationDetailActivity(activity, orderPVO.getShareOrderId());
			}
		});
		return convertView;
	}

	/**
	 * Holds the views looked up once when a row is inflated, kept in the row's tag for reuse.
	 */
	public class ViewHolder {

		public TextView productDescTv;
		public ImageView iconIV;
		public TextView productPriceTv;
		public TextView productAmountTv;
		public LinearLayout statusLl;
		public TextView statusTv;
		public RelativeLayout productRl;
		public Button refundBt;
		public Button changePriceBt;
		public TextView productTotalPriceTv;
		public LinearLayout productTotalLl;
		public TextView userText;
		public LinearLayout shaidanLl;
		private TextView look_shaidan;
	}

	/**
	 * Each click builds a new EditDialog and stores it in editDialog, which the cancel button and
	 * onResponse then close.
	 */
	class ChangeListener implements View.OnClickListener {

		private int position;

		public ChangeListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			editDialog = new EditDialog(mContext, new ChangePriceListener(position), new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					editDialog.cancel();
				}
			}, 0, R.string.order_list_status_modify_price);
			editDialog.show();
		}
	}

	/**
	 * Confirms the price typed into the dialog for the row it was created with.
	 */
	class ChangePriceListener implements View.OnClickListener {

		private int position;
		private double price;

		public ChangePriceListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			productPosition = position;
			productPrice = editDialog.getInputContent();
			// Values other than 0 and no greater than 99999999.99 are sent. For example, 0 or
			// 100000000 show the price_not_right toast instead.
			if (productPrice != 0 && productPrice <= 99999999.99) {
				ChangePriceReq req = new ChangePriceReq(orderId, productOrderPVOs.get(position).getId(), productPrice);
				// The request carries the order id, the product's own id and the new price.
				// Replies come back to this adapter's onResponse tagged with CHANGEPRICE.
				HttpLoader.getDefault(mContext).changePrice(req, new ChangePriceHandler(OrderDetailProductAdapter.this, CHANGEPRICE));
			} else {
				JMiUtil.toast(mContext, R.string.price_not_right);
			}

		}
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// Replies are told apart by this tag; an unboxed CHANGEPRICE selects the change-price
		// handling below.
		Integer flag = (Integer) userData;
		if (flag == CHANGEPRICE) {
			// code 0 shows the wait dialog, 1 carries the ChangePriceResp, 2 and 3 report failure,
			// and 4 reports no network.
			switch (code) {
			case HttpResponseListener.RESPONSE_START:
				DialogUtil.showWaitDialog(activity);
				break;
			case HttpResponseListener.RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				// The boolean data says whether the server accepted the new price; false only
				// shows a toast and keeps the dialog open.
				boolean result = ((ChangePriceResp) jsonObject).getData();
				if (result) {
					editDialog.cancel();
					// itemFee is updated before the redraw so the row total shows the new price.
					// The callback gets the old total minus the new price, e.g. 20 × 2 = 40 and a
					// new price of 35 gives 5.0.
					productOrderPVOs.get(productPosition).setItemFee(productPrice);
					changePrice.changePrice(
							productOrderPVOs.get(productPosition).getPrice() * productOrderPVOs.get(productPosition).getAmount()
									- productPrice, productPosition, orderlistPosition);
					notifyDataSetChanged();
				} else {
					JMiUtil.toast(mContext, R.string.change_price_failure);
				}
				break;
			case HttpResponseListener.RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(mContext, R.string.change_price_failure);
				break;
			case HttpResponseListener.RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(mContext, R.string.change_price_failure);
				break;
			case HttpResponseListener.RESPONSE_ERROR:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(mContext, R.string.common_network_unavaiable);
				break;
			}
		}

	}
}
