/*
 * Shows the avatars of followed users (PersonalPageFollowVO) as equal square circular images, each
 * opening that user's personal page on tap. The side length is computed once from the screen
 * width. Images load through the inherited mImageLoader.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.PersonalPageFollowVO;
import com.tordevan.android.jiemi.ui.widget.CircleImageView;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

/****
 * 用户关注的人
 */
public class RoundImgAdapter extends AbstractAdapter {

	private List<PersonalPageFollowVO> imgs = new ArrayList<PersonalPageFollowVO>();
	private Context context;
	private LayoutInflater inflater;
	private int width;

	public RoundImgAdapter(Context mContext, List<PersonalPageFollowVO> imgs) {
		super();
		this.context = mContext;
		this.inflater = LayoutInflater.from(mContext);
		this.imgs = imgs;
		// Six avatars share the screen width after 140 px are set aside: a 1080 px screen gives
		// (1080 - 140) / 6 = 156 px per side, with integer division dropping any remainder.
		width = (mContext.getResources().getDisplayMetrics().widthPixels - 140 ) / 6;
	}

	@Override
	public int getCount() {
		return imgs != null && imgs.size() > 0 ? imgs.size() : 0 ;
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed here; getView reads imgs directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.round_img_item, null);
			holder.head = (CircleImageView) convertView.findViewById(R.id.head);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each bind resets the size, image and click listener, so a recycled row always points at
		// the current user.
		final PersonalPageFollowVO followVO = imgs.get(position);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, width);
		param.width = width;
		param.height = width;
		holder.head.setLayoutParams(param);
		// An avatar without a show value is hidden rather than left showing a recycled image.
		if (StringUtil.isNotBlank(followVO.getShow())) {
			holder.head.setVisibility(View.VISIBLE);
			mImageLoader.displayImage(followVO.getShow(), holder.head);
		}else{
			holder.head.setVisibility(View.GONE);
		}
		holder.head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener holds this row's follow item and passes its id and roles to the
				// personal page.
				IntentManager.goPersonalPageActivity(context,
						followVO.getId(),
						followVO.getRoles());
			}
		});
		return convertView;
	}

	public class ViewHolder {
		private CircleImageView head;

	}
}
