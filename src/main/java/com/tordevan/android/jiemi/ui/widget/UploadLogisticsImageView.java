/*
 * Shows one image slot that the user fills from a photo dialog, previews the chosen local file,
 * uploads it as a multipart POST and reports the outcome. The constructor reads the image type
 * from XML, inflates the layout, sizes the slot from the screen width and sets the tip. A click on
 * the slot opens CustomerPhotoEditDialog for that type. uploadImageAndShow previews and uploads a
 * local path, showImage shows an existing image without uploading, and getUploadImageVO hands the
 * result to the caller. After a result, the delete button either clears the slot after success or
 * resends the upload after failure.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.CTMap;
import com.tordevan.android.jiemi.data.domain.bean.EFileBelong;
import com.tordevan.android.jiemi.data.domain.bizentity.UploadImageVO;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.UploadImageResp;
import com.tordevan.android.jiemi.ui.dialog.CustomerPhotoEditDialog;
import com.tordevan.android.jiemi.utils.base.DeviceConfig;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import org.apache.http.Header;

public class UploadLogisticsImageView extends RelativeLayout implements View.OnClickListener {
	private static final String TAG = UploadLogisticsImageView.class.getSimpleName();

	private TextView mTvIdentifyImageTip;
	private ImageView mIvIdentifyImage;
	private TextView mTvUploadResult;
	private ImageView iv_identify_image_dele;
	private RelativeLayout iv_identify_image_layout;
	private RelativeLayout upload_result_layout;
	private CustomerPhotoEditDialog mDialog;
	
	/**
	 * Picks the tip string for mImageType; types 1 and 2 also set the card picture behind the
	 * slot, while types 3, 5 and 6 change only the text. Any other type, such as 0 or 4, leaves
	 * the tip from the layout. It needs mTvIdentifyImageTip and cdcardIv to be bound, so the
	 * constructor calls it only after its findViewById calls.
	 */
	public void setTipText(){
		int mResId = 0;
		switch (mImageType){

		case 1:
			mResId = R.string.upload_idcard_positive;
			cdcardIv.setBackgroundResource(R.drawable.card_front);
			break;
		case 2:
			mResId = R.string.upload_idcard_opposite;
			cdcardIv.setBackgroundResource(R.drawable.card_back);
			break;
		case 3:
			mResId = R.string.upload_hand_idcard_opposite;
			break;	
		case 5:
			mResId = R.string.upload_abord_idcard_positive;
			break;	
		case 6:
			mResId = R.string.upload_abord_hand_idcard_opposite;
			break;				
		}
		if (mResId !=0){
			mTvIdentifyImageTip.setText(mResId);
		}
	}
	
	/**
	 * Sets a caller's tip string instead; 0 is treated as no resource and ignored.
	 */
	public void setTipText(int resId){
		if(resId != 0){
			mTvIdentifyImageTip.setText(resId); 
		}
	}
	/** 上传图片类型 */
	private int mImageType = 0;
	private ImageLoader mImageLoader;
	private Drawable mUploadingDrawable;
	private Drawable mUploadFailDrawable;
	private Drawable mUploadSuccessDrawable;
	/**
	 * Local path of the last image passed to uploadImageAndShow; uploadImage and the retry
	 * listener both read it, and it is stored as the local field of the upload result.
	 */
	private String mImageFilePath;
	private Gson mGson = new Gson();
	/**
	 * Result of the last successful upload; null before success, while a new upload runs and after
	 * delete.
	 */
	private UploadImageVO mUploadImageVO;
	private ImageView cdcardIv;
	private LinearLayout tv_identify_layout;
	private Context mContext;

	public UploadLogisticsImageView(Context context) {
		this(context,null);
	}

	public UploadLogisticsImageView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public UploadLogisticsImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		mContext = context;
		if (attrs != null){
			// Only index 0 of the styleable is read; without attributes the type stays 0, which
			// setTipText leaves untouched.
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.auth_seller_identify_iamge_type);
			mImageType = ta.getInt(0, 0);
			ta.recycle();
		}
		LogUtil.i(TAG,"mImageType:" + mImageType);
		View mView = inflate(context, R.layout.widget_logistics_image_upload, this);
		mTvIdentifyImageTip = (TextView) mView.findViewById(R.id.tv_identify_image_tip);
		mIvIdentifyImage = (ImageView) mView.findViewById(R.id.iv_identify_image);
		mTvUploadResult = (TextView) mView.findViewById(R.id.tv_upload_result);
		cdcardIv = (ImageView) mView.findViewById(R.id.cdcard_iv);
		iv_identify_image_dele = (ImageView) mView.findViewById(R.id.iv_identify_image_dele);
		iv_identify_image_layout = (RelativeLayout) mView.findViewById(R.id.iv_identify_image_layout);
		tv_identify_layout = (LinearLayout) mView.findViewById(R.id.tv_identify_layout);
		upload_result_layout = (RelativeLayout) mView.findViewById(R.id.upload_result_layout);
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) tv_identify_layout.getLayoutParams();
		// The slot width is half the screen width after 40 px of margins, and its height keeps a
		// 14:9 ratio: on a 1080 px screen, (1080 - 40) / 2 = 520 and 520 * 9 / 14 = 334 after
		// integer division.
		int checkWidth = (DeviceConfig.getDevice(getContext()).getWidth() - 40) / 2;
		int checkHeight = (checkWidth * 9) / 14;
		linearParams.width = checkWidth;
		linearParams.height = checkHeight;
		tv_identify_layout.setLayoutParams(linearParams);
		
		RelativeLayout.LayoutParams linearParamss = (RelativeLayout.LayoutParams) upload_result_layout.getLayoutParams();
		int checkWidths = (DeviceConfig.getDevice(getContext()).getWidth() - 40) / 2;
		// The result box uses the same width but a 4:3 ratio, so 520 * 3 / 4 = 390 for the example
		// above.
		int checkHeights = (checkWidth * 3) / 4;
		linearParamss.width = checkWidths;
		linearParamss.height = checkHeights;
		upload_result_layout.setLayoutParams(linearParamss);
		// Must run after the view lookups above, since it writes to the tip and card views.
		setTipText();
		initListeners();
		initDrawable();
		initImageLoader();
	}

	private void initImageLoader() {
		mImageLoader = ImageLoader.getInstance();
	}

	private void initDrawable() {
		// Bounds are set here because setCompoundDrawables, unlike the WithIntrinsicBounds
		// variant, draws each drawable only within the bounds it already has.
		mUploadingDrawable = mContext.getResources().getDrawable(R.drawable.uploading);
		mUploadingDrawable.setBounds(0, 0, mUploadingDrawable.getMinimumWidth(),
				mUploadingDrawable.getMinimumHeight());
		mUploadFailDrawable = mContext.getResources().getDrawable(R.drawable.upload_fail);
		mUploadFailDrawable.setBounds(0, 0, mUploadFailDrawable.getMinimumWidth(),
				mUploadFailDrawable.getMinimumHeight());
		mUploadSuccessDrawable = mContext.getResources().getDrawable(R.drawable.uploaded);
		mUploadSuccessDrawable.setBounds(0, 0, mUploadSuccessDrawable.getMinimumWidth(),
				mUploadSuccessDrawable.getMinimumHeight());
	}

	private void initListeners() {
		tv_identify_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_identify_layout:
			// A new dialog is made on each click; getImageDialog returns the latest one, or null
			// before the first click.
			mDialog = new CustomerPhotoEditDialog(mContext, true);
			mDialog.setAuthSellerImageType(mImageType);
			mDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Starts a new upload for a local file. The old result and shown path are dropped first, so
	 * getUploadImageVO cannot return stale data while this upload runs. Empty paths are ignored.
	 */
	public void uploadImageAndShow(String filePath) {
		if (!StringUtil.isEmpty(filePath)) {
			mImageFilePath = filePath;
			mUploadImageVO = null;
			path = null;
			iv_identify_image_layout.setVisibility(View.VISIBLE);
			upload_result_layout.setVisibility(View.VISIBLE);
			mTvIdentifyImageTip.setVisibility(View.GONE);
			mTvUploadResult.setText(R.string.uploading_init);
			mTvUploadResult.setCompoundDrawables(mUploadingDrawable, null, null, null);
			
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) iv_identify_image_layout.getLayoutParams();
			int checkWidth = (DeviceConfig.getDevice(getContext()).getWidth() - 40) / 2;
			int checkHeight = (checkWidth * 9) / 14;
			linearParams.width = checkWidth;
			linearParams.height = checkHeight;
			iv_identify_image_layout.setLayoutParams(linearParams);
			mImageLoader.displayImage("file://" + filePath, mIvIdentifyImage, Global.mDefaultOptions);
			uploadImage();
		}
	}
	/**
	 * Image shown by showImage; getUploadImageVO uses it as the url when no upload result exists.
	 */
	String path;
	/**
	 * Shows an image that already exists, without uploading it. mUploadImageVO is not cleared
	 * here, so an earlier upload result still takes priority in getUploadImageVO.
	 */
	public void showImage(String filePath) {
		if (!StringUtil.isEmpty(filePath)) {
			path = filePath;
			iv_identify_image_layout.setVisibility(View.VISIBLE);
			mTvUploadResult.setVisibility(View.VISIBLE);
			mTvIdentifyImageTip.setVisibility(View.GONE);
			mTvUploadResult.setText("");
			iv_identify_image_dele.setVisibility(View.VISIBLE);
			// For an already uploaded image the delete button hides the preview and clears the image.
			iv_identify_image_dele.setOnClickListener(mOnSuccessListener);
			mTvUploadResult.setCompoundDrawables(null, null, null, null);
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) iv_identify_image_layout.getLayoutParams();
			int checkWidth = (DeviceConfig.getDevice(getContext()).getWidth() - 40) / 2;
			int checkHeight = (checkWidth * 9) / 14;
			linearParams.width = checkWidth;
			linearParams.height = checkHeight;
			iv_identify_image_layout.setLayoutParams(linearParams);
			mImageLoader.displayImage(filePath, mIvIdentifyImage, Global.mDefaultOptions);
		}
	}
	/**
	 * After a failed upload the delete button resends the same mImageFilePath.
	 */
	private OnClickListener mOnFailListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			uploadImage();
		}
	};
	/**
	 * Hides the preview and the result and brings the tip back. mUploadImageVO and path are cleared.
	 */
	private OnClickListener mOnSuccessListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			iv_identify_image_layout.setVisibility(View.GONE);
			upload_result_layout.setVisibility(View.GONE);
			mTvIdentifyImageTip.setVisibility(View.VISIBLE);
			mUploadImageVO = null;
			path = null;
			
		}
	};
	/**
	 * Posts mImageFilePath to the upload API with belong set to PRODUCT and the file under
	 * file[0], its content type taken from the extension. A blank path, a missing file or an empty
	 * file sends nothing, so the status stays at the text set by uploadImageAndShow.
	 */
	private void uploadImage() {
		if (!StringUtil.isBlank(mImageFilePath)) {
			File file = new File(mImageFilePath);
			if (file.exists() && file.length() > 0) {
				AsyncHttpClient client = new AsyncHttpClient();
				RequestParams params = new RequestParams();
				String ext = JMiUtil.getExt(mImageFilePath);
				String contentType = CTMap.getCT(ext);
				params.add("belong", EFileBelong.PRODUCT.toString());

				try {
					// A FileNotFoundException here is only logged; the post below still runs.
					params.put("file[0]", file, contentType);
				} catch (FileNotFoundException e) {
					LogUtil.e(TAG, "FileNotFoundException ", e);
				}
				client.post(JMiCst.API_URL + JMiCst.REQUEST_API.UPLOAD_IMAGE, params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// Decoded with the platform default charset.
						String response = new String(responseBody);
						LogUtil.i(TAG, "AsyncHttpClient onImageUploadSuccess response:" + response);
						BaseResponse baseResp = null;
						try {
							// A reply that is not valid JSON leaves baseResp null and takes the
							// failure path below.
							baseResp = mGson.fromJson(response, UploadImageResp.class);
						} catch (JsonParseException e) {
							LogUtil.e(TAG, "JsonParseException ", e);
						}
						if (baseResp != null && baseResp.isSuccess()) {
							UploadImageResp resp = (UploadImageResp) baseResp;
							// Both isSuccess() and error code 200 are required. Any other reply
							// shows the failure status with the retry control.
							if (resp != null && resp.getErrorCode() == 200) {// 成功
								List<UploadImageVO> imageInfos = resp.getData();
								// An empty or missing data list counts as failure; when it
								// succeeds, only the first entry is kept.
								boolean isSuccess = imageInfos != null && (imageInfos.size() == 0 ? false : true);
								if (isSuccess) {
									mTvUploadResult.setText(R.string.upload_success);
									upload_result_layout.setVisibility(View.GONE);
									mTvUploadResult.setCompoundDrawables(mUploadSuccessDrawable, null, null, null);
									iv_identify_image_dele.setVisibility(View.VISIBLE);
									iv_identify_image_dele.setOnClickListener(mOnSuccessListener);
									mUploadImageVO = imageInfos.get(0);
									mUploadImageVO.setLocal(mImageFilePath);
									LogUtil.i(TAG, "get imageInfo id:" + mUploadImageVO.getId() + " local:"
											+ mUploadImageVO.getLocal() + " url:" + mUploadImageVO.getUrl());
									return;
								}
							}
						}
						// Every reply that did not return above reuses the failure display, with a
						// null error.
						onFailure(statusCode, headers, responseBody, null);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						LogUtil.i(TAG, "AsyncHttpClient onFailure ");
						mTvUploadResult.setText(R.string.upload_fail);
						upload_result_layout.setVisibility(View.VISIBLE);
						mTvUploadResult.setCompoundDrawables(mUploadFailDrawable, null, null, null);
						iv_identify_image_dele.setVisibility(View.VISIBLE);
						iv_identify_image_dele.setOnClickListener(mOnFailListener);
					}

					@Override
					public void onProgress(int bytesWritten, int totalSize) {
						super.onProgress(bytesWritten, totalSize);
						// For example, 512 of 2048 bytes written gives 25, shown inside the
						// uploading text followed by a percent sign.
						int percent = (int) ((bytesWritten * 1.0 / totalSize) * 100);
						mTvUploadResult.setText(String.format(mContext.getString(R.string.uploading), (percent + "")) + "%");
					}

				});
			}
		}
	}

	/**
	 * 取已上传的图片，尚无时以显示的图片路径新建
	 * 
	 * @return 已上传的图片
	 */
	public UploadImageVO getUploadImageVO() {
		if (mUploadImageVO == null) {
			mUploadImageVO = new UploadImageVO();
			// Before any upload or showImage, path is null, so the new object carries a null url;
			// it is cached, so later calls return the same object.
			mUploadImageVO.setUrl(path);
		}
		return mUploadImageVO;
	}

	public CustomerPhotoEditDialog getImageDialog() {
		return mDialog;
	}

}
