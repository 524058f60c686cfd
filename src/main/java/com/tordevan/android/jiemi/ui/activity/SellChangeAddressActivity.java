/*
 * Edits a receive address in two modes chosen by the launching intent. Without an order id it adds
 * or updates the user's own address through saveReceiveAddress; with one it sends a new address
 * for that order through sellerChangeReceiveAddress and hides the ID-card section. Province, city
 * and district live in shared fields. They are set from the incoming address, from the area picker
 * result, or from a Baidu location fix the user confirms in a dialog. save() validates the form,
 * copies it into mAddressVO and posts the request, and onResponse reports the outcome and on
 * success hands the address back to the caller. ID photos return through onActivityResult and
 * upload into the slot that the static mImageType selects.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.helper.JMiBDLocationHelper;
import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.SaveReceiveAddressHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SaveReceiveAddressReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SaveReceiveAddressResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SellerChangeReceiveAddressHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SellerChangeReceiveAddressReq;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.CustomerPhotoEditDialog;
import com.tordevan.android.jiemi.ui.widget.UploadLogisticsImageView;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StorageUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @title 卖家更改收货地址
 */
public class SellChangeAddressActivity extends BaseActivity implements BaseActivity.OnNavRightListener {
	private static final int REQUEST_ADD_ADDRESS = 119;
	private static final int REQUEST_UPDATE_ADDRESS = 120;
	/**
	 * Request code for the administrative-area picker; its result is matched in onActivityResult,
	 * where it sets the three region fields.
	 */
	private static final int REQUEST_CODE_ADMINISTRATIVE_AREA = 121;
	private EditText mRecvNameET, mPhoneET, mZipcodeET, mDetailAddressET;
	private TextView mAreaET,mTVAddressLocation;
	/** 收货人身份证：姓名、号码、正反面照片（mImageType 1 正面，2 反面） */
	private EditText mIdNameET, mIdNumET;
	private UploadLogisticsImageView mUasiPositive, mUasiOpposite;
    private String orderId; 
	private AddressVO mAddressVO; // 这里指要更新的地址
	private AddressVO mCurrentAddress; // 当前本人的收货地址
	/**
	 * Any value other than 1 sends a picked or captured photo to mUasiOpposite; being static, it
	 * is shared by every instance of this activity.
	 */
	public static int mImageType;
	/**
	 * Chooses UPDATE rather than ADD in save(), and with orderId decides the title and success
	 * text.
	 */
	private boolean mIsUpdateMode = false;
	/**
	 * A newly created address is marked default only when this is false, so the user's first
	 * address becomes the default.
	 */
	private boolean mHasAddress = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fields are filled before super.onCreate because initTop and initViews read orderId
		// and mIsUpdateMode, so those must be set by the time they run.
		Intent i = getIntent();
		if (i != null) {
			mIsUpdateMode = i.getBooleanExtra("isEditMode", false);
			mAddressVO = (AddressVO) i.getSerializableExtra("address");
			mCurrentAddress = (AddressVO) i.getSerializableExtra("current_address");
			mHasAddress = i.getBooleanExtra("hasData", false);
			orderId = i.getStringExtra("id");
		} 
		super.onCreate(savedInstanceState);
	}

	protected void initTop() {
		enableTop(true);
		enableBack(true);
		// The add title shows only when not in update mode and no order id is given; any order id
		// shows the update title.
		enableNormalTitle(true, !mIsUpdateMode && StringUtil.isBlank(orderId) ? R.string.add_address_title : R.string.update_address_title);
		enableRightNav(true, R.string.common_save);
		setOnNavRightListener(this);
	}

	@Override
	protected void initLayouts() {
		
		setContentView(R.layout.activity_address_edit);
	}

	protected void initViews() {
		mRecvNameET = (EditText) findViewById(R.id.address_name_et);
		mPhoneET = (EditText) findViewById(R.id.address_phone_et);
		mZipcodeET = (EditText) findViewById(R.id.address_zipcode_et);
		mAreaET = (TextView) findViewById(R.id.address_area_et);
		mDetailAddressET = (EditText) findViewById(R.id.address_address_et);
		mTVAddressLocation = (TextView) findViewById(R.id.address_location);
		mIdNameET = (EditText) findViewById(R.id.address_idname_et);
		mIdNumET = (EditText) findViewById(R.id.address_idnum_et);
		mUasiPositive = (UploadLogisticsImageView) findViewById(R.id.uasi_positive);
		mUasiOpposite = (UploadLogisticsImageView) findViewById(R.id.uasi_opposite);
		// 卖家改订单地址时不改身份证
		findViewById(R.id.address_idcard_ll).setVisibility(StringUtil.isBlank(orderId) ? View.VISIBLE : View.GONE);
		
		// 给定位按钮赋值

		
		jMiBDLocationHelper = new JMiBDLocationHelper(this, new BDLocationListener() {
			
			@Override
			public void onReceiveLocation(BDLocation location) {
				// A confirm dialog is offered only when province, city and district are all
				// non-blank, because save() rejects an address missing any of them.
				if(location != null && StringUtil.isNotBlank(location.getProvince()) && StringUtil.isNotBlank(location.getCity()) && StringUtil.isNotBlank(location.getDistrict())){
					// okClick keeps the three values of this fix, so confirming later applies
					// exactly what was received.
					okClick click = new okClick(location.getProvince(), location.getCity(), location.getDistrict());
					// The cancel listener only dismisses the dialog and leaves the region fields
					// as they were.
					confirmDialog = new ConfirmDialog(SellChangeAddressActivity.this, click, new View.OnClickListener() {
						public void onClick(View v) {
							confirmDialog.cancel();
						}
					}, "是否替换为定位地址");
					confirmDialog.show();
				}
				jMiBDLocationHelper.stop();
			}
		});
		jMiBDLocationHelper.start();
		findViewById(R.id.address_area_area).setOnClickListener(this);
		Drawable dra = getResources().getDrawable(R.drawable.address_location);
		// setCompoundDrawables draws a drawable with the bounds already set on it, so the icon is
		// sized to 40 by 40 here first.
		dra.setBounds(0, 0, 40, 40);
		mTVAddressLocation.setCompoundDrawables(null, dra, null, null);
		mTVAddressLocation.setOnClickListener(this);
		// Text fields are filled only with non-blank values, so layout hints remain for missing
		// parts; the ID name, number and photos are set whatever their value.
		mAddressVO = (AddressVO) getIntent().getSerializableExtra("address");
		if(mAddressVO != null) {
			if (StringUtil.isNotBlank(mAddressVO.getConsignee())) {
				mRecvNameET.setText(mAddressVO.getConsignee());
			}
			if (StringUtil.isNotBlank(mAddressVO.getPhone())) {
				mPhoneET.setText(mAddressVO.getPhone());
			}
			if (StringUtil.isNotBlank(mAddressVO.getZipCode())) {
				mZipcodeET.setText(mAddressVO.getZipCode());
			}
			if (StringUtil.isNotBlank(mAddressVO.getAddressArea())) {
				mAreaET.setText(mAddressVO.getAddressArea());
			}
			if (StringUtil.isNotBlank(mAddressVO.getDetailAddress())) {
				mDetailAddressET.setText(mAddressVO.getDetailAddress());
			}
			mIdNameET.setText(mAddressVO.getIdName());
			mIdNumET.setText(mAddressVO.getIdNum());
			mUasiPositive.showImage(mAddressVO.getFrontIdUri());
			mUasiOpposite.showImage(mAddressVO.getBackIdUri());
		}
	}
	/**
	 * The area row opens the picker; the location label restarts the helper so that a new fix
	 * offers the dialog again.
	 */
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.address_area_area:
			IntentManager.goAdminiAreaActivity(this, REQUEST_CODE_ADMINISTRATIVE_AREA);
			break;
		case R.id.address_location:
			jMiBDLocationHelper.start();
			break;

		default:
			break;
		}
	};
	
	/**
	 * A photo that reaches uploadIdPhoto breaks out to super.onActivityResult; every failed photo
	 * path returns before it.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_ADMINISTRATIVE_AREA:
			if (resultCode == RESULT_OK) {
				// For RESULT_OK the intent is read without a null check; the region fields change
				// only when "result" is non-blank.
				String areaAddress = data.getStringExtra("result");
				if(!StringUtil.isBlank(areaAddress)){
					province = data.getStringExtra("province");
					city = data.getStringExtra("city");
					district = data.getStringExtra("district");
					mAreaET.setText(areaAddress);
				}
			}
			break;
		case CustomerPhotoEditDialog.ACTION_PICKED:
			if (data != null) {
				Bitmap photo = null;
				ContentResolver resolver = getContentResolver();
				try {
					Uri originalUri = data.getData();
					// Gallery images are reduced with smallBitmap(…, 600) and camera shots with
					// smallBitmap(…, 1000) before upload.
					Bitmap orig_photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
					if (orig_photo != null) {
						photo = BitmapUtils.smallBitmap(orig_photo, 600);
					}
				} catch (NullPointerException e) {
					return;
				} catch (IOException e) {
					JMiUtil.toast(this, R.string.upload_fail);
				}
				if (photo != null) {
					// Naming the file by the current time in milliseconds gives each upload its
					// own file.
					String strName = System.currentTimeMillis() + ".jpg";
					LogUtil.d(" ======= ", "w = " + photo.getWidth() + " h=" + photo.getHeight());
					uploadIdPhoto(photo, strName);
					break;
				}
			}
			return;
		case CustomerPhotoEditDialog.ACTION_CAMERA:
			Bitmap photo = null;
			ContentResolver resolver = getContentResolver();
			try {
				// The camera file path comes from the image dialog of the slot mImageType selects,
				// so mImageType must still name the slot that started the camera.
				String p = (mImageType == 1 ? mUasiPositive : mUasiOpposite).getImageDialog().getFilePath();
				Uri originalUri = Uri.fromFile(new File(p));
				Bitmap orig_photo = MediaStore.Images.Media.getBitmap(resolver, originalUri);
				if (orig_photo != null) {
					photo = BitmapUtils.smallBitmap(orig_photo, 1000);
				}
			} catch (NullPointerException e) {
				return;
			} catch (IOException e) {
				JMiUtil.toast(this, R.string.upload_fail);
			}
			if (photo != null) {
				LogUtil.d(" ======= ", "w = " + photo.getWidth() + " h=" + photo.getHeight());
				String strName = System.currentTimeMillis() + ".jpg";
				uploadIdPhoto(photo, strName);
				break;
			}
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 照片存为文件后上传到所选的身份证照片位（同 ReceiveIdCardActivity） */
	private void uploadIdPhoto(Bitmap photo, String name) {
		// The bitmap is saved as JPEG to an app storage path, and the upload starts only if that
		// file exists; a failed save uploads nothing and shows no message.
		String file = StorageUtil.createFilePath(this, name);
		BitmapUtils.saveBitmap(photo, file, Bitmap.CompressFormat.JPEG);
		if (new File(file).exists()) {
			(mImageType == 1 ? mUasiPositive : mUasiOpposite).uploadImageAndShow(file);
		}
	}

	protected void initDatas() {
		// Beyond what initViews fills, this seeds province, city and district from the address, so
		// save() passes its region check without picking again; the area text is shown only when
		// all three parts and the area are non-blank.
		if (mAddressVO != null) {
			if (!StringUtil.isBlank(mAddressVO.getConsignee())) {
				mRecvNameET.setText(mAddressVO.getConsignee());
			}
			if (!StringUtil.isBlank(mAddressVO.getPhone())) {
				mPhoneET.setText(mAddressVO.getPhone() + "");
			}
			if (!StringUtil.isBlank(mAddressVO.getZipCode())) {
				mZipcodeET.setText(mAddressVO.getZipCode() + "");
			}
			if (StringUtil.isNotBlank(mAddressVO.getProvince()) && StringUtil.isNotBlank(mAddressVO.getCity()) && StringUtil.isNotBlank(mAddressVO.getDistrict())
					&& !StringUtil.isBlank(mAddressVO.getAddressArea())) {
				mAreaET.setText(mAddressVO.getAddressArea() + "");
			}
			if (!StringUtil.isBlank(mAddressVO.getDetailAddress())) {
				mDetailAddressET.setText(mAddressVO.getDetailAddress() + "");
			}
			if (!StringUtil.isBlank(mAddressVO.getProvince())) {
				province = mAddressVO.getProvince() + "";
			}
			if (!StringUtil.isBlank(mAddressVO.getCity())) {
				city = mAddressVO.getCity()  + "";
			}
			if (!StringUtil.isBlank(mAddressVO.getDistrict())) {
				district = mAddressVO.getDistrict()  + "";
			}
		}
	}

	protected void initListeners() {
		
	}

	protected void initErrorView() {
		
	}
	
	/**
	 * Checks run in order: consignee, region, phone (non-blank and a whole-string match of
	 * Patterns.PHONE), detail address. The first failure shows a toast and returns; zip code and
	 * area text are optional.
	 */
	private void save() {
		String consignee = mRecvNameET.getText().toString().trim();
		if (StringUtil.isBlank(consignee)) {
			JMiUtil.toast(this, R.string.address_edit_owner_empty);
			mRecvNameET.requestFocus();
			return;
		}
		// The region is checked through the fields, not mAreaET's text, so the picker, a confirmed
		// fix or the incoming address must have set all three.
		if(StringUtil.isBlank(province) || StringUtil.isBlank(city) || StringUtil.isBlank(district)) {
			JMiUtil.toast(this, R.string.address_no_province);
			return;
		}
		String phone = mPhoneET.getText().toString().trim();
		if (StringUtil.isBlank(phone)) {
			JMiUtil.toast(this, R.string.address_edit_phone_empty);
			mPhoneET.requestFocus();
			return;
		} else {
			Pattern p = Patterns.PHONE;
			Matcher m = p.matcher(phone);
			// matches() requires the whole string to fit the phone pattern, so input such as
			// "call 123" is rejected.
			if (!m.matches()) {
				JMiUtil.toast(this, R.string.address_edit_phone_error);
				mPhoneET.requestFocus();
				return;
			}
		}
		String addressArea = mAreaET.getText().toString().trim();
		String zipCode = mZipcodeET.getText().toString().trim();
		String detailAddress = mDetailAddressET.getText().toString().trim();
		if (StringUtil.isBlank(detailAddress)) {
			JMiUtil.toast(this, R.string.address_edit_detail_address_empty);
			mDetailAddressET.requestFocus();
			return;
		}
		// Opened as the address editor (no order id) a new address is made here, the default one when
		// the user has none yet.
		if (mAddressVO == null && StringUtil.isBlank(orderId)) {
			mAddressVO = new AddressVO();
			mAddressVO.setDefault(!mHasAddress);
		}
		// With an order id and no incoming address mAddressVO stays null and is skipped; the
		// seller request below takes the form values directly.
		if (mAddressVO != null) {
			mAddressVO.setConsignee(consignee);
			mAddressVO.setPhone(phone);
			mAddressVO.setDetailAddress(detailAddress);
			mAddressVO.setZipCode(zipCode);
			mAddressVO.setAddressArea(addressArea);
			mAddressVO.setProvince(province);
			mAddressVO.setCity(city);
			mAddressVO.setDistrict(district);
			mAddressVO.setIdName(mIdNameET.getText().toString().trim());
			mAddressVO.setIdNum(mIdNumET.getText().toString().trim());
			mAddressVO.setFrontIdUri(mUasiPositive.getUploadImageVO().getUrl());
			mAddressVO.setBackIdUri(mUasiOpposite.getUploadImageVO().getUrl());
		}
		// Without an order id this saves the user's own address: an edit, or a new one.
		if (StringUtil.isBlank(orderId)) {
			// The 0 passed as the handler's extra comes back as reqExtra in onResponse, which
			// casts it to Integer.
			HttpLoader.getDefault(this).saveReceiveAddress(new SaveReceiveAddressReq(mIsUpdateMode ? SaveReceiveAddressReq.AddressOperateType.UPDATE
					: SaveReceiveAddressReq.AddressOperateType.ADD, mAddressVO), new SaveReceiveAddressHandler(this, 0));
			return;
		}
		// The seller request carries only address fields and no ID-card data, matching the section
		// hidden in this mode.
		SellerChangeReceiveAddressReq req = new SellerChangeReceiveAddressReq(orderId, consignee, phone, zipCode, detailAddress, addressArea, province, city, district);
		HttpLoader.getDefault(this).sellerChangeReceiveAddress(req, new SellerChangeReceiveAddressHandler(this, 0));
	}

	/**
	 * The save button in the top bar runs the same validation and request as save().
	 */
	public void onNavRight() {
		save();
	}

	protected void onDestroy() {
		// Stopping the helper keeps a late location callback from showing a dialog after the
		// activity is gone.
		jMiBDLocationHelper.stop();
		super.onDestroy();
	}

	/**
	 * START shows the wait dialog and every other listed action closes it. SUCCESS reads the
	 * boolean data, while DONE and FAIL show the failure text. super.onResponse runs for every
	 * action, listed or not.
	 */
	public void onResponse(int action, Object response, Object reqExtra) {
		Integer respExtra = (Integer) reqExtra;
		switch (action) {
		case RESPONSE_START:
			showWaitDialog();
			break;
		case RESPONSE_SUCCESS:
			cancelWaitDialog();
			SaveReceiveAddressResp result = (SaveReceiveAddressResp) response;
			boolean isSuccess =  result.getData();
			if (isSuccess) {
				JMiUtil.toast(this, !mIsUpdateMode && StringUtil.isBlank(orderId) ? R.string.add_address_success : R.string.update_address_success);
				Intent i = new Intent();
				i.putExtra("address", mAddressVO);
				// The caller receives mAddressVO under "address" with RESULT_OK; in order mode
				// with no incoming address this extra is null.
				setResult(RESULT_OK, i);
				finish();
			} else {
				// The server's extra message is appended when the response is a BaseResponse,
				// otherwise an empty string.
				JMiUtil.toast(this, R.string.update_address_fail, response instanceof BaseResponse ? ((BaseResponse) response).getMoreInfo() : "");
			}
			break;
		case RESPONSE_DONE:
			cancelWaitDialog();
			JMiUtil.toast(this, R.string.update_address_fail, response instanceof BaseResponse ? ((BaseResponse) response).getMoreInfo() : "");
			break;
		case RESPONSE_FAIL:
			cancelWaitDialog();
			JMiUtil.toast(this, R.string.update_address_fail);
			break;
		default:
			break;
		}
		super.onResponse(action, response, reqExtra);
	}
	
	/*
	 * 编辑收货地址 添加定位功能
	 */
	private  ConfirmDialog confirmDialog;
	private JMiBDLocationHelper jMiBDLocationHelper;
	/**
	 * These hold the region that save() sends; mAreaET only displays it, so changing the text
	 * alone changes nothing saved.
	 */
	private String province,city,district;
	
	/**
	 * Confirm handler for the location dialog; it copies the captured fix into the shared region
	 * fields.
	 */
	class okClick implements View.OnClickListener{
		
		String provinceString;//用于存储定位后的最终省份
		String cityString;//用于存储定位后的最终城市
		String districtString;//用于存储定位后的最终地区
				
		public okClick(String provinceString,String cityString,String districtString){
			this.provinceString = provinceString;
			this.cityString = cityString;
			this.districtString = districtString;
		}

		@Override
		public void onClick(View v) {
			province = provinceString;
			city = cityString;
			district = districtString;
			// The area text joins the three parts with no separator, as province then city then
			// district.
			mAreaET.setText(province + city + district);

			confirmDialog.cancel();
			// Stopping again covers a restart from the location label while the dialog was open.
			jMiBDLocationHelper.stop();
		}

	}

}
