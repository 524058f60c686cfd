/*
 * Shows the current user's list of TagVO topic entries, each with its product and fan counts, and
 * lets each entry be followed or unfollowed. onResume requests the list with TAG_TYPE and the
 * user's uid. onResponse, matched by GET_INTEREST_TAG_DATA, drives the wait dialog and failure
 * state and passes the data to the adapter. The adapter binds rows through a cached ViewHolder,
 * and a row tap opens the topic page. A tap on the follow label sends a single editInterestRelat
 * request, and its callback reads relat when the response arrives to decide which way the state
 * flipped.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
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
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.List;

public class InterestHuatiActivity extends BaseActivity implements BaseActivity.OnNavRightListener{
	
	/**
	 * Request id handed to the InterestDataHandler and returned as userData; onResponse acts only
	 * on responses that carry this value.
	 */
	private final static int GET_INTEREST_TAG_DATA = 1011;
	
	/**
	 * Type value sent with the list request; InterestFriendActivity sends 4 in the same request
	 * class.
	 */
	private final static int TAG_TYPE = 6;
	
	private InterestTagAdapter mAdapter;

	// 初始化顶部栏
	@Override
	protected void initTop() {

		enableBack(true);
		enableNormalTitle(true, R.string.interest_huati_title);
		// The right button is disabled here, and onNavRight has no body.
		enableRightNav(false, R.string.interest_add);
		setOnNavRightListener(this);

	}

	// 初始化布局
	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_interest_data_list);
	}

	// 初始化控件
	@Override
	protected void initViews() {

		ReboundListView list = (ReboundListView) findViewById(R.id.interest_list);
		mAdapter = new InterestTagAdapter(this, null);
		list.setAdapter(mAdapter);

		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The list is requested again on every resume, so follow changes made on a topic page show
		// when the user comes back.
		InterestDataReq req = new InterestDataReq(TAG_TYPE, Global.getUserInfo().getUid());
		HttpLoader.getDefault(this).getInterestDataList(
				req,
				new InterestDataHandler(this, GET_INTEREST_TAG_DATA));
	}

	
	@Override
	public void onResponse(int code, Object jsonObject, Object userData){
		
		// The cast expects userData to be the Integer request id; a response with any other id is
		// ignored and is not passed to super.
		int requestId = (Integer) userData;
		if (requestId == GET_INTEREST_TAG_DATA) {
			switch (code) {
			case RESPONSE_START:
				// 发出请求时,界面显示等待框
				enableFailure(true, false);
				showWaitDialog();
				break;

			case RESPONSE_SUCCESS: {
				// 成功时,数据显示,隐藏等待框,并用返回的VO给界面赋值
				cancelWaitDialog();
				enableFailure(false, false);
				InterestDataResp resp = (InterestDataResp) jsonObject;
				List<TagVO> lst = resp.getData();
				// refresh replaces the adapter's list reference, and a null data list shows as an
				// empty list.
				mAdapter.refresh(lst);

			}
				break;

			case RESPONSE_DONE: {
				// 业务错误
				cancelWaitDialog();
				enableFailure(true, true);
				// The server's moreInfo text is added only when the response is a BaseResponse;
				// otherwise an empty string is passed.
				JMiUtil.toast(this, R.string.interest_list_failure,
						jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "");
			}
				break;
				
			// This gives the same screen state as RESPONSE_DONE, but the toast has no server
			// detail.
			case RESPONSE_FAIL:
				cancelWaitDialog();
				enableFailure(true, true);
				JMiUtil.toast(this, R.string.interest_list_failure);
				break;

			case RESPONSE_ERROR:
				// 网络错误,Toast网络错误
				enableFailure(true, true);
				JMiUtil.toast(this, R.string.common_network_unavaiable);
				break;

			default:
				// For this request id, codes not handled here fall back to BaseActivity's
				// handling.
				super.onResponse(code, jsonObject, userData);
				break;
			}
		}
		
	}

	@Override
	public void onNavRight() {
		
	}
	
	class InterestTagAdapter extends AbstractAdapter {

		private Context mContext;

		private LayoutInflater mInflater;

		private List<TagVO> mLstTagVO;

		public InterestTagAdapter(Context context,
				List<TagVO> lst) {
			mContext = context;
			mInflater = LayoutInflater.from(context);
			mLstTagVO = lst;
		}
		
		public void refresh(List<TagVO> lst){
			mLstTagVO = lst;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows until the first refresh.
			return mLstTagVO == null ? 0 : mLstTagVO.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A new row is inflated and its views are looked up once; recycled rows take the
			// ViewHolder back from the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.layout_interest_tags_item, null);
				holder = new ViewHolder();
				holder.mLlRoot = (RelativeLayout) convertView.findViewById(R.id.interest_tags_root);
				holder.mTagName = (TextView) convertView.findViewById(R.id.tv_tag_name);
				holder.mFeedsNum = (TextView) convertView
						.findViewById(R.id.tv_products_num);
				holder.mfansNum = (TextView) convertView.findViewById(R.id.tv_fans_num);
				holder.mAtt = (TextView) convertView.findViewById(R.id.tv_att);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final TagVO tagVo = mLstTagVO.get(position);
			// The counts are joined with "" so that setText receives a String and does not read
			// the number as a resource id.
			holder.mTagName.setText("# "+ tagVo.getTagName());
			holder.mFeedsNum.setText(tagVo.getProducts()+"");
			holder.mfansNum.setText(tagVo.getFans()+"");
						
			// The label text and colour follow relat, which the click handler changes in place.
			if(tagVo.getRelat()){
				holder.mAtt.setText(R.string.interest_relat);
				holder.mAtt.setTextColor(getResources().getColor(R.color.common_gray_middle));
			}
			else{
				holder.mAtt.setText(R.string.interest_unrelat);
				holder.mAtt.setTextColor(getResources().getColor(R.color.common_rose_red));
			}
			
			// Listeners are set again on every bind so that a recycled row captures this
			// position's tagVo.
			holder.mLlRoot.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The page receives the fixed value 4 together with the tag's name and id.
					IntentManager.goHuatiPageActivity(InterestHuatiActivity.this, 4,
							tagVo.getTagName(),tagVo.getTagId());
					
				}
			});
			
			holder.mAtt.setOnClickListener(new View.OnClickListener() {
				
				//取消关注、加关注
				@Override
				public void onClick(View view) {
											
					// One request serves both follow and unfollow, carrying only the fixed 4 and
					// the tag id. The callback infers the direction from relat, which is still
					// unchanged when the response arrives.
					HttpLoader
					.getDefault(InterestHuatiActivity.this)
					.editInterestRelat(
							new InterestRelatLabelReq(4, tagVo.getTagId()),
							new InterestRelatlabelHandler(
									new HttpResponseListener() {

										@Override
										public void onResponse(int code,
												Object jsonObject,
												Object userData) {
											// r1 is the follow-failure message. Each failure
											// branch picks the unfollow-failure message instead
											// while relat is still true.
											int r1 = R.string.add_friends_friends_failure;
											switch (code) {
											case RESPONSE_SUCCESS: {
												InterestRelatLabelResp resp = (InterestRelatLabelResp) jsonObject;
												boolean result = resp.getData();

												// For example, relat is true and the server returns
												// true: relat becomes false, the toast shows
												// friends_defriend_success, and the rebind turns the
												// label into interest_unrelat in rose red.
												if (result) {
													int r;
													if(tagVo.getRelat()){//取消关注成功
														// The model flag is updated and the list rebinds, so
														// a rebind or a second tap reflects the new state.
														tagVo.setRelat(false);
														r = R.string.friends_defriend_success;
													}
													else{//加关注成功
														tagVo.setRelat(true);
														r = R.string.add_friends_friends_success;
													}
													InterestTagAdapter.this.notifyDataSetChanged();

													JMiUtil.toast(InterestHuatiActivity.this, r);
													
												}
												else{
													// A false result leaves relat unchanged, so the
													// chosen message matches the action the user tried.
													int r = tagVo.getRelat() ?  R.string.friends_defriend_failure : r1;
													JMiUtil.toast(InterestHuatiActivity.this,r);
												}

											}
												break;

											// The failure message follows the same relat rule and
											// adds moreInfo when the response is a BaseResponse.
											case RESPONSE_DONE:
											{
												int r = tagVo.getRelat() ?  R.string.friends_defriend_failure : r1;
												JMiUtil.toast(InterestHuatiActivity.this,r, jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "");
											}
												break;

											case RESPONSE_FAIL:
											{
												int r = tagVo.getRelat() ?  R.string.friends_defriend_failure : r1;
												JMiUtil.toast(InterestHuatiActivity.this,r);
											}
												break;

											// Other codes, RESPONSE_START among them, are ignored,
											// so this request shows no wait dialog.
											default:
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
	 * Holds one topic row's child views, looked up once when the row is inflated.
	 */
	class ViewHolder {
		public RelativeLayout mLlRoot;
		public TextView mTagName;
		public TextView mFeedsNum;
		public TextView mfansNum;
		public TextView mAtt;
	}
}
