/*
 * A dialog where the user enters a nickname while the SMS text below is regenerated from a string
 * template on every change. On the invite button it checks that the nickname is not blank, has no
 * listed special character and that the text is not blank. It then sends a MobileInviteReq
 * carrying the invitee's name, phone and phone type and dismisses at once, leaving the server's
 * answer to the caller's responseListener.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.MobileInviteHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.MobileInviteReq;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 邀请好友dialog
 */
public class InviteContactDialog extends Dialog implements
		android.view.View.OnClickListener {

	private static final String tag = "InviteContactDialog";
	private Context mContext;
	private String toName;
	private String phone;
	private int phoneType;
	private EditText et_nickname;
	private EditText et_content;
	private HttpLoader httpLoader = null;
	private HttpResponseListener responseListener;

	/**
	 * 构造器
	 * 
	 * @param context
	 *            上下文
	 * @param toName
	 *            被邀请人的名字
	 * @param phone
	 *            被邀请人的电话
	 * @param phoneType
	 *            被邀请人的手机类型
	 */
	public InviteContactDialog(Context context, String toName, String phone,
			int phoneType,
			HttpResponseListener responseListener) {
		super(context, R.style.MyDialogStyle);
		mContext = context;
		this.toName = toName;
		this.phone = phone;
		this.phoneType = phoneType;
		this.httpLoader = HttpLoader.getDefault(mContext);
		this.responseListener = responseListener;
		init();
	}

	/**
	 * 初始化布局
	 */
	private void init() {
		setContentView(R.layout.dailog_invite_contact_layout);
		et_nickname = (EditText) findViewById(R.id.et_invite_nickname);
		et_content = (EditText) findViewById(R.id.et_invite_content);
		findViewById(R.id.btn_invite).setOnClickListener(this);
		// The first text fills the template with an empty name.
		String smsContent = String.format(mContext.getResources().getString(R.string.add_friends_sms_invite), "");
		et_content.setText(smsContent);
		/**
		 * 监听文本变化
		 */
		et_nickname.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				// Every change to the nickname rewrites the whole text, so manual edits to the SMS
				// field are lost. Example: typing "Li" sets the template formatted with "Li".
				String smsContent = String.format(mContext.getResources().getString(R.string.add_friends_sms_invite), s);
				et_content.setText(smsContent);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_invite:
			String fromName = et_nickname.getText().toString();
			String content = et_content.getText().toString();
			
			// The blank check runs first, so the pattern below never sees an empty name.
			if (StringUtil.isBlank(fromName)) {	//判断用户名是否为空
				JMiUtil.toast(mContext, R.string.nick_name_empty_tip);
				return;
			}
			
			// Finding any one character of this class rejects the name; for example, "Tom!" is
			// refused because of '!'.
			String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(fromName);
			if(m.find()){
				JMiUtil.toast(mContext, R.string.nick_name_special_char_tip);
				return;
			}
			
			if (StringUtil.isBlank(content)) {	//判断邀请短信内容是否为空
				JMiUtil.toast(mContext, R.string.invite_content_empty_tip);
				return;
			}
			
			// The dialog closes without waiting; the result arrives through MobileInviteHandler
			// with user data 0.
			sendInvite(fromName, content);

			dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * 发送短信邀请好友
	 * 
	 * @param fromName 用户昵称
	 * @param content 邀请短信内容
	 */
	private void sendInvite(String fromName, String content) {
		MobileInviteReq req = new MobileInviteReq(fromName, toName, phone,
				phoneType, content);
		LogUtil.d(tag, "fromName==" + fromName + "==toName==" + toName
				+ "==phone==" + phone + "==phoneType==" + phoneType
				+ "==content==" + content);
		HttpLoader.getDefault(mContext).mobileInvite(req,
				new MobileInviteHandler(responseListener, 0));
	}

	/**
	 *	触碰屏幕dismiss
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch not handled by a child view closes the dialog before the default handling.
		dismiss();
		return super.onTouchEvent(event);
	}
}
