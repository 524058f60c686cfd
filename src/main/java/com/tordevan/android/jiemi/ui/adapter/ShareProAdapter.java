/*
 * Lists goods, each row showing the image, status, description, struck-through regular price,
 * remaining amount, current price and a share button. The share button hands the row position to
 * the Share callback given at construction, so the owner decides what sharing does. addDatas
 * appends a page of goods and refresh swaps in a new list; both ignore null or empty input.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareProAdapter extends AbstractAdapter {

	private List<GoodsItemVO> goodsList = new ArrayList<GoodsItemVO>();
	private Context mContext;
	/**
	 * Receives the row position of each share click, so it must be non-null before any click.
	 */
	private Share share;

	public ShareProAdapter(Context context, Share share) {
		mContext = context;
		this.share = share;
	}

	@Override
	public int getCount() {
		return null != goodsList ? goodsList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null != goodsList && !goodsList.isEmpty() ? goodsList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void addDatas(List<GoodsItemVO> dataList) {
		// Null or empty pages are skipped without a redraw.
		if (null != dataList && dataList.size() > 0) {
			goodsList.addAll(dataList);
			notifyDataSetChanged();
		}
	}

	public void refresh(List<GoodsItemVO> dataList) {
		// Stores the caller's list itself. An empty list is ignored, so refresh cannot clear the
		// rows.
		if (null != dataList && dataList.size() > 0) {
			this.goodsList = dataList;
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.layout_chat_share_pro_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		GoodsItemVO itemVO = goodsList.get(position);
		mImageLoader.displayImage(itemVO.getGoodImageUrl(), holder.mIvGoodsImg);

		// "INSTOCK" shows the first label and any other non-blank status shows the second. A blank
		// status hides the view, so a recycled row shows no stale status.
		if (StringUtil.isNotBlank(itemVO.getStatus())) {
			holder.mTvGoodsStatus.setVisibility(View.VISIBLE);
			holder.mTvGoodsStatus.setText(itemVO.getStatus().equals("INSTOCK") ? "已下架" : "在售");
		} else {
			holder.mTvGoodsStatus.setVisibility(View.GONE);
		}

		// The description is reset to empty when blank, so a reused row keeps no older text.
		if (StringUtil.isNotBlank(itemVO.getDesc()))
			holder.mTvGoodsDesc.setText(itemVO.getDesc());
		else
			holder.mTvGoodsDesc.setText("");

		if (StringUtil.isNotBlank(itemVO.getOriginalPrice() + ""))
			holder.mTvRegularPrice.setText(mContext.getString(R.string.currency_symble) + itemVO.getOriginalPrice());

		if (StringUtil.isNotBlank(itemVO.getAmount() + ""))
			holder.mTvAmount.setText("剩余:" + itemVO.getAmount());

		if (StringUtil.isNotBlank(itemVO.getGoodPrice() + ""))
			holder.mTvPrice.setText(mContext.getString(R.string.currency_symble) + itemVO.getGoodPrice());

		// Set on each bind so the callback gets this row's position, not the position from when
		// the view was made.
		holder.shareTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share.share(position);
			}
		});
		return convertView;
	}

	class ViewHolder {

		ImageView mIvGoodsImg;
		TextView mTvGoodsDesc, mTvRegularPrice, mTvAmount, mTvPrice, mTvGoodsStatus;
		TextView shareTv;

		public ViewHolder(View view) {
			mIvGoodsImg = (ImageView) view.findViewById(R.id.iv_item_goods_img);
			mTvGoodsDesc = (TextView) view.findViewById(R.id.tv_item_goods_desc);
			mTvRegularPrice = (TextView) view.findViewById(R.id.tv_item_goods_regularPrice);
			mTvAmount = (TextView) view.findViewById(R.id.tv_item_goods_amount);
			mTvPrice = (TextView) view.findViewById(R.id.tv_item_goods_price);
			mTvGoodsStatus = (TextView) view.findViewById(R.id.tv_goods_status);
			shareTv = (TextView) view.findViewById(R.id.share);
			// Runs once per inflated view. setFlags replaces the paint's flags with strike-through
			// plus anti-aliasing.
			mTvRegularPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		}
	}

	/**
	 * Implemented by the owner of the list; position indexes the adapter's current goods list.
	 */
	public interface Share {
		public void share(int position);
	}
}
