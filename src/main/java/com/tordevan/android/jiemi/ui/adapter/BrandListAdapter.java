/*
 * Binds a list of brands to list rows, each showing an English and a Chinese name, an icon from
 * the shared image loader, alternating row backgrounds and a follow toggle. updateList replaces
 * the data and addList appends to it, and both refresh the view. Tapping a row's follow area sends
 * a request through the default HttpLoader. A successful response whose data is true flips that
 * brand's follow flag and redraws the list; any other outcome shows a failure toast.
 * positionChoose returns to -1 on every replace and is read and set through getPosition and
 * setPosition.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.BrandVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestRelatLabelReq;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestRelatLabelResp;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestRelatlabelHandler;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BrandListAdapter extends BaseAdapter {

	/**
	 * 配送国家列表项
	 */
	public static final int LOGISTICSPROGRAM = 1;
	private LayoutInflater inflater;
	/**
	 * Backing list, created on the first updateList or addList call; until then getCount reports
	 * 0.
	 */
	private List<BrandVO> logisticsCountryVOs;
	private Context mContext;
	protected ImageLoader mImageLoader;
	// 记录列表项目被选择的位置
	private int positionChoose = -1;

	public BrandListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		positionChoose = -1;
		mContext = context;
		this.mImageLoader = ImageLoader.getInstance();
	}

	/**
	 * 更新列表
	 * 
	 * @param data
	 */
	public void updateList(List<BrandVO> data) {
		if (logisticsCountryVOs == null) {
			logisticsCountryVOs = new ArrayList<BrandVO>();
		}
		// Clears the recorded choice because positions in the new data no longer match the old
		// rows.
		positionChoose = -1;
		// The same list instance is cleared and refilled, so the follow click handlers, which read
		// this field by position, see the new data.
		logisticsCountryVOs.clear();
		if (data != null) {
			logisticsCountryVOs.addAll(data);
		}
		notifyDataSetChanged();
	}

	/**
	 * 添加
	 * 
	 * @param list
	 */
	public void addList(List<BrandVO> list) {
		if (logisticsCountryVOs == null) {
			logisticsCountryVOs = new ArrayList<BrandVO>();
		}
		// A null list leaves the data unchanged and skips the refresh.
		if (list != null) {
			logisticsCountryVOs.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return logisticsCountryVOs != null ? logisticsCountryVOs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when the list is missing or empty; otherwise List.get throws for an
		// out-of-range position.
		return (logisticsCountryVOs != null && logisticsCountryVOs.size() > 0) ? logisticsCountryVOs
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Row views are recycled: a holder is built only when a row is first inflated, stored as
		// the view's tag and reused on later binds.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.activity_brand_list_layout_item, null);
			holder.brandeTV = (TextView) convertView.findViewById(R.id.name_e);
			holder.brandcTV = (TextView) convertView.findViewById(R.id.name);
			holder.attentionLl = (LinearLayout) convertView
					.findViewById(R.id.attention_root);
			holder.iconIV = (ImageView) convertView.findViewById(R.id.brand_iv);
			holder.attentionTV = (TextView) convertView
					.findViewById(R.id.attention);
			holder.attentionIV = (ImageView) convertView
					.findViewById(R.id.iv_attention);
			holder.nameRl = (LinearLayout) convertView
					.findViewById(R.id.name_rl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BrandVO logisticsCountryVO = logisticsCountryVOs.get(position);
		holder.brandeTV.setText(logisticsCountryVO.getEnglishName());
		holder.brandcTV.setText(logisticsCountryVO.getChineseName());
		// A new listener is set on every bind, so a recycled row never keeps the id and position
		// of the brand it showed before.
		holder.attentionLl.setOnClickListener(new addSingClick(mContext,
				logisticsCountryVO.getId(), position));
		// Row stripes: positions 0 and 2 get the top-bar colour and position 1 gets white.
		if (position % 2 == 0) {
			holder.nameRl.setBackgroundColor(mContext.getResources().getColor(
					R.color.common_top_bar_bg));
		} else {
			holder.nameRl.setBackgroundColor(mContext.getResources().getColor(
					R.color.common_white));
		}
		// A followed brand hides the add icon and shows the added label; an unfollowed brand shows
		// both the icon and the follow label.
		if (logisticsCountryVO.isFollow()) {
			holder.attentionIV.setVisibility(View.GONE);
			holder.attentionTV.setText(R.string.common_friends_added);
		} else {
			holder.attentionIV.setVisibility(View.VISIBLE);
			holder.attentionTV.setText(R.string.user_friends);
		}
		mImageLoader.displayImage(
				logisticsCountryVOs.get(position).getImageUrl(), holder.iconIV);
		return convertView;
	}

	public int getPosition() {
		return positionChoose;
	}

	/**
	 * 设置用户选择
	 * 
	 * @param position
	 */
	public void setPosition(int position) {
		this.positionChoose = position;
	}

	/**
	 * 单条按钮
	 */
	class ClickListener implements View.OnClickListener {
		/**
		 * Index that onClick stores as the adapter's current choice.
		 */
		int position;

		public ClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			BrandListAdapter.this.positionChoose = position;
		}
	}

	public class ViewHolder {
		public TextView brandeTV;
		public TextView brandcTV;
		public LinearLayout attentionLl;
		public ImageView iconIV;
		public ImageView attentionIV;
		public TextView attentionTV;
		public LinearLayout nameRl;
	}

	/**
	 * Follow-button handler, built with the brand id and the row position captured at bind time;
	 * the request itself is sent from excutor.
	 */
	public class addSingClick extends GuestOnClickListener {
		private String id;
		private Context context;
		private int position;

		public addSingClick(Context mContext, String id, int position) {
			super(mContext);
			this.context = mContext;
			this.id = id;
			this.position = position;
		}

		@Override
		public void excutor(android.view.View v) {
			final BrandVO brand = logisticsCountryVOs.get(position);
			// The request carries the captured id, and the handler's listener receives the outcome
			// type along with the response object.
			HttpLoader
					.getDefault(context)
					.editInterestRelat(
							new InterestRelatLabelReq(2, id),
							new InterestRelatlabelHandler(
									new HttpResponseListener() {
										@Override
										public void onResponse(int successType,
												Object object, Object userData) {
											int reId;
											// Only a success whose data is true changes state. A
											// success with false, a DONE outcome or a FAIL outcome
											// only shows a failure toast, and DONE also passes the
											// server's getMoreInfo text when the object is a
											// BaseResponse, or an empty string otherwise.
											switch (successType) {
											case HttpResponseListener.RESPONSE_SUCCESS:
												boolean result = ((InterestRelatLabelResp) object)
														.getData();
												if (result) {
													// The brand was taken from the list when the button
													// was clicked.
													if (brand.isFollow()) {
														brand.setFollow(false);
														reId = R.string.friends_defriend_success;
													} else {
														brand.setFollow(true);
														reId = R.string.add_friends_friends_success;
													}
													// The redraw makes getView rebuild the label and
													// icon from the flipped follow flag.
													notifyDataSetChanged();
													JMiUtil.toast(context,
															reId);
												} else {
													// The failure text follows the unchanged follow
													// state: a followed brand reports an unfollow
													// failure and an unfollowed one reports a follow
													// failure.
													JMiUtil.toast(context,
															brand.isFollow() ? R.string.friends_defriend_failure
																	: R.string.add_friends_friends_failure);
												}
												break;
											case HttpResponseListener.RESPONSE_DONE:
												JMiUtil.toast(
														context,
														brand.isFollow() ? R.string.friends_defriend_failure
																: R.string.add_friends_friends_failure,
														object instanceof BaseResponse ? ((BaseResponse) object)
																.getMoreInfo()
																: "");
												break;
											case HttpResponseListener.RESPONSE_FAIL:
												JMiUtil.toast(
														context,
														brand.isFollow() ? R.string.friends_defriend_failure
																: R.string.add_friends_friends_failure);
												break;
											default:
												break;
											}
										}
									}, null));

		}
	}
}
