/*
 * Lets the user post a set of photos with an optional caption and an optional bubble image. Paths
 * arrive in intents and are shown in the grid adapter at once. On a single background thread each
 * photo is scaled, rotated and written to a temporary JPEG. The results go back to the main thread
 * through mHandler and are queued on the upload helper, whose callbacks fill the success and
 * failure lists. Pressing release checks upload state, may retry failed images or wait for them,
 * then sends one release request whose response either closes the screen or shows a failure toast.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.common.helper.QiniuUploadHelper;
import com.tordevan.android.jiemi.common.imageuploader.IUploadedImageListener;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductImageVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UploadImageVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.ReleasePhotoHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ReleasePhotoReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ReleasePhotoResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.adapter.PhotoImageAdapter;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.dialog.ReleaseOkDialog;
import com.tordevan.android.jiemi.ui.widget.ScrollGridView;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.FileUtil;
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
 * 发布照片
 */
public class ReleasePhotoActivity extends BaseActivity implements IUploadedImageListener{

	private ScrollGridView gridView;
	
	private EditText contentEdit;
	
	private RelativeLayout contentRl;

	/**
	 * Read from the "is_goods" preference in initDatas; when false the caption hint changes, and
	 * the value is passed to the adapter.
	 */
	private boolean isGoods;

	/**
	 * Message code for the hand-off from the compression thread to mHandler on the main thread.
	 */
	private static final int START_UPLOAD_IMAGES = 1;
	
	/** 预上传文件列表*/
	private List<UploadImageVO> mPreUploadImgPathList = new ArrayList<UploadImageVO>();

	/** 默认上传文件列表 */
	private List<UploadImageVO> mDefaultImgPathList = new ArrayList<UploadImageVO>();

	/** 默认上传图Vo(用于退后处理的时候)，成功才加入 */
	private List<ProductImageVO> mImageVoList = new ArrayList<ProductImageVO>();

	/** 存放上传 失败的图片列表 */
	private List<UploadImageVO> mImageListFailed = new ArrayList<UploadImageVO>();

	private String des;
	/**
	 * Shown by both the title-bar back action and the hardware back key; one button dismisses and
	 * finishes, the other only dismisses.
	 */
	private ConfirmDialog dialog;
	
	TextView addTv;
	ImageView delIv ,qipaoIv;
	/**
	 * Bubble image URL taken from an activity result; it is null until one is picked and again
	 * after the delete icon is tapped, and it becomes the request's img field.
	 */
	String  qipaoString;
	LinearLayout imgLl;
	RelativeLayout imgRl;

	/**
	 * Shared by mHandler, checkInput and the failed-upload dialog to queue images; it reports back
	 * through the IUploadedImageListener methods of this activity.
	 */
	private QiniuUploadHelper mImageUploder;
	private PhotoImageAdapter mAdapter;
	
	/**
	 * Receives the picture-changed broadcast registered in initDatas and drops that path from the
	 * upload list; it is unregistered in onDestroy.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String url = intent.getStringExtra("extra_img");
				addImgToListDeleted(url);
			}
		}
		
	};

	/**
	 * Non-null only while the user is waiting on an upload they triggered from release;
	 * onAllImageUploadFinish uses that to decide whether to continue the release automatically.
	 */
	ProgressDialog mUploadingDialog;

	/**
	 * True from the moment a batch is queued until onAllImageUploadFinish; checkInput branches on
	 * it to wait, retry or release.
	 */
	private boolean isUploadingImg = true;
	
	/**
	 * Set once a second intent arrives, so later batches are appended to mDefaultImgPathList
	 * instead of replacing it.
	 */
	private boolean isNotFrist;

