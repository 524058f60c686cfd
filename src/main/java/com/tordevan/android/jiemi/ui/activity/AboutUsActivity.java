/*
 * Builds the about screen: the BaseActivity hooks set up a title bar with a back button, inflate
 * the layout, then fill in an indented product introduction, a tappable phone number and the app
 * version. A long press on one row shows a toast with the install channel read from the app's
 * metadata. The data and error hooks do nothing.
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

/**
 * ( 关于我们 )
 */
public class AboutUsActivity extends BaseActivity {

	private TextView mTvTel;//联系电话
	private TextView mTvCurrentVersion;//当前版本
	private LinearLayout mLlLongPress;//长按查看渠道号
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTop() {
		enableTop(true);
		enableBack(true);
		enableNormalTitle(true, R.string.about_us);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_about);
	}

	@Override
	protected void initDatas() {

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initViews() {
		mTvTel = (TextView) findViewById(R.id.tv_tel);
		mTvCurrentVersion = (TextView) findViewById(R.id.tv_current_version);
		mLlLongPress = (LinearLayout)findViewById(R.id.ll_long_press);
		//介绍
		TextView tvIntroduce = (TextView)findViewById(R.id.tv_product_introduce);
		String introduce = getString(R.string.product_introduce);
		// The two full-width spaces indent the first line of the introduction, in the style of a
		// Chinese paragraph.
		tvIntroduce.setText("　　" + introduce);
		//联系电话（添加下划线）
		JMiUtil.addUnderlineText(this, mTvTel, 0, mTvTel.getText().toString().length());
		String tel = getString(R.string.company_tel_number);//呼叫设定
		SpannableString ss = new SpannableString(tel);
		// The tel: URL span covers the whole number so that a tap hands it to a dialer; the span
		// only reacts to taps because of the LinkMovementMethod set just below.
		ss.setSpan(new URLSpan("tel:" + tel), 0, tel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvTel.setText(ss);
        mTvTel.setMovementMethod(LinkMovementMethod.getInstance());
        //当前版本
        mTvCurrentVersion.setText(Html.fromHtml(getString(R.string.current_version, SystemUtils.getAppVersion(this))));
	}

	@Override
	protected void initListeners() {
		
		mLlLongPress.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The InstallChannel metadata value may be absent, so null becomes an empty string
				// before the toast. Returning false leaves the long press unconsumed.
				Object obj = JMiUtil.getMetaValue(AboutUsActivity.this, "InstallChannel");
				JMiUtil.toast(AboutUsActivity.this, "current installChannel is : " + StringUtil.nullToEmpty(obj == null ? null : obj.toString()));
				return false;
			}
		});
		
	}

	@Override
	protected void initErrorView() {

	}

}
