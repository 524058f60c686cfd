/*
 * Sends follow and unfollow requests for a user id through HttpLoader and turns each server reply
 * into a call on one OnAttentionListener. attention and cancelAttention build a FriendsReq with
 * the same relation type. They differ only in the friends type and in the integer tag given to the
 * FriendsHandler. onResponse reads that tag back from userData to tell the two replies apart. If
 * no listener is set, replies produce no callback.
 */
package com.tordevan.android.jiemi.manager;

import android.content.Context;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsType;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsResp;

public class SellersManager implements HttpResponseListener{
	
	private OnAttentionListener mAttentionListener;
	
	/**
	 * Tags passed to FriendsHandler and compared against userData in onResponse. onResponse only
	 * checks them against each other, so they just have to be distinct.
	 */
	private final int REQUEST_FOLLOW = 8;
	private final int REQUEST_CANCEL_FOLLOW = 9;
	
	private Context mContext;
	

	public SellersManager(Context context){
		this.mContext = context;
	}
	
	
	public void setOnAttentionListener(OnAttentionListener listener){
		mAttentionListener = listener;
	}
	
	/**
	 * 关注接口
	 * @param uid
	 */
	public void attention(String uid){
		FriendsReq friendsReq = new FriendsReq(uid, EFriendsType.FRIENDS_TYPE_FRIEND.getValue(), ERelatType.RELAT_TYPE_FRIEND.getValue());
		HttpLoader.getDefault(mContext).friends(friendsReq, new FriendsHandler(this,REQUEST_FOLLOW));
	}
	
	/**
	 * 取消关注
	 * @param uid
	 */
	public void cancelAttention(String uid){
		FriendsReq friendsReq = new FriendsReq(uid,  EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue() , ERelatType.RELAT_TYPE_FRIEND.getValue());
		HttpLoader.getDefault(mContext).friends(friendsReq, new FriendsHandler(this,REQUEST_CANCEL_FOLLOW));
	}
	
	
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		int request = (Integer)userData;
		// A reply carrying any other tag is ignored.
		if(request == REQUEST_FOLLOW || request == REQUEST_CANCEL_FOLLOW){
			switch (code) {
			case RESPONSE_SUCCESS:
				FriendsResp resp = (FriendsResp)jsonObject;
				Boolean isSuccess = resp.getData();
				// A success reply whose data is false falls to the else branch. It is reported
				// through onAttentionFail with the server's moreInfo text, for both follow and
				// unfollow.
				if(isSuccess && request == REQUEST_FOLLOW){
					if(mAttentionListener != null){
						mAttentionListener.onAttentionSuccess();
					}
				}else if(isSuccess && request == REQUEST_CANCEL_FOLLOW){
					if(mAttentionListener != null){
						mAttentionListener.onCancelAtttionSuccess();
					}
				}else{
					if(mAttentionListener != null){
						mAttentionListener.onAttentionFail(resp.getMoreInfo() + "");
					}
				}
				break;
			// RESPONSE_DONE is handled like RESPONSE_FAIL. When the reply object is not a
			// BaseResponse, the generic common_request_fail string is reported instead of a server
			// message.
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				if(mAttentionListener != null){
					if(jsonObject instanceof BaseResponse){
						mAttentionListener.onAttentionFail(((BaseResponse) jsonObject).getMoreInfo() + "");
					}else{
						mAttentionListener.onAttentionFail(mContext.getString(R.string.common_request_fail));
					}
				}
				break;
			}
			
		}
	}
	

	
	
	/**
	 * 关注回调接口
	 */
	public interface OnAttentionListener{
		public void onAttentionSuccess();
		public void onCancelAtttionSuccess();
		public void onAttentionFail(String msg);
	}

}