	/**
	 * Created on the main thread with the activity, so handleMessage runs there and can touch the
	 * lists and the uploader without crossing threads.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == START_UPLOAD_IMAGES) {
				@SuppressWarnings("unchecked")
				List<UploadImageVO> compressedFileList = (List<UploadImageVO>) msg.obj;
				// The first batch becomes mDefaultImgPathList itself, the same list object passed
				// to the uploader; later batches add their items to it.
				if (isNotFrist) {
					for (int i = 0; i < compressedFileList.size(); i++) {
						mDefaultImgPathList.add(compressedFileList.get(i));
					}
				} else {
					mDefaultImgPathList = compressedFileList;
				}
				// Only images that survived compression are queued, each now carrying the path of
				// its temporary JPEG.
				mImageUploder.addDoUploadImgs(compressedFileList, true);
				LogUtil.i(tag, "start upload image to server");
				isUploadingImg = true;
			}
		}
	};

	ReleasePhotoReq releaseGoodReq;

	/**
	 * Passed as userData with the release request; onResponse ignores any other value.
	 */
	private static final int REQ_RELEASE = 1;
	private boolean isShared;
	private ReleaseOkDialog releaseOkDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Built before super.onCreate, so the helper is already set for any code that
		// super.onCreate runs.
		mImageUploder = new QiniuUploadHelper(this, this, "jmproduct");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTop() {
		enableBack(true);
		setOnBackListener(new OnBackListener() {

			@Override
			public void onBack() {
				dialog.show();
			}
		});
		enableNormalTitle(true, R.string.share_photo);
		enableRightNav(true, R.string.release_post);
		setOnNavRightListener(new OnNavRightListener() {
			
			@Override
			public void onNavRight() {
				// When isShared is set, a tip toast replaces the release call.
				if (isShared) {
					JMiUtil.toast(getString(R.string.shared_click_release_tip));
				} else {
					releaseGood();
				}
			}
		});
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_release_photo);
	}

	@Override
	protected void initViews() {
		gridView = (ScrollGridView) findViewById(R.id.product_img_list);
		contentEdit = (EditText) findViewById(R.id.content_et);
		contentEdit.addTextChangedListener(contentTextWatcher);
		contentRl = (RelativeLayout) findViewById(R.id.description_rl);
		contentRl.setOnClickListener(this);
		
		addTv = (TextView) findViewById(R.id.add_img);
		delIv = (ImageView) findViewById(R.id.del);
		qipaoIv = (ImageView) findViewById(R.id.img);
		imgRl = (RelativeLayout) findViewById(R.id.img_rl);
		imgLl = (LinearLayout) findViewById(R.id.img_ll);

		// 气泡图按 750:110 的比例铺满屏宽
		ViewGroup.LayoutParams layoutParams = qipaoIv.getLayoutParams();
		// Width is the screen width less 20dp, and height keeps a 750:110 ratio; for a 1080px
		// screen where 20dp is 60px, width is 1020 and height is (int)(1020/750.0*110) = 149.
		layoutParams.width = JMiUtil.getDisplay(this).widthPixels - JMiUtil.dip2px(this, 20);
		layoutParams.height = (int) ((layoutParams.width / 750.0)*110);
		qipaoIv.setLayoutParams(layoutParams);
		
		addTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				IntentManager.goCircleFriendsImgListActivity(ReleasePhotoActivity.this);
			}
		});
		
		delIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Clearing the URL here means fillInput sends a null bubble image.
				qipaoString = null;
				addTv.setVisibility(View.VISIBLE);
				imgRl.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void initDatas() {
		Intent intent  = getIntent();
		if (intent != null) {
			// Cleared before the first batch; the handler sets it again once compressed images are
			// queued.
			isUploadingImg = false;
			isGoods =(Boolean)JMiPreferences.getData(this, "is_goods", false);
			if (!isGoods) {
				contentEdit.setHint(R.string.release_jiepai_content_hint);
			}
			
			mAdapter = new PhotoImageAdapter(this,false,isGoods);
			releaseGoodReq = new ReleasePhotoReq();
			// The first batch comes from the launching intent's "FILE_LIST" extra; the adapter is
			// created just above so that this call can fill it.
			uploadImageAndShow(getIntent().getStringArrayListExtra("FILE_LIST"));
			//注册照片改变广播
			IntentFilter filter = new IntentFilter("com.jiemi.action.PICTRUE_CHANG");
			registerReceiver(mReceiver, filter);
			dialog = new ConfirmDialog(this, getString(R.string.cancle_release), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					finish();
				}
			}, getString(R.string.continue_release), new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			}, getString(R.string.cancle_release_prompt));
			// The adapter was already filled by uploadImageAndShow above, so the grid shows the
			// photos as soon as it is attached.
			gridView.setAdapter(mAdapter);
		}
	}
	
	// 继续发帖回调
	View.OnClickListener continuReleaseListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			releaseOkDialog.dismiss();
			finish();
		}
	};

	/**
	 * 发布成功回调
	 */
	protected void releaseOK() {

		finishCurrentActivitry();
	}

	/**
	 * The feed-refresh broadcast goes out 200 ms later from the application's main-thread helper,
	 * while finish() runs right away.
	 */
	private void finishCurrentActivitry() {

		// 延迟通知刷新动态列表
		JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {

			@Override
			public void run() {
				sendBroadcast(new Intent("SHOULD_REFRESH_FEED"));
			}
		}, 200);
		finish();
	}

	/**
	 * 图片上传完成以后填写Content和图片信息并发送发布请求
	 */
	protected void fillInput() {

		// 去除DefaultList中被删除的图片
		List<ProductImageVO> mImageVoLists = new ArrayList<ProductImageVO>();
		// Keeps only uploads whose camera path is still shown in the adapter, in adapter order, so
		// photos removed from the grid are not posted.
		for(String path : mAdapter.getImgPathList()){
			for(ProductImageVO imageVo : mImageVoList){
				if(path.equals(imageVo.getLocalCameraPath())){
					mImageVoLists.add(imageVo);
					break;
				}
			}
		}
		mImageVoList = mImageVoLists;

		// The request carries the upload ids (ProductImageVO.getImg holds the id from
		// onImageUploadSuccess), not the URLs.
		List<String > strings = new ArrayList<String>();
		for (int i = 0; i < mImageVoList.size(); i++) {
			strings.add(mImageVoList.get(i).getImg());
		}

		releaseGoodReq.setImgs(strings);
		releaseGoodReq.setImg(qipaoString);
		des = contentEdit.getText().toString();
		// A blank caption is replaced by a fixed text, so the request never has empty content.
		if (StringUtil.isBlank(des)){
			des = "分享照片";
		}
		releaseGoodReq.setContent(des);
		// The response comes back to onResponse with REQ_RELEASE as userData.
		HttpLoader.getDefault(this).releasePhoto(releaseGoodReq, new ReleasePhotoHandler(this, REQ_RELEASE));
	}

	/**
	 * 填写Content和图片信息之前进行的数据校验
	 */
	protected boolean checkInput() {
		// Returns true only when release may go ahead at once; each false branch either just
		// returns, shows a toast, restarts uploads or opens a dialog whose buttons continue the
		// flow.
		boolean result = true;
		int errorResourceId = 0;

		if (!JMiUtil.isNetworkConnected(this)) {
			JMiUtil.toast(getString(R.string.connect_failuer_toast));
			return false;
		}
		// 当前图片列表为空
		if (mAdapter.getImageCount() == 0) {
			// An empty grid blocks release without any message.
			result = false;
		} else if (isUploadingImg) {
			// 如果图片正在上传
			initProgressDialog();
			// Showing the dialog marks that the user is waiting; when uploads finish,
			// onAllImageUploadFinish closes it and calls releaseGood again if at least one image
			// succeeded.
			mUploadingDialog.show();
			LogUtil.i(tag, "checkinput, upload is processing!show the progress dialog!");
			result = false;
		} else if (!isUploadingImg && mImageVoList.size() == 0) {
			// 进行图片真实上传
			mImageListFailed.clear();
			// Nothing succeeded and nothing is running, so every queued image is sent again; no
			// progress dialog is opened here.
			mImageUploder.addDoUploadImgs(mDefaultImgPathList, true);
			LogUtil.i(tag, "redo upload image to server");
			isUploadingImg = true;
			result = false;
		} else if (errorResourceId != 0) {
			LogUtil.i(tag, "checkInput,show toast, content is:" + getString(errorResourceId));
			result = false;
		} else if (!isUploadingImg) {
			// 取到上传完成的图片地址
			getUploadImages();

			// 如果有图片上传失败
			if (mImageVoList.size() < mDefaultImgPathList.size() && mImageListFailed.size() > 0) {
				// Reached when fewer images succeeded than were queued and some failed; the
				// message shows both counts.
				uploadImageFailed = new ConfirmDialog(this, "直接发布", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						uploadImageFailed.dismiss();
						// Posts with only the images that did upload.
						afterCheckToRelease();
					}
				}, "上传图片", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						uploadImageFailed.dismiss();
						// Only the failed images are queued again, and the progress dialog lets
						// onAllImageUploadFinish resume the release.
						mImageUploder.addDoUploadImgs(mImageListFailed, true);
						mImageListFailed.clear();
						initProgressDialog();
						mUploadingDialog.show();
					}
				}, "图片未全部上传成功,上传成功:" + mImageVoList.size() + ",未上传成功:" + mImageListFailed.size());
				uploadImageFailed.show();
				return false;
			}

		}
		return result;
	}

	private ConfirmDialog uploadImageFailed;

	/**
	 * Narrows mImageVoList to successes whose camera path is in mDefaultImgPathList (in that
	 * list's order), then to those still in the adapter (in adapter order), and prunes failures no
	 * longer shown.
	 */
	private void getUploadImages() {
		List<ProductImageVO> imgVoList = new ArrayList<>();
		for (UploadImageVO uploadImage : mDefaultImgPathList) {
			for (ProductImageVO vo : mImageVoList) {
				if (vo.getLocalCameraPath().equals(uploadImage.getLocalCameraPath())) {
					imgVoList.add(vo);
					break;
				} else {
					mImageVoList.indexOf(vo);
					mImageVoList.size();
				}
			}
		}
		mImageVoList = imgVoList;

		List<ProductImageVO> mImageVoLists = new ArrayList<>();
		for (String path : mAdapter.getImgPathList()) {
			for (ProductImageVO imageVo : mImageVoList) {
				if (path.equals(imageVo.getLocalCameraPath())) {
					mImageVoLists.add(imageVo);
					break;
				}
			}
		}
		
		// 去除已从列表中删除的失败图片
		if (mImageListFailed != null) {
			// Stepping i back after a removal re-checks the item that shifted into slot i; with
			// failures [A, B] and only B shown, A is removed at 0 and B is then checked at 0.
			for (int i = 0; i < mImageListFailed.size(); i++) {
				boolean catain = false;
				for (String path : mAdapter.getImgPathList()) {
					if (path.equals(mImageListFailed.get(i).getLocalCameraPath())) {
						catain = true;
						break;
					}
				}
				if (!catain) {
					mImageListFailed.remove(i);
					i--;
				}
			}
		}
		mImageVoList = mImageVoLists;
	}

	/**
	 * The dialog is created lazily and cannot be cancelled by the user, so it only closes when
	 * onAllImageUploadFinish cancels it.
	 */
	private void initProgressDialog() {
		if (mUploadingDialog == null) {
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
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			// A "FILE_LIST" extra replaces the whole grid with the given paths, while a single
			// "mainpic" path is appended to it.
			isNotFrist = true;
			//从图片页面传来
			if (intent.getStringArrayListExtra("FILE_LIST") != null) {
				isUploadingImg = true;
				uploadImageAndShow(intent.getStringArrayListExtra("FILE_LIST"));
			} else {
				//从剪裁页面传来
				String main = intent.getStringExtra("mainpic");
				uploadImageAndShow(main);
			}
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered first, then the temporary JPEGs made for upload are
		// deleted.
		unregisterReceiver(mReceiver);
		deleteCacheImage();
		super.onDestroy();
	}

	/**
	 * 删除本地缓存图片
	 */
	private void deleteCacheImage() {
		// Only files recorded in mDefaultImgPathList are deleted, so a batch whose compressed list
		// has not yet reached the handler is not covered.
		if (mDefaultImgPathList == null || mDefaultImgPathList.isEmpty()) {
			return;
		}

		for (UploadImageVO image : mDefaultImgPathList) {
			if (image.getLocal() != null)
				FileUtil.deleteFile(image.getLocal());
		}
	}

	/**
	 * 上传前压缩图片，防止OOM 内存溢出
	 */
	private void compressBitmapBeforeUpload() {

		// Runs on the single-thread pool. Each image is decoded at reduced size, written as a JPEG
		// at quality 100 to a file named by the current time in milliseconds, and recorded with
		// setLocal. Images that cannot be decoded or written are left out of the batch.
		ArrayList<UploadImageVO> compressedFileList = new ArrayList<UploadImageVO>();
		for (UploadImageVO vo : mPreUploadImgPathList) {
			LogUtil.i(tag, "compressBitmap, path is:" + compressedFileList);

			Bitmap newBitmap = compressedBitmapNew(vo.getLocalCameraPath());
			if(newBitmap!=null) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// The whole JPEG is built in memory first and then written in one call.
				newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

				// 先生成临时文件
				File newFile = new File(StorageUtil.createFilePath(ReleasePhotoActivity.this,
						System.currentTimeMillis() + ".jpg"));
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(newFile, false);
					fos.write(stream.toByteArray());
					fos.flush();
					stream.close();

					fos.close();
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e(tag, " compress exception=" + e.getLocalizedMessage());
					if (fos != null) {
						try {
							fos.close();
						} catch (Exception ignored) {
						}
					}
					// On a write failure the bitmap is freed and the image is skipped, so it is
					// never queued for upload.
					newBitmap.recycle();
					continue;
				}

				vo.setLocal(newFile.getAbsolutePath());
				compressedFileList.add(vo);
				if (newBitmap != null && !newBitmap.isRecycled()) {
					newBitmap.recycle();
				}
			}
		}
				

		mPreUploadImgPathList = compressedFileList;

		// Hands the batch to the main thread; mHandler queues it on the uploader.
		mHandler.obtainMessage(START_UPLOAD_IMAGES, compressedFileList).sendToTarget();
	}

	/**
	 * 进行图片显示和图片上传
	 * @param fileList
	 */
	private void uploadImageAndShow(List<String> fileList) {
		// For a non-empty list, the adapter is cleared and shows every path, including "default".
		// Only paths not already in mDefaultImgPathList, and not "default", are sent for
		// compression and upload. A null list adds an empty list to the adapter, and an empty list
		// does nothing.
		if (fileList != null) {
			ArrayList<UploadImageVO> addImageList = new ArrayList<UploadImageVO>();
			if (fileList != null && fileList.size() > 0) {
				List<ProductImageVO> piList = new ArrayList<ProductImageVO>();
				for (String path : fileList) {
					ProductImageVO piv = new ProductImageVO();
					piv.setLocalCameraPath(path);
					LogUtil.i(tag, "LOCALPATH " + path);
					piList.add(piv);
					UploadImageVO vo = new UploadImageVO();
					vo.setLocalCameraPath(path);
					// contains relies on UploadImageVO's equals, so repeats are only skipped if
					// that equality compares the paths.
					if (!mDefaultImgPathList.contains(vo)) {
						if (!path.equals("default")) {
							// 检查是否已经添加过,检查需要上传的queue是否已经存在
							addImageList.add(vo);
						}
					}
				}
				mAdapter.clear();
				mAdapter.addList(piList);
				clipAndUploadImages(addImageList);
			}
		}else {
			List<ProductImageVO> piList = new ArrayList<ProductImageVO>();
			mAdapter.addList(piList);
			
		}
	}
	
	/**
	 * Appends one image without clearing the grid and without checking whether it is already
	 * queued.
	 */
	private void uploadImageAndShow(String main) {
		ArrayList<UploadImageVO> list = new ArrayList<UploadImageVO>();
			ProductImageVO piv = new ProductImageVO();
			piv.setLocalCameraPath(main);
			LogUtil.i(tag, "LOCALPATH " + main);
			UploadImageVO vo = new UploadImageVO();
			vo.setLocalCameraPath(main);
			list.add(vo);
			mAdapter.addList(piv);
			clipAndUploadImages(list);
	}

	/**
	 * 按720宽度加载并按旋转角度校正图片，防止OOM 内存溢出
	 * @param imgFilePath
	 */
	private Bitmap compressedBitmapNew(String imgFilePath) {
		// The first decode reads only the bounds; a file that cannot be read gives non-positive
		// sizes and returns null, so compressBitmapBeforeUpload skips it.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgFilePath, newOpts);
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		if (w <= 0 || h <= 0) {
			return null;
		}
		int imageWidth = 720;

		int degree = BitmapUtils.getBitmapDegree(imgFilePath);
		ImageSize imageSize;
		// Targets a width of 720 unless the degree is 90 or 270, in which case the height is 720.
		// Example: a 3000x4000 file at 0 degrees becomes 720x960, and a 4000x3000 file at 90
		// degrees becomes 960x720.
		if (degree == 90 || degree == 270) {
			// Integer division truncates; a 1080x1921 file at 0 degrees gets height 1921*720/1080
			// = 1280.
			imageSize = new ImageSize(w * imageWidth / h, imageWidth);
		} else {
			imageSize = new ImageSize(imageWidth, h * imageWidth / w);
		}
		LogUtil.d(tag, ">>>>>> 准备压缩图时，宽=" + imageSize.getWidth() + ",高=" + imageSize.getHeight());
		Bitmap oldBmp;
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Universal Image Loader decodes the file synchronously to about the target size on the
		// calling thread. The result is then rotated by the EXIF degree so it is stored upright.
		oldBmp = imageLoader.loadImageSync("file://" + imgFilePath, imageSize);
		if (oldBmp != null) {
			if (degree > 0) {
				oldBmp = BitmapUtils.rotateBitmapByDegree(oldBmp, degree);
			}
		}
		return oldBmp;
	}

	/**
	 * 在后台线程压缩图片后上传
	 * @param dataList
	 */
	private void clipAndUploadImages(final ArrayList<UploadImageVO> dataList) {
		Runnable run = new Runnable() {

			@Override
			public void run() {
				// 将文件列表保存下来
				mPreUploadImgPathList = dataList;
				compressBitmapBeforeUpload();
			}

		};
		// The single-thread pool runs batches one after another, so they reach mHandler in the
		// order they were submitted.
		ThreadPoolUtil.getSingleThreadPool().execute(run);
	}
	
	protected void releaseGood() {
		
		LogUtil.i(tag, "release good is clicked");
		if (checkInput()) {
			afterCheckToRelease();
		}
	}
	
	private void afterCheckToRelease() {
		fillInput();
	}
	
	/*发布响应*/
	@Override
	public void onResponse(int code, Object reqEntity, Object userData) {
		// RESPONSE_START disables the release button and shows a wait dialog, and every end state
		// re-enables it and closes the dialog; codes not handled here go to the base class.
		int type = (Integer) userData;

		if (type == REQ_RELEASE) {	// 发布请求
			switch (code) {
				case RESPONSE_START:
					forbidRightNav(true);
					DialogUtil.showWaitDialog(this, getString(R.string.common_release));
					break;

				case RESPONSE_SUCCESS:
					forbidRightNav(false);
					cancelWaitDialog();
					ReleasePhotoResp resp = (ReleasePhotoResp) reqEntity;
					String productVO = resp.getData();
					// A success response with blank data is still treated as a failed release.
					if (StringUtil.isBlank(productVO)) {
						JMiUtil.toast(this, R.string.release_post_failure);

					} else {
						releaseOK();
					}
					
					break;
				case RESPONSE_DONE:
					forbidRightNav(false);
					cancelWaitDialog();
					// For a BaseResponse the server's extra message is added to the failure toast,
					// otherwise an empty string.
					JMiUtil.toast(this, R.string.release_post_failure, reqEntity instanceof BaseResponse ? ((BaseResponse)reqEntity).getMoreInfo() : "");
					break;
				case RESPONSE_FAIL:
					forbidRightNav(false);
					cancelWaitDialog();
					JMiUtil.toast(this, R.string.release_post_failure);
					break;
				
				default:
					super.onResponse(code, reqEntity, userData);
					break;
			}
		}
	}

	@Override
	public void onImageUploadSuccess(UploadImageVO uploadImageVO, String tip) {
		// Each success is recorded under its camera path, which later matching in getUploadImages
		// and fillInput relies on.
		if(uploadImageVO != null){
			LogUtil.i(tag, "onImageUploadSuccess.imgUrl:" + uploadImageVO.getUrl() + " localPath:"
					+  uploadImageVO.getLocal() + "tip" + tip);

			ProductImageVO productImageVO =new ProductImageVO();
			productImageVO.setImg(uploadImageVO.getId());
			productImageVO.setImgUrl(uploadImageVO.getUrl());
			productImageVO.setLocalQiniuPath(uploadImageVO.getLocal());
			productImageVO.setLocalCameraPath(uploadImageVO.getLocalCameraPath());
			mImageVoList.add(productImageVO);
		}
	}

	@Override
	public void onImageUploadFailure(int index, UploadImageVO uploadImageVO, String tip) {
		LogUtil.i(tag, "in ReleaseActivity method:onImageUploadFailure\nindex:" + index + " path:"
				+ uploadImageVO.getLocalCameraPath() + " tip:" + tip);
		// Failures are kept so checkInput can offer a retry of just these images.
		mImageListFailed.add(uploadImageVO);
	}

	@Override
	public void onOneImageUploadStart(String tip) {
		LogUtil.i(tag, "in ReleaseActivity method:onOneImageUploadStart  tip:" + tip);
	}

	@Override
	public void onAllImageUploadFinish() {
		LogUtil.i(tag, "in ReleaseActivity method:onAllImageUploadFinish");
		isUploadingImg = false;
		// 关闭进度
		if (mUploadingDialog != null) {
			mUploadingDialog.cancel();
			mUploadingDialog = null;
			// 自动跳转下一步
			if (mImageVoList.size() > 0) {
				releaseGood();
			}
		}
	}

	@Override
	public void onImageUploadStop() {
		LogUtil.i(tag, "in ReleaseActivity onImageUploadStop");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Called from the picture-changed broadcast. If the path appears more than once, the first
	 * match is removed from the upload list.
	 */
	public void addImgToListDeleted(String imgPath) {
		// Only mDefaultImgPathList changes; the adapter and mImageVoList are left as they are, and
		// fillInput filters by the adapter anyway.
		int position = -1;
		for (UploadImageVO vo : mDefaultImgPathList) {
			if (vo.getLocalCameraPath().equals(imgPath)) {
				position = mDefaultImgPathList.indexOf(vo);
			}
		}
		if (position != -1) {
			mDefaultImgPathList.remove(position);
		}
	}	
	
	private final TextWatcher contentTextWatcher = new TextWatcher() {
		private CharSequence temp; // 监听前的文本
		private int editStart; // 光标开始位置
		private int editEnd; // 光标结束位置

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = contentEdit.getSelectionStart();
			editEnd = contentEdit.getSelectionEnd();
			// Above 140 characters, the character just before the cursor is deleted and the text
			// set again, which fires this watcher once more with the trimmed text.
			if (contentEdit.getText().length() > 140) {
				Toast.makeText(ReleasePhotoActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				contentEdit.setText(s);
				contentEdit.setSelection(tempSelection);
			}
		}
	};
	
	@Override
	public void onBackPressed() {
		// Back never closes the screen directly; leaving goes through the confirm dialog.
		dialog.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any successful result, whatever its request code, is read as a bubble image URL and
		// shown in place of the add button.
		if (resultCode == Activity.RESULT_OK) {
			qipaoString = data.getStringExtra("img");
			addTv.setVisibility(View.GONE);
			imgRl.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(qipaoString, qipaoIv, Global.mDefaultOptions);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
}
