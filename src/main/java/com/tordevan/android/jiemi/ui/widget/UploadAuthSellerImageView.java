/*
 * Lets the user pick an identity image, previews it and uploads it as a multipart POST, showing
 * progress, success or failure under the preview. The constructor reads the image type from XML,
 * inflates the layout, sets the matching tip and prepares the status icons and the image loader. A
 * click on the chooser opens CustomerPhotoEditDialog; uploadImageAndShow then stores the path,
 * shows a local preview and calls uploadImage. The HTTP callbacks record the first returned
 * UploadImageVO or offer a retry. getUploadImageVO hands that result to callers, and the success
 * button returns the view to the picker state.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

public class UploadAuthSellerImageView extends RelativeLayout implements View.OnClickListener
{
    private static final String TAG = UploadAuthSellerImageView.class.getSimpleName();

    private Context             mContext;

    private TextView            mTvIdentifyImageTip;

    private ImageView           mIvImageChoose;

    private ImageView           mIvIdentifyImage;

    private TextView            mTvUploadResult;

    private Button              mBtnUpload;

    private CustomerPhotoEditDialog mDialog;

    private String              mImageFilePath;

    /**
     * Stays 0 when the view is built without attributes. It selects the tip text in setTipText and
     * is passed on to the photo dialog.
     */
    private int                 mImageType = 0;

    private Drawable            mUploadingDrawable;

    private Drawable            mUploadFailDrawable;

    private Drawable            mUploadSuccessDrawable;

    private UploadImageVO       mUploadImageVO;

    private Gson                mGson      = new Gson();

    private ImageLoader         mImageLoader;

    private void initImageLoader() {
		mImageLoader = ImageLoader.getInstance();
	}
    
    public UploadAuthSellerImageView(Context context)
    {
        this(context, null);
    }

    public UploadAuthSellerImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public UploadAuthSellerImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs);
        mContext = context;
        if(attrs!=null)
        {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.auth_seller_identify_iamge_type);
            // Index 0 is the first attribute of the styleable; when it is absent the type defaults
            // to 0, for which no tip is set. recycle releases the TypedArray after the read.
            mImageType = typedArray.getInt(0, 0);
            typedArray.recycle();  
        }
        LogUtil.i(TAG, "mImageType:"+mImageType);
        View view = inflate(context, R.layout.widget_auth_seller_image_upload, this);
        mTvIdentifyImageTip = (TextView) view.findViewById(R.id.tv_identify_image_tip);
        mIvImageChoose = (ImageView) view.findViewById(R.id.iv_image_choose);
        mIvIdentifyImage = (ImageView) view.findViewById(R.id.iv_identify_image);
        mTvUploadResult = (TextView) view.findViewById(R.id.tv_upload_result);
        mBtnUpload = (Button) view.findViewById(R.id.btn_upload);
        // setTipText needs mTvIdentifyImageTip bound above. The drawables and image loader must
        // exist before any upload or display call uses them.
        setTipText();
        initListeners();
        initDrawable();
        initImageLoader();
    }

    private void initDrawable()
    {
        mUploadingDrawable = mContext.getResources().getDrawable(R.drawable.uploading);
        // setCompoundDrawables draws a drawable only with the bounds already set on it, so each
        // icon gets bounds of its minimum size here.
        mUploadingDrawable.setBounds(0, 0, mUploadingDrawable.getMinimumWidth(),
                mUploadingDrawable.getMinimumHeight());
        mUploadFailDrawable = mContext.getResources().getDrawable(R.drawable.upload_fail);
        mUploadFailDrawable.setBounds(0, 0, mUploadFailDrawable.getMinimumWidth(),
                mUploadFailDrawable.getMinimumHeight());
        mUploadSuccessDrawable = mContext.getResources().getDrawable(R.drawable.uploaded);
        mUploadSuccessDrawable.setBounds(0, 0, mUploadSuccessDrawable.getMinimumWidth(),
                mUploadSuccessDrawable.getMinimumHeight());
    }

    public void setTipText()
    {
        int resId = 0;
        // Types 1, 2, 3, 5 and 6 each map to a tip string. For 0, 4 or any other value, resId
        // stays 0 and the text from the layout is kept.
        switch (mImageType)
        {
            case 1:
                resId = R.string.upload_idcard_positive;
                break;
            case 2:
                resId = R.string.upload_idcard_opposite;
                break;
            case 3:
                resId = R.string.upload_hand_idcard_opposite;
                break;
            case 5:
                resId = R.string.upload_abord_idcard_positive;
                break;
            case 6:
                resId = R.string.upload_abord_hand_idcard_opposite;
                break;
        }
        if(resId!=0)
        {
            mTvIdentifyImageTip.setText(resId);
        }
    }

    public void setTipText(int resId)
    {
        // A resId of 0 is ignored, which leaves the current tip in place.
        if(resId!=0)
        {
            mTvIdentifyImageTip.setText(resId);
        }
    }

    private void initListeners()
    {
        mIvImageChoose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_image_choose:
                // A new dialog is built on every click and kept in mDialog for getImageDialog. The
                // image type tells the dialog which document is being captured.
                mDialog = new CustomerPhotoEditDialog(mContext,true);
                mDialog.setAuthSellerImageType(mImageType);
                mDialog.show();
                break;
        }
    }

    /**
     *
     * <b>Description:</b><br> 上传图片并进行展示
     *
     * @param filePath
     *
     */
    public void uploadImageAndShow(String filePath)
    {
        if(!StringUtil.isEmpty(filePath))
        {
            mImageFilePath = filePath;
            mUploadImageVO = null;
            mIvImageChoose.setVisibility(View.GONE);
            mIvIdentifyImage.setVisibility(View.VISIBLE);
            mTvUploadResult.setVisibility(View.VISIBLE);
            mTvUploadResult.setText(R.string.uploading_init);
            mTvUploadResult.setCompoundDrawables(mUploadingDrawable, null, null, null);
            mImageLoader.displayImage("file://" + filePath, mIvIdentifyImage, Global.mDefaultOptions);

            uploadImage();
        }
    }

    /**
     *
     * <b>Description:</b><br> 进行展示，不上传图片
     *
     * @param filePath
     *
     */
    public void showImage(String filePath)
    {
        if(!StringUtil.isEmpty(filePath))
        {
            // Unlike uploadImageAndShow, the path goes to the image loader unchanged, so it must
            // already be a URI the loader accepts. mImageFilePath and mUploadImageVO are left
            // untouched, and the button only returns to the picker.
            mIvImageChoose.setVisibility(View.GONE);
            mIvIdentifyImage.setVisibility(View.VISIBLE);
            mTvUploadResult.setVisibility(View.VISIBLE);
            mTvUploadResult.setText("");
            mBtnUpload.setVisibility(View.VISIBLE);
            mBtnUpload.setText(R.string.common_reUpload);
            mBtnUpload.setOnClickListener(mOnSuccessListener);
            mTvUploadResult.setCompoundDrawables(null, null, null, null);
            mImageLoader.displayImage(filePath, mIvIdentifyImage, Global.mDefaultOptions);
        }
    }

    private OnClickListener mOnFailListener = new OnClickListener()
    {
        @Override
        public void onClick(View arg0)
        {
            // Re-posts mImageFilePath, the file set by the last uploadImageAndShow.
            uploadImage();
        }
    };

    /**
     * Returns to the picker state. mUploadImageVO keeps the last result until another image is
     * picked.
     */
    private OnClickListener mOnSuccessListener = new OnClickListener()
    {
        @Override
        public void onClick(View arg0)
        {
            mIvImageChoose.setVisibility(View.VISIBLE);
            mIvIdentifyImage.setVisibility(View.GONE);
            mTvUploadResult.setVisibility(View.GONE);
            mBtnUpload.setVisibility(View.GONE);
        }
    };

    private void uploadImage()
    {
        // If the path is blank or the file is missing or empty, no request is sent and the result
        // text stays at uploading_init.
        if (!StringUtil.isBlank(mImageFilePath))
        {
            File file = new File(mImageFilePath);
            if (file.exists() && file.length() > 0)
            {
                AsyncHttpClient httpclient = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                String ext = JMiUtil.getExt(mImageFilePath);
                // The content type is looked up from the file extension, and the upload is tagged
                // with the PRODUCT belong value.
                String ct = CTMap.getCT(ext);
                params.add("belong", EFileBelong.PRODUCT.toString());
                try {
                    // If the file cannot be opened here, the exception is logged and the request
                    // is still posted without the file part.
                    params.put("file[0]",file,ct);
                } catch (FileNotFoundException e) {
                    LogUtil.e(TAG,"FileNotFoundException ",e);
                }
                
                httpclient.post(JMiCst.API_URL + JMiCst.REQUEST_API.UPLOAD_IMAGE, params, new AsyncHttpResponseHandler() {

                    @Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) 
                    {
						String response = new String(responseBody);
						LogUtil.i(TAG, "AsyncHttpClient onImageUploadSuccess response:"+response);
						BaseResponse baseResponse = null;
						try {
							// The body is parsed as UploadImageResp, so the cast below holds.
							// Malformed JSON leaves baseResponse null, which leads to the failure
							// path.
							baseResponse = mGson.fromJson(response, UploadImageResp.class);
						} catch (JsonParseException e) {
							LogUtil.e(TAG, "JsonParseException ", e);
						}
						// Success needs isSuccess, an error code of 200 and a non-empty data list.
						// Only the first element is kept, tagged with the local path so callers
						// have both the server id or url and the local file. Every other outcome
						// falls through to onFailure with a null throwable.
						if(baseResponse != null && baseResponse.isSuccess())
						{
							UploadImageResp uploadImageResp = (UploadImageResp)baseResponse;
							if(null != uploadImageResp && uploadImageResp.getErrorCode() == 200 )
							{
								List<UploadImageVO> list = uploadImageResp.getData();
								if( list != null && list.size() != 0 )
								{
									mTvUploadResult.setText(R.string.upload_success);
							        mTvUploadResult.setCompoundDrawables(mUploadSuccessDrawable, null, null, null);
							        mBtnUpload.setVisibility(View.VISIBLE);
							        mBtnUpload.setText(R.string.common_reUpload);
							        mBtnUpload.setOnClickListener(mOnSuccessListener);
							        mUploadImageVO = list.get(0);
							        mUploadImageVO.setLocal(mImageFilePath);
							        LogUtil.i(TAG, "get imageInfo id:"+mUploadImageVO.getId()+" local:"+mUploadImageVO.getLocal()+" url:"+mUploadImageVO.getUrl());
							        return;
								}
							}
						}
						onFailure(statusCode, headers, responseBody, null);
                    }

                    @Override
					public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) 
					{
                    	LogUtil.i(TAG, "AsyncHttpClient onFailure ");
                    	// Shows the fail icon and switches the button to mOnFailListener, so
                    	// pressing it retries the same file.
                    	mTvUploadResult.setText(R.string.upload_fail);
						mTvUploadResult.setCompoundDrawables(mUploadFailDrawable, null, null, null);
						mBtnUpload.setVisibility(View.VISIBLE);
						mBtnUpload.setText(R.string.common_reUpload);
						mBtnUpload.setOnClickListener(mOnFailListener);
					}
					
					@Override
					public void onProgress(int bytesWritten, int totalSize) 
					{
						super.onProgress(bytesWritten, totalSize);
						// For 512 of 2048 bytes, percent is 0.25 and py is 25, so the uploading
						// string is formatted with "25" and then "%" is appended. If totalSize is
						// 0, the double division gives Infinity, which casts to Integer.MAX_VALUE,
						// or NaN for 0 of 0, which casts to 0.
						double percent = bytesWritten * 1.0 / totalSize;
						int py = (int)(percent*100);
						mTvUploadResult.setText(String.format(mContext.getString(R.string.uploading), py+"")+"%");
					}
                });
            }
        }
    }

    public UploadImageVO getUploadImageVO()
    {
        // Never returns null. Without a successful upload it creates an empty UploadImageVO and
        // stores it, so later calls return that same object until an upload succeeds or
        // uploadImageAndShow clears it.
        if(mUploadImageVO==null)
        {
            mUploadImageVO = new UploadImageVO();
        }
        return mUploadImageVO;
    }
    
    public CustomerPhotoEditDialog getImageDialog(){
    		return mDialog;
    }
}
