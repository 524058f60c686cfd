/*
 * Shows a list of previously used logistics products, each row with a choose icon, name, price, an
 * edit icon and a delete button. Tapping a row or its icon adds that product to a selection list
 * or removes it, matched by id. The new selection size is reported through NumChange and the list
 * is redrawn. Adding and editing open LogisticsProductEditDialog with this adapter as its
 * listener, so results come back through getProduct. Deleting sends a request through HttpLoader
 * whose answer arrives in onResponse tagged with DELETE_LOGISTICS_PRODUCT, which drops the product
 * from the selection and asks the host through NotifyChange to refresh.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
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
import com.tordevan.android.jiemi.data.domain.bizentity.ProductVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteLogisticsProductHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteLogisticsProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteLogisticsProductResp;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.dialog.LogisticsProductEditDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LogisticsHistoryProductAdapter extends BaseAdapter implements
		HttpResponseListener, LogisticsProductEditDialog.getProduct {
	private Context mContext;
	private LayoutInflater inflater;

	/**
	 * Rows on screen; stays null until updateList or addList first runs, and getCount reports 0
	 * meanwhile.
	 */
	private List<ProductVO> orderPVOs;
	/**
	 * Index of a chosen row, -1 for none; only set through setPosition or reset by updateList in
	 * the code that runs here.
	 */
	private int positionChoose = -1;
	private int positionDesc = 0;
	private String logisticsId;
	private NotifyChange notifyChange;
	private NumChange numChange;

	private LogisticsProductEditDialog dialog;

	/**
	 * Products the user picked, matched to rows by getId rather than by index or reference; it can
	 * hold products that are not rows, such as ones created by getProduct in new mode.
	 */
	private List<ProductVO> chooseProductVOs;

	public LogisticsHistoryProductAdapter(Context context,
			NotifyChange notifyChange, NumChange numChange) {
		inflater = LayoutInflater.from(context);
		positionChoose = -1;
		mContext = context;
		chooseProductVOs = new ArrayList<ProductVO>();
		this.notifyChange = notifyChange;
		this.numChange = numChange;
	}

	/**
	 * Replaces the rows and resets positionChoose to -1; the selected products are kept. On null
	 * input the rows are cleared.
	 */
	public void updateList(List<ProductVO> newDataList) {
		if (orderPVOs == null) {
			orderPVOs = new ArrayList<ProductVO>();
		}
		positionChoose = -1;
		orderPVOs.clear();
		if (newDataList != null) {
			orderPVOs.addAll(newDataList);
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends after the current rows; a null list is ignored and causes no redraw.
	 */
	public void addList(List<ProductVO> list) {
		if (orderPVOs == null) {
			orderPVOs = new ArrayList<ProductVO>();
		}
		if (list != null) {
			orderPVOs.addAll(list);
			notifyDataSetChanged();
		}
	}

	// 2 在这里定义该数据列表的长度
	@Override
	public int getCount() {
		return orderPVOs != null ? orderPVOs.size() : 0;
	}

	// 3 返回指定位置的数据对象，供view做数据展示
	@Override
	public Object getItem(int position) {
		// Returns null for an empty list instead of throwing; a non-empty list still needs an
		// index in range.
		return (orderPVOs != null && orderPVOs.size() > 0) ? orderPVOs
				.get(position) : null;
	}

	// 4 这个方法就是给特定的view对象加ID标识的，不需要可以直接返回position
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Opens the dialog in new mode (true) with no product, passing the row count as the position;
	 * the result returns through getProduct with isnew set.
	 */
	public void addNewProduct() {
		dialog = new LogisticsProductEditDialog(mContext, 0, orderPVOs.size(),
				this, true, null);
		dialog.show();
	}

	// 5 关键的view因素配置
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;// 定义一个ViewHolder组，用来存放一组view，方便使用
		if (convertView == null) {// 判断View对象是否被创建，创建则使用holder对象去获取，否则创建holder对象和对应的view并加setTag，
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.logistics_history_product_item_layout, null);
			holder.productTimeTv = (ImageView) convertView
					.findViewById(R.id.product_time);
			holder.productName = (TextView) convertView
					.findViewById(R.id.product_name);
			holder.productPrice = (TextView) convertView
					.findViewById(R.id.product_price);
			holder.logisticsRl = (LinearLayout) convertView
					.findViewById(R.id.product_ll);
			holder.deleteRl = (RelativeLayout) convertView
					.findViewById(R.id.delete_rl);

			holder.productEditIv = (ImageView) convertView
					.findViewById(R.id.product_edit);
			holder.deleteBtn = (Button) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Layout params are applied on every bind so recycled views get the same sizes: the
		// content area fills the row and the delete area is a fixed 200 pixels wide.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		holder.logisticsRl.setLayoutParams(lp1);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				200, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.deleteRl.setLayoutParams(lp2);
		// 所有配置完成后开始添加数据
		ProductVO orderPVO = orderPVOs.get(position);
		holder.productName.setText(orderPVO.getName());
		holder.productPrice.setText(Html.fromHtml(mContext.getString(
				R.string.logistics_product_price, orderPVO.getPrice())));

		// Listeners are rebuilt on each bind because a recycled view must act on the position it
		// now shows, not the one it was created for.
		holder.logisticsRl.setOnClickListener(new DescClickListener(position));
		holder.productTimeTv.setOnClickListener(new DescClickListener(position));
		holder.productEditIv.setOnClickListener(new EditClickListener(position,
				orderPVO));
		holder.deleteBtn.setOnClickListener(new DeleteClickListener(position));
// The choose icon comes from a linear search of the selection by id, so the icon stays right after
// rows are reloaded or reordered.
boolean isChoose=false;
		for(int i=0;i<chooseProductVOs.size();i++){
			if(orderPVO.getId().equals(chooseProductVOs.get(i).getId())){
				isChoose=true;
				break;
			}
		}
		if(isChoose){
			holder.productTimeTv.setBackgroundResource(R.drawable.ico_jmd_list_choose);
		}else{
			holder.productTimeTv.setBackgroundResource(R.drawable.ico_jmd_list_unchoose);
		}
		return convertView;
	}

	public class ViewHolder {
		public ImageView productTimeTv;
		public TextView productName;
		public TextView productPrice;
		public LinearLayout logisticsRl;
		public RelativeLayout deleteRl;
		public Button deleteBtn;
		public ImageView productEditIv;

	}

	class ClickListener implements View.OnClickListener {
		int position;

		public ClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			positionChoose = position;
			notifyChange.notifyChange();
			logisticsId = orderPVOs.get(positionChoose).getId();
		}

	}

	/**
	 * Toggles one product in the selection. With selection [A, B], tapping B removes it and
	 * reports 1; tapping C instead appends it and reports 3.
	 */
	class DescClickListener implements View.OnClickListener {
		int position;

		public DescClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			ProductVO productVO=orderPVOs.get(position);
			boolean isChoose=false;
			int chosenIndex=0;

			for(int i=0;i<chooseProductVOs.size();i++){
				if(productVO.getId().equals(chooseProductVOs.get(i).getId())){
					isChoose=true;
					chosenIndex=i;
					break;
				}
			}

			if(isChoose){
				chooseProductVOs.remove(chosenIndex);
			}else{
				chooseProductVOs.add(productVO);
			}

			numChange.numChange(chooseProductVOs.size());
			notifyDataSetChanged();
		}
	}

	/**
	 * Opens the dialog in edit mode (false) with the row's current product; the result returns
	 * through getProduct with isnew false and productPosition equal to this position.
	 */
	class EditClickListener implements View.OnClickListener {
		int position;
		ProductVO productVO;

		public EditClickListener(int position, ProductVO productVO) {
			this.position = position;
			this.productVO = productVO;
		}

		@Override
		public void onClick(View v) {
			// 弹出输入框
			dialog = new LogisticsProductEditDialog(mContext, 0, position,
					LogisticsHistoryProductAdapter.this, false,
					orderPVOs.get(position));
			dialog.show();
		}
	}

	class CancleClicklistener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
		}
	}

	class OkClicklistener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			positionChoose = positionDesc;
			logisticsId = orderPVOs.get(positionChoose).getId();
			notifyChange.notifyChange();
		}
	}

	/**
	 * Stores the position in deletePosition before sending, because the response carries no row;
	 * as a single field, it holds the most recent delete tap.
	 */
	class DeleteClickListener implements View.OnClickListener {
		int position;
		public DeleteClickListener(int position) {
			this.position=position;
		}
		@Override
		public void onClick(View v) {
			deletePosition=position;
			DeleteLogisticsProductReq logisticsTransitWarehouseReq = new DeleteLogisticsProductReq(
					orderPVOs.get(position).getId());
			HttpLoader
					.getDefault(mContext)
					.deleteLogisticsProduct(
							logisticsTransitWarehouseReq,
							new DeleteLogisticsProductHandler(
									LogisticsHistoryProductAdapter.this,
									DELETE_LOGISTICS_PRODUCT));
		}

	}

	/**
	 * Tag handed to the request handler and returned as userData, so onResponse can tell which
	 * request answered.
	 */
	public static final int DELETE_LOGISTICS_PRODUCT = 1;
	private int deletePosition;

	/**
	 * userData is cast to Integer and only the delete tag is handled. RESPONSE_START casts
	 * mContext to Activity, so the adapter must be built with an Activity. On success with a true
	 * result, the deleted product leaves the selection, the new count is reported, and
	 * NotifyChange asks the host to reload.
	 */
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		switch ((Integer) userData) {
		case DELETE_LOGISTICS_PRODUCT:
			switch (code) {
			case HttpResponseListener.RESPONSE_START:
				DialogUtil.showWaitDialog((Activity) mContext);
				break;

			case HttpResponseListener.RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				boolean result = ((DeleteLogisticsProductResp) jsonObject)
						.getData();
				if (result) {
					// Looks up the deleted row by the stored deletePosition and removes its match
					// from the selection by id, if it was selected.
					ProductVO productVO=orderPVOs.get(deletePosition);
					boolean isChoose=false;
					int chosenIndex=0;
					for(int i=0;i<chooseProductVOs.size();i++){
						if(productVO.getId().equals(chooseProductVOs.get(i).getId())){
							isChoose=true;
							chosenIndex=i;
							break;
						}
					}
					if(isChoose){
						chooseProductVOs.remove(chosenIndex);
					}

					numChange.numChange(chooseProductVOs.size());
					notifyChange.notifyChange();

				}
				break;

			case HttpResponseListener.RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(mContext, R.string.logistics_failure);
				break;

			case HttpResponseListener.RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(mContext, R.string.logistics_failure);
				break;
			case HttpResponseListener.RESPONSE_ERROR:
				JMiUtil.toast(mContext, R.string.common_network_unavaiable);
				break;

			default:
				break;
			}

			break;

		default:
			break;
		}
	}

	// 定义一个数据更新的方法
	public static interface NotifyChange {
		void notifyChange();
	}

	public static interface NumChange {
		void numChange(int num);
	}

	/**
	 * Returns -1 after updateList or construction unless setPosition has changed it.
	 */
	public int getPosition() {
		return positionChoose;
	}

	public String getLogisticsId() {
		return logisticsId;
	}

	public void setPosition(int position) {
		this.positionChoose = position;
	}

	/**
	 * Returns the adapter's own selection list, so changes the caller makes to it show up in the
	 * adapter.
	 */
	public List<ProductVO> getProducts() {
		return chooseProductVOs;
	}

	/**
	 * Adopts the caller's list as the selection rather than copying it, redraws, then reports its
	 * size; the list must not be null because its size is read.
	 */
	public void setChooseProducts(List<ProductVO> productVOs) {
		this.chooseProductVOs = productVOs;
		notifyDataSetChanged();
		numChange.numChange(chooseProductVOs.size());
	}

	/**
	 * Dialog callback. A new product is added only to the front of the selection, not to
	 * orderPVOs, with orderId as its id and the quantity given as its amount. The price is stored
	 * as String.valueOf text, e.g. 12.5 gives "12.5" and 12 gives "12.0".
	 */
	@Override
	public void getProduct(String name, double price, String amount, boolean isnew,
			int productPosition, String orderId) {
		// New products get the dialog's orderId as their id, which is what later selection lookups
		// match on.
		if (isnew) {
			ProductVO orderPVO = new ProductVO();
			orderPVO.setId(orderId);
			orderPVO.setName(name);
			orderPVO.setPrice(String.valueOf(price));
			orderPVO.setAmount(amount);

			chooseProductVOs.add(0, orderPVO);
			numChange.numChange(chooseProductVOs.size());
			notifyChange.notifyChange();
		} else {
			// An edit updates the row in place. It then updates the selected entry with the same
			// id, which may be a separate object, and gives it the quantity when one was given.
			ProductVO orderPVO = orderPVOs.get(productPosition);
			orderPVO.setName(name);
			orderPVO.setPrice(String.valueOf(price));
			// The set call puts back the same object that was just changed.
			orderPVOs.set(productPosition, orderPVO);

			for (int i = 0; i < chooseProductVOs.size(); i++) {
				if (orderPVO.getId().equals(chooseProductVOs.get(i).getId())) {
					chooseProductVOs.get(i).setName(name);
					chooseProductVOs.get(i).setPrice(String.valueOf(price));
					if (StringUtil.isNotBlank(amount)) {
						chooseProductVOs.get(i).setAmount(amount);
					}
					break;
				}
			}

			notifyDataSetChanged();
		}

	}
}
