/*
 * Lists the brand tags the current user has marked as interests and lets each row toggle that
 * interest. onResume requests the list each time the screen resumes, onResponse hands the result
 * to InterestBrandsAdapter, and the right nav button opens the brand list. Tapping a row opens
 * that tag's page. Each row's button sends a relat request, and the reply flips the row's TagVO
 * flag and the button style in place.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.TagVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestDataHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestDataReq;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestDataResp;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestRelatLabelReq;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestRelatLabelResp;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestRelatlabelHandler;
import com.tordevan.android.jiemi.ui.adapter.AbstractAdapter;
import com.tordevan.android.jiemi.ui.widget.ReboundListView;
import com.tordevan.android.jiemi.ui.widget.RoundImageView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

/**
 * 兴趣品牌页面
 * 
 */
public class InterestBrandsActivity extends BaseActivity implements BaseActivity.OnNavRightListener {

	private static final int GET_INTEREST_BRAND_DATA = 1012;

	private InterestBrandsAdapter mAdapter;
	/**
	 * The same tag type is used for the list request, the tag-page navigation and the relat
	 * toggle.
	 */
	private static final int TAG_TYPE = 2;

	@Override
	protected void initTop() {
		enableBack(true);
		enableNormalTitle(true, R.string.interest_brands_title);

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
		mAdapter = new InterestBrandsAdapter(InterestBrandsActivity.this, null);
		list.setAdapter(mAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because the list is fetched in onResume rather than once in initViews, returning from
		// the brand list or from a tag page reloads it.
		InterestDataReq req = new InterestDataReq(TAG_TYPE, Global.getUserInfo().getUid());
		HttpLoader.getDefault(this).getInterestDataList(req,
				new InterestDataHandler(this, GET_INTEREST_BRAND_DATA));
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// userData is expected to be the id passed to InterestDataHandler in onResume; replies
		// that carry any other id are dropped before any UI change.
		int tag = (Integer) userData;
		if (tag != GET_INTEREST_BRAND_DATA) {
			return;
		}
		switch (code) {
		case RESPONSE_START:
			enableFailure(true, false);
			showWaitDialog();
			break;
		case RESPONSE_SUCCESS:
			cancelWaitDialog();
			enableFailure(false, false);
			List<TagVO> lst = ((InterestDataResp) jsonObject).getData();
			// refresh swaps in the returned list unchanged; a null list shows zero rows because
			// getCount treats null as empty.
			mAdapter.refresh(lst);
			break;
		case RESPONSE_DONE:
			cancelWaitDialog();
			enableFailure(true, true);
			// When the payload is a BaseResponse, the server's moreInfo text is added to the
			// toast; otherwise an empty string is passed.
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
			// Any other code is handled by BaseActivity.
			super.onResponse(code, jsonObject, userData);
			break;
		}
	}

	@Override
	public void onNavRight() {
		IntentManager.goBrandListActivity(this);
	}

	/**
	 * Holds its List<TagVO> by reference: refresh replaces the list and the toggle reply changes
	 * items in it, and both are followed by notifyDataSetChanged.
	 */
	class InterestBrandsAdapter extends AbstractAdapter {

		private LayoutInflater mInflater;
		private java.util.List<TagVO> mLstTagVO;

		/**
		 * The list may be null, as initViews passes it, until the first successful response.
		 */
		public InterestBrandsAdapter(Context context, List<TagVO> lst) {
			mInflater = LayoutInflater.from(context);
			mLstTagVO = lst;
		}

		public void refresh(List<TagVO> lst) {
			mLstTagVO = lst;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return (mLstTagVO == null) ? 0 : mLstTagVO.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Child views are looked up only when a row is inflated; recycled rows reuse the
			// ViewHolder stored in their tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.layout_interest_brands_item, null);
				holder = new ViewHolder();
				holder.mRlRoot = (RelativeLayout) convertView.findViewById(R.id.interest_brands_root);
				holder.mTagImage = (RoundImageView) convertView.findViewById(R.id.riv_brands_image);
				holder.mTagName = (TextView) convertView.findViewById(R.id.tv_tag_name);
				holder.mAtt = (TextView) convertView.findViewById(R.id.tv_att);
				holder.mFeedsNum = (TextView) convertView.findViewById(R.id.tv_products_num);
				holder.mFansNum = (TextView) convertView.findViewById(R.id.tv_fans_num);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final TagVO tagVo = mLstTagVO.get(position);
			holder.mFansNum.setText(tagVo.getFans() + "");
			holder.mFeedsNum.setText(tagVo.getProducts() + "");
			holder.mTagName.setText(tagVo.getTagName());
			if (StringUtil.isBlank(tagVo.getTagImage())) {
				holder.mTagImage.setImageResource(R.drawable.img_default);
			} else {
				// A blank image shows img_default; otherwise the URL goes through
				// ImageUtils.getSmallImageUrl with the suffix "/w/70" before loading.
				String headUrl = ImageUtils.getSmallImageUrl(tagVo.getTagImage(), "/w/" + 70);
				mImageLoader.displayImage(headUrl, holder.mTagImage, Global.mDefaultOptions);
			}
			// Both branches set the text, color and background, so a recycled row is reset to the
			// relat state of the item it now shows.
			if (mLstTagVO.get(position).getRelat()) {
				holder.mAtt.setText(R.string.interest_relat);
				holder.mAtt.setTextColor(getResources().getColor(R.color.common_gray_middle));
				holder.mAtt.setBackground(getResources().getDrawable(R.drawable.shape_logistics_service_default));
			} else {
				holder.mAtt.setText(R.string.interest_unrelat);
				holder.mAtt.setTextColor(getResources().getColor(R.color.common_white));
				holder.mAtt.setBackground(getResources().getDrawable(R.drawable.shape_nation_relat));
			}

			holder.mRlRoot.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					IntentManager.goSingPageActivity(InterestBrandsActivity.this, TAG_TYPE, tagVo.getTagName(),
							tagVo.getTagId());
				}
			});

