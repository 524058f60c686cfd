/*
 * Shows category rows with an icon and a name, in either a parent or a child style set by type.
 * Selection is kept on each CategoryInforVO's selected flag, and selectedPosition tracks the index
 * that setSelected last marked. A selected row is green with white text. Unselected rows alternate
 * two background drawables, and the two styles use opposite stripe orders. updateList replaces the
 * data and resets the tracked index; addList appends.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.CategoryInforVO;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends AbstractAdapter {

	public static final int PARENT = 0;
	public static final int CHILD = 1;
	private Context mContext;
	private LayoutInflater inflater;
	private List<CategoryInforVO> dataList;
	private int type;
	private int selectedPosition = -1;

	public CategoryAdapter(Context context, List<CategoryInforVO> dataList,
			int type) {

		// PARENT or CHILD; this only decides which stripe order unselected rows use.
		this.type = type;
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		// A non-empty list is kept as given, not copied, so updateList and addList change the
		// caller's list too.
		if (dataList == null || dataList.size() == 0) {
			this.dataList = new ArrayList<CategoryInforVO>();
		} else {
			this.dataList = dataList;
		}
	}

	@Override
	public int getCount() {
		return (dataList != null && dataList.size() > 0) ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.category_item_layout, null);
			holder.goodImageIv = (ImageView) convertView
					.findViewById(R.id.icon);
			holder.goodPriceTv = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CategoryInforVO vo = dataList.get(position);
		// A blank logo clears the bitmap so a recycled row does not show the previous category's
		// icon.
		if (StringUtil.isNotBlank(vo.getLogoImg())) {
			mImageLoader.displayImage(
					ImageUtils.getSmallImageUrl(vo.getLogoImg(),
							"/w/266"),
					holder.goodImageIv, Global.mDefaultOptions);

		} else {
			holder.goodImageIv.setImageBitmap(null);
		}

		holder.goodPriceTv.setText(vo.getName());
		if (vo.isSelected()) {
			convertView.setBackgroundResource(R.color.color_5eca3d);
			holder.goodPriceTv.setTextColor(mContext.getResources().getColor(
					android.R.color.white));
		} else {
			holder.goodPriceTv.setTextColor(mContext.getResources().getColor(
					R.color.color_848484));
			// Parent rows are dark at even positions and white at odd ones (0 dark, 1 white);
			// child rows reverse this (0 white, 1 dark).
			if (type == PARENT) {
				if (position % 2 != 0 && position != 0) {
					convertView
							.setBackgroundResource(R.drawable.selector_item_category_default_white);
				} else {
					convertView
							.setBackgroundResource(R.drawable.selector_item_category_default_dark);
				}
			} else {
				if (position % 2 != 0 && position != 0) {
					convertView
							.setBackgroundResource(R.drawable.selector_item_category_default_dark);
				} else {
					convertView
							.setBackgroundResource(R.drawable.selector_item_category_default_white);
				}
			}

		}
		return convertView;
	}

	class ViewHolder {
		ImageView goodImageIv;
		TextView goodPriceTv;
	}

	public void updateList(List<CategoryInforVO> list) {
		// The input is copied first because it may be dataList itself, and clearing that list
		// before the addAll would leave it empty.
		List<CategoryInforVO> items = list == null ? null : new ArrayList<CategoryInforVO>(list);
		dataList.clear();
		if (items != null) {
			dataList.addAll(items);
		}
		// Only the tracked index is reset; selected flags already set on the new items are kept
		// and still drawn.
		selectedPosition = -1;
		notifyDataSetChanged();
	}

	public void addList(List<CategoryInforVO> list) {
		if (list != null) {
			dataList.addAll(list);
			notifyDataSetChanged();
		}
	}

	public void setSelected(int position) {
		// Selecting the current position again does nothing. Otherwise the old item's flag is
		// cleared before the new one is set, and getItem throws for an out-of-range position.
		if (selectedPosition != position) {
			if (selectedPosition != -1) {
				CategoryInforVO item = (CategoryInforVO) getItem(selectedPosition);
				if (item != null) {
					item.setSelected(false);
				}
			}
			selectedPosition = position;
			((CategoryInforVO) getItem(selectedPosition)).setSelected(true);
			notifyDataSetChanged();
		}
	}

}
