/*
 * Lists goods the user can share into a chat, showing each item's image, description,
 * struck-through original price, remaining amount and current price. addDatas appends a page to
 * the current list, and refresh replaces the list reference. getView recycles rows through a
 * ViewHolder and loads images with the inherited mImageLoader.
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

public class ShareGoodsAdapter extends AbstractAdapter {

	/**
	 * Starts as an empty list owned by the adapter; after refresh it is the caller's list, so
	 * later addDatas calls append into that list.
	 */
	private List<GoodsItemVO> goodsList = new ArrayList<GoodsItemVO>();

	private Context mContext;

	public ShareGoodsAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return goodsList == null ? 0 : goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return (goodsList == null || goodsList.isEmpty()) ? null : goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void addDatas(List<GoodsItemVO> dataList) {
		// A null or empty page is ignored, leaving the list and the display unchanged.
		if (dataList != null && dataList.size() > 0) {
			goodsList.addAll(dataList);
			this.notifyDataSetChanged();
		}
	}

	public void refresh(List<GoodsItemVO> dataList) {
		// The new list is kept by reference, not copied, and a null or empty list leaves the
		// current one in place.
		if (dataList != null && dataList.size() > 0) {
			goodsList = dataList;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.layout_chat_share_goods_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodsItemVO itemVO = goodsList.get(position);

		mImageLoader.displayImage(itemVO.getGoodImageUrl(), holder.mIvGoodsImg);
		// A blank description is replaced with empty text so a recycled row never keeps the
		// previous item's description.
		if (StringUtil.isNotBlank(itemVO.getDesc())) {
			holder.mTvGoodsDesc.setText(itemVO.getDesc());
		} else {
			holder.mTvGoodsDesc.setText("");
		}
		// Each value is concatenated with an empty string so it can go through the string blank
		// check, then shown after the currency symbol; a price of 99 is displayed as the symbol
		// followed by 99.
		if (StringUtil.isNotBlank(itemVO.getOriginalPrice() + "")) {
			holder.mTvRegularPrice.setText(mContext.getString(R.string.currency_symble) + itemVO.getOriginalPrice());
		}
		if (StringUtil.isNotBlank(itemVO.getAmount() + "")) {
			holder.mTvAmount.setText("剩余:" + itemVO.getAmount());
		}
		if (StringUtil.isNotBlank(itemVO.getGoodPrice() + "")) {
			holder.mTvPrice.setText(mContext.getString(R.string.currency_symble) + itemVO.getGoodPrice());
		}
		return convertView;
	}

	class ViewHolder {

		ImageView mIvGoodsImg;
		TextView mTvGoodsDesc;
		TextView mTvRegularPrice;
		TextView mTvAmount;
		TextView mTvPrice;

		public ViewHolder(View view) {
			mIvGoodsImg = (ImageView) view.findViewById(R.id.iv_item_goods_img);
			mTvGoodsDesc = (TextView) view.findViewById(R.id.tv_item_goods_desc);
			mTvRegularPrice = (TextView) view.findViewById(R.id.tv_item_goods_regularPrice);
			mTvAmount = (TextView) view.findViewById(R.id.tv_item_goods_amount);
			mTvPrice = (TextView) view.findViewById(R.id.tv_item_goods_price);
			// Done once per holder, so the original price stays struck through on recycled rows;
			// setFlags replaces all existing flags, which is why anti-aliasing is set again here.
			mTvRegularPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		}

	}
}
