/*
 * Dialog showing a message in which one part marked with square brackets is highlighted, plus a
 * clickable area that runs the caller's listener. The constructor sets up the layout and the text,
 * so the dialog is ready before it is shown.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

public class SendProEvaluationDialog extends Dialog {

	private LinearLayout shareLL;
	private TextView red;

	private String redString;
	private Context context;

	private  final View.OnClickListener mOkBtnListener;

	public SendProEvaluationDialog(Context context,
			View.OnClickListener okBtnListener,String redString) {
		super(context, R.style.MyDialogStyle);
		this.mOkBtnListener = okBtnListener;
		this.redString = redString;
		this.context = context;
		init();
	}

	private void init() {
		setContentView(R.layout.dailog_send_pro_evaluation_layout);
		shareLL = (LinearLayout) findViewById(R.id.share_ll);
		red = (TextView) findViewById(R.id.red);

		shareLL.setOnClickListener(mOkBtnListener);

		// Every bracket is removed from the text, but only the first "[" and the first "]" place
		// the span. After stripping, the marked part runs from the "[" index to the "]" index
		// minus one. For example, "ab[cd]e" becomes "abcde" with a span from 2 to 4, covering "cd"
		// in rose red at 48 px.
		if (redString.contains("[")) {
			String string = redString.replace("[", "").replace("]", "");
			int positions = redString.indexOf("[");
			int positione = redString.indexOf("]");
			SpannableStringBuilder style = new SpannableStringBuilder(string);
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_rose_red)), positions, positione-1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			style.setSpan(new AbsoluteSizeSpan(48), positions, positione-1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			red.setText(style);
		} else {
			red.setText(redString);
		}
	}
}
