/*
 * Lists sign-in records as rows whose background, amount text and icon depend on the record
 * status. Status 1 shows the text field; statuses 2 and 3 show the fee with a 元 suffix, and status
 * 3 also greys the amount and shows the icon. updateList(list) replaces the rows with a copy,
 * addList appends, and updateList() turns every status 2 into 3 in place. onResponse handles the
 * delete request tagged DELETE_LOGISTICS_RECEIVE: it shows and closes a wait dialog and toasts on
 * failure.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.SignRecordVO;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteLogisticsReceiveResp;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * ClassName: SignRecordAdapter
 *
 * @Description: 签到记录列表adapter
 *
 */
public class SignRecordAdapter extends BaseAdapter implements
		HttpResponseListener {
	private LayoutInflater inflater;
	private List<SignRecordVO> signRecordVOs; // 签到记录数据list

	public static final int LOGISTICSPROGRAMDESC = 0x0001;

	private int positionDesc = 0;
	private String chooseIdString = ""; // 默认选项

	/**
	 * Compared with chooseIdString after a successful delete; when the two are equal, the chosen
	 * id is cleared.
	 */
	private String deleteIdString = "";

	private Context mContext;
	private int positionChoose = -1;
	private int deletePosition;

	public SignRecordAdapter(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	/**
	 * Copies the items into the adapter's own list. A null argument empties it.
	 */
	public void updateList(List<SignRecordVO> newsignRecordVOs) {
		if (null == signRecordVOs) {
			signRecordVOs = new ArrayList<SignRecordVO>();
		}
		signRecordVOs.clear();
		if (null != newsignRecordVOs) {
			signRecordVOs.addAll(newsignRecordVOs);
		}
		notifyDataSetChanged();
	}

	/**
	 * Null input leaves the rows as they are and skips the redraw. The list is created on first
	 * use so that later calls can append.
	 */
	public void addList(List<SignRecordVO> newsignRecordVOs) {
		if (null == signRecordVOs) {
			signRecordVOs = new ArrayList<SignRecordVO>();
		}
		if (null != newsignRecordVOs) {
			signRecordVOs.addAll(newsignRecordVOs);
			notifyDataSetChanged();
		}
	}

	/**
	 * @Description: 更新数据源，只更新过期签到红包，从签到2变为3 ,
	 */
	public void updateList() {
		if (null == signRecordVOs) {
			signRecordVOs = new ArrayList<SignRecordVO>();
		}
		// Changes the record objects themselves, so any other holder of them sees the new status
		// too. For example, statuses 1, 2, 2 become 1, 3, 3.
		for (SignRecordVO Vo : signRecordVOs) {
			if (Vo.getStatus() == 2) {
				Vo.setStatus(3);
			}
		}
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return signRecordVOs != null ? signRecordVOs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null != signRecordVOs && signRecordVOs.size() > 0 ? signRecordVOs
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.fragment_sign_record_item,
					null);
			holder.recordTimeTv = (TextView) convertView
					.findViewById(R.id.record_time);
			holder.recordMoneyTv = (TextView) convertView
					.findViewById(R.id.record_money);
			holder.recordIV = (ImageView) convertView
					.findViewById(R.id.record_iv);
			holder.contentRl = (RelativeLayout) convertView
					.findViewById(R.id.content_rl);
			// Saved once from the inflated layout, so each bind can restore the colour after a
			// status 3 row has greyed the text.
			holder.defaultMoneyColors = holder.recordMoneyTv.getTextColors();

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SignRecordVO signRecordVO = (SignRecordVO) getItem(position);

		holder.recordTimeTv.setText(signRecordVO.getSignAt());
		// The icon and text colour are reset before the switch because a recycled row may come
		// from a status 3 record.
		holder.recordIV.setVisibility(View.GONE);
		holder.recordMoneyTv.setTextColor(holder.defaultMoneyColors);
		switch (signRecordVO.getStatus()) {
		case 1:
			holder.contentRl.setBackgroundResource(R.drawable.shape_no_exchange);
			holder.recordMoneyTv.setText(signRecordVO.getText()); // 当status等于1时，红包显示text字段
			break;
		case 2: // 可兑换红包
			holder.contentRl.setBackgroundResource(R.drawable.shape_no_exchange);
			holder.recordMoneyTv
					.setText(signRecordVO.getFee() + "元"); // 当status等于2时，红包显示fee字段
			break;
		case 3:
			holder.contentRl.setBackgroundResource(R.drawable.shape_exchange);
			holder.recordMoneyTv
					.setText(signRecordVO.getFee() + "元"); // 当status等于3时，红包显示fee字段
			holder.recordIV.setVisibility(View.VISIBLE);
			holder.recordMoneyTv.setTextColor(mContext.getResources().getColor(R.color.common_gray_middle)); // 为3时，是灰色
			break;

		default:
			break;
		}

		return convertView;
	}

	public void setPosition(int position) {
		positionChoose = position;
	}

	@SuppressWarnings("unused")
	@Override
	public void onResponse(int responseCode, Object response, Object userData) {
		// userData must be a non-null Integer holding the request tag. Tags other than
		// DELETE_LOGISTICS_RECEIVE are ignored.
		int parameter = (Integer) userData;
		switch (parameter) {
		case DELETE_LOGISTICS_RECEIVE:
			switch (responseCode) {
			case HttpResponseListener.RESPONSE_START:
				// The cast requires the adapter's context to be an Activity.
				DialogUtil.showWaitDialog((Activity) mContext);
				break;
			case HttpResponseListener.RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				// getData tells whether the server removed the record. Only then is the deleted id
				// checked against the chosen one.
				boolean deleteResult = ((DeleteLogisticsReceiveResp) response)
						.getData();
				if (deleteResult) {
					if (StringUtil.isNotBlank(chooseIdString)) {
						if (chooseIdString.equals(deleteIdString)) {
							chooseIdString = "";
						}
					}
				}
				break;
			// DONE and FAIL both close the dialog and show the failure toast, and FAIL adds the
			// network toast after it. ERROR shows only the network toast and leaves the dialog as
			// it is.
			case HttpResponseListener.RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(mContext,
						R.string.logistics_failure);
				break;
			case HttpResponseListener.RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(mContext,
						R.string.logistics_failure);
				JMiUtil.toast(mContext,
						R.string.common_network_unavaiable);
				break;
			case HttpResponseListener.RESPONSE_ERROR:
				JMiUtil.toast(mContext,
						R.string.common_network_unavaiable);
				break;
			default:
				break;
			}
			break;
		}
	}

	public class ViewHolder {
		public TextView recordTimeTv;
		public TextView recordMoneyTv;
		public ImageView recordIV;
		private RelativeLayout contentRl;
		// 复用时恢复金额文字的原始颜色
		private ColorStateList defaultMoneyColors;
	}

	/**
	 * Tag matched in onResponse against the request's userData.
	 */
	public static final int DELETE_LOGISTICS_RECEIVE = 1;

}
