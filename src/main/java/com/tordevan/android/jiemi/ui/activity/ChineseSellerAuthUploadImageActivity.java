/*
 * Second seller-authentication step: takes three ID-card photos (front, back, and front held in
 * hand), uploads each one, then submits the application. The account details arrive as intent
 * extras in onCreate. The static mImageType selects which of the three views a camera or crop
 * result belongs to. onActivityResult routes a camera result to that view's crop step, then saves
 * a scaled JPEG and hands it to the same view for upload. The commit button sends an AuthSellerReq
 * through HttpLoader only after every view holds an uploaded image id. onResponse drives the wait
 * dialog and, on success, returns RESULT_UPLOAD_AUTH_SELLER_INFO_SUCCESS to the caller.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.AuthSellerHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.AuthSellerReq;
import com.tordevan.android.jiemi.data.http.bizinterface.AuthSellerResp;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.CustomerPhotoEditDialog;
import com.tordevan.android.jiemi.ui.widget.UploadAuthSellerImageView;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StorageUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.sina.weibo.sdk.utils.LogUtil;

import java.io.File;
import java.io.IOException;

public class ChineseSellerAuthUploadImageActivity extends BaseActivity {
	
	/**
	 * Front, back and hand-held views, matching mImageType values 1, 2 and 3.
	 */
	private UploadAuthSellerImageView mUasiPositive, mUasiOpposite, mUasiHandPositive;
	
	/**
	 * 记录当前点击的图片类型：1 正面，2 反面，3 手持正面，0 未选择
	 */
	public static int mImageType = 0;
	
	/**
	 * Result code checked by ChineseSellerAuthActivity (0x100 is 256); it makes the first step
	 * finish as well.
	 */
	public static final int RESULT_UPLOAD_AUTH_SELLER_INFO_SUCCESS = 0x100;
	
	/**
	 * Local JPEG paths, one per view, indexed by mImageType - 1; for example, type 2 uses slot 1.
	 */
	private String[] mImageFiles = new String[3];
	
	private ConfirmDialog mConfirmDialog;
	
	private String mAlipayAccount, mRealName, wx; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reads the extras keyed "alipay_account", "real_name" and "wx"; a missing extra leaves
		// its field null.
		if (getIntent() != null){
			Intent intent = getIntent();
			mAlipayAccount = intent.getStringExtra("alipay_account");
			mRealName = intent.getStringExtra("real_name");
			wx = intent.getStringExtra("wx");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTop() {
		enableTop(true);
		enableBack(true);
		enableNormalTitle(true, R.string.upload_identify_info);
		enableRightNav(true, R.string.common_commit);
		setOnNavRightListener(new OnNavRightListener() {
			
			@Override
			public void onNavRight() {
				if (checkAllImageIsUploaded()){
					// The three ids come from the views' finished uploads; checkAllImageIsUploaded
					// has already confirmed that each is present and non-blank.
					AuthSellerReq req = new AuthSellerReq(Global.getUserInfo().getUid(), 0, mRealName,
							"CN", Global.getUserInfo().getPhone(),
							mUasiPositive.getUploadImageVO().getId(), mUasiOpposite.getUploadImageVO().getId(), mUasiHandPositive.getUploadImageVO().getId(),
							mAlipayAccount);
					req.setWechatAccount(wx);
					// The outcome arrives through onResponse on this activity.
					HttpLoader.getDefault(ChineseSellerAuthUploadImageActivity.this).applyAuthSeller(req, new AuthSellerHandler(ChineseSellerAuthUploadImageActivity.this, null));
				}
			}
		});
	}

	/**
	 * Checks the front, then the back, then the hand-held photo, and shows a tip only for the
	 * first one missing; returns true only when all three have a non-blank id.
	 */
	private boolean checkAllImageIsUploaded(){
		boolean result = false;
		
		if (mUasiPositive.getUploadImageVO() == null || StringUtil.isBlank(mUasiPositive.getUploadImageVO().getId())){
			JMiUtil.toast(ChineseSellerAuthUploadImageActivity.this, getString(R.string.upload_idcard_positive_tip));
			return result;
		}
		
		if (mUasiOpposite.getUploadImageVO() == null || StringUtil.isBlank(mUasiOpposite.getUploadImageVO().getId())){
			JMiUtil.toast(ChineseSellerAuthUploadImageActivity.this, getString(R.string.upload_idcard_opposite_tip));
			return result;
		}
		
		if (mUasiHandPositive.getUploadImageVO() == null || StringUtil.isBlank(mUasiHandPositive.getUploadImageVO().getId())){
			JMiUtil.toast(ChineseSellerAuthUploadImageActivity.this, getString(R.string.upload_hand_idcard_opposite_tip));
			return result;
		}
		result = true;
		return result;
	}
	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_china_seller_upload_image);
	}

	@Override
	protected void initViews() {
		((TextView)findViewById(R.id.tv_seller_auth_setup_1)).setText(R.string.fill_alipay_account);
		((TextView)findViewById(R.id.tv_seller_auth_setup_2)).setText(R.string.upload_identify_info);
		((TextView)findViewById(R.id.tv_seller_auth_setup_3)).setText(R.string.confirm_check_money);
		
		TextView step1 = (TextView)findViewById(R.id.seller_auth_step1);
		TextView step2 = (TextView)findViewById(R.id.seller_auth_step2);
		step2.setBackgroundResource(R.drawable.step_auth_seller_select);
		step2.setTextColor(getResources().getColor(R.color.common_orange));
		step1.setBackgroundResource(R.drawable.step_auth_seller_unselect);
		step1.setTextColor(getResources().getColor(R.color.common_white));
		
		mUasiPositive = (UploadAuthSellerImageView)findViewById(R.id.uasi_positive);
		mUasiOpposite = (UploadAuthSellerImageView)findViewById(R.id.uasi_opposite);
		mUasiHandPositive = (UploadAuthSellerImageView)findViewById(R.id.uasi_hand_positive);
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void initListeners() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	/**
	 * Returns true and shows the tip when content is blank; unlike the first step's version, it
	 * moves no focus.
	 */
	private boolean checkContentEmpty(String content, int tipId) {
		boolean isEmpty = false;
		if (StringUtil.isBlank(content)) {
			JMiUtil.toast(this, getString(tipId));
			isEmpty = true;
		}
		return isEmpty;
	}

	@Override
	public void onResponse(int what, Object response, Object rawData) {
		// Request lifecycle: start shows the wait dialog, and each terminal case cancels it and
		// reports the outcome with a toast.
		switch (what) {
		case RESPONSE_START: // 请求开始
			showWaitDialog();
			break;
		case RESPONSE_SUCCESS: // 请求成功
			cancelWaitDialog();
			AuthSellerResp resp = (AuthSellerResp) response;
			// The server's boolean decides whether the application was accepted, even though the
			// HTTP call itself succeeded.
			Boolean isOK = resp.getData();
			if (isOK){
				JMiUtil.toast(ChineseSellerAuthUploadImageActivity.this, getResources().getString(R.string.auth_seller_commit_success));
				setResult(RESULT_UPLOAD_AUTH_SELLER_INFO_SUCCESS);
				finish();
			}else{
				// Appends the server's extra message when the response is a BaseResponse,
				// otherwise an empty string.
				JMiUtil.toast(ChineseSellerAuthUploadImageActivity.this, R.string.auth_seller_commit_fail, response instanceof BaseResponse? ((BaseResponse) response).getMoreInfo() : "");
			}

			break;
		case RESPONSE_DONE: // 服务端返回错误
			JMiUtil.toast(ChineseSellerAuthUploadImageActivity.this, R.string.auth_seller_commit_fail, response instanceof BaseResponse? ((BaseResponse) response).getMoreInfo() : "");
			cancelWaitDialog();
			break;
		case RESPONSE_FAIL:
			JMiUtil.toast(ChineseSellerAuthUploadImageActivity.this, getResources().getString(R.string.auth_seller_commit_fail));
			cancelWaitDialog();
			break;
		case RESPONSE_ERROR: // 网络不可用
			cancelWaitDialog();
			JMiUtil.toast(this, R.string.common_network_unavaiable);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initErrorView() {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results with a selected image type are handled, so a cancelled camera or
		// crop changes nothing.
		if (resultCode == RESULT_OK){
			
			if (mImageType != 0){
				switch (requestCode) {
				// After the camera returns, the photo goes to the crop step of the dialog that
				// belongs to the current image type.
				case CustomerPhotoEditDialog.ACTION_CAMERA: // 拍照返回，进入裁剪
					LogUtil.d("---- ", "type = "+mImageType+" name = "+mUasiPositive.getImageDialog().getFilePath());
					
					switch (mImageType) {
					case 1:
						mUasiPositive.getImageDialog().doCropPhoto();
						break;
					case 2:
						mUasiOpposite.getImageDialog().doCropPhoto();
						break;
					case 3:
						mUasiHandPositive.getImageDialog().doCropPhoto();
						break;
					}
					
					break;

				// The crop result's URI is loaded as a bitmap and reduced by
				// BitmapUtils.smallBitmap with 600 before saving.
				case CustomerPhotoEditDialog.ACTION_PICKED: // 裁剪返回
					if (data != null){
						Bitmap photo = null;
						ContentResolver resolver = this.getContentResolver();
						try {
							Uri originalUri = data.getData(); // 获得图片的uri
							Bitmap orig_photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
							if (orig_photo != null) {
								photo = BitmapUtils.smallBitmap(orig_photo, 600);
							}
						} catch (NullPointerException e) {
							break;
						} catch (IOException e) {
							JMiUtil.toast(this, R.string.upload_fail);
						}

						if (photo != null) {
							LogUtil.d(" ======= ", "w = "+photo.getWidth()+" h="+photo.getHeight());
							// A millisecond-timestamp name gives each new photo a fresh path
							// instead of overwriting an earlier file.
							String fileName = System.currentTimeMillis() + ".jpg";
							// Stores the path in slot mImageType - 1; for example, type 3 writes
							// mImageFiles[2].
							mImageFiles[mImageType - 1] = StorageUtil.createFilePath(this, fileName);
							BitmapUtils.saveBitmap(photo, mImageFiles[mImageType - 1], Bitmap.CompressFormat.JPEG);
							
							// Uploads only if saving produced a real file, so a failed save never
							// reaches the view.
							if (!StringUtil.isEmpty(mImageFiles[mImageType - 1])
									&& new File(mImageFiles[mImageType - 1]).exists()) {
								
								
								switch (mImageType) {
								case 1:
									mUasiPositive.uploadImageAndShow(mImageFiles[mImageType-1]);
									break;
								case 2:
									mUasiOpposite.uploadImageAndShow(mImageFiles[mImageType-1]);
									break;
								case 3:
									mUasiHandPositive.uploadImageAndShow(mImageFiles[mImageType-1]);
									break;
								}
								
								
							}
						}
					}

					break;
				}
			}
			
		}
	}

}
