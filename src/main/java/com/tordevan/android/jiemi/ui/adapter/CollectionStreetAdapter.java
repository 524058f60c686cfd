/*
 * Binds goods items in a collection grid. Each row shows the goods image scaled to the column
 * width, a price, region, user name, avatar, an optional flag image, a like button and a delete
 * checkbox. In normal mode a row tap opens product detail and the like button sends a like or
 * cancel-like request. In edit mode the checkbox is shown, taps toggle selection, and the like
 * button has no listener. Selection is kept both on each GoodsItemVO and in
 * mSelectedProductIdsMap, keyed by goods id. setColumnWidth should be called before rows are
 * bound, because image heights are derived from it and are 0 until it is set.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeResp;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 街拍图片adapter
 */
public class CollectionStreetAdapter extends ArrayAdapter<GoodsItemVO> {

	private String tag = getClass().getSimpleName();
	/**
	 * Request types are handed to LikeHandler, and onResponse compares userData with them to
	 * choose the like or cancel-like branch.
	 */
	public static final int REQ_TYPE_CACLE_LIKE = 0;
	public static final int REQ_TYPE_LIKE = 1;

	private Context mContext;
	private DisplayImageOptions mDefaultOptions;

	/**
	 * Maps a goods id to the row position captured when the row was bound. It is created on the
	 * first selection tap or replaced through setSelectedProductIds, so it can be null.
	 */
	private Map<String, Integer> mSelectedProductIdsMap; // 已选中的商品
	private ImageLoader mImageLoader;

	private boolean mIsEditMode = false;// 是否是编辑模式

	/**
	 * Rewritten before each like request from the tapped item's favour state, then passed into
	 * that request's handler.
	 */
	private int type = REQ_TYPE_CACLE_LIKE;

