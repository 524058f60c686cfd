/*
 * Supplies rows of hot categories to a list view. Each row shows the category image and name, and
 * sizes its image and container from the screen width given to the constructor so four cells fit
 * across. Tapping a row logs a statistics event and opens a page for that category. addList
 * appends to the backing list and updateList replaces it; both create the list on first use,
 * ignore a null argument and refresh the view only after changing data.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.domain.bizentity.HotCategoryVO;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class HotCategoryAdapter extends AbstractAdapter {

	private List<HotCategoryVO> hotCategoryVOs;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private long now;
	private float screen;
	/**
	 * Caches the child views of one inflated row in its tag, so recycled rows skip the
	 * findViewById lookups.
	 */
	class ViewHold {
		public RelativeLayout contentLl;
		
		public ImageView headImg;
		public TextView nameTv;
	}

	/**
	 * The int screen width is kept as a float, so the sizing divisions in getView keep their
	 * fraction until the final cast.
	 */
	public HotCategoryAdapter(Context context, int screen) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance();
		this.screen=screen;
	}

	public void addList(List<HotCategoryVO> list) {
		if (hotCategoryVOs == null) {
			hotCategoryVOs = new ArrayList<HotCategoryVO>();
		}

		if (list != null) {
			hotCategoryVOs.addAll(list);
			notifyDataSetChanged();
		}
	}

	/**
	 * An empty list clears all rows, while null leaves the current rows and the view untouched.
	 */
	public void updateList(List<HotCategoryVO> list) {
		if (hotCategoryVOs == null) {
			hotCategoryVOs = new ArrayList<HotCategoryVO>();
		}

		if (list != null) {
			hotCategoryVOs.clear();
			hotCategoryVOs.addAll(list);
			notifyDataSetChanged();
		}
	}

	public int getCount() {
		return hotCategoryVOs != null ? hotCategoryVOs.size() : 0;
	}

	/**
	 * Returns null only before any list was set; a position outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public HotCategoryVO getItem(int arg0) {
		return hotCategoryVOs != null ? hotCategoryVOs.get(arg0) : null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHold viewHold = null;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = inflater.inflate(R.layout.hot_category_list_item,
					null);
			viewHold.headImg = (ImageView) convertView
					.findViewById(R.id.pro_img);
			viewHold.nameTv = (TextView) convertView.findViewById(R.id.name);
			viewHold.contentLl=(RelativeLayout) convertView.findViewById(R.id.content);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		// getView is only asked for positions below getCount, which is nonzero only once the list
		// exists.
		final HotCategoryVO hotCategoryVO = hotCategoryVOs.get(position);
		ViewGroup.LayoutParams layoutParams = viewHold.headImg.getLayoutParams();
		//四列
		layoutParams.width=(int)((screen-150)/4);
		// The image cell is square: with a screen of 1080 the width above is (1080 - 150) / 4 =
		// 232.5, cast to 232, and the height copies it.
		layoutParams.height=layoutParams.width;
		viewHold.headImg.setLayoutParams(layoutParams);
		// The cast needs the container's params to be RelativeLayout params, or a
		// ClassCastException is thrown; for a 1080 screen the container becomes (1080 - 40) / 4 =
		// 260 wide.
		RelativeLayout.LayoutParams layoutParam=(android.widget.RelativeLayout.LayoutParams) viewHold.contentLl.getLayoutParams();
		layoutParam.width=(int)((screen-40)/4);
		viewHold.contentLl.setLayoutParams(layoutParam);
		// Visibility is set in both branches because a recycled row may still hold the state of an
		// earlier category.
		if (StringUtil.isNotBlank(hotCategoryVO.getClassifyImg())) {
			imageLoader.displayImage(hotCategoryVO.getClassifyImg(),
					viewHold.headImg);
			viewHold.headImg.setVisibility(View.VISIBLE);
		} else {
			viewHold.headImg.setVisibility(View.GONE);
		}

		
		viewHold.nameTv.setText(hotCategoryVO.getName());
		// A new listener is bound on every call, so a recycled row taps through to its current
		// category, captured as the final local.
		viewHold.contentLl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Properties prop = new Properties();
				prop.put("category_id", hotCategoryVO.getId());
				JMiStatUtil.trackCustomKVEvent(context, "des_category_click", prop);
				IntentManager.goSingPageActivity(context, 1, hotCategoryVO.getName(),hotCategoryVO.getId());
			}
		});
		return convertView;
	}

}
