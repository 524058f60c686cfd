/*
 * Drives drag-to-reorder through DragListAdapter. ACTION_DOWN records the row under the finger and
 * clears the shared static DragListAdapter.move flag. Once that flag has been set elsewhere, the
 * next MOVE calls startDrag. Each later MOVE swaps the dragged row with the row under the finger,
 * in both the adapter's list and its copy. UP or CANCEL ends the drag and calls pastList only if
 * at least one swap happened.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tordevan.android.jiemi.ui.activity.SortManagementActivity;
import com.tordevan.android.jiemi.ui.adapter.DragListAdapter;

/**
 * Category list whose rows are reordered by dragging. A drag starts when the row's handle has
 * been long-pressed (DragListAdapter.move); while the finger moves, the dragged row trades places
 * with the row under it (the first row only while SortManagementActivity.canmove), and on release
 * the new order is written back and submitted (DragListAdapter.pastList).
 */
public class DragListView extends ListView {

	/**
	 * The row where the press began. During a drag it follows the dragged row's current position.
	 * It is INVALID_POSITION when the press landed outside any row.
	 */
	private int mDragPosition = INVALID_POSITION;
	private boolean mDragging = false;
	/**
	 * Set by any swap. It decides whether releasing the finger submits the order.
	 */
	private boolean mMoved = false;

	public DragListView(Context context) {
		super(context);
	}

	public DragListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private DragListAdapter getDragAdapter() {
		ListAdapter adapter = getAdapter();
		// With any other adapter, dragging never starts, because both start paths require this
		// result to be non-null.
		return adapter instanceof DragListAdapter ? (DragListAdapter) adapter : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The flag is reset on each press, so a value left over from an earlier gesture cannot
			// start a drag.
			DragListAdapter.move = false;
			mDragging = false;
			mDragPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			if (DragListAdapter.move && !mDragging && mDragPosition != INVALID_POSITION
					&& getDragAdapter() != null) {
				startDrag();
				// Returning true takes the rest of the gesture away from the rows, so further
				// events go to onTouchEvent.
				return true;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private void startDrag() {
		DragListAdapter adapter = getDragAdapter();
		mDragging = true;
		mMoved = false;
		// The copy is taken before the first swap, and exchangeCopy keeps it in step with the
		// list.
		adapter.copyList();
		adapter.showDropItem(false);
		adapter.setInvisiblePosition(mDragPosition);
		adapter.setCurrentDragPosition(mDragPosition);
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mDragging) {
			// The same start test as in onInterceptTouchEvent, for MOVE events delivered to this
			// view directly.
			if (ev.getAction() == MotionEvent.ACTION_MOVE && DragListAdapter.move
					&& mDragPosition != INVALID_POSITION && getDragAdapter() != null) {
				startDrag();
			} else {
				return super.onTouchEvent(ev);
			}
		}
		DragListAdapter adapter = getDragAdapter();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int target = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (target != INVALID_POSITION && target != mDragPosition
					&& (target != 0 || SortManagementActivity.canmove)) {
				adapter.setLastFlag(-1);
				adapter.exchange(mDragPosition, target);
				adapter.exchangeCopy(mDragPosition, target);
				// Example: the row starts at 2 and the finger jumps to row 4. This calls
				// exchange(2, 4), and the next swap starts from 4.
				mDragPosition = target;
				mMoved = true;
				adapter.setInvisiblePosition(mDragPosition);
				adapter.setCurrentDragPosition(mDragPosition);
				adapter.notifyDataSetChanged();
			}
			// keep the finger's row in view near the edges
			if (ev.getY() < getHeight() / 8) {
				smoothScrollBy(-getHeight() / 16, 0);
			} else if (ev.getY() > getHeight() * 7 / 8) {
				smoothScrollBy(getHeight() / 16, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			DragListAdapter.move = false;
			// -1 clears the hidden and dragged positions, so every row is drawn normally again.
			adapter.setInvisiblePosition(-1);
			adapter.setCurrentDragPosition(-1);
			if (mMoved) {
				adapter.pastList();
			}
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		// During a drag every event is consumed, so the list's own scrolling and row clicks do not
		// run.
		return true;
	}
}
