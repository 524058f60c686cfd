/*
 * Lists previously used receiver addresses, each row showing name, phone, ID number and the joined
 * address, with a delete button. At most one address is chosen at a time and it is held by id.
 * Tapping a row chooses it, tapping it again clears the choice, and the chosen row gets a
 * highlighted background. Deleting sends a request through HttpLoader whose answer comes back in
 * onResponse, which clears the choice if that address was deleted and asks the host through
 * NotifyChange to reload. getChooseAddressVo turns the stored id back into the row object.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteLogisticsReceiveHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteLogisticsReceiveReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteLogisticsReceiveResp;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LogisticsHistoryReceiveAdapter extends BaseAdapter implements
		HttpResponseListener {
	private Context mContext;
	private LayoutInflater inflater;

	private List<AddressVO> addressVOs;

	/**
	 * Only stored and returned through setPosition and getPosition; row choice itself uses
	 * chooseIdString.
	 */
	private int positionChoose = -1;
	private int positionDesc = 0;
	/**
	 * Id of the chosen address, empty when none; being an id rather than an index, it keeps
	 * pointing at the same address across reloads.
	 */
	private String chooseIdString="";
	/**
	 * Id of the last address sent for deletion, read back in onResponse to see whether the choice
	 * must be cleared.
	 */
	private String deleteIdString="";
	private NotifyChange notifyChange;

	public LogisticsHistoryReceiveAdapter(Context context,
			NotifyChange notifyChange) {
		inflater = LayoutInflater.from(context);

		this.notifyChange = notifyChange;
		mContext = context;
	}

	/**
	 * Clears the rows, and null input leaves them empty. The chosen
	 * id is kept, so the same address is highlighted again if it comes back.
	 */
	public void updateList(List<AddressVO> newDataList) {

		if (addressVOs == null) {
			addressVOs = new ArrayList<AddressVO>();
		}
		addressVOs.clear();

		if (newDataList != null) {
			addressVOs.addAll(newDataList);
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends after the current rows; a null list is ignored and causes no redraw.
	 */
	public void addList(List<AddressVO> list) {
		if (addressVOs == null) {
			addressVOs = new ArrayList<AddressVO>();
		}
		if (list != null) {
			addressVOs.addAll(list);
			notifyDataSetChanged();
		}
	}

	// 2 在这里定义该数据列表的长度
	@Override
	public int getCount() {
		return addressVOs != null ? addressVOs.size() : 0;
	}

	// 3 返回指定位置的数据对象，供view做数据展示
	@Override
	public Object getItem(int position) {
		// Returns null for an empty list instead of throwing; a non-empty list still needs an
		// index in range.
		return (addressVOs != null && addressVOs.size() > 0) ? addressVOs
				.get(position) : null;
	}

	// 4 这个方法就是给特定的view对象加ID标识的，不需要可以直接返回position
	@Override
	public long getItemId(int position) {
		return position;
	}

	// 5 关键的view因素配置
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;// 定义一个ViewHolder组，用来存放一组view，方便使用
		if (convertView == null) {// 判断View对象是否被创建，创建则使用holder对象去获取，否则创建holder对象和对应的view并加setTag，
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.logistics_history_receive_item_layout, null);
			holder.receiveNameTv = (TextView) convertView
					.findViewById(R.id.receive_name);
			holder.receivePhoneTv = (TextView) convertView
					.findViewById(R.id.receive_phone);
			holder.receiveIdNumTv = (TextView) convertView
					.findViewById(R.id.receive_id_num);
			holder.receiveAddressTv = (TextView) convertView
					.findViewById(R.id.receive_address);
			holder.logisticsRl = (LinearLayout) convertView
					.findViewById(R.id.product_ll);

			holder.deleteBtn = (Button) convertView.findViewById(R.id.delete);
			holder.deleteRl = (RelativeLayout) convertView
					.findViewById(R.id.delete_rl);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Applied on every bind so recycled views keep the same sizes: the content fills the row
		// and the delete area is a fixed 200 pixels wide.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		holder.logisticsRl.setLayoutParams(lp1);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				200, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.deleteRl.setLayoutParams(lp2);

		// 所有配置完成后开始添加数据
		AddressVO orderPVO = addressVOs.get(position);
		holder.receiveNameTv.setText(orderPVO.getIdName());
		holder.receivePhoneTv.setText(orderPVO.getPhone());
		holder.receiveIdNumTv.setText(orderPVO.getIdNum());
		// The four parts are joined with no separator, so a province, city, district and street
		// run together as one string.
		holder.receiveAddressTv.setText(orderPVO
				.getProvince() + orderPVO.getCity()
				+ orderPVO.getDistrict() + orderPVO.getDetailAddress());
		// Listeners capture the address id rather than the position, so a tap acts on the address
		// the row showed when it was bound.
		holder.logisticsRl.setOnClickListener(new DescClickListener(orderPVO.getId()));
		holder.deleteBtn.setOnClickListener(new DeleteClickListener(orderPVO.getId()));
		
		// Rows are compared to the chosen id on every bind; an empty chosen id matches no row.
		if (orderPVO.getId().equals(chooseIdString)) {
			holder.logisticsRl
					.setBackgroundResource(R.drawable.shape_logistics_old_product_select);
		} else {
			holder.logisticsRl
					.setBackgroundResource(R.drawable.shape_logistics_old_product_noselect);
		}

		return convertView;
	}

	public class ViewHolder {
		public TextView receiveNameTv;
		public TextView receivePhoneTv;
		public TextView receiveIdNumTv;
		public TextView receiveAddressTv;
		public LinearLayout logisticsRl;
		public RelativeLayout deleteRl;
		public Button deleteBtn;

	}

	class DescClickListener implements View.OnClickListener {
		String id;

		public DescClickListener(String id) {
			this.id = id;
		}

		@Override
		public void onClick(View v) {

			// Three cases: nothing chosen selects this id; the same id tapped again clears it to
			// ""; a different id replaces the old one. With "a" chosen, tapping "a" gives "" and
			// tapping "b" gives "b".
			if (StringUtil.isNotBlank(chooseIdString)) {
				if (chooseIdString.equals(id)) {
					chooseIdString = "";
				} else {
					chooseIdString = id;
				}

			} else {
				chooseIdString = id;
			}

			notifyDataSetChanged();

		}
	}

	class DeleteClickListener implements View.OnClickListener {
		String id;

		public DeleteClickListener(String id) {
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			// Recorded before the request so onResponse can compare it with the chosen id.
			deleteIdString=id;
			DeleteLogisticsReceiveReq logisticsTransitWarehouseReq = new DeleteLogisticsReceiveReq(
					id);
			HttpLoader
					.getDefault(mContext)
					.deleteLogisticsReceive(
							logisticsTransitWarehouseReq,
							new DeleteLogisticsReceiveHandler(
									LogisticsHistoryReceiveAdapter.this,
									DELETE_LOGISTICS_RECEIVE));
		}

	}

	/**
	 * Tag handed to the request handler and returned as userData, so onResponse can tell which
	 * request answered.
	 */
	public static final int DELETE_LOGISTICS_RECEIVE = 1;

	/**
	 * userData is cast to Integer and only the delete tag is handled. RESPONSE_START casts
	 * mContext to Activity, so the adapter must be built with an Activity. On success with a true
	 * result, the choice is cleared if it was the deleted address, and the host is asked to
	 * reload.
	 */
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		switch ((Integer) userData) {
		case DELETE_LOGISTICS_RECEIVE:
			switch (code) {
			case HttpResponseListener.RESPONSE_START:
				DialogUtil.showWaitDialog((Activity) mContext);
				break;

			case HttpResponseListener.RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				boolean result = ((DeleteLogisticsReceiveResp) jsonObject)
						.getData();
				if (result) {

					if(StringUtil.isNotBlank(chooseIdString)){
						if(chooseIdString.equals(deleteIdString)){
							chooseIdString="";
						}
					}
					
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

	public static final int LOGISTICSPROGRAMDESC = 1;

	public int getPosition() {
		return positionChoose;
	}

	/**
	 * Finds the row whose id equals the chosen id, scanning all rows so the last match wins.
	 * Returns null when nothing is chosen or when the chosen id is not among the current rows, for
	 * example after a reload that no longer contains it.
	 */
	public AddressVO getChooseAddressVo() {
		if (StringUtil.isNotBlank(chooseIdString)) {
			int position = -1;
			for (int i = 0; i < addressVOs.size(); i++) {
				if (addressVOs.get(i).getId().equals(chooseIdString)) {
					position = i;
				}
			}
			return position >= 0 ? addressVOs.get(position) : null;
		}
		
		return null;
	}

	public void setPosition(int position) {
		this.positionChoose = position;
	}
}
