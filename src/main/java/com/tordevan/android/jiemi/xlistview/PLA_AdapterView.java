/*
 * Lays out a ListAdapter in rows of several columns inside a plain ListView. setAdapter wraps the
 * adapter in ColumnAdapter, which turns each row into a horizontal LinearLayout of equal cells.
 * mItemAdapter keeps the unwrapped adapter, so clicks and getItemAtPosition count items rather
 * than rows. Cells report their own clicks; the list-level listener passes on only header and
 * footer clicks, shifting footer positions by footerShift, and getItemAtPosition undoes that
 * shift. With one column, nothing is wrapped and positions pass through unchanged.
 */
package com.tordevan.android.jiemi.xlistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Adapter;

import com.tordevan.android.jiemi.R;

/**
 * A list whose adapter items are laid out in columns (plaColumnNumber, one unless the layout sets
 * more): items fill each row from left to right, every column getColumnWidth() wide. Header and
 * footer views span the width. Item clicks go to an OnItemClickListener with the item's position
 * counted after the header views, as in a ListView, and getItemAtPosition gives that item.
 */
public class PLA_AdapterView<T extends Adapter> extends ListView {

	public interface OnItemClickListener {
		void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
	}

	private int mColumnNumber = 1;
	private ListAdapter mItemAdapter;
	private OnItemClickListener mOnItemClickListener;

	public PLA_AdapterView(Context context) {
		this(context, null);
	}

	public PLA_AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PLA_AdapterView);
			// Values below one become one, so the column divisions never divide by zero.
			mColumnNumber = Math.max(1, a.getInt(R.styleable.PLA_AdapterView_plaColumnNumber, 1));
			a.recycle();
		}
	}

	public int getColumnNumber() {
		return mColumnNumber;
	}

	/** Width of one column, padding left out. */
	public int getColumnWidth() {
		// For example, a width of 1080 with 20 padding on each side and 3 columns gives 1040 / 3 =
		// 346.
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / mColumnNumber;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mItemAdapter = adapter;
		super.setAdapter(adapter == null || mColumnNumber == 1 ? adapter : new ColumnAdapter(adapter));
	}

	public void setOnItemClickListener(final OnItemClickListener listener) {
		mOnItemClickListener = listener;
		super.setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// rows of several columns pass their cells' clicks on themselves
				if (mColumnNumber == 1 || !isItemRow(position)) {
					// Header positions are reported as they are, while footer positions move past
					// the items to follow the item numbering. With 2 headers and 7 items in 3
					// columns, the first footer at list position 5 is reported as 5 + 4 = 9.
					int reported = position >= getCount() - getFooterViewsCount() ? position + footerShift() : position;
					listener.onItemClick(PLA_AdapterView.this, view, reported, id);
				}
			}
		});
	}

	private boolean isItemRow(int position) {
		int row = position - getHeaderViewsCount();
		// A position is an item row when it lies after the headers and before row ceil(items /
		// columns); with 7 items in 3 columns, rows 0 to 2 qualify.
		return mItemAdapter != null && row >= 0 && row * mColumnNumber < mItemAdapter.getCount();
	}

	/** Items minus rows: how far footer positions lie past their list positions. */
	private int footerShift() {
		if (mColumnNumber == 1 || mItemAdapter == null) {
			return 0;
		}
		int count = mItemAdapter.getCount();
		// The second term is the row count rounded up, so 7 items in 3 columns give 7 - 3 = 4.
		return count - (count + mColumnNumber - 1) / mColumnNumber;
	}

	@Override
	public Object getItemAtPosition(int position) {
		if (mColumnNumber > 1 && mItemAdapter != null) {
			int index = position - getHeaderViewsCount();
			if (index >= 0 && index < mItemAdapter.getCount()) {
				return mItemAdapter.getItem(index);
			}
			if (index >= mItemAdapter.getCount()) {
				// Footer positions, numbered after the items, are shifted back to the list
				// position the footer really has.
				return super.getItemAtPosition(position - footerShift());
			}
		}
		return super.getItemAtPosition(position);
	}

	/** Groups the items into rows of mColumnNumber cells. */
	private class ColumnAdapter extends BaseAdapter {

		private final ListAdapter mAdapter;

		ColumnAdapter(ListAdapter adapter) {
			mAdapter = adapter;
			// Forwarding the inner adapter's change events makes the ListView re-read the row
			// count when items change.
			mAdapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public int getCount() {
			// Rounding up keeps a partial last row: 7 items in 3 columns give 3 rows.
			return (mAdapter.getCount() + mColumnNumber - 1) / mColumnNumber;
		}

		@Override
		public Object getItem(int position) {
			return mAdapter.getItem(position * mColumnNumber);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
			// A recycled view is reused only if it is a row with exactly mColumnNumber cells.
			// Otherwise a new row of zero-width, weight-1 cells is built, so each cell gets an
			// equal share of the width.
			if (row == null || row.getChildCount() != mColumnNumber) {
				row = new LinearLayout(parent.getContext());
				row.setOrientation(LinearLayout.HORIZONTAL);
				for (int i = 0; i < mColumnNumber; i++) {
					row.addView(new LinearLayout(parent.getContext()), new LinearLayout.LayoutParams(0,
							ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
				}
			}
			for (int i = 0; i < mColumnNumber; i++) {
				LinearLayout cell = (LinearLayout) row.getChildAt(i);
				final int index = position * mColumnNumber + i;
				// Cells past the last item, as in a partial final row, are emptied and made
				// unclickable, so stale views and listeners from a reused row do not linger.
				if (index >= mAdapter.getCount()) {
					cell.removeAllViews();
					cell.setOnClickListener(null);
					cell.setClickable(false);
					continue;
				}
				// The cell's current child is offered back to the inner adapter for reuse and is
				// replaced only if the adapter returns a different view.
				View old = cell.getChildCount() > 0 ? cell.getChildAt(0) : null;
				View item = mAdapter.getView(index, old, cell);
				if (item != old) {
					cell.removeAllViews();
					cell.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
				}
				final View clicked = item;
				cell.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnItemClickListener != null) {
							mOnItemClickListener.onItemClick(PLA_AdapterView.this, clicked,
									index + getHeaderViewsCount(), mAdapter.getItemId(index));
						}
					}
				});
			}
			return row;
		}
	}
}
