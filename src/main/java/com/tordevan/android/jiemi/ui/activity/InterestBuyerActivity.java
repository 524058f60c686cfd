/*
 * Shows the buyers the current user follows as a list, fetched again from the server on every
 * resume, and lets each row be followed or unfollowed in place. onResume sends an InterestDataReq
 * whose handler carries a request code; onResponse ignores responses with any other code, then
 * drives the wait dialog, the failure view and the adapter refresh. The adapter binds each TagVO
 * to a recycled row through a ViewHolder. The follow label's click sends a FriendsReq that
 * unfollows or follows depending on the TagVO's relat flag, and its callback updates that flag
 * and, if the row still shows that TagVO, the label. The right nav button opens the seller search
 * screen.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsType;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedSimpleVO;
import com.tordevan.android.jiemi.data.domain.bizentity.TagVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsResp;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestDataHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestDataReq;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestDataResp;
import com.tordevan.android.jiemi.ui.adapter.AbstractAdapter;
import com.tordevan.android.jiemi.ui.widget.MultDiscoveryImageView;
import com.tordevan.android.jiemi.ui.widget.ReboundListView;
import com.tordevan.android.jiemi.ui.widget.RoundImageView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

/**
 * 关注的买家列表
 */
public class InterestBuyerActivity extends BaseActivity implements BaseActivity.OnNavRightListener {
	/**
	 * Given to InterestDataHandler and returned as userData, so onResponse can tell the list
	 * response apart from others.
	 */
	private static final int GET_INTEREST_BUYER_DATA = 1013;

	private static final int TAG_TYPE = 5;

	private InterestBuyerAdapter mAdapter;

