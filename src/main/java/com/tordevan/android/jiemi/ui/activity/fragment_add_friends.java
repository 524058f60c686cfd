/*
 * Shows an about page with a product introduction, a tappable phone number and the current app
 * version. A long press on one row toasts the install channel from the manifest meta-data. All the
 * text is filled in initViews, and initListeners attaches the long-press handler.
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

public class fragment_add_friends extends BaseActivity{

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
		enableNormalTitle(true, R.string.about_us);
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

		String intro = getString(R.string.product_introduce);
		// Two full-width spaces indent the first line of the introduction.
		tvIntroduce.setText("　　" + intro);
		
		//设置下划线
		JMiUtil.addUnderlineText(this, mTvTel, 0, mTvTel.getText().toString().length());
		//点击电话号码拨打电话
		{
			String telFromString = getString(R.string.company_tel_number);
			// The tel: URLSpan covers the whole number, and with LinkMovementMethod set below, a
			// tap opens the dialer with that number.
			SpannableString ss = new SpannableString(telFromString);
			//将联系人号码添加超链接后变蓝显示
			ss.setSpan(new URLSpan ("tel:" + telFromString), 0, telFromString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTvTel.setText(ss);
			
			//让url能够对点击起作用
			mTvTel.setMovementMethod(LinkMovementMethod.getInstance());
		}
		{
		   //获取当前软件版本号
		   mTvCurrentVersion.setText(Html.fromHtml(getString(R.string.current_version,SystemUtils.getAppVersion(this))));
		}
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		mLlLongPress.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Shows the "InstallChannel" meta-data value. A missing value is shown as empty text.
				Object obj = JMiUtil.getMetaValue(fragment_add_friends.this, "InstallChannel");
				JMiUtil.toast(fragment_add_friends.this, "current installChannel is : "+StringUtil.nullToEmpty(obj == null ? null : obj.toString()));
				// Returning false leaves the long press unconsumed, so other long-click handling
				// on the view can still run.
				return false;
			}
		});
	}
	

	@Override
	protected void initErrorView() {
	}
	
}
