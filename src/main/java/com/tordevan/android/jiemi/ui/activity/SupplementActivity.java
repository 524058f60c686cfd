/*
 * Lets the user add a text description and photos to an existing item named by the "id" extra,
 * then sends them with a SupplementReq through HttpLoader. Photo paths arrive in onNewIntent and
 * are shown in the grid at once. They are then scaled and rewritten as JPEG files on a pool thread
 * and handed to the Qiniu upload helper through mHandler on the main thread. Upload results come
 * back through the IUploadedImageListener callbacks into mImageVoList and mImageListFailed. The
 * commit button reads isUploadingImg and these lists to choose between waiting, retrying, asking
 * the user or submitting, and onResponse handles the server reply.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.common.helper.QiniuUploadHelper;
import com.tordevan.android.jiemi.common.imageuploader.IUploadedImageListener;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductImageVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UploadImageVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.SupplementHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SupplementReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SupplementResp;
import com.tordevan.android.jiemi.ui.adapter.SeekPurchaseProImageAdapter;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.ScrollGridView;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StorageUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.tordevan.android.jiemi.utils.base.ThreadPoolUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 追加需求
 *
 */
public class SupplementActivity extends BaseActivity implements SeekPurchaseProImageAdapter.removeImage , IUploadedImageListener {
    private EditText describe ;
    private ConfirmDialog confirmDialog;
    
    /**
     * A non-null value also means the user pressed commit while an upload ran;
     * onAllImageUploadFinish submits automatically only in that case.
     */
    ProgressDialog mUploadingDialog;
    
    private QiniuUploadHelper mImageUploder;
    private ScrollGridView scrollGridView;
    
    private SeekPurchaseProImageAdapter newProductImageAdapter;
    
  //之前添加的原始图片列表
    private List<UploadImageVO> mDefaultImgPathList = new ArrayList<UploadImageVO>();
  //上传中标记
    private boolean isUploadingImg = true;
  //上传中的图片文件路径list
    private List<UploadImageVO> mPreUploadImgPathList = new ArrayList<UploadImageVO>();
  //压缩中的图片文件路径list, 仅在压缩线程中使用
    private List<UploadImageVO> mCompressingImgPathList = new ArrayList<UploadImageVO>();
  //上传后的图片List
    private List<ProductImageVO> mImageVoList = new ArrayList<ProductImageVO>();
  //上传失败的图片List
    private List<UploadImageVO> mImageListFailed = new ArrayList<UploadImageVO>();
     //启动图片异步上传功能
    private static final int START_UPLOAD_IMAGES = 1;
    
