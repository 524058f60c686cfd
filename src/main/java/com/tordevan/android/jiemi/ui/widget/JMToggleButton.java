package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.Checkable;

import com.tordevan.android.jiemi.R;

/**
 * Follow / add button with two states. It shows one word when unchecked and another when checked
 * (setStateString), in a strong colour for the action and grey once done. A click does not change
 * the state; the caller sets it when the server has answered.
 */
public class JMToggleButton extends Button implements Checkable {

	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	private boolean mChecked = false;
	private String mUncheckedText;
	private String mCheckedText;

	public JMToggleButton(Context context) {
		this(context, null);
	}

	public JMToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		updateState();
	}

	/** unchecked: the action ("add"); checked: the state after it ("added"). */
	public void setStateString(String unchecked, String checked) {
		mUncheckedText = unchecked;
		mCheckedText = checked;
		updateState();
	}

	@Override
	public void setChecked(boolean checked) {
		if (mChecked != checked) {
			mChecked = checked;
			refreshDrawableState();
		}
		updateState();
	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public void toggle() {
		setChecked(!mChecked);
	}

	private void updateState() {
		String text = mChecked ? mCheckedText : mUncheckedText;
		if (text != null) {
			setText(text);
		}
		setTextColor(getResources().getColor(mChecked ? R.color.common_gray_light : R.color.common_rose_red));
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		int[] state = super.onCreateDrawableState(extraSpace + 1);
		if (mChecked) {
			mergeDrawableStates(state, CHECKED_STATE_SET);
		}
		return state;
	}
}
