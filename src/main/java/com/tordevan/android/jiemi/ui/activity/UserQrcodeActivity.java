/*
 * Shows a user's QR card filling the whole window with no top bar. The name, avatar and QR code
 * come from intent extras; the role label, flag and address come from the global user info. A long
 * press on the code, once a QR bitmap exists, saves a capture of the window to a JPEG named by
 * time and passes it to the system share sheet. Any touch that reaches the activity itself closes
 * it. initDatas fills views that are looked up in initViews, so initViews must run first.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.qrcode.encoding.EncodingHandler;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StorageUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.io.File;

public class UserQrcodeActivity extends BaseActivity  {
	
	
	private ImageView mIvQrode;
	private ImageView mIvRenZheng;
	private ImageView mRoundImgHead;
	private TextView mTvUserName;
	private Bitmap mQrCodeBitmap;
	private ImageView mIvFlag;
	private TextView mTvLocation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTop() {
		enableTop(false);
	}

	@Override
	protected void initLayouts() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_user_qrcode, null);
		// The layout is inflated without a parent and set directly on the window.
		getWindow().setContentView(view);
	}

	@Override
	protected void initViews() {
		mIvFlag = (ImageView) findViewById(R.id.iv_flag);
		mTvLocation = (TextView) findViewById(R.id.tv_location);
		mIvRenZheng = (ImageView) findViewById(R.id.iv_renzheng);
		// This is only the first setting: a blank role label URL then hides the view with GONE.
		// With a label but no auth, the image still loads, but into an invisible view.
		mIvRenZheng.setVisibility(Global.getUserInfo().isAUTH_User() ? View.VISIBLE
				: View.INVISIBLE);
		String lableUrl = ConfigManager.getInstance().getRoleLable(Global.getUserInfo().getRoleValue());
		if(StringUtil.isNotBlank(lableUrl)){
			mImageLoader.displayImage(lableUrl, mIvRenZheng, Global.mDefaultOptions);
		}else{
			mIvRenZheng.setVisibility(View.GONE);
		}
		mTvLocation.setText(StringUtil.nullToEmpty(Global.getUserInfo().getAddr()));
		// With no flag image, the flag is hidden and the location's left margin is set to 0. The
		// cast assumes mTvLocation sits in a LinearLayout.
		if(StringUtil.isBlank(Global.getUserInfo().getFlagImgUrl())){
			mIvFlag.setVisibility(View.GONE);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTvLocation.getLayoutParams();
			lp.leftMargin = 0;
			mTvLocation.setLayoutParams(lp);
		}else {
			mIvFlag.setVisibility(View.VISIBLE);
			mImageLoader.displayImage(Global.getUserInfo().getFlagImgUrl(), mIvFlag, Global.mDefaultOptions);
		}
		mIvQrode = (ImageView) findViewById(R.id.iv_qrcode);
		mRoundImgHead = (ImageView) findViewById(R.id.riv_user_head_icon);
		mTvUserName = (TextView) findViewById(R.id.tv_username);
		mIvQrode.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Returning false leaves the long click unconsumed, whether or not a share was
				// started.
				if(mQrCodeBitmap != null) {
					File outFile = UserQrcodeActivity.this.screenShots();
					if(outFile != null && outFile.exists()) {
						IntentManager.goSystemShare(UserQrcodeActivity.this, outFile);
					}
				}
				return false;
			}

		});
	}
	
	
	
	@Override
	protected void initDatas() {
		if(null != getIntent()){
			mTvUserName.setText(getIntent().getStringExtra(
					"userName"));
			String headIcon = getIntent().getStringExtra(
					"userIcon");
			if (!StringUtil.isBlank(headIcon)) {
				mImageLoader.displayImage(
						headIcon, mRoundImgHead, Global.mDefaultOptions);
			}else {
				mRoundImgHead.setImageResource(R.drawable.img_default);
			}
			
			String uid = getIntent().getStringExtra("userId");
			if(!StringUtil.isBlank(uid)) {
				// The role argument is 7 or 0 depending on the global user's auth flag, not on the
				// user named by the userId extra.
				if (Global.getUserInfo().isAUTH_User()) {
					generateQrcode(uid, 7);
				} else {
					generateQrcode(uid, 0);
				}
			}
			
		}
	}
	
	private void generateQrcode(String uid, int roles) {
		try {
			// The code's side is 70% of the screen width, for example 1080 px gives 756. A uid of
			// "42" with role 0 encodes "jiemi_app_42_0".
			int size = (int) ((double)getResources().getDisplayMetrics().widthPixels * 7 / 10);
			mQrCodeBitmap = EncodingHandler.createQRCode("jiemi_app_"+ uid+"_"+roles, size);
			mIvQrode.setImageBitmap(mQrCodeBitmap);
		} catch (WriterException e) {
			LogUtil.e(tag, "qrCode WriterException !");
		}
	}

	@Override
	protected void initListeners() {
		

	}

	@Override
	protected void initErrorView() {

	}


	
	/**
	 * Captures the decor view's drawing cache, so the file holds what the window shows, not just
	 * the QR bitmap.
	 */
	private File screenShots(){
		WindowManager windowManager = getWindowManager(); 
		Display display = windowManager.getDefaultDisplay();
		int w = display.getWidth();
		int h = display.getHeight();
		Bitmap.createBitmap( w, h, Bitmap.Config.ARGB_4444 );
		View decorview = this.getWindow() .getDecorView();
		// The drawing cache has to be enabled before getDrawingCache can return the rendered
		// window.
		decorview.setDrawingCacheEnabled(true);
		Bitmap bm = decorview.getDrawingCache();
		// The name is the current time in milliseconds, so each capture goes to a new file in the
		// app's storage path.
		File outFile = new File(StorageUtil.createFilePath(this, System.currentTimeMillis() + ".jpg"));
		BitmapUtils.saveBitmap(bm, outFile.getAbsolutePath(), null);
		return  outFile;
	}
	
	/**
	 * Touches that no child view consumes close the card; returning true marks the event as
	 * handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
	
	
}
