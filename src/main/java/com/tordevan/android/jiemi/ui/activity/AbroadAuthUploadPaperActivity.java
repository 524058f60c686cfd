/*
 * Second step of the overseas seller verification. It receives the fields gathered by
 * AbroadAuthActivity as intent extras and lets the user supply a front photo and a hand-held photo
 * of the paper through two upload widgets. It then submits everything with an optional Facebook
 * account. Camera and gallery results come back through onActivityResult and go to a widget chosen
 * by the static mImageType. On a successful submit it sets RESULT_UPLOAD_AUTH_SELLER_INFO_SUCCESS
 * and finishes, and the first step finishes in response.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.AuthSellerHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.AuthSellerReq;
import com.tordevan.android.jiemi.data.http.bizinterface.AuthSellerResp;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.ui.dialog.CustomerPhotoEditDialog;
import com.tordevan.android.jiemi.ui.widget.UploadAuthSellerImageView;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StorageUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.io.File;
import java.io.IOException;

/**
 * 
 * 海外提交审核2
 * 
 */
public class AbroadAuthUploadPaperActivity extends BaseActivity {

	/**
	 * Result code checked by AbroadAuthActivity.onActivityResult; 0x99 is 153.
	 */
	public static final int RESULT_UPLOAD_AUTH_SELLER_INFO_SUCCESS = 0x99;//申请认证-上传认证图片成功
	
	private UploadAuthSellerImageView mUasiPositive;//上传证件正面
	private UploadAuthSellerImageView mUasiHandPositive;//上传手持证件正面
	private EditText mEtFaceBook;//fackbook (选填)
	//跳转携带参数
	private int mIdentifyType;//证件类型
	private String mRealName;//真实姓名
	private String mShoppingMall;//所在卖场
	private String[] mLocationArray;//所在地址
	private String wx;//微信号
	/**
	 * Its parity picks the slot: odd means the front photo (mUasiPositive, mImageFiles[1]), and
	 * even non-zero means the hand-held photo (mUasiHandPositive, mImageFiles[0]). 0 means no
	 * slot, and results are then ignored. This class only reads it.
	 */
	public static int mImageType = 0;
	/**
	 * Local JPEG paths, indexed by mImageType % 2.
	 */
	private String[] mImageFiles = new String[2];

	@Override
	protected void initTop() {
		super.initTop();
		enableNormalTitle(true, R.string.upload_identify_info);
		enableBack(true);
		enableRightNav(true, R.string.common_commit);
		setOnNavRightListener(new OnNavRightListener() {
			@Override
			public void onNavRight() {
				//提交认证申请
				if (checkAllImageIsUploaded()) {
					// The image ids come from the widgets' upload results, which
					// checkAllImageIsUploaded has just confirmed are non-null and non-blank.
					AuthSellerReq req = new AuthSellerReq(Global.getUserInfo().getUid(), 1,
							mIdentifyType, mRealName, Global.getUserInfo().getPhone(), mShoppingMall,
							(mUasiPositive.getUploadImageVO().getId()),(mUasiHandPositive.getUploadImageVO().getId()));
					req.setLocation(mLocationArray);
					req.setFacebookAccount(mEtFaceBook.getText().toString().trim());
					req.setWechatAccount(wx);
					// The handler gets null userData, so onResponse handles every response code
					// without filtering.
					HttpLoader.getDefault(AbroadAuthUploadPaperActivity.this).applyAuthSeller(req,
							new AuthSellerHandler(AbroadAuthUploadPaperActivity.this, null));
				}
			}
		});
	}

	/** (检测所有的图片是否都已经上传, 未上传提示 )*/
	private boolean checkAllImageIsUploaded() {
		// The front photo is checked first, so with both missing only the front-photo tip shows.
		if ((mUasiPositive.getUploadImageVO() != null) && !StringUtil.isBlank(mUasiPositive.getUploadImageVO().getId())) {
			if ((mUasiHandPositive.getUploadImageVO() != null) && !StringUtil.isBlank(mUasiHandPositive.getUploadImageVO().getId())) {
				return true;
			}else {
				JMiUtil.toast(this, getString(R.string.upload_idcard_opposite_tip));
				return false;
			}
		}else {
			JMiUtil.toast(this, getString(R.string.upload_idcard_positive_tip));
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent() != null) {
			Intent intent = getIntent();
			// A missing type extra gives 0, one below the smallest value the first step sends.
			mIdentifyType = intent.getIntExtra("type", 0);
			mRealName = intent.getStringExtra("real_name");//真实姓名
			mShoppingMall = intent.getStringExtra("shopping_mall");//所在卖场
			wx = intent.getStringExtra("wx");//微信号
			String location = intent.getStringExtra("position");//所在地址
			if (location != null) {
				// For example "Japan/Tokyo" becomes {"Japan", "Tokyo"}, which is later sent as the
				// request location.
				mLocationArray = location.split("/");
			}
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_abroad_auth_papers_upload);
	}