	@Override
	protected void initTop() {
		enableBack(true);
		enableNormalTitle(true, R.string.interest_buyer_title);
		enableRightNav(true, R.string.interest_add);
		setOnNavRightListener(this);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_interest_data_list);
	}

	@Override
	protected void initViews() {
		ReboundListView list = (ReboundListView) findViewById(R.id.interest_list);
		// The adapter starts with a null list, so getCount is 0 and the list is empty until the
		// first successful response.
		mAdapter = new InterestBuyerAdapter(this, null);
		list.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the list is fetched again after returning from the screen
		// opened by onNavRight.
		InterestDataReq req = new InterestDataReq(TAG_TYPE, Global.getUserInfo().getUid());
		HttpLoader.getDefault(this).getInterestDataList(req,
				new InterestDataHandler(this, GET_INTEREST_BUYER_DATA));
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// The handler was built with GET_INTEREST_BUYER_DATA, which comes back here as userData;
		// any other code returns before the switch.
		int type = (Integer) userData;
		if (type != GET_INTEREST_BUYER_DATA) {
			return;
		}
		switch (code) {
		case RESPONSE_START:
			// Hides the failure view while the request runs; the later failure cases turn it back
			// on.
			enableFailure(true, false);
			showWaitDialog();
			break;
		case RESPONSE_SUCCESS:
			cancelWaitDialog();
			enableFailure(false, false);
			@SuppressWarnings("unchecked")
			List<TagVO> lst = ((InterestDataResp) jsonObject).getData();
			// The adapter keeps the response list by reference; a null list shows an empty list
			// rather than failing.
			mAdapter.refresh(lst);

			break;
		case RESPONSE_DONE:
			cancelWaitDialog();
			enableFailure(true, true);
			// Appends the server's moreInfo when the response is a BaseResponse, otherwise an
			// empty string.
			JMiUtil.toast(this, R.string.interest_list_failure,
					(jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");
			break;
		case RESPONSE_FAIL:
			cancelWaitDialog();
			enableFailure(true, true);
			JMiUtil.toast(this, R.string.interest_list_failure);
			break;
		case RESPONSE_ERROR:
			enableFailure(true, true);
			JMiUtil.toast(this, R.string.common_network_unavaiable);
			break;
		default:
			// Codes not handled above go to BaseActivity's own handling.
			super.onResponse(code, jsonObject, userData);
			break;
		}
	}

	@Override
	public void onNavRight() {
		IntentManager.goSearchSellerActivity(this);
	}

	class InterestBuyerAdapter extends AbstractAdapter {

		private LayoutInflater mInflater;
		private List<TagVO> mLstTagVO;

		public InterestBuyerAdapter(Context context, List<TagVO> lst) {
			this.mInflater = LayoutInflater.from(context);
			this.mLstTagVO = lst;
		}

		/**
		 * Replaces the whole list and redraws; there is no merging with the previous data.
		 */
		public void refresh(List<TagVO> lst) {
			mLstTagVO = lst;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list counts as empty, which covers both the initial state and a null
			// response.
			return mLstTagVO == null ? 0 : mLstTagVO.size();
		}

		@Override
		public Object getItem(int position) {
			return mLstTagVO == null ? null : mLstTagVO.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Views are inflated and looked up once, and the holder is cached in the view's tag;
			// recycled views reuse it. The MultDiscoveryImageView type is set only here, since a
			// recycled view keeps it.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.layout_interest_buyer_item, null);
				holder.mRlBuyerInfo = (RelativeLayout) convertView.findViewById(R.id.rl_buyer_info);
				holder.mBuyerHeadImg = (RoundImageView) convertView.findViewById(R.id.riv_buyer_head_icon);
				holder.mRenZhengIcon = (ImageView) convertView.findViewById(R.id.iv_renzheng);
				holder.mBuyerName = (TextView) convertView.findViewById(R.id.tv_buyer_name);
				holder.mCountryIcon = (RoundImageView) convertView.findViewById(R.id.riv_country_icon);
				holder.mCountryName = (TextView) convertView.findViewById(R.id.tv_country_name);
				holder.mAtt = (TextView) convertView.findViewById(R.id.tv_att);

				holder.mMultImg = (MultDiscoveryImageView) convertView.findViewById(R.id.mdiv_buyer_feeds_multi);
				holder.mMultImg.setType("22");

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Indexes the list directly; positions come from getCount, so the list is non-null
			// here.
			final TagVO tagVo = mLstTagVO.get(position);

			// Each field is set in both branches because a recycled view still shows the previous
			// row's values; a blank URL falls back to img_default.
			if (StringUtil.isBlank(tagVo.getTagImage())) {
				holder.mBuyerHeadImg.setImageResource(R.drawable.img_default);
			} else {
				String headUrl = ImageUtils.getSmallImageUrl(tagVo.getTagImage(), "/w/70");
				mImageLoader.displayImage(headUrl, holder.mBuyerHeadImg, Global.mDefaultOptions);
			}

			if (StringUtil.isBlank(tagVo.getTagName())) {
				holder.mBuyerName.setText("");
			} else {
				holder.mBuyerName.setText(tagVo.getTagName());
			}

			if (StringUtil.isBlank(tagVo.getBuyerCountryImgUrl())) {
				holder.mCountryIcon.setImageResource(R.drawable.img_default);
			} else {
				String headUrl = ImageUtils.getSmallImageUrl(tagVo.getBuyerCountryImgUrl(), "/w/37");
				mImageLoader.displayImage(headUrl, holder.mCountryIcon, Global.mDefaultOptions);
			}

			if (StringUtil.isBlank(tagVo.getBuyerCountryName())) {
				holder.mCountryName.setText("");
			} else {
				holder.mCountryName.setText(tagVo.getBuyerCountryName());
			}

			// Stores the bound TagVO on the label; the follow callbacks compare it by identity to
			// know whether the row still shows that buyer.
			holder.mAtt.setTag(tagVo);
			// The label text and colour follow getRelat: followed shows interest_relat in gray,
			// not followed shows interest_unrelat in rose red.
			if (tagVo.getRelat()) {
				holder.mAtt.setText(R.string.interest_relat);
				holder.mAtt.setTextColor(getResources().getColor(R.color.common_gray_middle));
			} else {
				holder.mAtt.setText(R.string.interest_unrelat);
				holder.mAtt.setTextColor(getResources().getColor(R.color.common_rose_red));
			}

			List<FeedSimpleVO> feeds = tagVo.getLstFeedInfo();
			// Passing null clears images left over from the previous row when this buyer has no
			// feeds.
			if (feeds == null || feeds.size() == 0) {
				holder.mMultImg.setImages(null);
			} else {
				// Three parallel arrays share index i per feed. With feeds A (price set) and B
				// (price null), priceArr is {A's price text, "未知"}, and imgArr and productIdArr
				// hold A's and B's values in the same order.
				String[] imgArr = new String[feeds.size()];// 动态
				String[] priceArr = new String[feeds.size()];
				String[] productIdArr = new String[feeds.size()];
				int i = 0;
				for (FeedSimpleVO fs : feeds) {
					imgArr[i] = fs.getProudctImg();
					if (fs.getProductPrice() != null) {
						priceArr[i] = fs.getProductPrice().toString();
					} else {
						priceArr[i] = "未知";
					}
					productIdArr[i] = fs.getProductId();
					i++;
				}
				holder.mMultImg.setImages(imgArr, priceArr, productIdArr);
			}

			// Listeners are set again on each bind so they capture the TagVO of the current
			// position, not one from before recycling.
			holder.mRlBuyerInfo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					IntentManager.goPersonalPageActivity(InterestBuyerActivity.this, tagVo.getTagId(),
							tagVo.getBuyerRole());
				}
			});
			// The response callbacks below update the label through the holder captured at click
			// time, only while that row still shows the same buyer.
			final ViewHolder attHolder = holder;
			holder.mAtt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Chooses unfollow or follow from the TagVO's flag at click time; both
					// requests use RELAT_TYPE_FRIEND and differ only in the EFriendsType.
					if (tagVo.getRelat()) {
						FriendsReq req = new FriendsReq(tagVo.getTagId(), EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue(),
								ERelatType.RELAT_TYPE_FRIEND.getValue());

						HttpLoader.getDefault(InterestBuyerActivity.this).friends(req,
								new FriendsHandler(new HttpResponseListener() {

									@Override
									public void onResponse(int code, Object jsonObject, Object userData) {
										switch (code) {
										case RESPONSE_START:
											showWaitDialog();
											LogUtil.d(tag, "取消关注");
											break;
										case RESPONSE_SUCCESS:
											cancelWaitDialog();
											Boolean isOK = ((FriendsResp) jsonObject).getData();
											// On a false result the unfollow branch changes
											// nothing and shows no message.
											if (isOK) {
												// The label is updated only if the row still shows
												// this TagVO; otherwise the recycled row belongs to
												// another buyer.
												if (attHolder.mAtt.getTag() == tagVo) {
													attHolder.mAtt.setText(R.string.interest_unrelat);
													attHolder.mAtt.setTextColor(getResources().getColor(
															R.color.common_rose_red));
												}

												// The flag is changed even when the row has been
												// recycled, so the next getView for this buyer shows
												// the new state.
												tagVo.setRelat(false);
												JMiUtil.toast(InterestBuyerActivity.this, getResources().getString(
														R.string.friends_defriend_success));
											}
											break;
										// Appends the server's moreInfo when available, as in the
										// list request.
										case RESPONSE_DONE:
											JMiUtil.toast(InterestBuyerActivity.this,
													R.string.friends_defriend_failure,
													(jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject)
															.getMoreInfo() : "");
											cancelWaitDialog();
											break;
										case RESPONSE_FAIL:
											JMiUtil.toast(InterestBuyerActivity.this, getResources().getString(
													R.string.friends_defriend_failure));
											cancelWaitDialog();
											break;
										// Any other code is ignored here and is not passed on to
										// the activity.
										default:
											break;
										}
									}

								}, null));
					} else {
						FriendsReq req = new FriendsReq(tagVo.getTagId(), EFriendsType.FRIENDS_TYPE_FRIEND.getValue(),
								ERelatType.RELAT_TYPE_FRIEND.getValue());

						HttpLoader.getDefault(InterestBuyerActivity.this).friends(req,
								new FriendsHandler(new HttpResponseListener() {

									@Override
									public void onResponse(int code, Object jsonObject, Object userData) {
										switch (code) {
										case RESPONSE_START:
											showWaitDialog();
											LogUtil.d(tag, "加关注");
											break;
										case RESPONSE_SUCCESS:
											cancelWaitDialog();
											Boolean isOK = ((FriendsResp) jsonObject).getData();
											// Unlike the unfollow branch, a false result here
											// shows the failure toast.
											if (isOK) {
												if (attHolder.mAtt.getTag() == tagVo) {
													attHolder.mAtt.setText(R.string.interest_relat);
													attHolder.mAtt.setTextColor(getResources().getColor(
															R.color.common_gray_middle));
												}

												// Updates the model regardless of which buyer the
												// row now shows, matching the unfollow branch.
												tagVo.setRelat(true);
												JMiUtil.toast(InterestBuyerActivity.this, getResources().getString(
														R.string.add_friends_friends_success));
											} else {
												JMiUtil.toast(InterestBuyerActivity.this, getResources().getString(
														R.string.add_friends_friends_failure));
											}
											break;
										case RESPONSE_DONE:
											JMiUtil.toast(InterestBuyerActivity.this,
													R.string.add_friends_friends_failure,
													(jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject)
															.getMoreInfo() : "");
											cancelWaitDialog();
											break;
										case RESPONSE_FAIL:
											JMiUtil.toast(InterestBuyerActivity.this, getResources().getString(
													R.string.add_friends_friends_failure));
											cancelWaitDialog();
											break;
										default:
											break;
										}
									}

								}, null));
					}
				}
			});

			return convertView;
		}
	}

	/**
	 * Caches the row's child views so getView does not repeat findViewById on recycled rows.
	 */
	class ViewHolder {
		public RelativeLayout mRlBuyerInfo;
		public RoundImageView mBuyerHeadImg;
		public ImageView mRenZhengIcon;
		public TextView mBuyerName;
		public RoundImageView mCountryIcon;
		public TextView mCountryName;
		public TextView mAtt;
		public MultDiscoveryImageView mMultImg;
	}
}
