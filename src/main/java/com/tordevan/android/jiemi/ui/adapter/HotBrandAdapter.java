/*
 * Lists hot brands as tiles sized from a screen width passed at construction. The list is created
 * lazily by addList or updateList. addList appends and updateList replaces the contents, and each
 * redraws only when given a non-null list. getView sizes the logo and its container on every call,
 * shows the logo through the shared ImageLoader or hides it when no URL exists, and binds a click
 * that records a "des_brand_click" event before opening the brand's page through IntentManager.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.domain.bizentity.HotBrandVO;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class HotBrandAdapter extends AbstractAdapter{
	private LayoutInflater inflater;
	private Context context;
	private ImageLoader imageLoader;
	private List<HotBrandVO> hotBrandVOs;
	private long now;
	private float screen;
	public HotBrandAdapter(Context context, int screenw){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance();
		this.screen = screenw;
	}
	public void addList(List<HotBrandVO> list) {
		// The list is created here on first use, so getCount and getItem report empty until either
		// list method runs.
		if (hotBrandVOs == null) {
			hotBrandVOs = new ArrayList<HotBrandVO>();
		}
		if (list != null) {
			hotBrandVOs.addAll(list);
			notifyDataSetChanged();
		}
	}
	
	public void updateList(List<HotBrandVO> list) {
		if (hotBrandVOs == null) {
			hotBrandVOs = new ArrayList<HotBrandVO>();
		}
		// A null argument keeps the current contents, while an empty list clears them.
		if (list != null) {
			hotBrandVOs.clear();
			hotBrandVOs.addAll(list);
			notifyDataSetChanged();
		} 
	}
	@Override
	public int getCount() {
		return hotBrandVOs != null ? hotBrandVOs.size() : 0;
	}

	@Override
	public HotBrandVO getItem(int position) {
		return hotBrandVOs != null ? hotBrandVOs.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports an id of 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		final ViewHold viewHold;
		if (view == null) {
			viewHold = new ViewHold();
			view = inflater.inflate(R.layout.hot_brand_list_item, null);
			viewHold.headImg = (ImageView) view.findViewById(R.id.pro_img);
			viewHold.contentLl = (RelativeLayout) view.findViewById(R.id.content);
			view.setTag(viewHold);
		} else {
			viewHold = (ViewHold) view.getTag();
		}
		final HotBrandVO hotCategoryVO = hotBrandVOs.get(position);
		ViewGroup.LayoutParams layoutParams = viewHold.headImg.getLayoutParams();
		// The logo is a square of (screen-150)/4 and its container is (screen-40)/4 wide, both
		// truncated to int. Example: a screen of 1080 gives a 232 logo inside a 260-wide
		// container.
		layoutParams.width = (int)((screen-150)/4);
		layoutParams.height = layoutParams.width;
		viewHold.headImg.setLayoutParams(layoutParams);
		// The cast requires the content view's layout params to be RelativeLayout ones, which come
		// from its parent in hot_brand_list_item.
		RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams)viewHold.contentLl.getLayoutParams();
		layoutParam.width = (int)((screen-40)/4);
		viewHold.contentLl.setLayoutParams(layoutParam);
		if(StringUtil.isNotBlank(hotCategoryVO.getBlandImg())){
			imageLoader.displayImage(hotCategoryVO.getBlandImg(), viewHold.headImg);
			viewHold.headImg.setVisibility(View.VISIBLE);
		}else{
			viewHold.headImg.setVisibility(View.GONE);
		}
		// A fresh listener per bind captures this row's item, so a recycled view opens the brand
		// it currently shows.
		viewHold.contentLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Properties prop = new Properties();
				prop.put("brand_id", hotCategoryVO.getId());
				JMiStatUtil.trackCustomKVEvent(context, "des_brand_click", prop);
				IntentManager.goSingPageActivity(context, 2, hotCategoryVO.getName(), hotCategoryVO.getId());
			}
		});
		return view;
	}

	class ViewHold {
		public ImageView headImg;
		public RelativeLayout contentLl;
	}
}
