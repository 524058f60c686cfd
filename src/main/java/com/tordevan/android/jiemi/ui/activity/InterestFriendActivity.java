/*
 * Shows the current user's list of TagVO entries, each with its source and a follow label, and
 * lets each entry be followed or unfollowed. Each onResume sends an interest-data request with
 * TAG_TYPE and the user's uid. onResponse receives that request's progress codes, matched by
 * GET_INTEREST_FRIEND_DATA, drives the wait dialog and failure state, and hands the returned list
 * to the adapter. The adapter binds rows through a cached ViewHolder and opens the personal page
 * on a row tap. A tap on the follow label sends a friends request whose callback flips the row's
 * relat flag and rebinds. The right navigation button opens AddFriendsActivityV2.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsType;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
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
import com.tordevan.android.jiemi.ui.widget.ReboundListView;
import com.tordevan.android.jiemi.ui.widget.RoundImageView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

public class InterestFriendActivity extends BaseActivity implements BaseActivity.OnNavRightListener{
	
	/**
	 * Request id handed to the InterestDataHandler and returned as userData; onResponse acts only
	 * on responses that carry this value.
	 */
	private final static int GET_INTEREST_FRIEND_DATA = 1014;
	
	/**
	 * Type value sent with every list request from this screen; InterestHuatiActivity sends 6 in
	 * the same request class.
	 */
	private final static int TAG_TYPE = 4;
	
	/**
	 * Created in initViews with no data, so the list shows zero rows until the first successful
	 * response calls refresh.
	 */
	private InterestFriendAdapter mAdapter;

	// 初始化顶部栏
	@Override
	protected void initTop() {

		enableBack(true);
		enableNormalTitle(true, R.string.interest_friend_title);
		enableRightNav(true, R.string.interest_add);
		// Taps on the right button are routed to onNavRight below.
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
		// A null list is accepted here because getCount treats null as empty.
		mAdapter = new InterestFriendAdapter(this, null);
		list.setAdapter(mAdapter);
	}
	
	@Override
	protected void onResume() {
		// The list is requested again every time the screen resumes, so coming back from the
		// add-friend screen or a personal page reloads the follow states from the server.
		super.onResume();
		
		InterestDataReq req = new InterestDataReq(TAG_TYPE, Global.getUserInfo().getUid());
		HttpLoader.getDefault(this).getInterestDataList(
				req,
				new InterestDataHandler(this, GET_INTEREST_FRIEND_DATA));
	}
	
	@Override
	public void onResponse(int code, Object jsonObject, Object userData){
		
		// The cast expects userData to be the Integer request id set on the handler; a response
		// with any other id is ignored completely and is not passed to super.
		int requestId = (Integer) userData;
		if (requestId == GET_INTEREST_FRIEND_DATA) {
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
				// refresh swaps in the response's list reference rather than merging it, and a
				// null data list shows as an empty list.
				mAdapter.refresh(lst);

			}
				break;

			case RESPONSE_DONE: {
				// 业务错误
				cancelWaitDialog();
				enableFailure(true, true);
				// The server's moreInfo text is added to the toast only when the response object
				// is a BaseResponse; otherwise an empty string is passed.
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

			// For this request id, codes not handled here fall back to BaseActivity's handling.
			default:
				super.onResponse(code, jsonObject, userData);
				break;
			}
		}
		
	}

	@Override
	public void onNavRight() {
		Intent intent = new Intent(this, AddFriendsActivityV2.class);
		startActivity(intent);
	}
	
	/**
	 * The adapter keeps the list reference it was last given, and rows read it by position.
	 * Besides refresh, the follow handlers below change items in place and then rebind.
	 */
	class InterestFriendAdapter extends AbstractAdapter {

		private LayoutInflater mInflater;

		private List<TagVO> mLstTagVO;

		public InterestFriendAdapter(Context context,
				List<TagVO> lst) {
			mInflater = LayoutInflater.from(context);
			mLstTagVO = lst;
		}
		
		public void refresh( List<TagVO> lst){
			mLstTagVO = lst;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows, which covers the time before the first response
			// arrives.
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
			// A new row is inflated and its child views are looked up once. Recycled rows reuse
			// the ViewHolder stored in the view's tag.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.layout_interest_friend_item, null);
				holder = new ViewHolder();
				holder.mRlRoot = (RelativeLayout) convertView.findViewById(R.id.interest_friend_root);
				holder.mTagImage = (RoundImageView) convertView.findViewById(R.id.riv_friend_image);
				holder.mTagName = (TextView) convertView.findViewById(R.id.tv_tag_name);
				holder.mFromImage = (RoundImageView) convertView
						.findViewById(R.id.riv_from_image);
				holder.mFromName = (TextView) convertView.findViewById(R.id.tv_from_name);
				holder.mAtt = (TextView) convertView.findViewById(R.id.tv_att);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// position is always below getCount, so the list is non-null here.
			final TagVO tagVo = mLstTagVO.get(position);
			holder.mTagName.setText(tagVo.getTagName());
			// A blank image URL falls back to the default drawable. Otherwise a small variant of
			// the URL is loaded with the shared default display options.
			if(StringUtil.isBlank(tagVo.getTagImage()))
				holder.mTagImage.setImageResource(R.drawable.img_default);
			else {
				String headUrl = ImageUtils.getSmallImageUrl(tagVo.getTagImage(), "/w/37");
				mImageLoader.displayImage(headUrl, holder.mTagImage, Global.mDefaultOptions);
			}
			
			// 来源:0微博 1微信 2QQ 3手机
			switch (tagVo.getFromType()) {
			// A fromType outside 0 to 3 sets neither view, so a recycled row keeps the source icon
			// and text of the item it showed before.
			case 0:
				holder.mFromImage.setImageResource(R.drawable.ico_profile_weibo);
				holder.mFromName.setText(R.string.interest_from_weibo);
				break;
			case 1:
				holder.mFromImage.setImageResource(R.drawable.ico_profile_wechat);
				holder.mFromName.setText(R.string.interest_from_wechat);
				break;
			case 2:
				holder.mFromImage.setImageResource(R.drawable.ico_profile_qq);
				holder.mFromName.setText(R.string.interest_from_QQ);
				break;
			case 3:
				holder.mFromImage.setImageResource(R.drawable.ico_profile_mobile);
				holder.mFromName.setText(R.string.interest_from_weibo);
				break;
			}
						
			// The label text and colour follow the current relat flag, which the click handlers
			// below change in place after a successful request.
			if(tagVo.getRelat()){
				holder.mAtt.setText(R.string.interest_relat);
				holder.mAtt.setTextColor(getResources().getColor(R.color.common_gray_middle));
			}
			else{
				holder.mAtt.setText(R.string.interest_unrelat);
				holder.mAtt.setTextColor(getResources().getColor(R.color.common_rose_red));
			}
			
			// Listeners are set again on every bind so that, on a recycled row, they capture this
			// position's tagVo and not the item the row showed earlier.
			holder.mRlRoot.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The tag id and the buyer role of the tapped entry are passed to the personal
					// page.
					IntentManager.goPersonalPageActivity(InterestFriendActivity.this, tagVo.getTagId(), tagVo.getBuyerRole());
				}
			});
			
			holder.mAtt.setOnClickListener(new View.OnClickListener() {
				
				//取消关注、加关注
				@Override
				public void onClick(View v) {
					// The direction is chosen from the flag at tap time: a related entry sends
					// FRIENDS_TYPE_DEFRIEND, any other sends FRIENDS_TYPE_FRIEND, and both use
					// RELAT_TYPE_FRIEND.
					if(tagVo.getRelat()){//点击取消关注
						//向服务器请求取消关注
							FriendsReq req = new FriendsReq(tagVo.getTagId(),EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue(),ERelatType.RELAT_TYPE_FRIEND.getValue());
							HttpLoader.getDefault(InterestFriendActivity.this).friends(req, new FriendsHandler(new HttpResponseListener() {
								
								@Override
								public void onResponse(int code, Object jsonObject,
										Object userData) {
									switch (code) {
									case RESPONSE_START:
										showWaitDialog();
										LogUtil.d(tag, "取消关注");
										break;
										
									case RESPONSE_SUCCESS:
										
										cancelWaitDialog();
										// The wait dialog is closed before the result is read. A
										// false result leaves the flag and the label unchanged and
										// shows no toast on this branch.
										Boolean isOK = ((FriendsResp)jsonObject).getData();
										if(isOK){//取消关注成功
											// The model flag is updated and the list rebound.
											// The next bind and the next tap then see the new
											// state without reloading the list.
											tagVo.setRelat(false);
											InterestFriendAdapter.this.notifyDataSetChanged();
											JMiUtil.toast(InterestFriendActivity.this, getResources().getString(R.string.friends_defriend_success));
										}
										break;
									// When the server refuses, the toast includes its moreInfo
									// text if the response carries one.
									case RESPONSE_DONE:
										JMiUtil.toast(InterestFriendActivity.this, R.string.friends_defriend_failure, jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "");
										cancelWaitDialog();
										break;
									case RESPONSE_FAIL:
										JMiUtil.toast(InterestFriendActivity.this, getResources().getString(R.string.friends_defriend_failure));
										cancelWaitDialog();
										break;
									// This listener ignores any other code.
									default:
										break;
									}
								}
							}, null));
					}
					else{//点击关注
							// The follow request targets the same tag id with the same relat type
							// as the unfollow branch and differs only in the friends type.
							FriendsReq req = new FriendsReq(tagVo.getTagId(),EFriendsType.FRIENDS_TYPE_FRIEND.getValue(),ERelatType.RELAT_TYPE_FRIEND.getValue());
							HttpLoader.getDefault(InterestFriendActivity.this).friends(req, new FriendsHandler(new HttpResponseListener() {
								
								@Override
								public void onResponse(int code, Object jsonObject,
										Object userData) {
									switch (code) {
									case RESPONSE_START:
										showWaitDialog();
										LogUtil.d(tag, "加关注");
										break;
										
									case RESPONSE_SUCCESS:
										
										cancelWaitDialog();
										Boolean isOK = ((FriendsResp)jsonObject).getData();
										// For example, a row shows the unrelated label and is
										// tapped, and the server returns true: relat becomes true,
										// and notifyDataSetChanged rebinds the row to
										// interest_relat in gray.
										if(isOK){//加关注成功
											tagVo.setRelat(true);
											InterestFriendAdapter.this.notifyDataSetChanged();
											JMiUtil.toast(InterestFriendActivity.this, getResources().getString(R.string.add_friends_friends_success));
										}
										else {
											JMiUtil.toast(InterestFriendActivity.this, getResources().getString(R.string.add_friends_friends_failure));
										}
										break;
									case RESPONSE_DONE:
										JMiUtil.toast(InterestFriendActivity.this, R.string.add_friends_friends_failure, jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "");
										cancelWaitDialog();
										break;
									case RESPONSE_FAIL:
										JMiUtil.toast(InterestFriendActivity.this, getResources().getString(R.string.add_friends_friends_failure));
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
	 * Holds one row's child views, looked up once when the row is inflated and reused on every
	 * later bind.
	 */
	class ViewHolder {
		public RelativeLayout mRlRoot;
		public RoundImageView mTagImage;
		public TextView mTagName;
		public RoundImageView mFromImage;
		public TextView mFromName;
		public TextView mAtt;
	}
}
