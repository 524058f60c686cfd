/*
 * Lists seek-purchase requests. Each row shows the assigned waiter's avatar, a message, the
 * creation date from converToString and the title in a formatted string. It adds an optional block
 * with the description and up to four thumbnails, and sets a click handler that opens the
 * processing screen for that request's id. updateList replaces the data and addList appends to it;
 * both create the backing list on first use.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.SeekPurchaseVO;
import com.tordevan.android.jiemi.ui.widget.CircleImageView;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SeekPurchaseListAdapter extends AbstractAdapter {
	/**
	 * Stays null until updateList or addList is first called, and getCount returns 0 until then.
	 */
	private List<SeekPurchaseVO> seekingPurchasingVOs;
	private LayoutInflater inflater;
	private Context context;
	private ImageLoader imageLoader;

	public SeekPurchaseListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return seekingPurchasingVOs != null ? seekingPurchasingVOs.size() : 0;
	}

	@Override
	public SeekPurchaseVO getItem(int i) {
		// Has no null or range check, so callers must pass a position from 0 to getCount()-1 after
		// data has been set.
		return seekingPurchasingVOs.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row reports id 0.
		return 0;
	}

	/**
	 * Empties the data but does not call notifyDataSetChanged, so the list view keeps its old rows
	 * until the next notification.
	 */
	public void clear() {
		if (seekingPurchasingVOs != null) {
			seekingPurchasingVOs.clear();
		}
	}

	/**
	 * The old data is cleared even when newDataList is null, but notifyDataSetChanged runs only
	 * for a non-null list.
	 */
	public void updateList(List<SeekPurchaseVO> newDataList) {
		if (seekingPurchasingVOs == null) {
			seekingPurchasingVOs = new ArrayList<SeekPurchaseVO>();
		}
		seekingPurchasingVOs.clear();
		if (newDataList != null) {
			seekingPurchasingVOs.addAll(newDataList);
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends after the existing rows; a null list changes nothing and sends no notification.
	 */
	public void addList(List<SeekPurchaseVO> list) {
		if (seekingPurchasingVOs == null) {
			seekingPurchasingVOs = new ArrayList<SeekPurchaseVO>();
		}
		if (list != null) {
			seekingPurchasingVOs.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHold hold;
		if (view == null) {
			hold = new ViewHold();
			view = inflater.inflate(R.layout.item_seeking_purchasing_list, null);
			hold.releaseTime = (TextView) view.findViewById(R.id.release_time);
			hold.iWantContent = (TextView) view.findViewById(R.id.i_want_content);
			hold.describe = (TextView) view.findViewById(R.id.describe);
			hold.describeLl = (LinearLayout) view.findViewById(R.id.describe_ll);
			hold.itemLl = (LinearLayout) view.findViewById(R.id.item_ll);
			hold.feeds = (TextView) view.findViewById(R.id.feeds);
			hold.proImages = (LinearLayout) view.findViewById(R.id.pro_images);
			hold.customerService = (CircleImageView) view.findViewById(R.id.customer_service);
			view.setTag(hold);
		} else {
			hold = (ViewHold) view.getTag();
		}
		final SeekPurchaseVO seekingVo = seekingPurchasingVOs.get(i);
		// A blank avatar URL falls back to the default head drawable; otherwise the URL goes
		// through ImageUtils.getSmallImageUrl with the suffix "/w/140".
		if (StringUtil.isBlank(seekingVo.getJmWaiterUserImg())) {
			hold.customerService.setImageResource(R.drawable.default_head);
		} else {
			String headUrl = ImageUtils.getSmallImageUrl(seekingVo.getJmWaiterUserImg(), "/w/140");
			mImageLoader.displayImage(headUrl, hold.customerService, Global.mDefaultOptions);
		}
		hold.feeds.setText(seekingVo.getMsginfo());
		hold.releaseTime.setText(converToString(seekingVo.getCreatedAt()));

		hold.iWantContent.setText(context.getString(R.string.i_want_tv, seekingVo.getTitle()));
		// The description block is shown when there is either text or at least one image, and the
		// text and the image strip are then toggled separately.
		if (StringUtil.isNotBlank(seekingVo.getDescription())
				|| (seekingVo.getImgList() != null && seekingVo.getImgList().size() > 0)) {
			hold.describeLl.setVisibility(View.VISIBLE);
			// 1.先填充描述文字
			if (StringUtil.isNotBlank(seekingVo.getDescription())) {
				hold.describe.setVisibility(View.VISIBLE);
				hold.describe.setText(seekingVo.getDescription());
			} else {
				hold.describe.setVisibility(View.GONE);
			}
			// 2.再填充图片
			if (seekingVo.getImgList() != null && seekingVo.getImgList().size() > 0) {
				hold.describeLl.setVisibility(View.VISIBLE);
				hold.proImages.setVisibility(View.VISIBLE);
				int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
				// A recycled row still holds the previous row's thumbnails, so they are removed
				// before new ones are added.
				hold.proImages.removeAllViews();
				// The bound listI <= 3 caps the strip at four images, indices 0 to 3, even when
				// more are in the list.
				for (int listI = 0; listI < seekingVo.getImgList().size() && listI <= 3; listI++) {
					ImageView img = new ImageView(context);

					// Each thumbnail is a square of (screenWidth - 110) / 4 pixels; on a
					// 1080-pixel-wide screen that is 970 / 4 = 242.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((screenWidth - 110) / 4,
							(screenWidth - 110) / 4);
					lp.gravity = Gravity.LEFT;
					// Only the first three images get a 10-pixel right margin, so four 242-pixel
					// images plus the gaps take 998 pixels.
					if (listI <= 2) {
						lp.rightMargin = 10;
					}

					imageLoader.displayImage(seekingVo.getImgList().get(listI), img, Global.mDefaultOptions);
					img.setLayoutParams(lp);
					img.setScaleType(ImageView.ScaleType.CENTER_CROP);
					hold.proImages.addView(img);
				}
			} else {
				hold.proImages.setVisibility(View.GONE);
			}
		} else {
			hold.describeLl.setVisibility(View.GONE);
		}

		// The listener is set again on every bind so that a recycled row opens the id of the
		// request it shows now, which is captured through the final seekingVo.
		hold.itemLl.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						IntentManager.goSeekingPurchasingProcessActivity(context, seekingVo.getId());
					}
				});
		return view;
	}

	/**
	 * Formats a creation time in milliseconds using the device's default time zone and locale; a
	 * date in the current year is shown as month and day, and a date in any other year also shows
	 * the year.
	 */
	public String converToString(long date) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy");
		String createTime = df.format(new Date(date));
		String sysTime = df.format(new Date(System.currentTimeMillis()));

		String s;
		// Compares only the four-digit year strings, so a date from the last day of the previous
		// year still gets the full format.
		if (createTime.equals(sysTime)) {
			df = new SimpleDateFormat("MM月dd日");
			s = df.format(new Date(date));
		} else {
			df = new SimpleDateFormat("yyyy年MM月dd日");
			s = df.format(new Date(date));
		}

		return s;
	}

	class ViewHold {
		TextView releaseTime;
		LinearLayout describeLl;
		TextView iWantContent;
		TextView describe;
		LinearLayout proImages;
		LinearLayout itemLl;
		CircleImageView customerService;
		TextView feeds;
	}
}
