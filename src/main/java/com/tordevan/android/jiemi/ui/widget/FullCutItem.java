package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * One tier of a full-cut promotion being set up: "满 [amount] 减 [cut]" with a delete button. Its
 * AddCut listener is asked to remove the tier at its position (addCut) and told whenever an
 * amount is typed (nameChange).
 */
public class FullCutItem extends LinearLayout {

	public interface AddCut {
		/** Removes the tier at position. */
		void addCut(int position);

		void nameChange();
	}

	private final EditText mFullEt;
	private final EditText mCutEt;
	private final AddCut mAddCut;
	private int mPosition;

	public FullCutItem(Context context, int position, AddCut addCut) {
		super(context);
		mPosition = position;
		mAddCut = addCut;
		inflate(context, R.layout.full_cut_item_layout, this);
		mFullEt = (EditText) findViewById(R.id.full_et);
		mCutEt = (EditText) findViewById(R.id.cut_et);
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (mAddCut != null) {
					mAddCut.nameChange();
				}
			}
		};
		mFullEt.addTextChangedListener(watcher);
		mCutEt.addTextChangedListener(watcher);
		findViewById(R.id.delete_cut).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mAddCut != null) {
					mAddCut.addCut(mPosition);
				}
			}
		});
	}

	public void setPosition(int position) {
		mPosition = position;
	}

	public String getFull() {
		return mFullEt.getText().toString().trim();
	}

	public String getCut() {
		return mCutEt.getText().toString().trim();
	}

	/** True when both amounts are filled in and the cut is above zero and below the amount; else a toast says what is wrong. */
	public boolean dateRight() {
		if (StringUtil.isBlank(getFull()) || StringUtil.isBlank(getCut())) {
			JMiUtil.toast(getContext(), R.string.full_cut_empty);
			return false;
		}
		double full;
		double cut;
		try {
			full = Double.valueOf(getFull());
			cut = Double.valueOf(getCut());
		} catch (NumberFormatException e) {
			JMiUtil.toast(getContext(), R.string.full_cut_empty);
			return false;
		}
		if (cut <= 0 || cut >= full) {
			JMiUtil.toast(getContext(), R.string.full_cut_cut_less);
			return false;
		}
		return true;
	}
}