	public CollectionStreetAdapter(Context context, int resource, List<GoodsItemVO> objects) {
		super(context, resource, objects);

		mContext = context;
		mImageLoader = ImageLoader.getInstance();
		// One options object for flag, avatar and content images: the same default drawable while
		// loading, for an empty URI and on failure, with memory and disk caching and no scaling.
		mDefaultOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default).cacheOnDisc(true)
				.cacheInMemory(true).imageScaleType(ImageScaleType.NONE)
				.resetViewBeforeLoading(false)
				.bitmapConfig(BitmapUtils.getRGBConfig()).build();

	}

	private int columnWidth;

	private int columnHeight;

	public int getColumnWidth() {
		return columnWidth;
	}

	public void setColumnWidth(int columnWidth) {
		this.columnWidth = columnWidth;

		// Fallback height for items without dimensions, at a 2:3 width:height ratio; for example,
		// a width of 300 gives 450.
		columnHeight = (int) (columnWidth * 1.5);
	}

	public void updateList(List<GoodsItemVO> list) {
		if (list != null) {
			clear();
			// Auto-notify is off during the loop so each add does not trigger a refresh, and one
			// notifyDataSetChanged follows. A null list leaves the contents untouched.
			setNotifyOnChange(false);
			for (GoodsItemVO item : list) {
				add(item);
			}
			setNotifyOnChange(true);
			notifyDataSetChanged();
		}
	}

	/**
	 * 增加数据列表
	 */
	public void addList(List<GoodsItemVO> list) {
		// Appends without clearing, using the same single-notify pattern as updateList.
		if (list != null) {
			setNotifyOnChange(false);
			for (GoodsItemVO item : list) {
				add(item);
			}
			setNotifyOnChange(true);
			notifyDataSetChanged();
		}
	}

	/**
	 * Empties only the map; the selected flags on the items stay as they are.
	 */
	public void clearJiePai() {
		if (mSelectedProductIdsMap != null)
			mSelectedProductIdsMap.clear();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LogUtil.d(tag, "StreetBeatAdapter------getView()," + "pos:" + position
				+ ",covertView==null?" + (convertView == null));

		final ViewHolder mViewHolder;

		/* 初始化convertView */
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_collection_street, null);

			mViewHolder = new ViewHolder();
			mViewHolder.linMain = (LinearLayout) convertView.findViewById(R.id.lin_main);
			mViewHolder.imgContent = (ImageView) convertView.findViewById(R.id.img_content);
			mViewHolder.tvReferencePrice = (TextView) convertView.findViewById(R.id.tv_reference_price);
			mViewHolder.imgCountry = (ImageView) convertView.findViewById(R.id.img_country);
			mViewHolder.tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
			mViewHolder.imgAvatar = (ImageView) convertView.findViewById(R.id.img_avatar);
			mViewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			mViewHolder.btnFavoured = (ImageButton) convertView.findViewById(R.id.btn_favoured);
			mViewHolder.cb_delete_choose = (CheckBox) convertView.findViewById(R.id.cb_delete_choose);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		final GoodsItemVO item = getItem(position);

		// Recycled views keep the previous item's image height, so it is recomputed for this item
		// before binding.
		resetImageParams(mViewHolder, item);

		String price = String.valueOf(item.getGoodPrice());
		// A price whose text is blank or exactly "0.00" shows a tip string instead of the currency
		// symbol and amount.
		if (StringUtil.isBlank(price) || "0.00".equals(price)) {
			mViewHolder.tvReferencePrice.setText(mContext.getString(R.string.common_naugthy_fun_tip));
		} else {
			mViewHolder.tvReferencePrice.setText(mContext.getString(R.string.currency_symble) + price);

		}

		if (mViewHolder.tvLocation != null) {
			mViewHolder.tvLocation.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.tvLocation.setVisibility(View.GONE);
		}

		mViewHolder.tvLocation.setText(item.getRegion());
		mViewHolder.tvName.setText(item.getUserName());
		if (!item.isFavour()) {
			mViewHolder.btnFavoured.setImageResource(R.drawable.btn_like);
		} else {
			mViewHolder.btnFavoured.setImageResource(R.drawable.btn_like_hover);
		}

		// 编辑模式下不需要点赞
		mViewHolder.btnFavoured.setOnClickListener(mIsEditMode ? null : favouredListener);
		// The button carries its item so the listener can find it, and the response handler can
		// tell whether the button has since been rebound to another item.
		mViewHolder.btnFavoured.setTag(item);

		// This pixel size is used only to request the flag image at avatar size.
		int avatarWith = getContext().getResources().getDimensionPixelSize(R.dimen.size_stree_beat_avatar);

		if (item.getFlagimg() == null) {
			mViewHolder.imgCountry.setVisibility(View.GONE);
		} else {
			mViewHolder.imgCountry.setVisibility(View.VISIBLE);
			mImageLoader.displayImage(
					JMiUtil.formatImageUrl(item.getFlagimg(), avatarWith),
					mViewHolder.imgCountry, mDefaultOptions);
		}

		// The avatar is requested with a "/w/40" size suffix and the content image with "/w/400".
		mImageLoader.displayImage(
				ImageUtils.getSmallImageUrl(item.getUserAvatar(), "/w/40"),
				mViewHolder.imgAvatar, mDefaultOptions);

		LogUtil.d(tag, "avatar,width:" + avatarWith);

		mImageLoader.displayImage(
				ImageUtils.getSmallImageUrl(
						item.getGoodImageUrl(), "/w/400"),
				mViewHolder.imgContent, mDefaultOptions);

		// Restored from the item on every bind so a recycled checkbox does not keep another item's
		// state.
		mViewHolder.cb_delete_choose.setChecked(item.isSelected());
		mViewHolder.cb_delete_choose.setVisibility(mIsEditMode ? View.VISIBLE: View.GONE);
		final ViewHolder holder= mViewHolder;
		// By the time onClick runs, the CheckBox has already toggled itself, so isChecked is the
		// new state; the item flag and map are synced to it.
		mViewHolder.cb_delete_choose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				boolean selected = holder.cb_delete_choose.isChecked();
				item.setSelected(selected);

				if (mSelectedProductIdsMap == null) {
					mSelectedProductIdsMap = new HashMap<String, Integer>();
				}
				if (selected) {
					// containsKey keeps the first stored position for a goods id, and removal
					// happens only if the id is present.
					if (!mSelectedProductIdsMap.containsKey(item.getGoodId()))
						mSelectedProductIdsMap.put(item.getGoodId(), position);
				} else {
					if (mSelectedProductIdsMap.containsKey(item.getGoodId()))
						mSelectedProductIdsMap.remove(item.getGoodId());
				}
			}
		});

		// Clicking the row does not toggle the checkbox by itself, so edit mode flips it here and
		// repeats the same bookkeeping. Outside edit mode the tap opens product detail.
		mViewHolder.linMain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIsEditMode) {
					holder.cb_delete_choose.setChecked(!holder.cb_delete_choose.isChecked());
					boolean selected = holder.cb_delete_choose.isChecked();
					item.setSelected(selected);

					if (mSelectedProductIdsMap == null) {
						mSelectedProductIdsMap = new HashMap<String, Integer>();
					}
					if (selected) {
						if (!mSelectedProductIdsMap.containsKey(item.getGoodId()))
							mSelectedProductIdsMap.put(item.getGoodId(), position);
					} else {
						if (mSelectedProductIdsMap.containsKey(item.getGoodId()))
							mSelectedProductIdsMap.remove(item.getGoodId());
					}
				} else {
					IntentManager.goProductDetailActivity(mContext,
							item.getGoodId(),
							false,
							null);
				}
			}
		});

		LogUtil.d(tag, "get(0),width:" + columnWidth);
		return convertView;
	}

	/**
	 * 重用时重新设定图片高度
	 */
	private void resetImageParams(ViewHolder mViewHolder, GoodsItemVO item) {
		ViewGroup.LayoutParams params = mViewHolder.imgContent.getLayoutParams();

		int imgWidth = item.getWidth();
		int imgHeight = item.getHeight();
		int height;

		if (imgWidth == 0 || imgHeight == 0) {// 如果服务没有返回商品图片高宽就用默认高度
			height = columnHeight;
		} else {// 实际图片高度缩放成指定的列宽
			// Computed in int arithmetic. For example, a 300 px column and a 600×900 image give
			// 300*900/600 = 450.
			height = Math.round(columnWidth * imgHeight / imgWidth);
		}

		params.height = height;

		LogUtil.d(tag, "width = " + columnWidth + "---height = " + height + "imgurl = " + item.getGoodImageUrl());
		mViewHolder.imgContent.setLayoutParams(params);
	}

	/**
	 * Only clicks from btn_favoured are handled; any other view id falls through to the default
	 * case.
	 */
	private View.OnClickListener favouredListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			switch (v.getId()) {
			case R.id.btn_favoured: // 点赞
				final GoodsItemVO item = (GoodsItemVO) v.getTag();

				// An already favoured item sends a cancel request, and any other item sends a like
				// request.
				type = item.isFavour() ? REQ_TYPE_CACLE_LIKE : REQ_TYPE_LIKE;

				HttpLoader
						.getDefault(getContext())
						.like(new LikeReq(item.getGoodId(), Global.getUserId()),
								new LikeHandler(new HttpResponseListener() {
									@Override
									public void onResponse(int errorCode,
											Object respObj, Object userData) {

										// Treated as the request type that was passed to
										// LikeHandler.
										int likeType = (Integer) userData;

										if (likeType == REQ_TYPE_LIKE) { // 点赞

											switch (errorCode) {
											case HttpResponseListener.RESPONSE_START:
												LogUtil.d(tag, "点赞");
												break;
											case HttpResponseListener.RESPONSE_SUCCESS: {
												boolean isOK = ((LikeResp) respObj).getData();

												// For a like, data true means the server accepted
												// it.
												if (isOK) { // 点赞成功
													// The icon changes only if the button still shows
													// this item, because the row may have been recycled
													// while the request ran. The item flag is updated
													// either way.
													if (v.getTag() == item)
														((ImageButton) v).setImageResource(R.drawable.btn_like_hover);
													item.setFavour(true);
													JMiUtil.toast(getContext(),getContext().getResources().getString(R.string.home_like_success));
												} else { // 点赞失败
													JMiUtil.toast(getContext(), getContext().getResources().getString(R.string.home_like_failure));
												}
												break;
											}
											// Shows the failure text together with the server's
											// moreInfo when respObj is a BaseResponse, and with an
											// empty string otherwise.
											case HttpResponseListener.RESPONSE_DONE:
												JMiUtil.toast(getContext(), R.string.home_like_failure,
														respObj instanceof BaseResponse ? ((BaseResponse) respObj).getMoreInfo()
																: "");
												break;
											case HttpResponseListener.RESPONSE_FAIL:
												JMiUtil.toast(getContext(), R.string.home_like_failure);
												break;
											case HttpResponseListener.RESPONSE_ERROR:
												JMiUtil.toast(getContext(), getContext().getResources().getString(R.string.common_network_failure));
												break;
											default:
												break;
											}

										} else if (likeType == REQ_TYPE_CACLE_LIKE) { // 取消点赞

											switch (errorCode) {
											case HttpResponseListener.RESPONSE_START:
												LogUtil.d(tag, "取消点赞");
												break;
											case HttpResponseListener.RESPONSE_SUCCESS: {
												boolean isOK = ((LikeResp) respObj).getData();

												// For a cancel, data false counts as success, the
												// opposite of the like branch.
												if (!isOK) { // 取消点赞成功
													if (v.getTag() == item)
														((ImageButton) v).setImageResource(R.drawable.btn_like);
													item.setFavour(false);
													JMiUtil.toast(getContext(), getContext().getResources().getString(R.string.home_cancle_like_success));
												} else { // 取消点赞失败
													JMiUtil.toast(getContext(), getContext().getResources().getString(R.string.home_cancle_like_failure));
												}
												break;
											}
											case HttpResponseListener.RESPONSE_DONE:
												JMiUtil.toast(getContext(), R.string.home_cancle_like_failure,
														respObj instanceof BaseResponse ? ((BaseResponse) respObj).getMoreInfo()
																: "");
												break;
											case HttpResponseListener.RESPONSE_FAIL:
												JMiUtil.toast(getContext(), R.string.home_cancle_like_failure);
												break;
											case HttpResponseListener.RESPONSE_ERROR:
												JMiUtil.toast(getContext(),getContext().getResources().getString(R.string.common_network_failure));
												break;
											default:
												break;
											}
										}
									}
								}, type));
				break;
			default:
				break;
			}
		}
	};

	class ViewHolder {
		LinearLayout linMain;
		ImageView imgContent;
		TextView tvReferencePrice;
		ImageView imgCountry;
		TextView tvLocation;
		ImageView imgAvatar;
		TextView tvName;
		ImageButton btnFavoured;
		CheckBox cb_delete_choose;
	}

	/**
	 * 重置为常规模式，非编辑模式
	 */
	public void resetToNormal() {
		// Clears the selected flag at each stored position, checking bounds first because the list
		// may have changed since the selection, then empties the map. Edit mode is not changed
		// here. Nothing happens and no refresh is sent when the map is null or empty.
		if (mSelectedProductIdsMap != null && !mSelectedProductIdsMap.isEmpty()) {
			Set<Entry<String, Integer>> set = mSelectedProductIdsMap.entrySet();
			int pos;
			for (Entry<String, Integer> entry : set) {
				pos = entry.getValue();
				if (pos < getCount() && pos >= 0)
					getItem(pos).setSelected(false);
			}
			mSelectedProductIdsMap.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * 返回当前是否是编辑模式
	 */
	public boolean getIsEditMode() {
		return mIsEditMode;
	}

	/**
	 * 设置是否是编辑模式
	 */
	public void setIsEditMode(boolean isEditMode) {
		// Rebinding is needed so checkbox visibility and the like-button listener follow the new
		// mode.
		this.mIsEditMode = isEditMode;
		notifyDataSetChanged();
	}

	/**
	 * 获取选中的商品
	 */
	public Map<String, Integer> getSelectedProductIds() {
		// Returns the adapter's own map, not a copy, and it is null before any selection.
		return mSelectedProductIdsMap;
	}

	/**
	 * 设置选中的商品
	 */
	public void setSelectedProductIds(Map<String, Integer> selectedProductIdsMap) {
		this.mSelectedProductIdsMap = selectedProductIdsMap;
	}

	/**
	 * 移除用户选中的item
	 */
	public void removeDeleteItems() {
		// Items are collected before any removal, because removing one would shift the positions
		// of the rest.
		List<GoodsItemVO> list = new ArrayList<GoodsItemVO>();
		// Items are matched by goods id, not by the stored positions, so the removal stays correct
		// after the list has changed.
		if (mSelectedProductIdsMap != null && !mSelectedProductIdsMap.isEmpty()) {
			int pos;
			for (pos = 0; pos < getCount(); pos++) {
				if (mSelectedProductIdsMap.containsKey(getItem(pos).getGoodId()))
					list.add(getItem(pos));
			}

			for (GoodsItemVO temp : list) {
				remove(temp);
			}

			// The map is emptied after removal so later taps start with a fresh selection.
			mSelectedProductIdsMap.clear();
			notifyDataSetChanged();
		}
	}
}
