/*
 * Binds feed cards to rows of a column layout and lets the user like or unlike each card from its
 * row. setColumnWidth must be called before rows are bound, because each row's main image height
 * is derived from the column width. getView reuses recycled rows through a ViewHolder kept in the
 * row's tag. It fills in price, location, name, two small images and the content image. The like
 * button shares one listener that reads the card from the button's tag. That listener sends a
 * request carrying the request type as userData, and on the response updates the icon and the
 * card's favoured flag in place.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeResp;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class StreetBeatAdapter extends ArrayAdapter<FeedCardVO> {
	/**
	 * Request-type codes passed along with a like call; the response listener compares against
	 * REQ_TYPE_LIKE only, so any other value is handled as an unlike.
	 */
	public static final int REQ_TYPE_CACLE_LIKE = 0;
	public static final int REQ_TYPE_LIKE = 1;
	private Context mContext;
	private ImageLoader mImageLoader;
	private DisplayImageOptions mDefaultOptions;
	private int columnWidth;
	private int columnHeight;
	private String tag = getClass().getSimpleName();
	/**
	 * Type of the latest like request, overwritten on every button click just before it is handed
	 * to LikeHandler.
	 */
	private int type = REQ_TYPE_CACLE_LIKE;

	public StreetBeatAdapter(Context context, int textViewResourceId,
			List<FeedCardVO> objects) {
		super(context, textViewResourceId, objects);
		mContext = context;
		mImageLoader = ImageLoader.getInstance();
		// One set of display options shared by every image in the row: the same placeholder for
		// loading, empty URL and failure, cached in memory and on disk, with no scaling.
		mDefaultOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default).cacheOnDisc(true)
				.cacheInMemory(true).imageScaleType(ImageScaleType.NONE)
				.resetViewBeforeLoading(false)
				.bitmapConfig(BitmapUtils.getRGBConfig()).build();

	}

	public int getColumnWidth() {
		return columnWidth;
	}

	/**
	 * Also fixes the fallback image height at 1.5 times the width, e.g. 200 gives 300; both values
	 * start at 0, and resetImageParams reads both.
	 */
	public void setColumnWidth(int columnWidth) {
		this.columnWidth = columnWidth;
		this.columnHeight = (int) (columnWidth * 1.5);
	}

	/**
	 * Replaces all items; a null list leaves the contents untouched. Change notification is off
	 * during the adds so observers get one notifyDataSetChanged for the batch instead of one per
	 * item.
	 */
	public void updateList(List<FeedCardVO> list) {
		if (list != null) {
			clear();
			setNotifyOnChange(false);
			for (FeedCardVO vo : list) {
				add(vo);
			}
			setNotifyOnChange(true);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Appends without clearing, with the same single-notification pattern as updateList.
	 */
	public void addList(List<FeedCardVO> list) {
		if (list != null) {
			setNotifyOnChange(false);
			for (FeedCardVO vo : list) {
				add(vo);
			}
			setNotifyOnChange(true);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		LogUtil.d(tag, "StreetBeatAdapter------getView(),pos:" + position
				+ ",covertView==null?" + (convertView == null));

		// Child views are looked up only for a freshly inflated row; a recycled row already
		// carries its ViewHolder in its tag.
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.row_stree_beat, null);
			mViewHolder = new ViewHolder();
			mViewHolder.imgContent = (ImageView) convertView
					.findViewById(R.id.img_content);
			mViewHolder.tvReferencePrice = (TextView) convertView
					.findViewById(R.id.tv_reference_price);
			mViewHolder.imgCountry = (ImageView) convertView
					.findViewById(R.id.img_country);
			mViewHolder.tvLocation = (TextView) convertView
					.findViewById(R.id.tv_location);
			mViewHolder.imgAvatar = (ImageView) convertView
					.findViewById(R.id.img_avatar);
			mViewHolder.tvName = (TextView) convertView
					.findViewById(R.id.tv_name);
			mViewHolder.btnFavoured = (ImageButton) convertView
					.findViewById(R.id.btn_favoured);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		

		FeedCardVO vo = getItem(position);
		// Height must be reset on each bind because a recycled row still has the previous card's
		// image height.
		resetImageParams(mViewHolder,vo);
		
		// A blank formatted price, or exactly "0.00", shows the tip string instead of the currency
		// symbol plus amount.
		String price = JMiUtil.formatMoney(vo.getPrice());
		if (StringUtil.isBlank(price) || "0.00".equals(price)) {
			mViewHolder.tvReferencePrice.setText(mContext
					.getString(R.string.common_naugthy_fun_tip));
		} else {
			mViewHolder.tvReferencePrice.setText(mContext
					.getString(R.string.currency_symble) + price);
		}

		if(mViewHolder.tvLocation!=null){
			mViewHolder.tvLocation.setVisibility(View.VISIBLE);
		}else{
			mViewHolder.tvLocation.setVisibility(View.GONE);
		}
			
		mViewHolder.tvLocation.setText(vo.getAddr());
		mViewHolder.tvName.setText(vo.getName());
		// The card rides on the button's tag so the shared listener knows which item was tapped;
		// it is set on every bind so a recycled button points at the current card.
		mViewHolder.btnFavoured.setTag(vo);
		mViewHolder.btnFavoured.setOnClickListener(favouredListener);


		int avatarWith = getContext().getResources().getDimensionPixelSize(
				R.dimen.size_stree_beat_avatar);
		// imgCountry shows the card's own imgUrl, sized with the avatar dimension; a null URL
		// hides the view so a recycled row does not keep showing an old image.
		if (vo.getImgUrl() == null) {
			mViewHolder.imgCountry.setVisibility(View.GONE);
		} else {
			mViewHolder.imgCountry.setVisibility(View.VISIBLE);
			mImageLoader.displayImage(
					JMiUtil.formatImageUrl(vo.getImgUrl(), avatarWith),
					mViewHolder.imgCountry, mDefaultOptions);
		}

		// Avatar and content image are requested as small-image URLs with fixed width suffixes of
		// 40 and 400; the content image expects getImgs() to hold at least one entry.
		mImageLoader
				.displayImage(
						ImageUtils.getSmallImageUrl(vo.getAvatar(), "/w/40"),
						mViewHolder.imgAvatar, mDefaultOptions);
		LogUtil.d(tag, "avatar,width:" + avatarWith);
		mImageLoader.displayImage(ImageUtils.getSmallImageUrl(
				vo.getImgs().get(0).getImgUrl(), "/w/400"),
				mViewHolder.imgContent, mDefaultOptions);
		LogUtil.d(tag, "get(0),width:" + columnWidth);

		return convertView;
	}
	
	/**
	 * Scales the first image's aspect ratio to the column width: with columnWidth 300 and an image
	 * 600 wide by 900 high, height = 300 * 900 / 600 = 450. If either stored dimension is 0,
	 * columnHeight is used instead.
	 */
	private void resetImageParams(ViewHolder mViewHolder ,FeedCardVO vo) {
		ViewGroup.LayoutParams params = mViewHolder.imgContent.getLayoutParams();
		int imgWidth = vo.getImgs().get(0).getWidth();
		int imgHeight = vo.getImgs().get(0).getHeight();
		int height = columnHeight;
		if (imgWidth != 0 && imgHeight != 0) {
			height = Math.round((columnWidth * imgHeight / imgWidth));
		}
		params.height = height;
		LogUtil.d(tag, "width = "+columnWidth+"---height = "+height+"imgurl = "+vo.getImgs().get(0).getImgUrl());
		mViewHolder.imgContent.setLayoutParams(params);
	}
	
	

	/**
	 * Child views of one row, created once per inflated row and stored in its tag.
	 */
	class ViewHolder {
		ImageView imgContent;
		TextView tvReferencePrice;
		ImageView imgCountry;
		TextView tvLocation;
		ImageView imgAvatar;
		TextView tvName;
		ImageButton btnFavoured;
	}

	/******** item点赞监听事件 *****/
	private GuestOnClickListener favouredListener = new GuestOnClickListener(
			mContext) {

		// A card already marked favoured sends an unlike request, otherwise a like. The chosen
		// type is passed to LikeHandler with the listener so the callback can pick the matching
		// branch.
		@Override
		public void excutor(final View v) {
			switch (v.getId()) {
			case R.id.btn_favoured:
				final FeedCardVO item = (FeedCardVO) v.getTag();
				type = item.getFavoured()?REQ_TYPE_CACLE_LIKE:REQ_TYPE_LIKE;
				HttpLoader.getDefault(getContext()).like(
						new LikeReq(item.getSku(), Global.getUserId()),
						new LikeHandler(new HttpResponseListener() {

							@Override
							public void onResponse(int code,
									Object jsonObject, Object userData) {
								// userData is unboxed as an Integer; each response code then maps
								// to a log line or a toast.
								int likeType = (Integer) userData;
								if (likeType == REQ_TYPE_LIKE) {
									switch (code) {
									case HttpResponseListener.RESPONSE_START:
										LogUtil.d(tag, "点赞");
										break;
									case HttpResponseListener.RESPONSE_SUCCESS:
										// Only a true result flips the icon and the card's
										// favoured flag. The card object is changed in place, so
										// the next bind and the next click see the new state.
										boolean isOK=((LikeResp) jsonObject).getData();
										if(isOK){
											((ImageButton) v).setImageResource(R.drawable.btn_like_hover);
											item.setFavoured(true);
											JMiUtil.toast(
													getContext(),
													getContext().getResources()
													.getString(R.string.home_like_success));
										}else{
											JMiUtil.toast(
													getContext(),
													getContext().getResources()
													.getString(R.string.home_like_failure));
										}
										
										break;
									// The failure string is shown with the response's moreInfo
									// when the payload is a BaseResponse, and with an empty string
									// otherwise.
									case HttpResponseListener.RESPONSE_DONE:
										JMiUtil.toast(
												getContext(),
												R.string.home_like_failure,
												jsonObject instanceof BaseResponse ? ((BaseResponse<?>) jsonObject)
														.getMoreInfo() : "");
										break;
									case HttpResponseListener.RESPONSE_FAIL:
										JMiUtil.toast(
												getContext(),
												R.string.home_like_failure);

										break;
									case HttpResponseListener.RESPONSE_ERROR:
										JMiUtil.toast(getContext(),
												getContext().getResources()
														.getString(
																R.string.common_network_failure));
										break;
									default:
										break;
									}
								} else {
									switch (code) {
									case HttpResponseListener.RESPONSE_START:
										LogUtil.d(tag, "取消点赞");
										break;
									case HttpResponseListener.RESPONSE_SUCCESS:
										// For an unlike, a false getData() is taken as success:
										// the icon is reset and the flag cleared. A true result
										// shows the unlike-failure toast.
										boolean isOK = ((LikeResp) jsonObject).getData();
										if (!isOK) {
											((ImageButton) v).setImageResource(R.drawable.btn_like);
											item.setFavoured(false);
											JMiUtil.toast(
													getContext(),
													getContext().getResources()
														.getString(R.string.home_cancle_like_success));
										}else{
											JMiUtil.toast(
													getContext(),
													getContext().getResources()
														.getString(R.string.home_cancle_like_failure));
										}
										
										break;
									case HttpResponseListener.RESPONSE_DONE:
										JMiUtil.toast(
												getContext(),
												R.string.home_cancle_like_failure,
												jsonObject instanceof BaseResponse ? ((BaseResponse<?>) jsonObject)
														.getMoreInfo() : "");
										break;
									case HttpResponseListener.RESPONSE_FAIL:
										JMiUtil.toast(
												getContext(),
												R.string.home_cancle_like_failure);

										break;
									case HttpResponseListener.RESPONSE_ERROR:
										JMiUtil.toast(getContext(),
												getContext().getResources()
														.getString(
																R.string.common_network_failure));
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

}
