/*
 * Collects a recipient's name, ID number and front and back ID-card photos for an order and
 * submits them to the server. The intent's "type" and "id" extras drive the flow. Type 3 first
 * loads the stored record to prefill the form, and its photo URLs stand in for images that are not
 * uploaded again. Type 1 asks for the order's red-packet info after a successful submit or on
 * back, and may open the invite screen. Photos arrive through onActivityResult, are scaled and
 * saved to a new JPEG, then passed to the matching upload view, whose URL the submit step reads.
 * Every network reply lands in onResponse, routed by the integer tag given to each handler.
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
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.NewIdCardVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderRedPageVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UploadImageVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderRedPageHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderRedPageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderRedPageResp;
import com.tordevan.android.jiemi.data.http.bizinterface.LookIdCardHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LookIdCardReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LookIdCardResp;
import com.tordevan.android.jiemi.data.http.bizinterface.NewSendIdCardHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.NewSendIdCardReq;
import com.tordevan.android.jiemi.data.http.bizinterface.NewSendIdCardResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.dialog.CustomerPhotoEditDialog;
import com.tordevan.android.jiemi.ui.widget.UploadLogisticsImageView;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StorageUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.sina.weibo.sdk.utils.LogUtil;

import java.io.File;
import java.io.IOException;

/**
 * @Description: 接收身份证信息界面
 */
public class ReceiveIdCardActivity extends BaseActivity {
	/**
	 * Static, so it is shared by every instance of this screen. It picks which photo slot a camera
	 * or gallery result fills; 0 makes onActivityResult drop the result.
	 */
	public static int mImageType = 0;//1 positive;2 opposite
	/**姓名**/
	private EditText nameEv;
	/**身份证号**/
	private EditText numEv;
	/**身份证照片 正面 反面**/
	private UploadLogisticsImageView mUasiPositive,mUasiOpposite;
	/**界面类型**/
	private int type;
	/**订单ID或者订单号**/
	private String orderIdOrNo;
	private TextView tipTv;
	
