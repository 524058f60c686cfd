/*
 * Shows the users who joined a group order in a list. update copies a given list into the
 * adapter's own list and redraws, and getView binds each entry's avatar, name and time line into a
 * recycled row. Rows whose flag is 1 show the group_m marker and get one time suffix; all other
 * rows hide the marker and get the other suffix.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.JoinPinDanUserVO;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class JoinPinDanUserAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Owned by the adapter and null until the first update. update refills it in place, so later
	 * adds or removes on the caller's list do not reach it.
	 */
	private List<JoinPinDanUserVO> danUserVOs;
	private ImageLoader imageLoader;

	private Context context;

	public JoinPinDanUserAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance();
	}

	/**
	 * A null argument just empties the list, and the view is redrawn either way.
	 */
	public void update(List<JoinPinDanUserVO> danUserVO) {
		if (null == danUserVOs) {
			danUserVOs = new ArrayList<JoinPinDanUserVO>();
		}
		danUserVOs.clear();
		if (null != danUserVO) {
			danUserVOs.addAll(danUserVO);
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		// Counts zero before the first update, so getView is never asked to read the still-null
		// list.
		return null != danUserVOs ? danUserVOs.size() : 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup parent) {
		final ViewHold holder;
		if (view == null) {
			holder = new ViewHold();
			view = inflater.inflate(R.layout.pindan_people_item_layout, null);
			holder.headImg = (ImageView) view.findViewById(R.id.head_img);
			holder.groupM = (ImageView) view.findViewById(R.id.group_m);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.time = (TextView) view.findViewById(R.id.time);
			view.setTag(holder);
		} else {
			holder = (ViewHold) view.getTag();
		}

		JoinPinDanUserVO danUserVO = danUserVOs.get(position);
		// Blank avatars still go through the loader, with a null URI, rather than leaving a
		// recycled ImageView untouched.
		if (StringUtil.isNotBlank(danUserVO.getUserAvatar())) {
			imageLoader.displayImage(danUserVO.getUserAvatar(), holder.headImg);
		} else {
			imageLoader.displayImage(null, holder.headImg);
		}

		if (danUserVO.getFlag() == 1) {
			holder.groupM.setVisibility(View.VISIBLE);
			holder.time.setText(danUserVO.getCreatedAt() + "开团");
		} else {
			holder.groupM.setVisibility(View.GONE);
			holder.time.setText(danUserVO.getCreatedAt() + "参团");
		}
		holder.name.setText(danUserVO.getUserName());
		return view;
	}

	/**
	 * Created once per inflated row and kept in the view's tag, so recycled rows skip the
	 * findViewById lookups.
	 */
	class ViewHold {
		public ImageView headImg;
		public ImageView groupM;
		public TextView name;
		public TextView time;
	}

}
