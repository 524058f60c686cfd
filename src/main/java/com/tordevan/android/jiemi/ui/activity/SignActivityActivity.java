/*
 * Shows a static info screen on the about layout under the sign-up title: an indented product
 * introduction, the company phone number as a tappable tel: link, and the app version formatted
 * into a string resource. A long press on one row shows a toast with the install channel read from
 * app metadata.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.tordevan.android.jiemi.utils.base.SystemUtils;

public class SignActivityActivity extends BaseActivity {

	private TextView mTvTel;
	private TextView mTvCurrentVersion;
	private LinearLayout mLlLongPress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTop() {
		enableTop(true);
		enableBack(true);
		enableNormalTitle(true, R.string.huodong_baoming_text);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_about);
	}

	@Override
	protected void initViews() {
		mTvTel = (TextView) findViewById(R.id.tv_tel);
		mTvCurrentVersion = (TextView) findViewById(R.id.tv_current_version);
		mLlLongPress = (LinearLayout) findViewById(R.id.ll_long_press);
		TextView tvIntroduce = (TextView) findViewById(R.id.tv_product_introduce);
		String introduce = getString(R.string.product_introduce);
		// Two full-width spaces indent the first line of the introduction.
		tvIntroduce.setText("　　" + introduce);

		JMiUtil.addUnderlineText(this, mTvTel, 0, mTvTel.getText().toString().length());

		// The URLSpan covers the whole number, so a tap anywhere on it opens the tel: URI. The
		// span responds to taps only because of the LinkMovementMethod set below.
		String tel = getString(R.string.company_tel_number);
		SpannableString ss = new SpannableString(tel);
		ss.setSpan(new URLSpan("tel:" + tel), 0, tel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		mTvTel.setText(ss);
		mTvTel.setMovementMethod(LinkMovementMethod.getInstance());

		// The version is formatted into the resource string, and Html.fromHtml renders any markup
		// the resource contains.
		mTvCurrentVersion.setText(Html.fromHtml(getString(R.string.current_version, SystemUtils.getAppVersion(this))));

	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		// A long press on this row reads the metadata entry named InstallChannel and shows it in a
		// toast.
		mLlLongPress.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				Object obj = JMiUtil.getMetaValue(SignActivityActivity.this, "InstallChannel");
				// A missing meta value is shown as empty text. Returning false leaves
				// the long press unconsumed.
				JMiUtil.toast(SignActivityActivity.this, "current installChannel is : " + StringUtil.nullToEmpty(obj == null ? null : obj.toString()));
				return false;
			}
		});
	}

	@Override
	protected void initErrorView() {
	}
}
