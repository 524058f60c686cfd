/*
 * Collects a new user's head photo, nickname, address and signature, then registers and logs in.
 * On start it asks the Baidu helper for a location: inside China the address is built from
 * province and city and the country code comes from the SIM network, while outside China, or when
 * Baidu or the SIM gives nothing, coordinates go to the Google geocoding task, which fills in only
 * the country. The Next button validates the nickname and uploads the head image if there is one.
 * Registration runs from the upload callbacks, or at once when there is no image. Successful
 * registration stores credentials and logs in, and a successful login opens the recommendation
 * screen.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.helper.JMiBDLocationHelper;
import com.tordevan.android.jiemi.common.helper.QiniuUploadHelper;
import com.tordevan.android.jiemi.common.imageuploader.IUploadedImageListener;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductImageVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UploadImageVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.manager.LoginManager;
import com.tordevan.android.jiemi.manager.RegisterManager;
import com.tordevan.android.jiemi.ui.dialog.CustomerPhotoEditDialog;
import com.tordevan.android.jiemi.ui.dialog.InfoConfirmDialog;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.HttpUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.MD5Utils;
import com.tordevan.android.jiemi.utils.base.SIMCardInfo;
import com.tordevan.android.jiemi.utils.base.StorageUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.tordevan.android.jiemi.utils.location.JMiAndroidLocationHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for location, registration, login and image upload, so most of the flow
 * below runs through these callbacks rather than through direct calls.
 */
