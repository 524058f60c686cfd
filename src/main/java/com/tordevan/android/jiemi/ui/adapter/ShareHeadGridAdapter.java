/*
 * Fills a grid of at most eight avatar cells for the people who liked a shared order. Index 0 of
 * the list is a marker entry whose avatar text, "like" or "unlike", picks the toggle image; later
 * entries are likers. Clicking the marker pulses it, flips its text, adds or removes the current
 * user through like() or cancelLike(), tells the commentCountChang listener, and sends a like
 * request with the ids from setProId, so setProId must be called first. Other cells open the
 * liker's personal page. The adapter edits the caller's list object itself.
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
import com.tordevan.android.jiemi.data.http.bizinterface.ProEvaluationLikeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ProEvaluationLikeReq;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import junit.framework.Assert;

/**
 * @Title: ShareHeadGridAdapter.java
 * @Description:商品分享头像id数据
 */

public class ShareHeadGridAdapter extends AbstractAdapter implements
		HttpResponseListener {
	private Context mContext;
	private List<LikeVO> mLikesList;
	private int screenWidth;
	private Animation scaleSmallAnimation;
	private Animation scaleBigAnimation;
	/**
	 * Product id sent in the like request; it stays null until setProId is called.
	 */
	private String proIdString;
	private String shareOrderId;
	/**
	 * Told of each marker click before the list changes: false when a like is taken back, true
	 * when one is added. When it is null, nothing is told.
	 */
	private ShareHeadGridAdapter.commentCountChang countChang;

	public interface commentCountChang {
		public void commentCountChang(boolean isLike);
	}

	public ShareHeadGridAdapter(Context context, int screenWidth) {
		super();
		mContext = context;
		this.screenWidth = screenWidth;
		// Both animations scale about the view centre (0.5 relative to self), 1.0 to 1.3 and back,
		// over 200 ms each. fillAfter keeps the end scale. This constructor creates them and
		// sets screenWidth; the list constructor delegates to it.
		scaleBigAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleBigAnimation.setDuration(200);
		scaleBigAnimation.setFillAfter(true);
		scaleSmallAnimation = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleSmallAnimation.setDuration(200);
		scaleSmallAnimation.setFillAfter(true);
	}

	public void setProId(String id, String shareOrderIdString) {
		proIdString = id;
		shareOrderId = shareOrderIdString;
	}

	public void setCommentCountChang(final ShareHeadGridAdapter.commentCountChang l) {
		countChang = l;
	}

	public ShareHeadGridAdapter(Context context, List<LikeVO> likesList) {
		// Cell size comes from the full display width here. For example, a 1080 px wide display
		// gives (1080 - 150) / 8 = 116 px cells in getView.
		this(context, context.getResources().getDisplayMetrics().widthPixels);
		mContext = context;
		setLikeList(likesList);
	}

	@Override
	public int getCount() {
		// Capped at eight cells. A list of 12 entries shows only the marker and the first seven
		// likers, and a null list shows none.
		int result = 0;
		if (mLikesList != null) {
			result = (mLikesList.size() > 8 ? 8 : mLikesList.size());
		}
		return result;
	}

	@Override
	public Object getItem(int position) {
		return null != mLikesList && mLikesList.size() > 0 ? mLikesList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Rebuilds the list for the liked state. The "like" marker always goes to index 0. The current
	 * user's avatar goes to index 1 only when user info is present, and only that branch calls
	 * notifyDataSetChanged. A null argument starts from an empty list.
	 */
	public void like(List<LikeVO> likesList) {
		if (likesList == null) {
			likesList = new ArrayList<LikeVO>();
		}
		setLikeList(likesList);
		final LikeVO likeVO = new LikeVO();
		likeVO.setAvatar("like");
		mLikesList.add(0, likeVO);

		if (Global.getUserInfo() != null) {
			LikeVO addLikeVO = new LikeVO();
			addLikeVO.setUid(Global.getUserInfo().getUid());
			addLikeVO.setAvatar(Global.getUserInfo().getHeadUrl());
			mLikesList.add(1, addLikeVO);
			notifyDataSetChanged();
		}
	}

	/**
	 * Expects a non-null list with the marker already at index 0, and inserts the current user
	 * right after it so they show as the first liker. Does nothing without user info.
	 */
	public void like() {
		if (Global.getUserInfo() != null) {
			LikeVO addLikeVO = new LikeVO();
			addLikeVO.setUid(Global.getUserInfo().getUid());
			addLikeVO.setAvatar(Global.getUserInfo().getHeadUrl());
			mLikesList.add(1, addLikeVO);
			notifyDataSetChanged();
		}
	}

	/**
	 * Keeps the given reference rather than a copy, so a null argument leaves mLikesList null.
	 */
	private void setLikeList(List<LikeVO> likesList) {
		if (mLikesList == null) {
			mLikesList = new ArrayList<LikeVO>();
		}
		mLikesList = likesList;
	}

	/**
	 * User info must be present, because its uid and avatar are read without a check. Puts a
	 * "like" marker at index 0, then scans from index 1 and drops entries with the current user's
	 * uid. Every entry's uid must be non-null for equals to run.
	 */
	public void cancelLike(List<LikeVO> likesList) {
		setLikeList(likesList);
		LikeVO userVO = new LikeVO();
		userVO.setUid(Global.getUserInfo().getUid());
		userVO.setAvatar(Global.getUserInfo().getHeadUrl());

		LikeVO likeVO = new LikeVO();
		likeVO.setAvatar("like");
		mLikesList.add(0, likeVO);
		for (int i = 1; i < mLikesList.size(); i++) {
			if (mLikesList.get(i).getUid().equals(userVO.getUid())) {
				mLikesList.remove(i);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Same uid scan on the current list, starting at 1 so the marker at index 0 is never compared.
	 */
	public void cancelLike() {
		LikeVO likeVO = new LikeVO();
		likeVO.setUid(Global.getUserInfo().getUid());

		for (int i = 1; i < mLikesList.size(); i++) {
			if (mLikesList.get(i).getUid().equals(likeVO.getUid())) {
				mLikesList.remove(i);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * A null argument keeps the current entries. Otherwise the old list object is cleared before
	 * the new reference is stored.
	 */
	public void updateList(List<LikeVO> likesList) {
		if (mLikesList == null) {
			mLikesList = new ArrayList<LikeVO>();
		}
		if (null != likesList) {
			mLikesList.clear();
			setLikeList(likesList);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh ImageView is inflated on every call; convertView is not reused.
		final LikeVO likeVO = mLikesList.get(position);
		Assert.assertNotNull("context in HeadGridAdapter should not be null",
				mContext);
		final ImageView headView = (ImageView) View.inflate(mContext,
				R.layout.home_likes_head, null);
		// Eight cells share the width minus 150 px, in whole pixels; for example, (720 - 150) / 8
		// = 71.
		int width = (screenWidth - 150) / 8;
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(width,
				width);
		headView.setLayoutParams(param);

		// Avatar text "like" or "unlike" marks the toggle and picks a background drawable. Any
		// other non-blank text is an image URL, loaded in its small form with the "/w/40" suffix.
		// Blank or null text shows the default head.
		if (StringUtil.isNotBlank(likeVO.getAvatar())) {
			if (likeVO.getAvatar().equals("like")
					|| likeVO.getAvatar().equals("unlike")) {
				int likeBg = R.drawable.like_new;
				headView.setBackgroundResource(likeVO.getAvatar()
						.equals("like") ? likeBg : R.drawable.unlike_new);
			} else {
				String url = ImageUtils.getSmallImageUrl(likeVO.getAvatar(),
						"/w/40");
				LogUtil.d(tag, "getView,head img url:" + url);

				JMiUtil.recyleBtimap(headView);
				mImageLoader.displayImage(url, headView,
						Global.mDefaultOptions);
			}
		} else {
			if (likeVO.getAvatar() == null
					|| (!likeVO.getAvatar().equals("like") && !likeVO
							.getAvatar().equals("unlike"))) {
				headView.setImageResource(R.drawable.default_head);
			} else {
				int likeBg = R.drawable.like_new;
				headView.setBackgroundResource(likeVO.getAvatar()
						.equals("like") ? likeBg : R.drawable.unlike_new);
			}
		}

		if (position == 0) {
			headView.setOnClickListener(new GuestOnClickListener(mContext) {

				@Override
				public void excutor(View v) {
					// The shared grow animation gets a new listener on each click, so the shrink
					// runs when the grow ends and the cell returns to normal size.
					ShareHeadGridAdapter.this.scaleBigAnimation
							.setAnimationListener(new Animation.AnimationListener() {
								@Override
								public void onAnimationStart(Animation animation) {

								}

								@Override
								public void onAnimationRepeat(Animation animation) {

								}

								@Override
								public void onAnimationEnd(Animation animation) {
									headView.startAnimation(ShareHeadGridAdapter.this.scaleSmallAnimation);
								}
							});
					headView.startAnimation(ShareHeadGridAdapter.this.scaleBigAnimation);

					// Marker text "like" means currently liked, so the click takes the like back;
					// any other text adds it. The text on this entry is flipped before the list is
					// changed.
					if (likeVO.getAvatar().equals("like")) {
						if (null != countChang) {
							countChang.commentCountChang(false);
						}
						likeVO.setAvatar("unlike");
						cancelLike();
						JMiUtil.toast(mContext,
								R.string.home_cancle_like_success);
					} else {
						if (null != countChang) {
							countChang.commentCountChang(true);
						}
						likeVO.setAvatar("like");
						like();
						JMiUtil.toast(mContext,
								R.string.home_like_success);
					}
					// The request toggles the like on the server, so every click sends it and the
					// server keeps the state shown here.
					ProEvaluationLikeReq req = new ProEvaluationLikeReq(
							proIdString, shareOrderId);
					HttpLoader
							.getDefault(mContext)
							.proEvaluationlike(
									req,
									new ProEvaluationLikeHandler(
											ShareHeadGridAdapter.this,
											0));
				}
			});
		} else {
			// Liker cells open the personal page for their uid and record a "feeds_goliker" event
			// with no extra properties.
			headView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LogUtil.d(tag, "likeVO.getUid()===" + likeVO.getUid());
					IntentManager.goPersonalPageActivity(mContext,
							likeVO.getUid(), 0);
					Properties properties = new Properties();
					JMiStatUtil.trackCustomKVEvent(mContext, "feeds_goliker",
							properties);
				}
			});
		}
		return headView;
	}

	/**
	 * Empty, so the result of the like request changes nothing on screen; the click has already
	 * updated the list.
	 */
	@Override
	public void onResponse(int responseCode, Object response, Object userData) {
	}
}
