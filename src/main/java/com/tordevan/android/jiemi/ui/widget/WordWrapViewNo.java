/*
 * Lays out friend-name TextViews in wrapped rows, up to a set number of rows, and turns one child
 * into an ending text. onMeasure wraps the children, reserving room for the ending on every row,
 * and records in position the last child that fits. onLayout then places the children, gives each
 * friend child a click that opens that user's page, and at the cut-off child either replaces its
 * text with endString or appends endString with clickable name spans. setLength must be called
 * before measuring, because firstLength is used as a divisor.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.SmileUtils;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVONew;

import java.util.List;

public class WordWrapViewNo extends WordWrapView {

	private static final int TEXT_MARGIN = 0;
	/**
	 * Starts at -1 until onLayout picks the ending: 1 replaces a child's text with endString, and
	 * 0 appends endString to it. It is never reset, so once set it stays.
	 */
	public int end = -1;
	public String endString;
	public List<UserInfoVONew> fromFriendList;
	/**
	 * Estimated pixel width of the ending text, derived from the first child's width per unit of
	 * firstLength.
	 */
	public int endWigh = 0;
	public int endlength = 0;
	public int firstLength = 0;
	public int nextlength = 0;
	/**
	 * Index of the last child that fits within row rows; onMeasure sets it once and then keeps it.
	 * It stays -1 while everything fits.
	 */
	public int position = -1;
	/**
	 * Number of friends. When firstClick is false, child 0 is not a friend, so friend i sits at
	 * child i + 1 and the last friend is at child size.
	 */
	public int size = 0;
	/**
	 * True when child 0 is itself a friend.
	 */
	public boolean firstClick = false;
	public WordWrapViewNo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WordWrapViewNo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WordWrapViewNo(Context context) {
		super(context);
	}

	/**
	 * firstLength divides the first child's width in the endWigh formula and must not be zero; row
	 * is the largest row count to show.
	 */
	public  void setLength(int firstLength , int endlength,int row,String endString ,int size ) {
	this.firstLength = firstLength;
	this.endlength=endlength;
	this.row=row;
	this.endString=endString;
	this.size=size;
	}
	public  void setNext( int nextlength ) {
		this.nextlength=nextlength;
		}

	/**
	 * Link span drawn without an underline that opens the personal page for one user.
	 */
	private class MyURLSpan extends ClickableSpan {
		private String uid;
		private int roles;

		MyURLSpan(String uid, int roles) {
			this.uid = uid;
			this.roles = roles;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			IntentManager.goPersonalPageActivity(getContext(), uid, roles);
		}
	}

	/**
	 * Counts onMeasure calls; onLayout does nothing once this passes 1.
	 */
	public int num = 0;

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (num > 1) {
			return;
		}
		int width = r - l;
		width -= TEXT_MARGIN;
		int x = 0;
		int y = 0;
		int row = 1; // 从1开始计数
		int count = getChildCount();
		Log.i("guoyanfeng", "count" + count);
		moreOne = false;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (i == 0) {
				// For example, a 200 px first child with firstLength 4 gives 50 px per unit; with
				// endlength 6 the result is 50 * 6 + 6 = 306.
				endWigh = w / firstLength * endlength + endlength;
			}
			int childWidth = w + TEXT_MARGIN;
			// Unlike in onMeasure, wrapping here ignores endWigh.
			if ((x + childWidth) > width) {
				x = 0;
				x += childWidth;
				row++;
				if (row == this.row + 1) {
					moreOne = true;
				}
			} else {
				x += childWidth;
			}
			// The cut-off child gets the ending appended if the rest of the last row can still
			// hold endWigh; otherwise its text is replaced.
			if (row == this.row && i == position) {
				if (width - x > endWigh) {
					end = 0;
				} else {
					end = 1;
				}
			}
			// When nothing overflowed, the last friend child (size - 1, or size when there is a
			// leading non-friend child) gets the ending appended.
			if (firstClick) {
				if (i == size - 1 && position == -1) {

					end = 0;
				}
			} else {
				if (i == size && position == -1) {

					end = 0;
				}
			}
			final int which = i;
			Log.i("guoyanfeng", "which" + which);
			// Once moreOne is set, the remaining children are not laid out at all.
			if (moreOne) {
			} else {
				y = row * h;
				if (end == -1) {
					// Child 0 gets a click only when it is a friend; with a leading child, the
					// friend index is which - 1.
					if ((i == 0 && firstClick) || i != 0) {
						child.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								if (firstClick) {
									IntentManager.goPersonalPageActivity(
											getContext(), fromFriendList
													.get(which).getUserId(),
											fromFriendList.get(which)
													.getRoles());
								} else {
									IntentManager.goPersonalPageActivity(
											getContext(), fromFriendList
													.get(which - 1)
													.getUserId(),
											fromFriendList.get(which - 1)
													.getRoles());
								}
							}
						});
					}
					child.layout(x - w + TEXT_MARGIN, y - h, x + TEXT_MARGIN, y);
				}
				if (end == 1) {
					TextView tv = (TextView) getChildAt(i);
					tv.setText(endString);
					tv.setTextColor(getContext().getResources().getColor(R.color.common_gray_dark));
					tv.layout(x - w + TEXT_MARGIN, y - h, x + TEXT_MARGIN
							+ endWigh+50, y);
					moreOne = true;
				}
				if (end == 0) {
					TextView tv = (TextView) getChildAt(i);

					// from_friends_n is filled with the child's current text and endString, then
					// parsed as HTML; its URLSpans are then replaced with MyURLSpan bound to this
					// child's friend.
					Spanned fr = Html
							.fromHtml(getContext().getResources().getString(
									R.string.from_friends_n,
									tv.getText().toString(), endString));
					tv.setText(fr);
					tv.setMovementMethod(LinkMovementMethod.getInstance());
					CharSequence text = tv.getText();
					if (text instanceof Spannable) {
						int end2 = text.length();
						Spannable sp = (Spannable) tv.getText();
						URLSpan[] urls = sp.getSpans(0, end2, URLSpan.class);
						SpannableStringBuilder style = new SpannableStringBuilder(
								text);
						style.clearSpans();// should clear old spans
						Log.i("guoyanfeng",
								"from" + fromFriendList.size() + "end"
										+ endString + "which" + which
										+ "textView.getText()" + tv.getText());
						UserInfoVONew infoVONew = null;
						if (firstClick) {
							infoVONew = fromFriendList.get(which);
						} else {
							// Clamped so that the leading child at index 0 maps to the first
							// friend.
							infoVONew = fromFriendList.get(which - 1 < 0 ? 0
									: which - 1);

						}
						for (URLSpan url : urls) {
							MyURLSpan myURLSpan = new MyURLSpan(
									infoVONew.getUserId(), infoVONew.getRoles());
							style.setSpan(myURLSpan, sp.getSpanStart(url),
									sp.getSpanEnd(url),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						style.setSpan(
								new ForegroundColorSpan(getContext()
										.getResources().getColor(
												R.color.common_gray_dark)), 0,
								style.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						// The name is coloured from offset 0 on the first friend child and from
						// offset 1 elsewhere, skipping one leading character, up to the name
						// length + 1.
						if (firstClick) {
							style.setSpan(
									new ForegroundColorSpan(getContext()
											.getResources().getColor(
													R.color.user_name_c)),
									i == 0 ? 0 : 1, infoVONew
											.getUserName().length() + 1,
									Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						} else {
							style.setSpan(
									new ForegroundColorSpan(getContext()
											.getResources().getColor(
													R.color.user_name_c)),
									i == 1 ? 0 : 1, infoVONew
											.getUserName().length() + 1,
									Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						}
						Spannable span = SmileUtils.getSmiledText(
								getContext(), style);
						tv.setText(span, TextView.BufferType.SPANNABLE);

					}
					// Widened by the ending width so that the appended text is not cut off.
					tv.layout(x - w + TEXT_MARGIN, y - h, x + TEXT_MARGIN
							+ endWigh + endlength+50, y);
					moreOne = true;

				}
			}
		}

	}

	/**
	 * Measures every child with no constraint, wraps a row when the child or the child plus
	 * endWigh no longer fits, and sets the height to the row count times the child height.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int x = 0;
		int y = 0;
		int row = 1; // 从1开始计数
		int width = MeasureSpec.getSize(widthMeasureSpec);
		Log.i("guoyanfeng", "onMeasure");
		width -= TEXT_MARGIN;
		int count = getChildCount();
		num++;
		for (int index = 0; index < count; index++) {
			View child = getChildAt(index);
			child.setPadding(0, 0, 0, 0);
			// A spec of 0 is UNSPECIFIED, so each child takes its natural size.
			child.measure(0, 0);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			int c = w + TEXT_MARGIN;
			if (index == 0) {
				endWigh = w / firstLength * endlength + endlength;
			}
			x += c;
			// wrap when the child, or the child plus the end text, no longer fits
			if (x > width || (x + endWigh) > width) {
				x = w;
				row++;
			}
			if (position == -1) {
				if (row == this.row + 1) {
					// The child just before the first one on the extra row is the last one that
					// fits.
					position = index - 1;
				}
			}
			if (row == this.row + 1) {
				moreOne = true;
			}
			// Assumes every row is as tall as the current child.
			y = row * h;
		}
		setMeasuredDimension(width, y);

	}

}
