/*
 * Shows the avatars of users who liked an item as a grid of square heads, capped at 16 visible
 * cells. The list comes in through the constructor or updateList. like and cancelLike insert the
 * signed-in user at the front or remove them, then refresh the grid. Each cell loads a small
 * avatar image or a default head. Tapping a cell opens that user's personal page and records a
 * stat event.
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
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import junit.framework.Assert;

public class TagHeadGridAdapter extends AbstractAdapter implements
		HttpResponseListener {

	private Context mContext;
	private List<LikeVO> mLikesList;
	private Animation scaleBigAnimation;
	private Animation scaleSmallAnimation;
	private long likeStartTime = 0;
	private String proIdString;
	private commentCountChang countChang;

	public interface commentCountChang {
		void commentCountChang(boolean isadd);
	}

	public TagHeadGridAdapter(Context context) {
		mContext = context;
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

	public TagHeadGridAdapter(Context context, List<LikeVO> mLikesListVO) {
		mContext = context;
		setLikeList(mLikesListVO);
	}

	public void setProId(String proIdString) {
		this.proIdString = proIdString;
	}

	public void setCommentCountChang(commentCountChang countChang) {
		this.countChang = countChang;
	}

	@Override
	public int getCount() {
		if (mLikesList != null) {
			int likes = mLikesList.size();
			if (likes > 16) {
				likes = 16;
			} else {
				likes = mLikesList.size();
			}
			return likes;
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (mLikesList != null && mLikesList.size() > 0) {
			return mLikesList.get(position);
		}
		return null;
	}

	/**
	 * Every position reports id 0, so item ids cannot tell rows apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Adopts the given list, or a new empty one if null, and inserts a head for the signed-in user
	 * at index 0. The passed list itself is the one changed. With no user info the list is adopted
	 * but nothing is added and no refresh is signalled.
	 */
	public void like(List<LikeVO> mLikesList) {
		if (mLikesList == null) {
			mLikesList = new ArrayList<LikeVO>();
		}
		setLikeList(mLikesList);
		if (Global.getUserInfo() != null) {
			LikeVO mLikeVO = new LikeVO();
			mLikeVO.setUid(Global.getUserInfo().getUid());
			mLikeVO.setAvatar(Global.getUserInfo().getHeadUrl());
			mLikesList.add(0, mLikeVO);
			notifyDataSetChanged();
		}
	}

	/**
	 * Same insert, into the list already held; mLikesList must have been set beforehand through
	 * the list constructor, like(list), cancelLike(list) or updateList.
	 */
	public void like() {
		if (Global.getUserInfo() != null) {
			LikeVO mLikeVO = new LikeVO();
			mLikeVO.setUid(Global.getUserInfo().getUid());
			mLikeVO.setAvatar(Global.getUserInfo().getHeadUrl());
			mLikesList.add(0, mLikeVO);
			notifyDataSetChanged();
		}
	}

	/**
	 * Ends by holding the caller's list object itself, not a copy; a null argument leaves the
	 * field null.
	 */
	private void setLikeList(List<LikeVO> list) {
		if (this.mLikesList == null) {
			this.mLikesList = new ArrayList<LikeVO>();
		}
		this.mLikesList = list;
	}

	/**
	 * Removes every entry whose uid equals the signed-in user's, duplicates included. Requires
	 * user info and a non-null uid on each entry.
	 */
	public void cancelLike(List<LikeVO> mLikesList) {
		setLikeList(mLikesList);
		LikeVO mLikeVO = new LikeVO();
		mLikeVO.setUid(Global.getUserInfo().getUid());
		mLikeVO.setAvatar(Global.getUserInfo().getHeadUrl());
		// Walking backwards keeps the indices still to be visited valid after a removal.
		for (int i = this.mLikesList.size() - 1; i >= 0; i--) {
			if (this.mLikesList.get(i).getUid().equals(mLikeVO.getUid())) {
				this.mLikesList.remove(i);
			}
		}
		notifyDataSetChanged();
	}

	public void cancelLike() {
		LikeVO mLikeVO = new LikeVO();
		mLikeVO.setUid(Global.getUserInfo().getUid());
		// Every position is checked, from the end down to 0.
		for (int i = mLikesList.size() - 1; i >= 0; i--) {
			if (mLikesList.get(i).getUid().equals(mLikeVO.getUid())) {
				mLikesList.remove(i);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * When a different list is passed, the previously held list object is emptied before the
	 * switch. Passing the same list keeps its contents. A null list changes nothing.
	 */
	public void updateList(List<LikeVO> list) {
		if (this.mLikesList == null) {
			this.mLikesList = new ArrayList<LikeVO>();
		}
		if (list != null) {
			if (this.mLikesList != list) {
				this.mLikesList.clear();
			}
			setLikeList(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh head view is inflated on each call; convertView is not reused.
		final LikeVO likeVO = mLikesList.get(position);
		Assert.assertNotNull("context in HeadGridAdapter should not be null",
				mContext);

		ImageView headView = (ImageView) View.inflate(mContext,
				R.layout.home_likes_head, null);

		// Square cell, both sides taken from the pro_like dimension.
		int width = (int) mContext.getResources().getDimension(R.dimen.pro_like);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(width,
				width);

		headView.setLayoutParams(params);

		// A blank avatar falls back to default_head. Otherwise a 40-wide thumbnail URL is loaded,
		// after the view is first passed to recyleBtimap.
		if (StringUtil.isNotBlank(likeVO.getAvatar())) {
			String headUrl = ImageUtils
					.getSmallImageUrl(likeVO.getAvatar(), "/w/40");
			LogUtil.d(tag, "getView,head img url:" + headUrl);
			JMiUtil.recyleBtimap(headView);
			mImageLoader.displayImage(headUrl, headView, Global.mDefaultOptions);
		} else {
			headView.setImageResource(R.drawable.default_head);
		}

		// Opens the liker's personal page with 0 as the third argument, then records a
		// feeds_goliker event with an empty property set.
		headView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LogUtil.d(tag, "likeVO.getUid()===" + likeVO.getUid());
				IntentManager.goPersonalPageActivity(mContext,
						likeVO.getUid(), 0);
				Properties mProperties = new Properties();
				JMiStatUtil.trackCustomKVEvent(mContext, "feeds_goliker",
						mProperties);
			}
		});

		return headView;
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {

	}

}