public class LoginInfoActivity extends BaseActivity implements HttpResponseListener, BaseActivity.OnNavRightListener,
		BaseActivity.OnBackListener, BDLocationListener, RegisterManager.OnRegisterListener,
		LoginManager.OnLoginListener, IUploadedImageListener {

	private EditText mEdtNickName, mEdtAddr, mEdtSignature;
	private CustomerPhotoEditDialog photoEditDialog;
	private InfoConfirmDialog inforConfirmDialog;

	private RegisterManager mRegManager;
	private LoginManager mLoginManager;
	private QiniuUploadHelper mImageUploder;

	/**
	 * mHeadUrl, mNickName and the fields read in initViews come from the launching intent;
	 * mAddress is set only by the location callbacks.
	 */
	private String mHeadUrl, mNickName, mAddress;
	/**
	 * mHeadPath is the local JPEG that Next uploads, written either from the image loaded from
	 * mHeadUrl or from a cropped photo; mShortCode is the country code sent at registration.
	 */
	private String mHeadPath, mShortCode, mUserAddr = "";
	private String mSignature;
	private ImageView roundImgHead;
	// 百度定位
	private JMiBDLocationHelper helper;
	// 安卓定位
	private JMiAndroidLocationHelper mAndroidLocationHelper;
	private String mHeadId = "";
	// The camera's file, kept over a screen made anew while the camera is open
	private String mCameraPath;
	// 等待框
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sendChannelCollect("040_login_info");
		// This activity receives the upload callbacks, and registration starts from them.
		mImageUploder = new QiniuUploadHelper(this, this, "jmproduct");
		if (savedInstanceState != null)
			mCameraPath = savedInstanceState.getString("cameraPath");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The path is saved only when the photo dialog has been opened; otherwise mCameraPath
		// stays null after a restore.
		if (photoEditDialog != null)
			outState.putString("cameraPath", photoEditDialog.getFilePath());
	}

	@Override
	protected void initTop() {
		enableBack(true);
		enableNormalTitle(true, R.string.login_info_title);
		enableRightNav(true, R.string.common_next);
		setOnBackListener(this);
		setOnNavRightListener(this);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_login_info);
	}

	@Override
	protected void initViews() {
		Intent intent = getIntent();
		if (intent != null) {
			mHeadUrl = intent.getStringExtra("headUrl");
			mNickName = intent.getStringExtra("nickName");
			mUserAddr = intent.getStringExtra("addr");
			mSignature = intent.getStringExtra("signature");
		}
		// The intent extras must be read first, because updateView fills the fields from them.
		updateView();
	}

	@Override
	protected void initDatas() {
		mLoginManager = new LoginManager(this);
		mRegManager = new RegisterManager(this);
		helper = new JMiBDLocationHelper(this, this);
		// The first fix arrives in onReceiveLocation, which stops the helper.
		helper.start();
	}

	private void getAndroid3GLocation() {
		// The helper reports its fix by sending GET_USER_LOCATION to mHandler, and the coordinates
		// are read back from it there.
		mAndroidLocationHelper = new JMiAndroidLocationHelper(this, mHandler);
		// 安卓定位
		mAndroidLocationHelper.getAndroid3GJW();
	}

	@Override
	protected void initListeners() {
		mRegManager.setOnRegisterListener(this);
		mLoginManager.setOnLoginListener(this);
	}

	@Override
	protected void initErrorView() {
	}

	@Override
	protected void onDestroy() {
		if (helper != null)
			helper.stop();
		if (mAndroidLocationHelper != null)
			mAndroidLocationHelper.stop();
		// Drops pending location messages, so none of them starts a geocoding task after the
		// screen is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onBack() {
		finish();
	}

	@Override
	public void onNavRight() {
		String strNickName = mEdtNickName.getText().toString().trim();
		if (strNickName.isEmpty()) {
			JMiUtil.toast(this, R.string.user_edit_name_hint);
			mEdtNickName.requestFocus();
		} else {
			int maxLen = 12;
			// Allows only CJK ideographs, ASCII letters, digits, underscore and hyphen. For
			// example, "Tom_1" passes, "Tom Lee" fails on the space, and a 13-character name fails
			// the length check, with each Chinese character counting as one.
			Pattern p = Pattern.compile("[\u4e00-\u9fa5_a-zA-Z0-9_-]+");
			Matcher matcher = p.matcher(strNickName);
			if (!matcher.matches()) {
				JMiUtil.toast(this, R.string.login_info_name_error);
				mEdtNickName.requestFocus();
			} else if (strNickName.length() > maxLen) {
				JMiUtil.toast(this, R.string.user_edit_name_tip);
				mEdtNickName.requestFocus();
			} else {
				updateUserInfo();
			}
		}
	}

	/** 上传用户头像 ，数据信息 **/
	private void updateUserInfo() {
		// With an image, registration waits for onImageUploadSuccess or onImageUploadFailure; both
		// go on to sendCreateUserReq.
		if (StringUtil.isNotBlank(mHeadPath)) {
			UploadImageVO doUploadimg = new UploadImageVO();
			doUploadimg.setLocal(mHeadPath);
			mImageUploder.addDoUploadImg(doUploadimg, true);// 上传七牛
		} else {
			sendCreateUserReq();
		}
	}

	private void sendCreateUserReq() {
		// Writes straight into the shared global user, which onRegisterSuccess reads back for the
		// phone and password.
		UserInfoVO user = Global.getUserInfo();
		user.setNickName(mEdtNickName.getText().toString().trim());
		// A blank address or country code keeps whatever the global user already holds.
		if (StringUtil.isNotBlank(mAddress))
			user.setAddr(mAddress);
		if (StringUtil.isNotBlank(mShortCode))
			user.setCountryCode(mShortCode);
		user.setSignature(mEdtSignature.getText().toString().trim());
		mRegManager.register(user);
	}

	@Override
	public void onLogined() {
		super.onLogined();
		// After a login the views are rebuilt and the head image reloaded, which also writes
		// mHeadPath again.
		updateView();
	}

	private void updateView() {
		roundImgHead = (ImageView) findViewById(R.id.login_info_id_head);
		if (StringUtil.isNotBlank(mHeadUrl)) {
			mImageLoader.loadImage(mHeadUrl, Global.mDefaultOptions, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					roundImgHead.setImageBitmap(loadedImage);
					// The downloaded head image is saved locally so that Next uploads it even if
					// the user picks no new photo. Each save gets a new timestamped file name.
					String fileName = System.currentTimeMillis() + ".jpg";
					mHeadPath = StorageUtil.createFilePath(LoginInfoActivity.this, fileName);
					BitmapUtils.saveBitmap(loadedImage, mHeadPath, Bitmap.CompressFormat.JPEG);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}
			});
		} else {
			roundImgHead.setImageResource(R.drawable.default_head);
		}
		roundImgHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera result below crops the file this dialog chose; a screen made anew
				// since has no dialog and crops the path kept in its saved state.
				photoEditDialog = new CustomerPhotoEditDialog(LoginInfoActivity.this, false);
				photoEditDialog.show();
			}
		});

		mEdtNickName = (EditText) findViewById(R.id.login_info_id_name);
		if (StringUtil.isNotBlank(mNickName)) {
			mEdtNickName.setText(mNickName);
		}

		mEdtAddr = (EditText) findViewById(R.id.login_info_addr);
		if (StringUtil.isNotBlank(mUserAddr)) {
			mEdtAddr.setText(mUserAddr);
		}
		mEdtSignature = (EditText) findViewById(R.id.login_info_signature);
		mEdtSignature.setText(mSignature);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CustomerPhotoEditDialog.ACTION_CAMERA:// 拍照返回，进入裁剪
				// A live dialog knows its own camera file; otherwise the path restored in onCreate
				// is used, and if neither exists the result is ignored.
				if (photoEditDialog != null) {
					photoEditDialog.doCropPhoto();
				} else if (mCameraPath != null) {
					// Made anew while the camera was open: no dialog, so crop the file it was given.
					new CustomerPhotoEditDialog(this, false).doCropPhoto(Uri.fromFile(new File(mCameraPath)));
				}
				break;
			case CustomerPhotoEditDialog.ACTION_PICKED:// 裁剪完成
				// The crop result comes either as a content URI or, when there is none, as a
				// bitmap in the "data" extra.
				Bitmap photo = null;
				ContentResolver contentResolver = getContentResolver();
				try {
					Uri original = data.getData();
					if (original == null) {
						photo = data.getParcelableExtra("data");
					} else {
						photo = MediaStore.Images.Media.getBitmap(contentResolver, original);
					}
				} catch (NullPointerException e) {
					// A null result intent lands here and leaves the current head image unchanged.
					break;
				} catch (IOException e) {
					JMiUtil.toast(this, R.string.update_img_fal);
				}
				// An IOException leaves photo null, so only the toast shows and mHeadPath keeps
				// its earlier value.
				if (photo != null) {
					roundImgHead.setImageBitmap(photo);
					String fileName = System.currentTimeMillis() + ".jpg";
					mHeadPath = StorageUtil.createFilePath(this, fileName);
					BitmapUtils.saveBitmap(photo, mHeadPath, Bitmap.CompressFormat.JPEG);
				}
				break;
			case CustomerPhotoEditDialog.ACTION_CROPPHOTO:// 从相册选取，进入裁剪
				Uri uri = data.getData();
				if (uri != null) {
					// A screen made anew while the gallery was open has no dialog yet.
					if (photoEditDialog == null)
						photoEditDialog = new CustomerPhotoEditDialog(this, false);
					photoEditDialog.doCropPhoto(uri);
				}
				break;
			}
		}
	}

	public void getAddressAndCommit() {
		if (mProgressDialog != null) {
			mProgressDialog.cancel();
			mProgressDialog = null;
		}
	}

	/**
	 * 百度得到定位信息
	 */
	@Override
	public void onReceiveLocation(BDLocation location) {
		// Stopping at once means only the first fix is handled.
		helper.stop();
		if (location != null)
			if (JMiUtil.outOfChina(location.getLatitude(), location.getLongitude())) {
				// Outside China the Baidu fix is used only for its coordinates, which are passed
				// to the Google task.
				new GooleMapTask(location.getLatitude(), location.getLongitude()).execute();
			} else {
				// 根据SIM卡来判断
				SIMCardInfo sim = new SIMCardInfo(this);
				// Inside China the country code comes from the SIM's network; a blank code
				// switches to Android location and then Google geocoding.
				String countCode = sim.getNetworkISOCodeByAndroid();
				if (StringUtil.isBlank(countCode)) {
					LogUtil.d(tag, "获取国家码为空,切换为google...");
					getAndroid3GLocation();
				} else {
					mShortCode = countCode;
					String province = location.getProvince();
					String city = location.getCity();
					// Null parts are skipped, so province "广东省" with city "深圳市" gives "中国广东省深圳市",
					// and a null province with that city gives "中国深圳市".
					mAddress = "中国" + (province == null ? "" : province) + (city == null ? "" : city);
					if (StringUtil.isNotBlank(mAddress))
						mEdtAddr.setText(mAddress);
				}
			}
		else {
			LogUtil.d(tag, "百度定位失败");
			getAndroid3GLocation();
		}

	}

	/** 注册状态 **/
	@Override
	public void onRegisterStart() {
		showWaitDialog("正在注册...");
	}

	@Override
	public void onRegisterSuccess() {
		cancelWaitDialog();
		JMiUtil.toast(this, "注册成功~");
		// Stores the registered phone and the MD5 of the password as the saved access token, so
		// the login below uses these credentials.
		JMiPreferences.writeAccessToken(this, "TEL:" + Global.getUserInfo().getPhone(),
				MD5Utils.md5String(Global.getUserInfo().getPassword()), 0L, 3);
		// The login result arrives in onLoginStart, onLoginSuccess or onLoginFail.
		mLoginManager.login();
	}

	@Override
	public void onRegisterFail(String errMsg) {
		cancelWaitDialog();
		JMiUtil.toast(this, errMsg);
	}

	@Override
	public void onLoginStart() {
		showWaitDialog("正在登录...");
	}

	@Override
	public void onLoginSuccess(Object jsonObj) {
		cancelWaitDialog();
		IntentManager.goLoginRcmdActivity(this);
		// The flow moves on to the recommendation screen and this one is closed.
		finish();
	}

	@Override
	public void onLoginFail(int loginErrCode, String errMsg) {
		cancelWaitDialog();
		JMiUtil.toast(this, errMsg);
		JMiUtil.handleLoginFail(this, loginErrCode);
		// A failed login also closes this screen, after JMiUtil handles the error code.
		finish();
	}

	@Override
	public void onImageUploadSuccess(UploadImageVO doUploadImg, String msg) {
		JMiUtil.toast(this, "头像上传成功");
		if (doUploadImg != null) {
			ProductImageVO productImgReq = new ProductImageVO();
			productImgReq.setImg(doUploadImg.getId());
			productImgReq.setImgUrl(doUploadImg.getUrl());
			productImgReq.setLocalQiniuPath(doUploadImg.getLocal());// 本地七牛图片路径
			productImgReq.setLocalCameraPath(doUploadImg.getLocal());// 本地相册图片路径
			// The uploaded image's id, not its URL, becomes the user's head value sent at
			// registration.
			Global.getUserInfo().setHeadUrl(doUploadImg.getId());// 上传图片id
		}
		sendCreateUserReq();
	}

	@Override
	public void onImageUploadFailure(int imageSrc, UploadImageVO doUploadImg, String msg) {
		JMiUtil.toast(this, "抱歉！头像上传失败,请重试...");
		// A failed upload still registers, so the account is created with whatever head value the
		// global user already had.
		sendCreateUserReq();
	}

	@Override
	public void onOneImageUploadStart(String msg) {
		JMiUtil.toast(this, "正在上传头像...");
	}

	@Override
	public void onAllImageUploadFinish() {
	};

	@Override
	public void onImageUploadStop() {
	}

	/** 完成定位 **/
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 完成定位，得到Android GPS经纬度
			if (msg.what == JMiAndroidLocationHelper.GET_USER_LOCATION) {
				// 开始调用Google服务，得到地址
				double lat = mAndroidLocationHelper.getLatitude();
				double lon = mAndroidLocationHelper.getLongitude();
				new GooleMapTask(lat, lon).execute();
			}
		}
	};

	/** 异步调用google服务 **/
	class GooleMapTask extends AsyncTask<String, Integer, String> {

		/**
		 * These are the coordinates sent to the geocoder, taken from either the Baidu fix or the
		 * Android helper.
		 */
		double latitude;
		double longitude;

		public GooleMapTask(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}

		@Override
		protected String doInBackground(String... params) {
			// Fetched on a background thread; the English language parameter makes the country
			// name come back in English.
			String url = "http://maps.googleapis.com/maps/api/geocode/json?latlng=" + latitude + "," + longitude
					+ "&sensor=true_or_false&language=" + "en";
			return HttpUtil.getContent(url);
		}

		@Override
		protected void onPostExecute(String from) {// json 数据格式为 results:address_components 这个是列表结构
			String res = null;
			// An empty or failed response leaves the address field unchanged.
			if (StringUtil.isNotBlank(from)) {
				try {
					JSONObject json = new JSONObject(from);
					JSONArray addressList = json.getJSONArray("results");
					if (addressList != null && addressList.length() > 0) {
						// Only the first result is examined, and within it the first component
						// whose types include "country".
						JSONArray component = ((JSONObject) addressList.get(0)).getJSONArray("address_components");
						if (component != null && component.length() > 0) {
							out_loop: for (int i = 0, len = component.length(); i < len; i++) {
								JSONObject json3 = (JSONObject) component.get(i);
								LogUtil.i(tag, "long_name " + json3.getString("long_name"));
								JSONArray types = json3.getJSONArray("types");
								for (int j = 0; j < types.length(); j++) {
									if ("country".equalsIgnoreCase(types.getString(j))) {
										// For a component with long_name "Japan", short_name "JP"
										// and types ["country","political"], the address becomes
										// "Japan" and the country code "JP". The labelled break
										// stops both loops at the first match.
										res = json3.getString("long_name");// 模糊地址
										mShortCode = json3.getString("short_name");
										break out_loop;
									}
								}
							}
						}
					}

				} catch (JSONException e) {
					LogUtil.e(tag, " parse json fail ", e);
				}

			}
			// Runs on the UI thread, so the address field can be set directly.
			if (StringUtil.isNotBlank(res)) {
				mAddress = res;
				mEdtAddr.setText(mAddress);
				LogUtil.i(tag, "get ADDr success " + mAddress);
			}
		}
	}

}
