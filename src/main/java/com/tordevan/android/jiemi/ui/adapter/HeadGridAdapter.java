/*
 * Backs a grid of liker avatars for one product, capped at 16 cells, where the cell at position 0
 * is a like/unlike toggle whose avatar field holds the marker string "like" or "unlike" instead of
 * an image URL. The like(...) and cancelLike(...) methods insert that marker and add or remove the
 * logged-in user's own entry in mLikesList, then refresh the grid. Tapping the toggle flips the
 * marker, updates the list locally, reports +1 or -1 through the commentCountChang callback and
 * sends a LikeReq for the id given to setProId. Tapping any other cell opens that user's personal
 * page.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.LikeVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeReq;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import junit.framework.Assert;

/**
 * like（用于显示点赞数）的GridView中的adapter,最多显示16个(如果不足16则显示所有)
 */
public class HeadGridAdapter extends AbstractAdapter implements HttpResponseListener {

	/**
	 * After like(List) or cancelLike(List), index 0 holds the marker entry, so the user's own
	 * entry is added at index 1 and removals start from index 1.
	 */
	private List<LikeVO> mLikesList;
	private Context mContext;
	/**
	 * Both animations are shared by every cell and scale about the view's centre; fillAfter keeps
	 * the 1.3x size until the shrink animation starts.
	 */
	private Animation scaleBigAnimation;
	private Animation scaleSmallAnimation;
	/**
	 * The toggle click calls this before the local list changes; the call is skipped when no
	 * callback has been set.
	 */
	public interface commentCountChang{
		//boolean 如果是true则加1 如果是false则减1
		void commentCountChang(boolean isAdd);
	}
	/**
	 * Product id put into every LikeReq; set it before the toggle can be tapped.
	 */
	private String proIdString;
	private commentCountChang countChang;
	
	public void setProId(String proId) {
		this.proIdString = proId;
	}
	
	
	public void setCommentCountChang(commentCountChang countChang) {
		this.countChang = countChang;
	}
	
