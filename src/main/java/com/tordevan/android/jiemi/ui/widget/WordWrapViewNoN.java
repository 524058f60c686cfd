/*
 * Lays out child views left to right with wrapping, allows at most a set number of rows, and on
 * the last allowed row turns one child into an ending label so the list visibly stops. onMeasure
 * counts rows and finds the last child that fits (position). onLayout then places the children
 * and, from the space left after that child, decides whether the end text is merged into it (end
 * 0) or replaces it (end 1). It stops placing once moreOne is set, and tapped children open a
 * personal page for the matching fromFriendList entry. setLength must be called first, since both
 * passes divide by firstLength.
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

public class WordWrapViewNoN extends WordWrapView {

	/**
	 * Zero, so every offset that adds it below reduces to the bare child widths.
	 */
	private static final int TEXT_MARGIN = 00;

	public WordWrapViewNoN(Context context) {
		super(context);
	}

	public WordWrapViewNoN(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WordWrapViewNoN(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public String endString;
	public int firstLength = 0;
	public int endlength = 0;
	public int nextlength = 0;

	/**
	 * Stores the inputs both passes use: first and end feed the endWigh estimate, row is the
	 * maximum row count, endString is the ending text, and size is the child count used to spot
	 * the last child. first must be nonzero.
	 */
	public void setLength(int first, int end, int row, String endString,
			int size) {
		this.firstLength = first;
		this.endlength = end;
		this.row = row;
		this.endString = endString;
		this.size = size;

	}

	public void setNext(int next) {

		nextlength = next;

	}

	/**
	 * end holds the layout decision for the position child: -1 plain layout, 0 merge endString
	 * into the child, 1 replace the child with endString. position is the index of the last child
	 * that fits within row rows, or -1 while all fit.
	 */
	public int end = -1;
	public int position = -1;
	public int endWigh = 0;
	public List<UserInfoVONew> fromFriendList;
	public int size = 0;
	/**
	 * When true, child i maps to fromFriendList entry i and child 0 is clickable; when false,
	 * children map to entry i - 1.
	 */
	public boolean firstClick = false;
	/**
	 * Counts onMeasure calls; onLayout does nothing once it is above 2.
	 */
	int num=0;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int height = 0;
		int row = 1;
		int specWidth = MeasureSpec.getSize(widthMeasureSpec);
		int w = specWidth;
		Log.i("guoyanfeng", "onMeasure");
		num++;

		int count = getChildCount();

		for (int index = 0; index < count; index++) // 计算每个子View占用的宽度
		{
			View child = getChildAt(index);

			child.setPadding(0, 0, 0, 0);
			// measure(0, 0) passes UNSPECIFIED specs, so each child reports its natural size
			// whatever this view's width is.
			child.measure(0, 0);

			int cWidth = child.getMeasuredWidth();
			int cHeight = child.getMeasuredHeight();

			width += cWidth + TEXT_MARGIN;

			if (index == 0) {

				// Estimated width of the end text, scaled from the first child's width in integer
				// math; e.g. cWidth 120, firstLength 4, endlength 6 gives 120 / 4 * 6 + 6 = 186. A
				// firstLength of zero throws ArithmeticException.
				endWigh = cWidth / firstLength * endlength + endlength;

			}
			if (row == 1) {
				if (width > w) {
					/* 需要换行时宽度为当前View的宽度，并且行数+1 */
					width = cWidth;
					row++;
				}
			} else {
				// After the first row a child also wraps if the end text would no longer fit after
				// it, keeping room for the ending label.
				if (width > w || width + endWigh > w) {
					/* 需要换行时宽度为当前View的宽度，并且行数+1 */
					width = cWidth;
					row++;
				}

			}
			// Set only once: the first child landing on row this.row + 1 means the child before it
			// is the last that fits. As a field it keeps that value across later passes.
			if (position == -1) {

				if (row == this.row + 1) {

					position = index - 1;
				}
			}

			// Uses the current child's height, so rows are assumed to share one height; the
			// measured width is always the full spec width.
			height = row * cHeight; // 当前已有高度

			if (row == this.row + 1) {

				moreOne = true;

			}
		}
		setMeasuredDimension(w, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		
		// Only the first two measure passes lead to a layout; later passes leave positions and
		// texts as they are, which matters because end 0 and end 1 rewrite child text.
		if (num > 2) {
			return;
		}
		int count = getChildCount();
		int width = r - l;
		int xpos = 0;
		int ypos = 0;
		int row;
		Log.i("guoyanfeng", "count" + count);
		row = 1;// 子View所占的行数

		moreOne = false;
		end = -1;
		for (int index = 0; index < count; index++) {
			View child = getChildAt(index);
			final int cWidth = child.getMeasuredWidth();
			final int cHeight = child.getMeasuredHeight();

			if (index == 0) {

				endWigh = cWidth / firstLength * endlength + endlength;

			}

			// xpos is the right edge of the current child once it is added, so its left edge is
			// xpos - cWidth.
			xpos += cWidth + TEXT_MARGIN;
			/** 开始布局 */
			if (xpos > width) {
				xpos = cWidth + TEXT_MARGIN;
				row++;
				if (row == this.row + 1) {
					moreOne = true;

				}

			}
			// Only the position child on the last allowed row decides the ending. If the gap to
			// its right exceeds endWigh, the text is merged (0); otherwise the child is replaced
			// (1). E.g. width 720, xpos 600, endWigh 186 gives a gap of 120, so end becomes 1.
			if (row == this.row) {
				if (index == position) {
					if (width - xpos > endWigh) {

						end = 0;
					} else {
						end = 1;
					}

				}
			}
			// When every child fits (position -1), the last child resets end to -1 and is laid out
			// normally.
			if (index == size - 1 && position == -1) {

				end = -1;

			}

			final int finalIndex = index;
			// Once moreOne is set, by reaching row this.row + 1 or by placing the ending, no later
			// child is laid out.
			if (!moreOne) {
				ypos = row * cHeight;
				if (end == -1) {
					if (index == 0) {
						// Child 0 is clickable only with firstClick; the listener reads firstClick
						// and fromFriendList when tapped, not when attached.
						if (firstClick) {
							child.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									if (firstClick) {
										IntentManager.goPersonalPageActivity(
												getContext(),
												fromFriendList.get(finalIndex)
														.getUserId(),fromFriendList.get(finalIndex)
														.getRoles());
									} else {
										IntentManager.goPersonalPageActivity(
												getContext(),
												fromFriendList.get(finalIndex - 1)
														.getUserId(),
														fromFriendList.get(finalIndex - 1)
														.getRoles());
									}
								}
							});
						}

					} else {
						child.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								if (firstClick) {
									IntentManager.goPersonalPageActivity(
											getContext(),
											fromFriendList.get(finalIndex)
													.getUserId(),
													fromFriendList.get(finalIndex)
													.getRoles());
								} else {
									IntentManager.goPersonalPageActivity(
											getContext(),
											fromFriendList.get(finalIndex - 1)
													.getUserId(),
													fromFriendList.get(finalIndex - 1)
													.getRoles());
								}

							}
						});

					}

					child.layout(xpos - cWidth + TEXT_MARGIN, ypos
							- cHeight, xpos + TEXT_MARGIN, ypos);
				}

				if (end == 1) {
					TextView textView1 = (TextView) getChildAt(index);
					textView1.setText(endString);
					textView1.setTextColor(getContext().getResources().getColor(R.color.common_gray_dark));
					textView1.layout(xpos - cWidth + TEXT_MARGIN, ypos
							- cHeight, xpos + TEXT_MARGIN + endWigh+50 , ypos);
					moreOne = true;

				}
				if (end == 0) {

					TextView textView1 = (TextView) getChildAt(index);

					// Fills a formatted HTML string resource with the child's text, stripped of
					// "、" separators and any earlier appended endString, plus endString itself.
					Spanned text = Html.fromHtml(getContext().getResources().getString(R.string.from_friends_n, textView1.getText().toString().replace("、", "").replace(" " + endString, ""), endString));
					textView1.setText(text);
					textView1.setMovementMethod(LinkMovementMethod
							.getInstance());
					CharSequence text1 = textView1.getText();
					// Rebuilding spans needs a Spannable result and a friend entry: firstClick, or
					// an index above 0 so finalIndex - 1 is valid.
					if (text1 instanceof Spannable && (firstClick || finalIndex > 0)) {
						int end = text1.length();
						Spannable sp = (Spannable) textView1.getText();
						URLSpan[] urls = sp
								.getSpans(0, end, URLSpan.class);
						SpannableStringBuilder style = new SpannableStringBuilder(
								text1);
						// The copy drops all HTML spans; each link range is re-added as a
						// MyURLSpan pointing at this child's one user.
						style.clearSpans();// should clear old spans
						UserInfoVONew userInfoVONew;
						if (firstClick) {
							userInfoVONew = fromFriendList.get(finalIndex);
						} else {
							userInfoVONew= fromFriendList.get(finalIndex-1);
						}
						for (URLSpan url : urls) {
							MyURLSpan myURLSpan = new MyURLSpan(
									userInfoVONew.getUserId(),userInfoVONew
									.getRoles());
							style.setSpan(myURLSpan, sp.getSpanStart(url),
									sp.getSpanEnd(url),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}

						style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.common_gray_dark)), 0, style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						// Colors the first getUserName().length() characters, so the name must
						// lead the formatted text; it overlaps the gray span applied just before.
						style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.user_name_c)), 0, userInfoVONew.getUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						Spannable span = SmileUtils
								.getSmiledText(getContext(), style);
						textView1
								.setText(span, TextView.BufferType.SPANNABLE);
					}

					textView1.layout(xpos - cWidth + TEXT_MARGIN, ypos
							- cHeight, xpos + TEXT_MARGIN + endWigh+endlength+50, ypos);
					moreOne = true;
				}

			}

		}
		
	}

	/**
	 * Link span without underline that opens the personal page for the user id and roles captured
	 * at creation.
	 */
	private class MyURLSpan extends ClickableSpan {

		private String uid;
		private int roles;

		MyURLSpan(String userId, int roles) {
			uid = userId;
			this.roles = roles;
		}


		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			IntentManager.goPersonalPageActivity(getContext(),
					uid, roles);
		}
	}
}
