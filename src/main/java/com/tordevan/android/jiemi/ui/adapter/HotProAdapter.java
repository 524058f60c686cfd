/*
 * Supplies ranked rows of hot products to a list view. Each row shows the product image, a rank
 * label, the description, the sale price with a resized currency symbol and, when it is higher, a
 * struck-through regular price. Tapping a row logs a statistics event with the product id and
 * opens that product's detail page. addList appends to the backing list and updateList replaces
 * it; each creates the list on first use, ignores a null argument and refreshes the view only
 * after changing data.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.domain.bizentity.HotProductVO;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class HotProAdapter extends AbstractAdapter {

	private List<HotProductVO> hotProductVOs;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private long now;
	private float screen;
	/**
	 * Holds a row's child views in its tag, so recycled rows skip the lookups.
	 */
	class ViewHold {
		public RelativeLayout contentLl;
		public ImageView headImg;
		public TextView proP;
		public TextView desc;
		public TextView price;
		public TextView orginalPrice;
	}

	public HotProAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance();

	}

	public void addList(List<HotProductVO> list) {
		if (hotProductVOs == null) {
			hotProductVOs = new ArrayList<HotProductVO>();
		}

		if (list != null) {
			hotProductVOs.addAll(list);
			notifyDataSetChanged();
		}
	}

	public void updateList(List<HotProductVO> list) {
		if (hotProductVOs == null) {
			hotProductVOs = new ArrayList<HotProductVO>();
		}

		if (list != null) {
			hotProductVOs.clear();
			hotProductVOs.addAll(list);
			notifyDataSetChanged();
		}
	}

	public int getCount() {
		return hotProductVOs != null ? hotProductVOs.size() : 0;
	}

	public HotProductVO getItem(int arg0) {
		// Returns null only before any list was set; a position outside the list throws
		// IndexOutOfBoundsException.
		return hotProductVOs != null ? hotProductVOs.get(arg0) : null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHold viewHold = null;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = inflater.inflate(R.layout.hot_pro_list_item, null);
			viewHold.headImg = (ImageView) convertView
					.findViewById(R.id.pro_img);
			viewHold.proP = (TextView) convertView.findViewById(R.id.pro_p);
			viewHold.desc = (TextView) convertView.findViewById(R.id.pro_desc);
			viewHold.price = (TextView) convertView
					.findViewById(R.id.pro_price);
			viewHold.orginalPrice = (TextView) convertView
					.findViewById(R.id.pro_original_price);
			viewHold.contentLl = (RelativeLayout) convertView.findViewById(R.id.content);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		final HotProductVO hotProductVO = hotProductVOs.get(position);
		// Both branches set visibility, since a recycled row may keep the image state of an
		// earlier product.
		if (StringUtil.isNotBlank(hotProductVO.getProductImg())) {
			imageLoader.displayImage(hotProductVO.getProductImg(),
					viewHold.headImg);
			viewHold.headImg.setVisibility(View.VISIBLE);
		} else {
			viewHold.headImg.setVisibility(View.GONE);
		}
		// The rank comes from the position, not the product: position 0 shows TOP1 and position 9
		// shows TOP10.
		viewHold.proP.setText("TOP" + (position + 1));
		viewHold.desc.setText(hotProductVO.getDescription());

		String onSalePrice = JMiUtil.formatMoney(hotProductVO.getPrice());
		String onSalePriceStr = context.getString(R.string.currency_symble)
				+ onSalePrice;
		SpannableStringBuilder style = new SpannableStringBuilder(
				onSalePriceStr);
		int moneySize = (int) context.getResources().getDimension(
						R.dimen.common_margin_more_tiny);
		// Only the first character, where the currency symbol starts, gets the smaller absolute
		// size; the formatted amount keeps the TextView's own size.
		style.setSpan(new AbsoluteSizeSpan(moneySize), 0, 1,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		viewHold.price.setText(style);

		// The regular price is shown only when it is present, greater than the sale price and does
		// not format to "0". Every other path sets INVISIBLE, so the row keeps its height and a
		// recycled row drops an older price.
		if (hotProductVO.getRegularPrice() != null) {
			viewHold.orginalPrice
					.setVisibility(View.INVISIBLE);
			// The prices are compared as doubles. Equal prices, or a regular price of 99 against a
			// sale price of 129, stay hidden, while 129 against 99 is shown struck through.
			if (hotProductVO.getRegularPrice().doubleValue() <= hotProductVO.getPrice().doubleValue()) {
				viewHold.orginalPrice
						.setVisibility(View.INVISIBLE);
			} else {
				viewHold.orginalPrice.setVisibility(View.VISIBLE);
				String money = JMiUtil.formatMoney(hotProductVO.getRegularPrice());
				if(!"0".equals(money))
				{
				viewHold.orginalPrice.setText(context.getString(R.string.currency_symble)+
						JMiUtil.formatMoney(hotProductVO.getRegularPrice()));
				// setFlags replaces the paint's flags with exactly strike-through and
				// anti-aliasing rather than adding to them.
				viewHold.orginalPrice.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				viewHold.orginalPrice.setVisibility(View.VISIBLE);
				}else {
					viewHold.orginalPrice.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			viewHold.orginalPrice.setVisibility(View.INVISIBLE);
		}
		
		// The listener is rebound on each call, so a tap uses the product now in this row,
		// captured as the final local.
		viewHold.contentLl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Properties prop = new Properties();
				prop.put("product_id", hotProductVO.getId());
				JMiStatUtil.trackCustomKVEvent(context, "des_pro_click", prop);
				IntentManager.goProductDetailActivity(context, hotProductVO.getId(), false, false, "13");
			}
		});
		
		return convertView;
	}

}