	/** 保存照片**/
	private String[] mImageFiles = new String[3];
	/**
	 * Tags handed to the request handlers and switched on in onResponse. Together with
	 * REQUEST_GET_ORDER_REDPAGE (3), they must stay distinct.
	 */
	public final static int SENDIDCARD = 1;
	public final static int LOOKIDCARD = 2;
	/**
	 * Filled only by the type-3 lookup. Its card image URLs are the fallback when no new photo has
	 * been uploaded.
	 */
	private NewIdCardVO newIdCardVO;
	private final int REQUEST_GET_ORDER_REDPAGE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.receive_idcard_layout);
		type = getIntent().getIntExtra("type", 0);
		orderIdOrNo = getIntent().getStringExtra("id");
		mUasiPositive = (UploadLogisticsImageView) findViewById(R.id.uasi_positive);
		mUasiOpposite = (UploadLogisticsImageView) findViewById(R.id.uasi_opposite);
		nameEv = (EditText) findViewById(R.id.receive_name_et);
		numEv = (EditText) findViewById(R.id.receive_num_et);
		tipTv = (TextView) findViewById(R.id.tip_tv);
		// A non-blank customsText preference replaces the tip text; otherwise the layout's own
		// text stays.
		if(StringUtil.isNotBlank(JMiPreferences.getValue(this, "customsText", ""))){
			tipTv.setText(JMiPreferences.getValue(this, "customsText", ""));
		}
		
		// The reply, tagged LOOKIDCARD, prefills the name, number and both photos in onResponse.
		if(type == 3){//查看该订单的收件人身份证信息
			LookIdCardReq sendIdCardReq = new LookIdCardReq(orderIdOrNo);
			HttpLoader.getDefault(this).lookIdCardMessage(sendIdCardReq, new LookIdCardHandler(this, LOOKIDCARD));
		}
	}

	@Override
	protected void initTop() {
		enableTop(true);
		enableBack(true);
		enableNormalTitle(true, R.string.idcard_message_title);
		enableRightNav(true, R.string.common_commit);
		setOnNavRightListener(new OnNavRightListener() {
			@Override
			public void onNavRight() {
					// Checks run in order: name, number, front photo, back photo. The first
					// missing one shows its toast and stops the submit.
					if(StringUtil.isBlank(nameEv.getText().toString())){
						JMiUtil.toast(ReceiveIdCardActivity.this, R.string.logistics_write_rec_name_failure);
						return;
					}
					if(StringUtil.isBlank(numEv.getText().toString())){
						JMiUtil.toast(ReceiveIdCardActivity.this, R.string.send_logistics_receive_num);
						return;
					}
					UploadImageVO mUasiPositiveImageVO = mUasiPositive.getUploadImageVO();
					String mUasiPositiveString = "";
					// A missing upload object or URL leaves the string empty, so the fallback and
					// blank check below apply.
					if(mUasiPositiveImageVO != null && mUasiPositiveImageVO.getUrl() != null)
						mUasiPositiveString = mUasiPositiveImageVO.getUrl();
					// Only type 3 with a loaded record may reuse the stored front image when no
					// new one was uploaded.
					if(StringUtil.isBlank(mUasiPositiveString) && type == 3 && newIdCardVO != null){
						mUasiPositiveString = newIdCardVO.getCardFront();
					}
					if(StringUtil.isBlank(mUasiPositiveString)){
						JMiUtil.toast(ReceiveIdCardActivity.this, R.string.logistics_write_sender_photopositive);
						return;
					} 
					UploadImageVO mUasiOppositeImageVO = mUasiOpposite.getUploadImageVO();
					String mUasiOppositeString = "";
					if(mUasiOppositeImageVO != null && mUasiOppositeImageVO.getUrl() != null)
						mUasiOppositeString = mUasiOppositeImageVO.getUrl();
					if(StringUtil.isBlank(mUasiOppositeString) && type == 3 && newIdCardVO != null){
						mUasiOppositeString = newIdCardVO.getCartCon();
					}
					if(StringUtil.isBlank(mUasiOppositeString)){
						JMiUtil.toast(ReceiveIdCardActivity.this, R.string.logistics_write_sender_photoopposite);
						return;
					}
					// For type 3 the request's last argument is fixed at 2; other types send the
					// screen's own type, for example type 1 sends 1.
					if(type == 3){//重新写订单
						NewSendIdCardReq sendIdCardReq = new NewSendIdCardReq(orderIdOrNo,numEv.getText().toString(),nameEv.getText().toString(),mUasiPositiveString,mUasiOppositeString,2);
						HttpLoader.getDefault(ReceiveIdCardActivity.this).newsendIdCardMessage(sendIdCardReq, new NewSendIdCardHandler(ReceiveIdCardActivity.this, SENDIDCARD));
					}else{
						NewSendIdCardReq sendIdCardReq = new NewSendIdCardReq(orderIdOrNo,numEv.getText().toString(),nameEv.getText().toString(),mUasiPositiveString,mUasiOppositeString,type);
						HttpLoader.getDefault(ReceiveIdCardActivity.this).newsendIdCardMessage(sendIdCardReq, new NewSendIdCardHandler(ReceiveIdCardActivity.this, SENDIDCARD));
					}
			}
		});
		setOnBackListener(new OnBackListener() {
			@Override
			public void onBack() {
				// With type 1, back goes through the red-packet request, and the screen finishes
				// when that reply arrives.
				if(type == 1){
					getOrderRedPage();
				}else{
					finish();
				}
					
			}
		});
	}
	
	/**
	 * 相机或者相册返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or picker returns here with nothing to process.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (mImageType == 0){
			return;
		}
		switch (requestCode) {
		case CustomerPhotoEditDialog.ACTION_CAMERA:
			Bitmap photo = null;
			ContentResolver resolver = getContentResolver();
			try {
				String fileString = "";
				switch (mImageType) {
				case 1:
					// The camera has written the photo to the file path held by the chosen view's
					// dialog.
					fileString = mUasiPositive.getImageDialog().getFilePath();
					break;
				case 2:
					fileString = mUasiOpposite.getImageDialog().getFilePath();
					break;
				default:
					break;
				}
				Uri originalUri = Uri.fromFile(new File(fileString));
				Bitmap orig_photo = MediaStore.Images.Media.getBitmap(resolver,
						originalUri);
				if (orig_photo != null) {
					photo = BitmapUtils.smallBitmap(orig_photo,1000);
				}
			} catch (NullPointerException e) {
				// A NullPointerException, such as a missing dialog or path, leaves the switch
				// without saving or uploading.
				break;
			} catch (IOException e) {
				// On a read failure photo stays null, so the block below is skipped after the
				// toast.
				JMiUtil.toast(this, R.string.upload_fail);
			}
			if (photo != null) {
				LogUtil.d(" ======= ", "w = " + photo.getWidth() + " h="
						+ photo.getHeight());
				String fileName = System.currentTimeMillis() + ".jpg";
				// mImageType-1 maps slot 1 to index 0 and slot 2 to index 1. The timestamp name
				// gives each capture its own file.
				mImageFiles[mImageType-1] = StorageUtil.createFilePath(this, fileName);
				BitmapUtils.saveBitmap(photo, mImageFiles[mImageType-1],Bitmap.CompressFormat.JPEG);
				// Upload only starts once the saved file is actually on disk.
				if (!StringUtil.isEmpty(mImageFiles[mImageType-1]) && new File(mImageFiles[mImageType-1]).exists()) {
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
			break;
		case CustomerPhotoEditDialog.ACTION_PICKED:
			// A gallery pick supplies the image URI in data. It is scaled with 600 rather than the
			// camera path's 1000, then saved and uploaded the same way.
			if (data != null) {
				Bitmap photo1 = null;
				ContentResolver resolver1 = getContentResolver();
				try {
					Uri originalUri = data.getData();
					Bitmap orig_photo1 = MediaStore.Images.Media.getBitmap(
							resolver1, originalUri);
					if (orig_photo1 != null) {
						photo1 = BitmapUtils.smallBitmap(orig_photo1,600);
					}
				} catch (NullPointerException e) {
					break;
				} catch (IOException e) {
					JMiUtil.toast(this, R.string.upload_fail);
				}
				if (photo1 != null) {
					LogUtil.d(" ======= ", "w = " + photo1.getWidth() + " h="+ photo1.getHeight());
					String fileName = System.currentTimeMillis()+ ".jpg";
					mImageFiles[mImageType-1] = StorageUtil.createFilePath(this, fileName);
					BitmapUtils.saveBitmap(photo1, mImageFiles[mImageType-1], Bitmap.CompressFormat.JPEG);

					if (!StringUtil.isEmpty(mImageFiles[mImageType-1])
							&& new File(mImageFiles[mImageType-1]).exists()) {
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
	
	private void getOrderRedPage(){
		GetOrderRedPageReq req = new GetOrderRedPageReq(orderIdOrNo, 1);
		HttpLoader.getDefault(this).getOrderRedPage(req, new GetOrderRedPageHandler(this, REQUEST_GET_ORDER_REDPAGE));
	}
	
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// This local shadows the field type, which is why the success branch reads
		// ReceiveIdCardActivity.this.type.
		Integer type = (Integer) userData;
		switch (type) {
		case SENDIDCARD:
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_ERROR:
				cancelWaitDialog();
				JMiUtil.toast(this, R.string.common_network_unavaiable);
				break;
			case RESPONSE_FAIL:
				JMiUtil.toast(this, getResources().getString(R.string.idcard_message_failure));
				cancelWaitDialog();
				break;
			case RESPONSE_DONE:
				JMiUtil.toast(this, R.string.idcard_message_failure);
				cancelWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				NewSendIdCardResp logisticsOrderResp = (NewSendIdCardResp) jsonObject;
	        		Boolean isOK = logisticsOrderResp.getData();
	        		// Only a true data flag counts as success. False shows the failure toast and
	        		// keeps the screen open.
	        		if(isOK){
	        			JMiUtil.toast(this, getResources().getString(R.string.idcard_message_success));
	        			if(ReceiveIdCardActivity.this.type == 1){
	        				getOrderRedPage();
		        		}else{
		        			finish();
		        		}
					}else{
						JMiUtil.toast(this, R.string.idcard_message_failure);
					}
				break;
			default:
				break;
			}
			break;
		case LOOKIDCARD:
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_ERROR:
				cancelWaitDialog();
				JMiUtil.toast(this, R.string.common_network_unavaiable);
				break;
			case RESPONSE_FAIL:
				JMiUtil.toast(this, getResources().getString(R.string.get_idcard_message_failure));
				cancelWaitDialog();
				break;
			case RESPONSE_DONE:
				JMiUtil.toast(this, R.string.get_idcard_message_failure);
				cancelWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				LookIdCardResp lookIdCardRespp = (LookIdCardResp) jsonObject;
					// Keeps the record so later submits can fall back to its image URLs.
					newIdCardVO = lookIdCardRespp.getData();
					if(newIdCardVO != null){
						nameEv.setText(newIdCardVO.getPersonName());
						numEv.setText(newIdCardVO.getPersonNo());	
						mUasiPositive.showImage(newIdCardVO.getCardFront());
						mUasiOpposite.showImage(newIdCardVO.getCartCon());
					}
				break;
			default:
				break;
			}
			break;
		case REQUEST_GET_ORDER_REDPAGE:
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				GetOrderRedPageResp getOrderRedPageResp = (GetOrderRedPageResp) jsonObject;
				OrderRedPageVO orderRedPageVO = getOrderRedPageResp.getData();
				// The invite screen opens only for a positive red count. The screen finishes
				// either way.
				if(orderRedPageVO != null && orderRedPageVO.getRedCount()>0){
					IntentManager.goInviteRedPackageActivity(this, orderRedPageVO.getId(), orderRedPageVO.getRedCount());
				}
				finish();
				break;
			case RESPONSE_FAIL:	
			case RESPONSE_DONE:
				cancelWaitDialog();
				finish();
				break;
			// Any other code finishes the screen and also goes to the base handler.
			default:
				finish();
				super.onResponse(code, jsonObject, userData);
				break;
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Runs the base back handling first, then follows the same type-1 red-packet path as the
		// top-bar back button.
		super.onBackPressed();
		if(type == 1){
			getOrderRedPage();
		}else{
			finish();
		}
	}

}
