/*
 * Lists the products of one order so each can be evaluated. Each row shows the product name and
 * image, and a tap on the row opens that product's detail. The row button reads as "show" or
 * "look" depending on whether the product already has a shareOrderId. ShowLookOrder takes that id
 * and the product id when the row is bound, and on click it opens the existing evaluation or the
 * screen to write one for this order.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderEvaluationProVO;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderEvaluationProAdapter extends BaseAdapter {
	private List<OrderEvaluationProVO> orderEvaluationProVOs;
	private LayoutInflater inflater;
	private Context mContext;
	protected ImageLoader mImageLoader;
	public static final int LOGISTICSPROGRAMDESC = 1;
	private String orderId;

	/**
	 * The list is stored as given; the adapter itself never adds to it or removes from it.
	 */
	public OrderEvaluationProAdapter(Context context, List<OrderEvaluationProVO> orderDetailVO, String orderId) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
		this.orderEvaluationProVOs = orderDetailVO;
		mImageLoader = ImageLoader.getInstance();
		this.orderId = orderId;
	}

	@Override
	public int getCount() {
		return orderEvaluationProVOs != null ? orderEvaluationProVOs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list; a non-empty list with an out-of-range position
		// still throws.
		return orderEvaluationProVOs != null && orderEvaluationProVOs.size() > 0 ? orderEvaluationProVOs.get(position) : null;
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
			convertView = inflater.inflate(R.layout.order_evaluation_product_item, null);
			holder.productDescTv = (TextView) convertView.findViewById(R.id.order_detail_product_desc_tv);
			holder.iconIV = (ImageView) convertView.findViewById(R.id.order_detail_product_img);
			holder.showOrder = (Button) convertView.findViewById(R.id.show_order);
			holder.productRl = (RelativeLayout) convertView.findViewById(R.id.product_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final OrderEvaluationProVO orderPVO = orderEvaluationProVOs.get(position);
		holder.productDescTv.setText(orderPVO.getProductName());
		// The image is loaded only for a non-blank URL; otherwise the row's previous image is cleared.
		if (StringUtil.isNotBlank(orderPVO.getProductImg()))
			mImageLoader.displayImage(orderPVO.getProductImg(), holder.iconIV, Global.mDefaultOptions);
		else
			mImageLoader.displayImage(null, holder.iconIV, Global.mDefaultOptions);
		holder.productRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentManager.goProductDetailActivity(mContext, orderPVO.getProductId(), false, "16");
			}
		});
		if (StringUtil.isNotBlank(orderPVO.getProductName()))
			holder.productDescTv.setText(orderPVO.getProductName());

		// The label depends only on whether shareOrderId is blank, as the click handler does.
		if (!StringUtil.isNotBlank(orderPVO.getShareOrderId()))
			holder.showOrder.setText(R.string.show_order);
		else
			holder.showOrder.setText(R.string.look_show_order);

		// A fresh listener per bind holds this row's ids, so a recycled row never opens the
		// evaluation of a product it showed before.
		holder.showOrder.setOnClickListener(new ShowLookOrder(orderPVO.getShareOrderId(), orderPVO.getProductId()));
		return convertView;
	}

	/**
	 * The click decision mirrors the label above: a non-blank id opens the evaluation detail, and
	 * a blank one opens the send screen with the adapter's orderId and proId.
	 */
	class ShowLookOrder implements View.OnClickListener {

		private String id;
		private String proId;

		public ShowLookOrder(String id, String proId) {
			this.id = id;
			this.proId = proId;
		}

		@Override
		public void onClick(View v) {
			if (StringUtil.isNotBlank(id)) {
				IntentManager.goOrderProEvaluationDetailActivity(mContext, id);
			} else {
				IntentManager.goSendProOrderEvaluationActivity(mContext, orderId, proId, null);
			}
		}
	}

	/**
	 * Holds the row views looked up once at inflation and kept in the row's tag.
	 */
	public class ViewHolder {

		public TextView productDescTv;
		public ImageView iconIV;
		public RelativeLayout productRl;
		public Button showOrder;
	}
}