	private ConfirmDialog uploadImageFailed;
	/**
	 * Read from the launching intent in initDatas and sent as the first SupplementReq argument
	 * with every submit.
	 */
	private String id;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// The helper reports each upload result back to this activity through the
    	// IUploadedImageListener callbacks below.
    	mImageUploder = new QiniuUploadHelper(this, this, "jmproduct");//添加异步上传功能
    	// The adapter is only created in initDatas, so this line needs initDatas to have run
    	// before it.
    	newProductImageAdapter.setRemoveImage(this);
    }
    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        // A null list leaves state untouched. The flag is raised before compression starts, so a
        // commit pressed during compression waits behind the progress dialog instead of submitting
        // without the images.
        if(intent.getStringArrayListExtra("FILE_LIST") != null){
        	isUploadingImg = true;
      	   	uploadImageAndShow(intent.getStringArrayListExtra("FILE_LIST"));
        }
	}
	
	private void uploadImageAndShow(List<String> fileList) {
		// A null list only appends an empty list to the grid. An empty, non-null list skips the
		// block below and starts nothing.
		if(fileList == null){
			List<ProductImageVO> list2 = new ArrayList<ProductImageVO>();
			newProductImageAdapter.addList(list2);
			return;
		}
		
		ArrayList<UploadImageVO> addImageList = new ArrayList<UploadImageVO>();
		if(fileList != null && fileList.size() > 0) {
			List<ProductImageVO> list1 = new ArrayList<ProductImageVO>();
		  	 for (String s : fileList) { // 选择的增量图片
		  		 ProductImageVO piv = new ProductImageVO();
		  		 piv.setLocalCameraPath(s);
		  		 LogUtil.i(tag, "LOCALPATH "+s);
		  		 UploadImageVO vo = new UploadImageVO();
		  		 vo.setLocalCameraPath(s);
		  		 // Paths already recorded from an earlier batch and the "default" placeholder
		  		 // entry are skipped, so each image is shown and uploaded once. Matching relies on
		  		 // UploadImageVO equality.
		  		 if(!mDefaultImgPathList.contains(vo) && !s.equals("default")){
		  			addImageList.add(vo);
		  			list1.add(piv);
		  		 }
		  	 }
		  	 LogUtil.i(tag, "uploadImageAndShow!,fill the upload Image List, size: "+list1.size());
		  	 if(list1.size() > 0){
		  		newProductImageAdapter.addList(list1);
		  	 }
		  	 // Runs even when every path was skipped; the empty batch still passes through the
		  	 // pool thread and the handler.
		  	 clipAndUploadImages(addImageList);
		}
	}
    
    private void clipAndUploadImages(final ArrayList<UploadImageVO> fileList){
    	// Set on the main thread before the worker starts, so commit sees a pending batch
    	// immediately. The handler later replaces it with only the images that compressed.
    	mPreUploadImgPathList = fileList;
    	ThreadPoolUtil.getSingleThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				mCompressingImgPathList = fileList;
				compressBitmapBeforeUpload();
			}
		});
    }
    
    private void compressBitmapBeforeUpload() {
    	Handler waitHandler = mHandler;
		ArrayList<UploadImageVO> compressedFileList =new ArrayList<UploadImageVO>();
    	for (UploadImageVO vo : mCompressingImgPathList) {
    		LogUtil.i(tag, "compressBitmap, path is:"+compressedFileList);
    		// Null means the file gave no dimensions or could not be decoded. Such an image is
    		// dropped silently and never reaches mImageListFailed.
    		Bitmap newBitmap = compressedBitmapNew(vo.getLocalCameraPath());
    		if(newBitmap != null){
    			ByteArrayOutputStream stream = new ByteArrayOutputStream();
        		// Quality 100 keeps JPEG loss minimal; the size reduction comes from the
        		// downscaling in compressedBitmapNew.
        		newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        		// Each output file is named after the current millisecond inside the directory
        		// StorageUtil chooses.
        		File outFile = new File(StorageUtil.createFilePath(this, System.currentTimeMillis()+".jpg"));
        		boolean written = false;
        		FileOutputStream fos = null;
        		try {
        			fos = new FileOutputStream(outFile, false);
        			fos.write(stream.toByteArray());
        			fos.flush();
        			stream.close();
        			fos.close();
        			written = true;
        		} catch (Exception e) {
        			e.printStackTrace();
        			LogUtil.e(tag, " compress exception="+ e.getLocalizedMessage());
        		} finally {
        			if(fos != null){
        				try {
        					fos.close();
        				} catch (Exception e) {
        					LogUtil.e(tag, " close exception="+ e.getLocalizedMessage());
        				}
        			}
        		}
        		// The compressed file path is recorded only when writing it succeeded. The original
        		// camera path stays on the object for matching against grid paths.
        		if(written){
        			vo.setLocal(outFile.getAbsolutePath());
        			compressedFileList.add(vo);
        		}
        		// The pixels are no longer needed once the bytes are on disk, so the bitmap memory
        		// is released right away.
        		if(newBitmap != null && !newBitmap.isRecycled()){
        			newBitmap.recycle();
        		}
    		}
    	}
    	// Only images that decoded and were written are kept. They become the batch the handler
    	// uploads and are appended to mDefaultImgPathList. That list is the record used to skip
    	// repeats on the next pick and to allow an image-only submit.
    	
    	// The upload is started from mHandler, which was created on the main thread during field
    	// initialisation. This keeps the uploader call, list updates and flag change off the pool thread.
    	waitHandler.obtainMessage(START_UPLOAD_IMAGES, compressedFileList).sendToTarget();
	}
    
    private Handler mHandler = new Handler(){
    	public void handleMessage(android.os.Message msg) {
    		if (msg.what == START_UPLOAD_IMAGES) {
    			List<UploadImageVO> compressedFileList = (List<UploadImageVO>) msg.obj;
    			// Narrows the pending batch to the images that compressed, which is what commit
    			// checks for.
    			mPreUploadImgPathList = compressedFileList;
    			for(int i = 0;i < compressedFileList.size()
    					;i++){
    				mDefaultImgPathList.add(compressedFileList.get(i));
    			}
    			// The upload runs asynchronously; completion arrives later through
    			// onImageUploadSuccess, onImageUploadFailure and onAllImageUploadFinish.
    			mImageUploder.addDoUploadImgs(compressedFileList, true);
    			LogUtil.i(tag, "start upload image to server");
    			isUploadingImg = true;
    		}
    	};
    };
    
    // 图片压缩, 自生成boitmap版
    private Bitmap compressedBitmapNew(final String imgFilePath){
    	BitmapFactory.Options op1 = new BitmapFactory.Options();
    	// A bounds-only decode fills outWidth and outHeight without allocating pixels. Zero or
    	// negative values mean the file is not a readable image.
    	op1.inJustDecodeBounds = true;
    	BitmapFactory.decodeFile(imgFilePath, op1);
    	final int oldWidth = op1.outWidth;
        final int oldHeight = op1.outHeight;
        if (oldWidth <= 0 || oldHeight <= 0) {
            return null;
        }
        LogUtil.d(tag, ">>>>>> 压缩前的图片宽=" + oldWidth);
        LogUtil.d(tag, ">>>>>> 压缩前的图片高＝" + oldHeight);
        ImageSize imageSize = null;
        // Target decode size keeps the aspect ratio with one side fixed at 720. Multiplying before
        // dividing keeps integer precision. For a 3000x4000 photo at degree 0 this gives 720x960.
        // For 4000x3000 at degree 90 it gives 960x720, so the side that ends up horizontal after
        // rotation is 720. Degree 270 swaps the same way.
        final int width = 720;
        int degree = BitmapUtils.getBitmapDegree(imgFilePath);
        LogUtil.i(tag+"-degree","------> 图片旋转角度:"+ imgFilePath+"  degree:"+degree);
        if(degree == 90 || degree == 270){
        	imageSize = new ImageSize(oldWidth * width/oldHeight, width);
        } else{
        	imageSize = new ImageSize(width, oldHeight * width/oldWidth);
        }
     
        LogUtil.d(tag, ">>>>>> 准备压缩图时，宽=" + imageSize.getWidth() + ",高=" + imageSize.getHeight());
        
        ImageLoader imageLoader = ImageLoader.getInstance();
        Bitmap oldBmp = imageLoader.loadImageSync("file://" + imgFilePath, imageSize);
        if (oldBmp == null) {
            LogUtil.e(tag, "decode bitmap from filePad errors, filePath:" + imgFilePath);
            // The null is returned to the caller, which skips this image.
            oldBmp = null;
        } else {
            LogUtil.d(tag, ">>>>>> 首次取图的degree=" + degree);
            LogUtil.d(tag, ">>>>>> 首次取图的width="+oldBmp.getWidth());
            LogUtil.d(tag, ">>>>>> 首次取图的height="+oldBmp.getHeight());
            LogUtil.d(tag, ">>>>>> 首次取图的size="+oldBmp.getByteCount());
            
            LogUtil.d(tag, "oldBmp == null??"+(oldBmp == null));
            // Any positive degree is rotated, including 180, even though only 90 and 270 swapped
            // the target size above.
            if(degree > 0){
            	LogUtil.d(tag, ">>>>>> 旋转前的图片宽=" + oldBmp.getWidth());
            	LogUtil.d(tag, ">>>>>> 旋转前的图片高＝" + oldBmp.getHeight());
                oldBmp = BitmapUtils.rotateBitmapByDegree(oldBmp, degree);
                LogUtil.w(tag, "after rotate, oldBmp == null??"+(oldBmp == null));
            }
            LogUtil.d(tag, ">>>>>> 旋转后的图片宽=" + oldBmp.getWidth());
            LogUtil.d(tag, ">>>>>> 旋转后的图片高＝" + oldBmp.getHeight());
        }
        return oldBmp;
    }
    
    
    @Override
    public void onClick(View v) {
    	super.onClick(v);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_supplement);
    }

    @Override
    protected void initViews() {
    	describe = (EditText) findViewById(R.id.describe);
    	describe.addTextChangedListener(contentTextWatcher);
    	
    	scrollGridView = (ScrollGridView) findViewById(R.id.product_img_list);
    	
    }

    @Override
    protected void initDatas() {
        if(getIntent() !=null){
        	id = getIntent().getStringExtra("id");
        }
        // Reset so that commit treats the screen as idle until a batch is queued.
        isUploadingImg = false;
        newProductImageAdapter = new SeekPurchaseProImageAdapter(this);
        newProductImageAdapter.setTpye(3);
        scrollGridView.setAdapter(newProductImageAdapter);
        // The grid starts empty.
        newProductImageAdapter.addList(new ArrayList<ProductImageVO>());
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }
    
    @Override
    protected void initTop() {
    	enableTop(true);
        enableBack(true);
		enableNormalTitle(true, R.string.supplement);
		enableRightNav(true, R.string.common_commit);
		
		// 返回按钮 监听
		setOnBackListener(new BaseActivity.OnBackListener() {
			@Override
			public void onBack() {
				// Back opens a confirmation; one button closes the screen, the other only
				// dismisses the dialog.
				confirmDialog = new ConfirmDialog(SupplementActivity.this, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						SupplementActivity.this.finish();
						confirmDialog.cancel();
					}
				}, new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						confirmDialog.cancel();
					}
				}, getString(R.string.exit));
				confirmDialog.show();

			}
		});
		
		setOnNavRightListener(new BaseActivity.OnNavRightListener() {

			@Override
			public void onNavRight() {
				// Text or at least one recorded image is required. Images removed from the grid no
				// longer count, because removes drops them from mDefaultImgPathList.
				if ((StringUtil.isBlank(describe.getText().toString()))
						&& (mDefaultImgPathList == null || mDefaultImgPathList
								.size() <= 0)) {
					JMiUtil.toast(getResources()
							.getString(
									R.string.please_entry_img_or_text));
				}else{
					// A non-empty list means a batch was queued, so the request has to wait for or
					// include uploaded images.
					if (mPreUploadImgPathList != null && mPreUploadImgPathList.size()>0) {
						// Still compressing or uploading. Showing the dialog makes
						// onAllImageUploadFinish send the request once uploads end.
						if(isUploadingImg){
							initProgressDialog();
							mUploadingDialog.show();
						}else if(isUploadingImg != true && mImageVoList.size() == 0){
							mImageListFailed.clear();
							mImageUploder.addDoUploadImgs(mDefaultImgPathList, true);
			    			LogUtil.i(tag, "redo upload image to server");
			    			isUploadingImg = true;
						}else if(isUploadingImg != true){
							// Rebuilds mImageVoList in grid order and prunes failures for images
							// no longer shown.
							getUploadImages();
							// Partial success asks the user. For example, with 3 recorded images,
							// 2 uploaded and 1 failed, the dialog reports 2 and 1. One button
							// submits with what uploaded; the other retries the failures.
							if(mImageVoList.size() < mDefaultImgPathList.size() && mImageListFailed.size() > 0){
								uploadImageFailed = new ConfirmDialog(SupplementActivity.this,"直接发布", new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										uploadImageFailed.dismiss();
										// The request carries a single image id: the first
										// uploaded image in grid order.
										SupplementReq supplementReq = new SupplementReq(id,describe.getText().toString(),mImageVoList.isEmpty() ? null : mImageVoList.get(0).getImg());
								       	HttpLoader.getDefault(SupplementActivity.this).submitSupplementReq(supplementReq, new SupplementHandler(SupplementActivity.this, 1));
								       	
									}
								},"上传图片",new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										uploadImageFailed.dismiss();
										// Only the failed images are retried. The progress dialog
										// is shown so that the finish callback submits afterwards.
										mImageUploder.addDoUploadImgs(mImageListFailed, true);
										mImageListFailed.clear();
										initProgressDialog();
										mUploadingDialog.show();
									}
								},"图片未全部上传成功,上传成功:"+mImageVoList.size()+",未上传成功:"+mImageListFailed.size());
								uploadImageFailed.show();
							}else{
								SupplementReq supplementReq = new SupplementReq(id,describe.getText().toString(),mImageVoList.isEmpty() ? null : mImageVoList.get(0).getImg());
						       	HttpLoader.getDefault(SupplementActivity.this).submitSupplementReq(supplementReq, new SupplementHandler(SupplementActivity.this, 1));
							}
							
						}
					}else{
						// No batch was ever queued, so only the text is sent.
						SupplementReq supplementReq = new SupplementReq(id,describe.getText().toString(),null);
				       	HttpLoader.getDefault(SupplementActivity.this).submitSupplementReq(supplementReq, new SupplementHandler(SupplementActivity.this, 1));
					}
				}
			}
		});
	}
    
    
    /**
     * Filters mImageVoList in two passes. The first keeps, for each recorded image, the first
     * upload whose camera path matches it. The second reorders those by the grid's path list and
     * drops any no longer shown. Failures whose image left the grid are also removed, so the
     * partial-success dialog counts only visible images.
     */
    private void getUploadImages() {
    	List<ProductImageVO> imgVoList = new ArrayList<ProductImageVO>();
    	for(UploadImageVO s:mDefaultImgPathList){
			for(ProductImageVO vo :mImageVoList){
				if(vo.getLocalCameraPath().equals(s.getLocalCameraPath())){
					imgVoList.add(vo);
					break;
				}else if(mImageVoList.indexOf(vo) == mImageVoList.size()-1){
				}
			}
		}
    	mImageVoList = imgVoList;
    	
      	List<ProductImageVO> mImageVoLists = new ArrayList<ProductImageVO>();
      	for(String path:newProductImageAdapter.getImgPathList()){
      		for(ProductImageVO productImageVO2 :mImageVoList){
      			if(path.equals(productImageVO2.getLocalCameraPath())){
      				mImageVoLists.add(productImageVO2);
      				break;
      			}
      		}
      	}
      	if(mImageListFailed != null){
      		for(int i = 0;i<mImageListFailed.size();i++){
      			boolean catain = false;
      			for(String path:newProductImageAdapter.getImgPathList()){
      				if(path.equals(mImageListFailed.get(i).getLocalCameraPath())){
      					catain = true;
      					break;
      				}
      			}
      			if(!catain){
      				// Stepping the index back after the removal keeps the next element from being
      				// skipped.
      				mImageListFailed.remove(i);
      				i--;
      			}
      		}
      	}
      	mImageVoList = mImageVoLists;

	}

	private void initProgressDialog(){
		// Built once and reused until onAllImageUploadFinish clears it. Cancelling by the user is
		// disabled; only the finish callback closes it.
		if(mUploadingDialog == null){
			mUploadingDialog = new ProgressDialog(this);
    		mUploadingDialog.setCancelable(false);
    		mUploadingDialog.setMessage("正在上传图片");
    		mUploadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					LogUtil.i(tag, "checkinput, uploadingDialog cancled!!");
				}
			});
		}
	}

	@Override
	public void onImageUploadSuccess(UploadImageVO uploadImageVO, String tip) {
		// Maps the upload result to a grid entry: the server id becomes img, the compressed file
		// path becomes the Qiniu local path, and the camera path is kept so getUploadImages can
		// match it against grid paths.
		if(uploadImageVO != null){
    		LogUtil.i(tag, "onImageUploadSuccess.imgUrl:"+uploadImageVO.getUrl()+" localPath:"+uploadImageVO.getLocal()+"tip"+tip);
    		ProductImageVO productImageVO = new ProductImageVO();
    		productImageVO.setImg(uploadImageVO.getId());
    		productImageVO.setImgUrl(uploadImageVO.getUrl());
    		productImageVO.setLocalQiniuPath(uploadImageVO.getLocal());
    		productImageVO.setLocalCameraPath(uploadImageVO.getLocalCameraPath());
    		mImageVoList.add(productImageVO);
		}
    	
	}

	@Override
	public void onImageUploadFailure(int index, UploadImageVO path, String tip) {
		// Collected for the retry button and the partial-success counts; cleared before a full
		// retry.
		mImageListFailed.add(path);
	}

	@Override
	public void onOneImageUploadStart(String tip) {
		
	}

	@Override
	public void onAllImageUploadFinish() {
		LogUtil.i(tag, "in ReleaseActivity method:onAllImageUploadFinish");
		// Cleared even if some images failed, so the next commit inspects the results instead of
		// waiting again.
		isUploadingImg = false;
		// The dialog exists only when the user pressed commit during the upload, so finishing an
		// upload never submits on its own.
		if(mUploadingDialog != null){
			mUploadingDialog.cancel();
			mUploadingDialog = null;
			// With zero successes the dialog just closes and nothing is sent; the user can press
			// commit to retry.
			if(mImageVoList.size()>0){
				if ((StringUtil.isBlank(describe.getText().toString()))
						&& (mDefaultImgPathList == null || mDefaultImgPathList
								.size() <= 0)) {
					JMiUtil.toast(getResources()
							.getString(
									R.string.please_entry_img_or_text));
				}else{
					SupplementReq supplementReq = new SupplementReq(id,describe.getText().toString(),mImageVoList.get(0).getImg());
			       	HttpLoader.getDefault(this).submitSupplementReq(supplementReq, new SupplementHandler(this, 1));
				}
			}
		}
	}

	@Override
	public void onImageUploadStop() {
		
	}

	@Override
	public void removes(String imgPath) {
		int position = -1;
		// The first matching index wins. Removing the path lets the same file be picked again and
		// stops it from counting toward an image-only submit.
		for(UploadImageVO vo: mDefaultImgPathList){
			if(vo.getLocalCameraPath().equals(imgPath)){
				position = mDefaultImgPathList.indexOf(vo);
			}
		}
		if(position != -1){
			mDefaultImgPathList.remove(position);
		}
	}
	
	//content输入限制
	private TextWatcher contentTextWatcher = new TextWatcher() {
		private int editStart;
		private int editEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Captured before any edit, because the deletion below is relative to the cursor.
			editStart = describe.getSelectionStart();
			editEnd = describe.getSelectionEnd();
			// Above 100 characters, the character just before the cursor is deleted. Typing a
			// 101st character at the end gives a start and end of 101, so delete(100, 101) removes
			// it.
			if (describe.getText()
					.length() > 100) {
				JMiUtil.toast(SupplementActivity.this,R.string.pro_desc_not);
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				// Setting the text fires this watcher again, but the length is then back to 100 or
				// fewer, so it does not repeat.
				describe.setText(s);
				describe.setSelection(tempSelection);
			}
		}
	};


	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// Only replies tagged 1 are handled, the same number every submit passes to
		// SupplementHandler.
		int type = 0 ;
		if(userData != null){
			type = (Integer)userData;
		}
		if(type == 1){
			switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(this);
				break;
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				SupplementResp resp = (SupplementResp)jsonObject;
				boolean result = resp.getData();
				// A false result only closes the wait dialog, leaving the screen open for another
				// try.
				if(result){
					JMiUtil.toast(this, R.string.submit_success_tip);
					finish();
				}
				break;
			case RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				// The server's extra message is shown when the reply is a BaseResponse; otherwise
				// an empty string is shown.
				JMiUtil.toast(this, R.string.submit_fail_tip,jsonObject instanceof BaseResponse?((BaseResponse)jsonObject).getMoreInfo():"");
				break;
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(this, R.string.submit_fail_tip,jsonObject instanceof BaseResponse?((BaseResponse)jsonObject).getMoreInfo():"");
				break;
			case RESPONSE_ERROR:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(this, R.string.common_network_unavaiable);
				break;
			}
		}
	}
	
}
