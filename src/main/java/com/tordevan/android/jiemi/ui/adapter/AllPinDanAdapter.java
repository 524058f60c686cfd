/*
 * Binds a list of product entries to rows of all_pindan_item_layout, filling in the image, name,
 * sale price, struck-through regular price, group count and a status badge. Callers load data
 * through updateList (replace) or addList (append). The backing list stays null until one of them
 * runs, so getCount reports zero before that. getView reuses recycled rows through a ViewHold tag,
 * resets each view it binds, and installs a click listener that opens the detail screen for that
 * row's item.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.GetAllFightGroupsVO;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AllPinDanAdapter extends AbstractAdapter {
	private LayoutInflater inflater ;
    private Context context;
	private List<GetAllFightGroupsVO> getAllFightGroupsVOs;
	class ViewHold {
		ImageView proIv;//尚购商品图片
		TextView proTitleTv;
		TextView proDescTv;//拼团商品名称
		TextView proPriceTv;//拼团商品现价
		TextView proOrginalTv;//拼团商品原价
		TextView proNumTv;//拼团商品拼团人数
		TextView nostartTv;
		TextView currency_symbleTv;//货币符号
		TextView peoNum;//拼团商品拼团人数
	}
	
	public AllPinDanAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// A null list means neither updateList nor addList has run, and reporting zero keeps
		// getView from indexing it.
		return getAllFightGroupsVOs != null ? getAllFightGroupsVOs.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * Copies entries into the adapter's own list rather than keeping the caller's reference, so
	 * later changes to newDataList do not reach the adapter; a null argument leaves the list empty
	 * but still refreshes.
	 */
	public void updateList(List<GetAllFightGroupsVO> newDataList) {
		if(getAllFightGroupsVOs == null) {
			getAllFightGroupsVOs = new ArrayList<>();
		}
		getAllFightGroupsVOs.clear();
		if(newDataList != null) {
			getAllFightGroupsVOs.addAll(newDataList);
		}
		this.notifyDataSetChanged();
	}
	
	/**
	 * Appends after the existing rows; a null argument only creates the empty list and skips the
	 * refresh.
	 */
	public void addList(List<GetAllFightGroupsVO> list) {
		if(getAllFightGroupsVOs == null) {
			getAllFightGroupsVOs = new ArrayList<>();
		}
		if(list!=null){
			getAllFightGroupsVOs.addAll(list);
			notifyDataSetChanged();
		}
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold hold = null;
		// With no recycled row, the layout is inflated and its views are cached in a ViewHold tag;
		// otherwise that tag is reused.
		if(convertView == null){
			hold = new ViewHold();
			convertView = inflater.inflate(R.layout.all_pindan_item_layout, null);
			hold.proIv = (ImageView) convertView.findViewById(R.id.pro_img);
			hold.proDescTv = (TextView) convertView.findViewById(R.id.pindan_desc);
			hold.proPriceTv = (TextView)convertView.findViewById(R.id.pindan_price);
			hold.proOrginalTv=(TextView)convertView.findViewById(R.id.pindan_orginal_price);
			hold.proNumTv=(TextView)convertView.findViewById(R.id.pindan_num);
			hold.nostartTv=(TextView)convertView.findViewById(R.id.no_start_tv);
			hold.currency_symbleTv=(TextView)convertView.findViewById(R.id.currency_symble);
			hold.peoNum = (TextView)convertView.findViewById(R.id.peo_num);
			convertView.setTag(hold);
		}else
			hold = (ViewHold)convertView.getTag();
		final GetAllFightGroupsVO getAllFightGroupsVO = getAllFightGroupsVOs.get(position);
		if(StringUtil.isNotBlank(getAllFightGroupsVO.getProductImg())){
			String url = ImageUtils.getSmallImageUrl(getAllFightGroupsVO.getProductImg(), "/w/400");
			mImageLoader.displayImage(url, hold.proIv, Global.mDefaultOptions);
		}else{
			mImageLoader.cancelDisplayTask(hold.proIv);
			hold.proIv.setImageDrawable(null);
		}
		if(StringUtil.isNotBlank(getAllFightGroupsVO.getProductName())){
			hold.proDescTv.setText(getAllFightGroupsVO.getProductName());	
		}else{
			hold.proDescTv.setText("");
		}
		String onSalePrice = JMiUtil.formatMoney(getAllFightGroupsVO.getProductPrice());
		hold.proPriceTv.setText(onSalePrice);
		
		//原价
		hold.proOrginalTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		// A blank formatMoney result hides the regular price; otherwise it is shown after the
		// currency_symble string. The setFlags call above replaces all paint flags on each bind.
		String originalPrice=JMiUtil.formatMoney(getAllFightGroupsVO.getRegularPrice());
		if(StringUtil.isNotBlank(originalPrice)){
			hold.proOrginalTv.setText(context.getString(R.string.currency_symble)+originalPrice);
			hold.proOrginalTv.setVisibility(View.VISIBLE);
		}else{
			hold.proOrginalTv.setVisibility(View.GONE);
		}
		//拼团数量
		if(getAllFightGroupsVO.getGroupNum()==0){
			// A group count of 0 hides the label; any other count is formatted into pindan_num and
			// parsed as HTML.
			hold.proNumTv.setVisibility(View.GONE);
		}else{
			hold.proNumTv.setVisibility(View.VISIBLE);
			hold.proNumTv.setText(Html.fromHtml(context.getString(R.string.pindan_num,getAllFightGroupsVO.getGroupNum())));
		}
		//拼团按钮及当前拼团状态
		if(getAllFightGroupsVO.getStatus().equals("0")){//未开始
			// Status "0" gets shape_no_start and the pindan_tx colour, "1" gets shape_red_start,
			// "2" gets the replenishment text, and any other value gets the end text. Every branch
			// sets the badge text, background and both colours, because a recycled row carries the
			// previous item's styling.
			hold.nostartTv.setBackgroundResource(R.drawable.shape_no_start);
			hold.nostartTv.setText(R.string.flash_buy_no_start);
			hold.proPriceTv.setTextColor(context.getResources().getColor(R.color.pindan_tx));
			hold.currency_symbleTv.setTextColor(context.getResources().getColor(R.color.pindan_tx));
		}else if(getAllFightGroupsVO.getStatus().equals("1")){
			hold.nostartTv.setText(R.string.pindan_join_t);
			hold.nostartTv.setBackgroundResource(R.drawable.shape_red_start);
			hold.proPriceTv.setTextColor(context.getResources().getColor(R.color.common_rose_red));
			hold.currency_symbleTv.setTextColor(context.getResources().getColor(R.color.common_rose_red));
		}else{
			if(getAllFightGroupsVO.getStatus().equals("2")){//团没成功补库存
				hold.nostartTv.setText(R.string.pindan_replenishment);
			}else{
				hold.nostartTv.setText(R.string.end_pindan);
			}
			hold.nostartTv.setBackgroundResource(R.drawable.shape_end);
			hold.proPriceTv.setTextColor(context.getResources().getColor(R.color.common_rose_red));
			hold.currency_symbleTv.setTextColor(context.getResources().getColor(R.color.common_rose_red));
		}
		hold.peoNum.setText(context.getResources().getString(R.string.three_pindan_price,getAllFightGroupsVO.getCondPeople())	);
		
		//点击拼团条目跳转到拼团商品详情
		convertView.setOnClickListener(new GuestOnClickListener(context){
			@Override
			public void excutor(View v) {
				// The final local lets this listener capture the item bound now, and each bind
				// replaces the previous item's listener. The two empty strings and "27" are passed
				// on unchanged.
				IntentManager.goPinDanDetailActivity(AllPinDanAdapter.this.context, getAllFightGroupsVO.getGroupProductId(), "", "", "27");
				
			}
		});
		return convertView;
	}
}
