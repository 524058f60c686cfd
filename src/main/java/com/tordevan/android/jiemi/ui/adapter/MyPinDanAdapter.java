/*
 * Fills a list of group rows, each from a GetAllFightGroupsVO kept in groupsVOs, which updateList
 * replaces and addList extends before notifyDataSetChanged redraws the list. getView reuses row
 * views through a ViewHold tag and binds the product image, name, prices and status text. When
 * updateList passes a true nopindaning flag, rows also show up to two avatar heads and relabel the
 * status text as a join button. Tapping a row opens the detail screen with that row's group
 * product, main user and share user ids.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.GetAllFightGroupsVO;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyPinDanAdapter extends AbstractAdapter {

	private List<GetAllFightGroupsVO> groupsVOs;
	private LayoutInflater inflater;
	private Context context; 
	/**
	 * Set only by updateList. When true, getView shows the joined-avatar strip and the join label
	 * on every row. When false, it hides the strip.
	 */
	private boolean nopindaning;


	private ImageLoader imageLoader;

	public MyPinDanAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context  = context;
		imageLoader = ImageLoader.getInstance();
	}
	@Override
	public int getCount() {
		// Stays zero until updateList or addList first creates the list, so the view shows no rows
		// before data arrives.
		return groupsVOs != null ? groupsVOs.size() :0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Replaces the rows and records the mode flag. A null list empties the rows.
	 */
	public void updateList(List<GetAllFightGroupsVO> newDataList,boolean nopindaning){
		this.nopindaning=nopindaning;
		if (this.groupsVOs == null) {
			this.groupsVOs = new ArrayList<GetAllFightGroupsVO>();
		} else {
			this.groupsVOs.clear();
		}
		if (newDataList != null) {
			this.groupsVOs.addAll(newDataList);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Appends without clearing and leaves nopindaning as it was. A null list changes nothing and
	 * triggers no redraw.
	 */
	public void addList(List<GetAllFightGroupsVO> list){
		if (this.groupsVOs == null) {
			this.groupsVOs = new ArrayList<GetAllFightGroupsVO>();
		}
		if (list != null) {
			this.groupsVOs.addAll(list);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Empties the rows but keeps the list object and the mode flag. Before any data has been set
	 * it does nothing at all.
	 */
	public void clear() {
		if (this.groupsVOs != null) {
			this.groupsVOs.clear();
			this.notifyDataSetChanged();
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		// A new row inflates the layout and stores its child views in a ViewHold tag, so recycled
		// rows skip the findViewById lookups.
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = inflater.inflate(R.layout.my_pindan_item_layout, null);
			viewHold.proIv = (ImageView) convertView.findViewById(R.id.pro_img );
			viewHold.proTitleTv = (TextView) convertView.findViewById(R.id.pindan_title );
			viewHold.proDescTv = (TextView) convertView.findViewById(R.id.pindan_desc );
			viewHold.proPriceTv = (TextView) convertView.findViewById(R.id.pindan_price );
			viewHold.proOrginalTv = (TextView) convertView.findViewById(R.id.pindan_orginal_price );
			viewHold.proBuyTv = (TextView) convertView.findViewById(R.id.pindan_buy );
			viewHold.joinedLl = (LinearLayout) convertView.findViewById(R.id.joined_ll );
			viewHold.headIv = (ImageView) convertView.findViewById(R.id.head_icon);
			viewHold.headTwoIv = (ImageView) convertView.findViewById(R.id.head_icon_two);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		final GetAllFightGroupsVO allFightGroupsVO = groupsVOs.get(position);
		if (StringUtil.isNotBlank(allFightGroupsVO.getProductImg())) {
			String imgUrl = ImageUtils.getSmallImageUrl(allFightGroupsVO.getProductImg(), "/w/400");
			imageLoader.displayImage(imgUrl, viewHold.proIv, Global.mDefaultOptions);
		} else {
			imageLoader.cancelDisplayTask(viewHold.proIv);
			viewHold.proIv.setImageDrawable(null);
		}
		if (StringUtil.isNotBlank(allFightGroupsVO.getProductName())) {
			viewHold.proDescTv.setText(allFightGroupsVO.getProductName());
		} else {
			viewHold.proDescTv.setText("");
		}
		
		String onSalePrice = JMiUtil.formatMoney(allFightGroupsVO.getProductPrice());
		viewHold.proPriceTv.setText(onSalePrice);
		// setFlags replaces every paint flag, so strike-through and anti-aliasing must be set
		// together here to keep both.
		viewHold.proOrginalTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
		String originalPrice = JMiUtil.formatMoney(allFightGroupsVO.getRegularPrice());
		// When formatMoney yields a blank string, the original price is hidden rather than shown
		// as a bare currency symbol.
		if (StringUtil.isNotBlank(originalPrice)) {
			viewHold.proOrginalTv
			.setText(context.getString(R.string.currency_symble)+originalPrice);
			viewHold.proOrginalTv.setVisibility(View.VISIBLE);
		} else {
			viewHold.proOrginalTv.setVisibility(View.GONE);
		}
		if (StringUtil.isNotBlank(allFightGroupsVO.getStatus())) {
			viewHold.proBuyTv.setText(allFightGroupsVO.getStatus());
			viewHold.proBuyTv.setVisibility(View.VISIBLE);
		} else {
			viewHold.proBuyTv.setVisibility(View.GONE);
		}
		
		
		
		// In this mode the status text set above is overwritten with the join label. A blank first
		// or second avatar hides the whole strip, not just one head. getAvatars() must hold at
		// least two entries.
		if(nopindaning){
			viewHold.joinedLl.setVisibility(View.VISIBLE);
			viewHold.joinedLl.setVisibility(View.VISIBLE);
			viewHold.joinedLl.setVisibility(View.VISIBLE);
			viewHold.proBuyTv.setText(R.string.pindan_join);
			if(StringUtil.isNotBlank(allFightGroupsVO.getAvatars().get(0))){
				String imgUrl = ImageUtils.getSmallImageUrl(allFightGroupsVO.getAvatars().get(0), "/w/400");
				mImageLoader.displayImage(imgUrl, viewHold.headIv, Global.mDefaultOptions);
				
			}else{
				viewHold.joinedLl.setVisibility(View.GONE);
			}
			if(StringUtil.isNotBlank(allFightGroupsVO.getAvatars().get(1))){
				String imgUrl = ImageUtils.getSmallImageUrl(allFightGroupsVO.getAvatars().get(1), "/w/400");
				mImageLoader.displayImage(imgUrl, viewHold.headTwoIv, Global.mDefaultOptions);
			}else{
				viewHold.joinedLl.setVisibility(View.GONE);
			}

		}else{
			viewHold.joinedLl.setVisibility(View.GONE);
		}
		
		
		
		
		
		
		
		// Each bind sets a fresh listener over the recycled row's old one. The final row object
		// captured here makes a tap open the item bound in this call.
		convertView.setOnClickListener(new GuestOnClickListener(context) {
			@Override
			public void excutor(View v) {
				IntentManager.goPinDanDetailActivity(context, allFightGroupsVO.getGroupProductId(), allFightGroupsVO.getMainUserId(), allFightGroupsVO.getShareUserId(),"31");
			}
		});
		return convertView;
	}

	class ViewHold {
		ImageView proIv;
		TextView proTitleTv;
		TextView proDescTv;
		TextView proPriceTv;
		TextView proOrginalTv;
		TextView proBuyTv;
		LinearLayout joinedLl;
		ImageView headIv;
		ImageView headTwoIv;
	}
}
