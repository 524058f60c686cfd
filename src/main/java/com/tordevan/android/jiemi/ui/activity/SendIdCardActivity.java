/*
 * Collects a consignee's ID name, ID number and front and back ID photos for an order, and submits
 * them. Intent extras supply the order, user, consignee and an optional saved address, whose
 * values prefill the form. The commit button builds a SendIdCardReq from the text fields and the
 * uploaded URLs of the two image views, then sends it through HttpLoader. The result comes back to
 * onResponse under SENDIDCARD, and on success the entered number is returned to the caller. Camera
 * or gallery photos return through onActivityResult, which scales and saves them and passes them
 * to the image view chosen by the static mImageType.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UploadImageVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.SendIdCardHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SendIdCardReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendIdCardResp;
import com.tordevan.android.jiemi.ui.dialog.CustomerPhotoEditDialog;
import com.tordevan.android.jiemi.ui.widget.UploadAuthSellerImageView;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StorageUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.sina.weibo.sdk.utils.LogUtil;

import java.io.File;
import java.io.IOException;

public class SendIdCardActivity extends BaseActivity{
	/**
	 * Request tag given to SendIdCardHandler; onResponse matches it as the response code of the
	 * submit result.
	 */
	public static final int  SENDIDCARD =1;
	private String orderId;
	private String userId;
	private String consignee;
	private AddressVO addressVO;
	private EditText nameEv;
	private EditText numEv;
	private UploadAuthSellerImageView mUasiPositive;
	private UploadAuthSellerImageView mUasiOpposite;
	/**
	 * Chooses which image view a returning photo belongs to: 1 is the front view and 2 is the back
	 * view. With 0, onActivityResult ignores the result. It is static, so every instance shares it
	 * and code outside the activity can set it.
	 */
	public static int  mImageType = 0;
	/**
	 * Local paths of saved photos, indexed by mImageType - 1, so type 1 uses slot 0 and type 2
	 * uses slot 1.
	 */
	private String[] mImageFiles = new String[3]; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate so they are in place for any setup the base class
		// does there; initViews reads addressVO.
		if(getIntent()!=null){
			Intent intent = getIntent();
			orderId = intent.getStringExtra("orderId");
			userId = intent.getStringExtra("userId");
			consignee = intent.getStringExtra("consignee");
			addressVO = (AddressVO)intent.getSerializableExtra("address");
		}
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initTop() {
		enableTop(true);
		enableBack(true);
		enableNormalTitle(true, R.string.idcard_message_title);
		enableRightNav(true, R.string.common_commit);
		setOnNavRightListener(new BaseActivity.OnNavRightListener() {
			@Override
			public void onNavRight() {
				// 上传认证信息
				UploadImageVO mUasiPositiveImageVO = mUasiPositive.getUploadImageVO();
				// An image view with no upload or no URL gives an empty string, so the request
				// never carries null for either photo.
				String mUasiPositiveString = "";
				if (mUasiPositiveImageVO != null) {
					if(mUasiPositiveImageVO.getUrl()!=null){
						mUasiPositiveString =  mUasiPositiveImageVO.getUrl();
					}
				}
				UploadImageVO mUasiOppositeImageVO = mUasiOpposite.getUploadImageVO();
				String mUasiOppositeString = "";
				if (mUasiOppositeImageVO != null) {
					if(mUasiOppositeImageVO.getUrl()!=null){
						mUasiOppositeString = mUasiOppositeImageVO.getUrl();
					}
				}
				// Both text fields are read when the button is tapped, so whatever the user typed
				// over the prefilled values is what gets sent.
				SendIdCardReq sendIdCardReq = new SendIdCardReq(orderId,userId,
						consignee, numEv.getText().toString(), nameEv.getText().toString(),
						mUasiPositiveString, 
						mUasiOppositeString
						);
				HttpLoader.getDefault(SendIdCardActivity.this).sendIdCardMessage(sendIdCardReq, new SendIdCardHandler(SendIdCardActivity.this,SENDIDCARD));
			}
		});
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.layout_send_idcard_dialog);
	}

	@Override
	protected void initViews() {
		nameEv = (EditText)findViewById(R.id.idcard_name_value);
		numEv = (EditText)findViewById(R.id.idcard_num_value);
		mUasiPositive = (UploadAuthSellerImageView) findViewById(R.id.uasi_positive);
		mUasiOpposite = (UploadAuthSellerImageView) findViewById(R.id.uasi_opposite);
		// Only non-blank saved values replace the layout defaults, so a partly filled address
		// leaves the other fields as they are.
		if(addressVO !=null){
			if(StringUtil.isNotBlank(addressVO.getIdName())){
				nameEv.setText(addressVO.getIdName());
			}
			if(StringUtil.isNotBlank(addressVO.getIdNum())){
				numEv.setText(addressVO.getIdNum());
			}
			if(StringUtil.isNotBlank(addressVO.getFrontIdUri())){
				mUasiPositive.showImage(addressVO.getFrontIdUri());
			}
			if(StringUtil.isNotBlank(addressVO.getBackIdUri())){
				mUasiOpposite.showImage(addressVO.getBackIdUri());
			}
		}
	}

	@Override
	protected void initErrorView() {
	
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
	@Override
	public void onResponse(int resp_code, Object jsonObject, Object userData) {
		switch (resp_code) {
		case RESPONSE_START: // request started
			showWaitDialog();
			break;
		case SENDIDCARD: {
			cancelWaitDialog();
			// The data flag of the response decides success. On success the typed ID number goes
			// back to the caller under "num" with RESULT_OK, and the screen closes.
			Boolean isOK = ((SendIdCardResp)jsonObject).getData();
			if(isOK){
				JMiUtil.toast(SendIdCardActivity.this,getResources().getString(R.string.idcard_message_success));
				Intent intent = new Intent();
				intent.putExtra("num", numEv.getText().toString());
				setResult(RESULT_OK, intent);
				finish();
			}else{
				JMiUtil.toast(SendIdCardActivity.this, R.string.idcard_message_failure);
			}
			break;
		}
		// A finished request that did not arrive as SENDIDCARD is reported with the same failure
		// message as RESPONSE_FAIL.
		case RESPONSE_DONE: {
			JMiUtil.toast(SendIdCardActivity.this, R.string.idcard_message_failure);
			cancelWaitDialog();
			break;
		}
		case RESPONSE_FAIL: {
			JMiUtil.toast(SendIdCardActivity.this, getResources().getString(R.string.idcard_message_failure));
			cancelWaitDialog();
			break;
		}
		case RESPONSE_ERROR: // network failure
			cancelWaitDialog();
			JMiUtil.toast(SendIdCardActivity.this, R.string.common_network_unavaiable);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results with a pending image type are handled; all others are dropped.
		if (resultCode != RESULT_OK || mImageType == 0)
			return;
		Bitmap photo = null;
		switch (requestCode) {

		case CustomerPhotoEditDialog.ACTION_CAMERA: // photo taken with the camera
			ContentResolver resolver = getContentResolver();
			try {
				String fileString = "";
				// The photo is read from the file path held by the dialog of the view that matches
				// mImageType; any other type leaves the path empty.
				switch (mImageType) {
				case 1:
					fileString = mUasiPositive.getImageDialog().getFilePath();
					break;
				case 2:
					fileString = mUasiOpposite.getImageDialog().getFilePath();
					break;
				default:
					break;
				}
				Uri originalUri = Uri.fromFile(new File(fileString));
				Bitmap orig_photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
				if (orig_photo != null) {
					// The camera photo is scaled with BitmapUtils.smallBitmap using 1000, while
					// gallery picks below use 600.
					photo = BitmapUtils.smallBitmap(orig_photo, 1000);
				}
			} catch (NullPointerException e) {
				// A null along the way, such as a missing dialog, ends handling silently; a read
				// failure shows upload_fail instead.
				return;
			} catch (IOException e) {
				JMiUtil.toast(SendIdCardActivity.this, R.string.upload_fail);
				return;
			}
			if (photo != null) {
				LogUtil.d(" ======= ", "w = " + photo.getWidth() + " h=" + photo.getHeight());
				// Each photo is saved under a new name built from the current time, so a retake
				// gets a fresh file. The upload starts only if the saved file really exists.
				String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
				mImageFiles[mImageType - 1] = StorageUtil.createFilePath(this, fileName);
				BitmapUtils.saveBitmap(photo, mImageFiles[mImageType - 1], Bitmap.CompressFormat.JPEG);
				if (!StringUtil.isEmpty(mImageFiles[mImageType - 1])) {
					File cropFile = new File(mImageFiles[mImageType - 1]);
					if (cropFile.exists()) {
						switch (mImageType) {
						case 1:
							mUasiPositive.uploadImageAndShow(mImageFiles[mImageType - 1]);
							break;
						case 2:
							mUasiOpposite.uploadImageAndShow(mImageFiles[mImageType - 1]);
							break;
						default:
							break;
						}
					}
				}
			}
			break;
		case CustomerPhotoEditDialog.ACTION_PICKED: { // image picked from the gallery
			// Gallery picks need the returned intent to get the image URI; without it nothing
			// happens.
			if (data == null) {
				return;
			}

			ContentResolver resolver2 = getContentResolver();
			Bitmap orig_photo2 = null;
			try {
				Uri originalUri = data.getData();
				orig_photo2 = MediaStore.Images.Media.getBitmap(resolver2, originalUri);
				if (orig_photo2 != null) {
					photo = BitmapUtils.smallBitmap(orig_photo2, 600);
				}
			} catch (NullPointerException e) {
				return;
			} catch (IOException e) {
				JMiUtil.toast(SendIdCardActivity.this, R.string.upload_fail);
				return;
			}
			// Same save-then-upload sequence as the camera branch, using the gallery photo.
			if (photo != null) {
				LogUtil.d(" ======= ", "w = " + photo.getWidth() + " h=" + photo.getHeight());
				String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
				mImageFiles[mImageType - 1] = StorageUtil.createFilePath(this, fileName);
				BitmapUtils.saveBitmap(photo, mImageFiles[mImageType - 1], Bitmap.CompressFormat.JPEG);
				if (!StringUtil.isEmpty(mImageFiles[mImageType - 1])) {
					File cropFile = new File(mImageFiles[mImageType - 1]);
					if (cropFile.exists()) {
						switch (mImageType) {
						case 1:
							mUasiPositive.uploadImageAndShow(mImageFiles[mImageType - 1]);
							break;
						case 2:
							mUasiOpposite.uploadImageAndShow(mImageFiles[mImageType - 1]);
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

}
