/*
 * Lists the products of an activity with three editable fields per row: activity price, inventory
 * amount and a maximum purchase count, the last hidden when activeType is 1. getView fills each
 * row and tags all three fields with one array holding the row position and the product's stock
 * amount. A touch release on a field sets the shared which (row) and type (field), then attaches a
 * TextChange for that row, replacing any earlier one on the same view through mWatchers. Each edit
 * then writes the parsed value back into that row's ActionProListVO, which callers read through
 * getActionProListVOs.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.ActionProListVO;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditProListAdapter extends AbstractAdapter implements View.OnTouchListener {
	private List<ActionProListVO> mDataList;
	protected ImageLoader mImageLoader;
	private Context context;
	/**
	 * which is the row of the field touched last and type is the kind of field (0 price, 1
	 * inventory, 2 maximum count); every TextChange reads both, so together they decide where any
	 * watcher may write.
	 */
	private int which, type;
	/**
	 * 为 1 时隐藏限购数量输入行
	 */
	private int activeType;
	/**
	 * Maps each EditText to the watcher now attached to it, so attachWatcher and showValue can
	 * detach exactly that one; a field has at most one entry.
	 */
	private final Map<View, TextChange> mWatchers = new HashMap<View, TextChange>();
	public EditProListAdapter(Context context, List<ActionProListVO> dataList,int activeType) {
		mDataList = new ArrayList<ActionProListVO>();
		this.context = context;
		this.activeType=activeType;
		// A null list leaves the empty ArrayList in place; otherwise the caller's list itself is
		// kept, so later clear and addAll calls change that list too.
		if (dataList != null) {
			mDataList = dataList;
		}
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		if (mDataList != null && mDataList.size() > 0) {
			return mDataList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		if (mDataList != null && mDataList.size() > 0) {
			return mDataList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void updateList(List<ActionProListVO> newDataList) {
		if (mDataList == null) {
			mDataList = new ArrayList<ActionProListVO>();
		}
		// Clearing comes before copying, so passing the live list returned by getActionProListVOs
		// empties it before addAll reads it.
		mDataList.clear();
		if (newDataList != null && newDataList.size() > 0) {
			mDataList.addAll(newDataList);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, not a copy; it holds the prices and counts typed into the rows.
	 */
	public List<ActionProListVO> getActionProListVOs() {
		return mDataList;
	}

	public void addList(List<ActionProListVO> newDataList) {
		if (mDataList == null) {
			mDataList = new ArrayList<ActionProListVO>();
		}
		if (newDataList != null && newDataList.size() > 0) {
			mDataList.addAll(newDataList);
		}
		notifyDataSetChanged();
	}

	static class ViewHolder {
		ImageView goodsIv;
		TextView goodsInstro;
		TextView goodsPrice;
		EditText priceEt;
		EditText amountEt;
		TextView maxBuyEt;
		View endline;
		RelativeLayout et_countRl;
		View et_countline;
		EditText et_count;
		ViewHolder(View v) {
			goodsIv = (ImageView) v.findViewById(R.id.iv_head);
			goodsInstro = (TextView) v.findViewById(R.id.pro_name);
			goodsPrice = (TextView) v.findViewById(R.id.pro_price);
			priceEt = (EditText) v.findViewById(R.id.et_price);
			amountEt = (EditText) v.findViewById(R.id.et_inventory);
			maxBuyEt = (TextView) v.findViewById(R.id.et_count);
			endline = v.findViewById(R.id.end_line);
			et_countRl = (RelativeLayout) v.findViewById(R.id.et_count_rl);
			et_countline = v.findViewById(R.id.et_count_line);
			et_count=(EditText)v.findViewById(R.id.et_count);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ActionProListVO vo = mDataList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_registration_info_personal_center, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.goodsInstro.setText(vo.getProductName());
		holder.goodsPrice.setText(context.getString(R.string.currency_symble) + JMiUtil.formatMoney(vo.getProductPrice()));
		if (StringUtil.isNotBlank(vo.getProductImg()))
			mImageLoader.displayImage(vo.getProductImg(), holder.goodsIv, Global.mDefaultOptions);
		// Views are reused, so the divider is set both ways: only the last row hides it.
		if (position == mDataList.size() - 1) {
			holder.endline.setVisibility(View.GONE);
		} else {
			holder.endline.setVisibility(View.VISIBLE);
		}
		// One array is shared by the three fields: index 0 is the row, index 1 the stock amount
		// later used as the inventory limit, e.g. {3, 20} for the fourth product with 20 in stock.
		int[] po = new int[] { position, vo.getAmount() };
		holder.priceEt.setOnTouchListener(this);
		holder.priceEt.setTag(po);

		holder.amountEt.setOnTouchListener(this);
		holder.amountEt.setTag(po);
		
		holder.et_count.setOnTouchListener(this);
		holder.et_count.setTag(po);
		// A recycled row shows this product's stored values (none stored: empty, with the hint).
		showValue(holder.priceEt, vo.getActionPrice() == 0 ? "" : String.valueOf(vo.getActionPrice()));
		showValue(holder.amountEt, vo.getAmounts() == 0 ? "" : String.valueOf(vo.getAmounts()));
		showValue(holder.et_count, vo.getMaxamount() == 0 ? "" : String.valueOf(vo.getMaxamount()));

		// The hint shows the stock amount through the action_amount string, the same text the
		// over-stock toast uses.
		holder.amountEt.setHint(context.getString(R.string.action_amount, vo.getAmount()));
		if(activeType==1){
			holder.et_countRl.setVisibility(View.GONE);
			holder.et_countline.setVisibility(View.GONE);
		}else{
			holder.et_countRl.setVisibility(View.VISIBLE);
			holder.et_countline.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	/**
	 * Acts only on ACTION_UP, so one tap attaches one watcher; returning false lets the EditText
	 * still take focus and place the cursor as usual.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.et_price:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				type = 0;
				int[] p = (int[]) v.getTag();
				which = p[0];
				attachWatcher((EditText) v, which, p[1]);
			}

			break;
		case R.id.et_inventory:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				type = 1;
				int[] p = (int[]) v.getTag();
				which = p[0];
				attachWatcher((EditText) v, which, p[1]);
			}
			break;
		case R.id.et_count:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				type = 2;
				int[] p = (int[]) v.getTag();
				which = p[0];
				attachWatcher((EditText) v, which, p[1]);
			}
			break;
		}

		return false;
	}
	/**
	 * put returns the watcher that was on the field, which is removed before the new one is added,
	 * so repeated taps never stack watchers that would each write the value.
	 */
	private void attachWatcher(EditText et, int position, int amount) {
		TextChange watcher = new TextChange(position, amount);
		TextChange old = mWatchers.put(et, watcher);
		if (old != null) {
			et.removeTextChangedListener(old);
		}
		et.addTextChangedListener(watcher);
	}
	/** Sets the text without the field's watcher, which belongs to the row the view showed before. */
	private void showValue(EditText et, String text) {
		// After this the field has no watcher, so its edits are not written back until the next
		// touch release on it.
		TextChange old = mWatchers.remove(et);
		if (old != null) {
			et.removeTextChangedListener(old);
		}
		et.setText(text);
	}
	/**
	 * position and amount are fixed when the watcher is made, while which and type are read from
	 * the adapter at each change.
	 */
	class TextChange implements TextWatcher {
		int position, amount;

		public TextChange(int position, int amount) {
			this.position = position;
			this.amount = amount;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			try {
			// A watcher acts only while its row is the one touched last; type then picks the field
			// written, and blank text stores 0.
			if (which == position) {
				if (type == 0) {
					if (StringUtil.isBlank(s.toString())) {
						mDataList.get(position).setActionPrice(0.0);
					} else {
						mDataList.get(position).setActionPrice(Double.valueOf(s.toString()));
						// The price is stored even when too high; the toast only warns, e.g.
						// product price 50 and input 50 give actionPrice 50.0 plus the error
						// toast.
						if (Double.valueOf(s.toString()) >= (mDataList.get(position).getProductPrice().doubleValue())) {
							JMiUtil.toast(context, R.string.send_action_price_error);
						}
					}
				} else if (type == 1) {
					if (StringUtil.isBlank(s.toString())) {
						mDataList.get(position).setAmounts(0);
					} else {
						mDataList.get(position).setAmounts(Integer.valueOf(s.toString()));
						// An amount above stock is kept as well: with amount 10 and input 12,
						// amounts becomes 12 and the toast shows the limit 10.
						if (StringUtil.isNotBlank(s.toString()) && Integer.valueOf(s.toString()) > amount) {
							JMiUtil.toast(context, context.getString(R.string.action_amount, amount));
						}
					}
				}else{
					if (StringUtil.isBlank(s.toString())) {
						mDataList.get(position).setMaxamount(0);
					} else {
						mDataList.get(position).setMaxamount(Integer.valueOf(s.toString()));
					}
					
				}
			}
			} catch (NumberFormatException e) {
				// Incomplete or out-of-range input is not stored; the last valid value stays.
			}
		}
	}

}
