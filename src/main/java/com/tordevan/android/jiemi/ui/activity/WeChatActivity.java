/*
 * Shows a screen that copies an account name to the clipboard and offers a right-hand button that
 * opens an external messaging app. When the layout is set, a copy dialog is shown at once.
 * initViews puts the configured service name on the clipboard, or a fixed name when the configured
 * one is blank. The right button checks that the target package is installed before launching it
 * and closing this screen.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.ui.dialog.ContentCopyDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class WeChatActivity extends BaseActivity{
	private ContentCopyDialog contentCopyDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTop() {
		enableTop(true);
		enableBack(true);
		enableNormalTitle(true, R.string.add_wechat_tv);
		enableRightNav(true, R.string.open_wechat_tv);
		
		setOnNavRightListener(new OnNavRightListener() {
			
			@Override
			public void onNavRight() {
				PackageManager packageManager = null;
				packageManager = getPackageManager();
				
				PackageInfo packageInfo = null;
				// getPackageInfo throws NameNotFoundException when the package is not installed;
				// the toast is shown and packageInfo stays null, so the launch block below is
				// skipped.
				try {
					packageInfo = packageManager.getPackageInfo("com.tencent.mm", 0);// support wechat or not
				} catch (PackageManager.NameNotFoundException e) {
					JMiUtil.toast(WeChatActivity.this, R.string.no_wechat_tv);
				}
				
				if (packageInfo != null) {
					// An explicit component plus MAIN and LAUNCHER starts the app at its launcher
					// screen, NEW_TASK puts it in its own task, and finish() removes this screen
					// from the back stack.
					Intent intent = new Intent();  
				    ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
				    intent.setAction(Intent.ACTION_MAIN);
				    intent.addCategory(Intent.CATEGORY_LAUNCHER);
				    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				    intent.setComponent(cmp);
				    startActivity(intent);
				    finish();
				}
				
			}
		});
				
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_wechat);
		// The dialog is shown as soon as the layout is set, and its only listener cancels it; the
		// clipboard copy itself happens in initViews, not on click.
		contentCopyDialog = new ContentCopyDialog(this, new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				contentCopyDialog.cancel();
			}
		}, R.string.copy_wechat_tv);
		contentCopyDialog.show();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initViews() {   
		// The ClipData clipboard exists from API 11. Older devices use the text clipboard, which
		// always receives the fixed name and ignores the configured service.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {   
			// 得到剪贴板管理器   
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			String service = ConfigManager.getInstance().getwechatService(); 
			if (StringUtil.isBlank(service)) {
				service = "jiemiapp";
			}
			ClipData clip = ClipData.newPlainText(getResources().getText(R.string.logistics_copy_address_su), service);  
	        clipboard.setPrimaryClip(clip);  
    	} else {   
    		android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);   
		    clipboard.setText("jiemiapp");   
    	}
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void initErrorView() {

	}

}