	public HeadGridAdapter(Context context) {
		mContext = context;
		
		scaleBigAnimation = new ScaleAnimation(
				1.0f, 1.3f, 1.0f, 1.3f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleBigAnimation.setDuration(200L);
		scaleBigAnimation.setFillAfter(true);

		scaleSmallAnimation = new ScaleAnimation(
				1.3f, 1.0f, 1.3f, 1.0f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		scaleSmallAnimation.setDuration(200L);
		scaleSmallAnimation.setFillAfter(true);

	}

	public HeadGridAdapter(Context context, List<LikeVO> likesList) {
		this(context);
		setLikeList(likesList);
	}

	@Override
	public int getCount() {
		// The marker counts toward the cap: 20 entries give 16 cells, 5 give 5, and a null list
		// gives 0.
		return mLikesList==null?0:(mLikesList.size()<=16?mLikesList.size():16);
	}

	@Override
	public Object getItem(int position) {
		// Does not apply the 16 cap that getCount uses.
		return (mLikesList != null && mLikesList.size() > 0) ? mLikesList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	public void like(List<LikeVO> likesList){
        // A null list becomes an empty one so the marker can still go to index 0; the user's entry
        // goes to index 1 only when someone is logged in.
        setLikeList(likesList==null?new ArrayList<LikeVO>():likesList);
        LikeVO like = new LikeVO();
        like.setAvatar("like");
        mLikesList.add(0, like);
        
		if(Global.getUserInfo() != null){
			LikeVO vo = new LikeVO();
			vo.setUid(Global.getUserInfo().getUid());
			vo.setAvatar(Global.getUserInfo().getHeadUrl());
			mLikesList.add(1, vo);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Needs at least the marker in the list, since add(1, ...) on an empty list throws; with no
	 * logged-in user nothing changes and no refresh happens.
	 */
	public void like(){
		if(Global.getUserInfo() != null){
			LikeVO vo = new LikeVO();
			vo.setUid(Global.getUserInfo().getUid());
			vo.setAvatar(Global.getUserInfo().getHeadUrl());
			mLikesList.add(1, vo);
			notifyDataSetChanged();
		}
	}

	/**
	 * Keeps the caller's list object itself, so marker and user entries added later also show up
	 * in that list.
	 */
	private void setLikeList(List<LikeVO> likesList) {
		if (mLikesList == null) {
			mLikesList = new ArrayList<LikeVO>();
		}
		mLikesList = likesList;
	}

	/**
	 * Replaces the list, puts the "unlike" marker first, then drops entries whose uid matches the
	 * current user. Needs a logged-in user, a non-null list and a uid on every entry after the
	 * marker.
	 */
	public void cancelLike(List<LikeVO> likesList) {
		setLikeList(likesList);
		LikeVO likeVO = new LikeVO();
		likeVO.setUid(Global.getUserInfo().getUid());
		likeVO.setAvatar(Global.getUserInfo().getHeadUrl());
        LikeVO like = new LikeVO();
        like.setAvatar("unlike");
        mLikesList.add(0,like);
		// Starting at 1 skips the marker; stepping i back after a removal rechecks the slot the
		// next entry shifted into, so [marker, me, me, other] ends as [marker, other].
		for(int i=1;i<mLikesList.size();i++){
			if(mLikesList.get(i).getUid().equals(likeVO.getUid())){
				mLikesList.remove(i);
				i--;
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Removes the user's entries without replacing the list or touching the marker; needs a
	 * logged-in user and a uid on every entry past index 0.
	 */
	public void cancelLike() {
		LikeVO likeVO = new LikeVO();
		likeVO.setUid(Global.getUserInfo().getUid());
		
		for(int i=1;i<mLikesList.size();i++){
			if(mLikesList.get(i).getUid().equals(likeVO.getUid())){
				mLikesList.remove(i);
				i--;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * A null argument changes nothing and triggers no refresh.
	 */
	public void updateList(List<LikeVO> likesList) {
		if (mLikesList == null) {
			mLikesList = new ArrayList<LikeVO>();
		}
		if (likesList != null) {
			mLikesList.clear();
			setLikeList(likesList);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LikeVO likeVO = mLikesList.get(position);
		Assert.assertNotNull("context in HeadGridAdapter should not be null", mContext);
		
		// A new view is inflated on every call; convertView is not reused.
		final ImageView headView = (ImageView) View.inflate(mContext, R.layout.home_likes_head, null);
		int screenwidth = (int)mContext.getResources().getDimension(R.dimen.pro_like);
		
		// Width and height both come from the pro_like dimension, so each cell is square.
		AbsListView.LayoutParams layoutParams=new AbsListView.LayoutParams(screenwidth, screenwidth);
		headView.setLayoutParams(layoutParams);
		
		if(StringUtil.isNotBlank(likeVO.getAvatar())){
			// Marker entries show the like_new or unlike_new drawable as background instead of a
			// loaded image.
			if(likeVO.getAvatar().equals("like") || likeVO.getAvatar().equals("unlike")){
				int drawbleIntger = likeVO.getAvatar().equals("like") ? R.drawable.like_new : R.drawable.unlike_new;
				headView.setBackgroundResource(drawbleIntger);
			}else{
				String avatarString = ImageUtils.getSmallImageUrl(likeVO.getAvatar(), "/w/40");
				LogUtil.d(tag, "getView,head img url:" + avatarString);
				JMiUtil.recyleBtimap(headView);
				mImageLoader.displayImage(avatarString,headView,Global.mDefaultOptions);
							
			}
		}else{
			//否则设置为默认的头像
			if(likeVO.getAvatar() != null &&
					(likeVO.getAvatar().equals("like") || likeVO.getAvatar().equals("unlike"))){
				int drawbleIntger = likeVO.getAvatar().equals("like") ? R.drawable.like_new : R.drawable.unlike_new;
				headView.setBackgroundResource(drawbleIntger);
			}else{
				headView.setImageResource(R.drawable.default_head);
			}
			
		}
		
		// GuestOnClickListener wraps the toggle handler; its excutor method runs the toggle.
		if(position==0){
			
			headView.setOnClickListener(new GuestOnClickListener(mContext) {
				
				@Override
				public void excutor(View v) {
					
					// The listener is set again on each tap and starts the shrink when the grow
					// ends, giving one 200 ms pulse out and one back.
					scaleBigAnimation.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation arg0) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation arg0) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation arg0) {
							headView.startAnimation(scaleSmallAnimation);
						}
					});
					headView.startAnimation(scaleBigAnimation);
					
					// "like" means the user's entry is shown, so a tap removes it and switches the
					// marker to "unlike"; otherwise it is added back at index 1. The marker object
					// is changed in place, so the next getView draws the other drawable.
					if(likeVO.getAvatar().equals("like")){
						
						if (countChang != null) {
							countChang.commentCountChang(false);
						}
						
						likeVO.setAvatar("unlike");
						cancelLike();
                        JMiUtil.toast(mContext, R.string.home_cancle_like_success);
					}else{
						
						if (countChang != null) {
							countChang.commentCountChang(true);
						}
						
						likeVO.setAvatar("like");
						like();
                        JMiUtil.toast(mContext, R.string.home_like_success);
					}
					
					// The same LikeReq is sent for both like and cancel: it toggles the like on the
					// server, so every tap sends it and the server keeps the state shown here.
					// 点赞接口请求
					LikeReq likeReq = new LikeReq(proIdString, Global.getUserInfo().getUid());
					HttpLoader.getDefault(mContext).like(likeReq, new LikeHandler(HeadGridAdapter.this, 0));
				}
			});
		}else{
			headView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					LogUtil.d(tag, "likeVO.getUid()===" + likeVO.getUid());
					IntentManager.goPersonalPageActivity(mContext, likeVO.getUid(), 0);
					
					Properties prop = new Properties();
					JMiStatUtil.trackCustomKVEvent(mContext, "feeds_goliker", prop);
				}
			});
		}
		
		return headView;
	}

	@Override
	public void onResponse(int code, Object response, Object userData) {
		
	}

}