	@Override
	protected void initDatas() {
		super.initDatas();
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.tv_seller_auth_setup_1)).setText(R.string.select_overseas_certifcate);
		((TextView) findViewById(R.id.tv_seller_auth_setup_2)).setText(R.string.upload_identify_info);
		((TextView) findViewById(R.id.tv_seller_auth_setup_3)).setText(R.string.offical_check);
		TextView step1 =(TextView) findViewById(R.id.seller_auth_step1);
		TextView step2 =(TextView) findViewById(R.id.seller_auth_step2);
		step2.setBackgroundResource(R.drawable.step_auth_seller_select);
		step2.setTextColor(getResources().getColor(R.color.common_orange));
		
		// Step 2 is highlighted and step 1 goes back to the unselected look.
		step1.setBackgroundResource(R.drawable.step_auth_seller_unselect);
		step1.setTextColor(getResources().getColor(R.color.common_white));
		
		mUasiPositive = (UploadAuthSellerImageView) findViewById(R.id.uasi_positive);
		mUasiHandPositive = (UploadAuthSellerImageView) findViewById(R.id.uasi_hand_positive);
		mEtFaceBook = (EditText) findViewById(R.id.et_abroad_auth_papers_facebook);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// 0 means no slot was chosen, so there is nowhere to put the image.
			if(mImageType==0){
				return;
			}
			switch (requestCode) {
			case CustomerPhotoEditDialog.ACTION_CAMERA:// 拍照后裁剪
				// Camera output goes through the matching widget's crop step; for example
				// mImageType 3 gives 1, the front widget.
				switch (mImageType%2) {
					case 0:
						mUasiHandPositive.getImageDialog().doCropPhoto();
						break;
					case 1:
						mUasiPositive.getImageDialog().doCropPhoto();
						break;
				default:
					break;
					
				}
				break;
			case CustomerPhotoEditDialog.ACTION_PICKED:// 相册选图
				if (data != null) {
					Bitmap photo = null;
					ContentResolver resolver = getContentResolver();
					try {
						Uri originalUri = data.getData(); // 获得图片的uri
						// A gallery image is decoded and scaled by BitmapUtils.smallBitmap with
						// 600. It is saved as a JPEG named by the timestamp into the slot's path,
						// and uploaded only if that file exists afterwards.
						Bitmap orig_photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
						if (orig_photo != null) {
							photo = BitmapUtils.smallBitmap(orig_photo, 600);
						}
					} catch (IOException e) {
						LogUtil.d("====", "read picked image failed: " + e);
						// After a read failure photo stays null, so nothing is saved or uploaded.
						JMiUtil.toast(this, "图片读取失败");
					}
					if (photo != null) {
						LogUtil.d("====", " w = " + photo.getWidth() + " h = " + photo.getHeight());
						String fileName = System.currentTimeMillis() + ".jpg";
						mImageFiles[mImageType%2] = StorageUtil.createFilePath(this,fileName);
						BitmapUtils.saveBitmap(photo, mImageFiles[mImageType%2], Bitmap.CompressFormat.JPEG);
						if (!StringUtil.isEmpty(mImageFiles[mImageType%2]) && new File(mImageFiles[mImageType%2]).exists()) {
							switch (mImageType%2) {
							case 0:
								mUasiHandPositive.uploadImageAndShow(mImageFiles[mImageType%2]);
								break;
							case 1:
								mUasiPositive.uploadImageAndShow(mImageFiles[mImageType%2]);
								break;
							default:
								break;
							}
						}
					}
				}
				break;
		
			}
		}
	}
	
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		
		switch (code) {
		case RESPONSE_START:
			showWaitDialog();
			break;
		case RESPONSE_SUCCESS:
			cancelWaitDialog();
			Boolean isOK = ((AuthSellerResp) jsonObject).getData();
			// data true means the server accepted. False shows the failure toast with the server's
			// moreInfo and keeps this screen open.
			if (isOK) {
				JMiUtil.toast(this,getResources().getString(R.string.auth_seller_commit_success));
				setResult(RESULT_UPLOAD_AUTH_SELLER_INFO_SUCCESS);
				this.finish();
			} else {
				JMiUtil.toast(this, R.string.auth_seller_commit_fail, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
			}
			break;
		case RESPONSE_DONE:
			// DONE also shows the failure toast, with moreInfo when the object is a BaseResponse.
			JMiUtil.toast(this, R.string.auth_seller_commit_fail, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
			cancelWaitDialog();
			break;
		case RESPONSE_FAIL:
			JMiUtil.toast(this,getResources().getString(R.string.auth_seller_commit_fail));
			cancelWaitDialog();
			break;
		case RESPONSE_ERROR:
			cancelWaitDialog();
			JMiUtil.toast(this, R.string.common_network_unavaiable);
			break;
		}
		
	}
}