			// holder is assigned in two branches, so it is not effectively final; this final copy
			// is what the anonymous listener below captures.
			final ViewHolder holder1 = holder;
			holder.mAtt.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// Only the request is sent here; the row stays unchanged until the reply
					// arrives.
					HttpLoader.getDefault(InterestBrandsActivity.this).editInterestRelat(
							new InterestRelatLabelReq(TAG_TYPE, tagVo.getTagId()),
							new InterestRelatlabelHandler(new HttpResponseListener() {

								@Override
								public void onResponse(int httpResponseId, Object jsonObject, Object userData) {
									switch (httpResponseId) {
									case RESPONSE_SUCCESS:
										// getData reports whether the toggle succeeded. On true,
										// the local relat flag and the button flip to the opposite
										// state; for example, a row with relat true gets the white
										// unrelat button and relat becomes false.
										boolean relat = ((InterestRelatLabelResp) jsonObject).getData();
										if (relat) {
											if (tagVo.getRelat()) {
												holder1.mAtt.setText(R.string.interest_unrelat);
												holder1.mAtt.setTextColor(
														InterestBrandsActivity.this.getResources().getColor(R.color.common_white));
												holder1.mAtt.setBackground(
														InterestBrandsActivity.this.getResources().getDrawable(R.drawable.shape_nation_relat));
												tagVo.setRelat(false);
												JMiUtil.toast(InterestBrandsActivity.this,
														R.string.friends_defriend_success);
											} else {
												holder1.mAtt.setText(R.string.interest_relat);
												holder1.mAtt.setTextColor(
														InterestBrandsActivity.this.getResources().getColor(R.color.common_gray_middle));
												holder1.mAtt.setBackground(
														InterestBrandsActivity.this.getResources().getDrawable(R.drawable.shape_logistics_service_default));
												tagVo.setRelat(true);
												JMiUtil.toast(InterestBrandsActivity.this,
														R.string.add_friends_friends_success);
											}
											InterestBrandsAdapter.this.notifyDataSetChanged();
										} else {
											// The failure message is chosen from the still
											// unchanged flag: relat true means removing failed,
											// false means adding failed.
											JMiUtil.toast(InterestBrandsActivity.this,
													tagVo.getRelat()
															? R.string.friends_defriend_failure
															: R.string.add_friends_friends_failure);
										}
										break;
									case RESPONSE_DONE:
										JMiUtil.toast(InterestBrandsActivity.this,
												tagVo.getRelat() ? R.string.friends_defriend_failure
														: R.string.add_friends_friends_failure,
												(jsonObject instanceof BaseResponse)
														? ((BaseResponse) jsonObject).getMoreInfo() : "");
										break;
									case RESPONSE_FAIL:
										JMiUtil.toast(InterestBrandsActivity.this,
												tagVo.getRelat() ? R.string.friends_defriend_failure
														: R.string.add_friends_friends_failure);
										break;
									}

								}
							}, null));
				}
			});
			return convertView;
		}

	}

	/**
	 * Holds one row's child views so getView can rebind a recycled row without calling
	 * findViewById again.
	 */
	class ViewHolder {
		public TextView mFeedsNum;
		public TextView mFansNum;
		public RoundImageView mTagImage;
		public TextView mTagName;
		public TextView mAtt;
		public RelativeLayout mRlRoot;
	}
}
