/*
 * Lets the user pick a main photo either by shooting it with the legacy Camera API or by tapping
 * an image in a grid of device images read from MediaStore. The camera path runs from a shutter
 * click through autofocus, the jpeg callback and SavePictrueTask, which crops the shot to the
 * square preview and opens an edit screen. The grid path runs through onCheckChange into
 * CutMainPhotoActivity. Both paths store the chosen path in mainPicPath and in slot 0 of
 * imgArrayList before passing that list on. The camera is open only while the album panel reAlbum
 * is gone, and is released whenever that panel is shown or the surface is destroyed.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Size;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiAppmanage;
import com.tordevan.android.jiemi.data.domain.bean.LocalImgItem;
import com.tordevan.android.jiemi.ui.adapter.PhotoAdapter;
import com.tordevan.android.jiemi.ui.adapter.PhotoAdapter.OnPictrueCheckedChangeListener;
import com.tordevan.android.jiemi.ui.adapter.SelectedPictrueAdapter;
import com.tordevan.android.jiemi.ui.adapter.SelectedPictrueAdapter.ItemSelectedPictrue;
import com.tordevan.android.jiemi.ui.adapter.SelectedPictrueAdapter.OnImageDeleteListener;
import com.tordevan.android.jiemi.ui.widget.AlbumListPopuWindow;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.FileUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StorageUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChoiceMainPhotoActivity extends BaseActivity implements
		SurfaceHolder.Callback, AutoFocusCallback,
		OnPictrueCheckedChangeListener, OnImageDeleteListener {
	private Button btnTakePic;
	private ImageView btnAlbum;
	private Button btnAlbumTakePic;
	private TextView btnAlbumChoice;
	private GridView pictureGridView;
	private PhotoAdapter mAdapter;

	private Camera mCamera;
	private SurfaceHolder holder;
	private SurfaceView mSurfaceView;
	private DisplayMetrics metrics;

	private String mainPicPath;
	/**
	 * Image paths handed to the next screen; index 0 holds the main picture, which is added when
	 * the list is empty and replaced otherwise.
	 */
	private ArrayList<String> imgArrayList;
	private FrameLayout reAlbum;
	private AlbumListPopuWindow mPopuwindow;
	private View pictruePreView;
	private ImageView backIv;
	private LinearLayout reTakePic;
	private ImageView imgFouse;
	private LinearLayout iv_lamp_ll;
	private TextView cancleTV;
	private int space;
	private LinearLayout lampLl;
	private TextView lampTV;
	private RelativeLayout reTitleBar;
	private View titleLine;
	private boolean isFromRelease;
	private DisplayImageOptions mPictureOptions;
	/**
	 * Path of the most recently modified device image from the last full album load; shown as the
	 * album button thumbnail when the user returns to the camera.
	 */
	private String firstPic;
	private RelativeLayout reAlbumOpration;
	private boolean isEdit;
	private int extraCount;

	/**
	 * Holds one of the FLASH_MODE_* values and survives camera reconnects, because initCamera
	 * applies it each time the camera is opened.
	 */
	private int lampMode = 0;
	private static final int FLASH_MODE_AUTO = 0;
	private static final int FLASH_MODE_ON = 1;
	private static final int FLASH_MODE_OFF = 2;
	private static final int PICTURE_COMPRESS_RATE = 75;
	public static final String EXTRA_TYPE = "extra_type";
	public static final String EXTRA_FORM_START = "extra_from_start";
	public static final String ACTION_ALBUM_CHANG = "com.jiemi.action.ALBUM_CHANGE";
	public static final int TYPE_GOODS = 0;
	public static final int TYPE_STREET = 1;
	private int type;

	public static final int REQ_CHOICPICTRUE = 1;
	public static final int CHANG_ALBUM = 3;
	/**
	 * Removes from the grid the path carried in extra_img of a PICTRUE_CHANG broadcast, the same
	 * broadcast onDelete sends; a null intent is ignored.
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String imgPath = intent
						.getStringExtra("extra_img");
				mAdapter.remove(imgPath);
			}
		}
	};

	/**
	 * Reloads every device image on an ACTION_ALBUM_CHANG broadcast, dropping any bucket filter
	 * chosen earlier through onActivityResult.
	 */
	BroadcastReceiver mAlbumReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			new getAlbumItemsTask().execute();
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JMiAppmanage app = JMiAppmanage.getAppManager();
		app.addActivity(this);
		// Both receivers stay registered until onDestroy, so broadcasts still update the grid
		// while the activity is paused.
		IntentFilter filter = new IntentFilter("com.jiemi.action.PICTRUE_CHANG");
		IntentFilter albumFilter = new IntentFilter(ACTION_ALBUM_CHANG);
		registerReceiver(mReceiver, filter);
		registerReceiver(mAlbumReceiver, albumFilter);
		// The default drawable covers loading, an empty URI and failure, and EXIF orientation is
		// applied when the thumbnail is decoded.
		mPictureOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default).cacheOnDisc(true)
				.considerExifParams(true).cacheInMemory(true)
				.resetViewBeforeLoading(true)
				.bitmapConfig(BitmapUtils.getRGBConfig())
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	}

	@Override
	protected void initLayouts() {
		super.initLayouts();
		setContentView(R.layout.activity_choose_main_photo);
	}

	@Override
	protected void initViews() {
		super.initViews();
		enableTop(false);
		metrics = JMiUtil.getDisplay(this);
		// pick a grid spacing so that 4 columns with 3 gaps fill the width exactly
		for (int i = 1; i < 20; i++) {
			// With a width of 1080, i = 1, 2 and 3 leave remainders 1, 2 and 3, and i = 4 leaves
			// 1068, which divides by 4, so space is 4. A match always turns up within the first
			// four values, because 3i mod 4 passes through every residue.
			if ((metrics.widthPixels - i * 3) % 4 == 0) {
				space = i;
				break;
			}
		}
		btnTakePic = (Button) findViewById(R.id.btn_take_pic);
		btnAlbum = (ImageView) findViewById(R.id.btn_album);
		btnAlbumTakePic = (Button) findViewById(R.id.btn_album_take_pic);
		btnAlbumChoice = (TextView) findViewById(R.id.btn_album_choice);
		imgFouse = (ImageView) findViewById(R.id.img_fouse);
		reTitleBar = (RelativeLayout) findViewById(R.id.re_title_bar);
		reAlbumOpration = (RelativeLayout) findViewById(R.id.re_album_operation);
		titleLine = findViewById(R.id.re_title_bar_line);
		iv_lamp_ll = (LinearLayout) findViewById(R.id.iv_lamp_ll);
		cancleTV = (TextView) findViewById(R.id.cancle);
		lampLl = (LinearLayout) findViewById(R.id.lamp_ll);
		lampTV = (TextView) findViewById(R.id.lamp_tv);

		// Consumes every touch on the album operation bar so that it does not reach the views
		// beneath it.
		reAlbumOpration.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		pictureGridView = (GridView) findViewById(R.id.picture_grid);
		pictureGridView.setHorizontalSpacing(space);
		pictureGridView.setVerticalSpacing(space);
		mSurfaceView = (SurfaceView) findViewById(R.id.my_surfaceView);
		reTakePic = (LinearLayout) findViewById(R.id.re_take_pic);
		reAlbum = (FrameLayout) findViewById(R.id.lin_album);
		pictruePreView = findViewById(R.id.pictrue_preview);
		backIv = (ImageView) findViewById(R.id.back_iv);
		// A press shows a focus ring near the finger, and the release starts an autofocus run;
		// both cases return true, so the event is always consumed.
		pictruePreView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					int top = (int) event.getRawY();
					// The ring's top edge ends up at rawY minus 300 minus the surface view's top.
					// For rawY 900 and a surface top of 100, that puts it at 500, while
					// horizontally it is centred on the raw touch x.
					int focuseTop = top-150;
					imgFouse.layout(
							(int) event.getRawX() - imgFouse.getWidth() / 2,
							focuseTop - mSurfaceView.getTop() -150,
							(int) event.getRawX() - imgFouse.getWidth() / 2
									+ imgFouse.getWidth(),
							focuseTop + imgFouse.getHeight()
									- mSurfaceView.getTop() -150);
					imgFouse.postInvalidate();
					imgFouse.setVisibility(View.VISIBLE);
					// Message 0 makes handler hide the ring one second later; each press queues
					// another message.
					handler.sendEmptyMessageDelayed(0, 1000);
					break;
				case MotionEvent.ACTION_UP:
					if (mCamera != null) {
						// Passes the activity itself as the callback, so a successful focus plays
						// the beep in onAutoFocus.
						mCamera.autoFocus(ChoiceMainPhotoActivity.this);
					}
					break;
				default:
					break;
				}
				return true;
			}

		});
		// Makes the preview a square of widthPixels on each side; savePictrue later crops the
		// saved photo to this view's size.
		layoutpreview();
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		btnTakePic.setOnClickListener(this);
		btnAlbum.setOnClickListener(this);
		btnAlbumTakePic.setOnClickListener(this);
		btnAlbumChoice.setOnClickListener(this);
		lampLl.setOnClickListener(this);
		backIv.setOnClickListener(this);
		// surfaceCreated and surfaceDestroyed on this holder drive opening and releasing the
		// camera.
		holder = mSurfaceView.getHolder();
		holder.addCallback(this);
		cancleTV.setOnClickListener(this);
	}

	/**
	 * Receives the JPEG bytes from takePicture, freezes the preview and hands the bytes to
	 * SavePictrueTask under a millisecond-timestamp file name.
	 */
	Camera.PictureCallback jpeg = new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			try {
				mCamera.stopPreview();
				SavePictrueTask task = new SavePictrueTask(data,
						System.currentTimeMillis() + ".jpg");
				task.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Decodes, scales, rotates and crops the captured JPEG off the main thread, then routes the
	 * saved file to the next screen.
	 */
	private class SavePictrueTask extends AsyncTask<Void, Void, String> {
		private byte[] data;
		private String fileName;

		public SavePictrueTask(byte[] data, String fileName) {
			this.data = data;
			this.fileName = fileName;
		}

		@Override
		protected String doInBackground(Void... params) {
			return savePictrue();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The shutter is re-enabled and the preview restarted before the result is checked, so
			// the camera is usable again even when saving failed.
			btnTakePic.setEnabled(true);
			if (mCamera != null) {
				mCamera.startPreview();
			}
			if (result == null) {
				return;
			}
			Intent itt;
			// Street shots go straight to the evaluation screen; every other type goes to the edit
			// screen along with the type.
			if (type == ChoiceMainPhotoActivity.TYPE_STREET) {
				itt = new Intent(ChoiceMainPhotoActivity.this,
						SendProOrderEvaluationActivity.class);
			} else {
				itt = new Intent(ChoiceMainPhotoActivity.this,
						MainPictrueEditActivity.class);
				itt.putExtra("type",type);
			}
			mainPicPath = result;
			if (imgArrayList.size() == 0) {
				imgArrayList.add(mainPicPath);
			} else {
				imgArrayList.set(0, mainPicPath);
			}
			itt.putStringArrayListExtra("IMG_LIST",
					imgArrayList);
			startActivity(itt);
		}

		/**
		 * Returns the written file path, or null when StorageUtil gives no path or the file cannot
		 * be opened.
		 */
		private String savePictrue() {
			String file = StorageUtil.getPictruePath(
					ChoiceMainPhotoActivity.this, fileName);
			if (file != null) {
				BitmapFactory.Options opts = new Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, opts);
				// Subsamples by the larger of the two integer ratios against the screen width. A
				// 4000x3000 shot on a 1080-wide screen gives xScale 3 and yScale 2, so 3 is used;
				// a shot narrower than the screen gives 0, which the decoder treats as 1.
				int xScale = opts.outWidth / metrics.widthPixels;
				int yScale = opts.outHeight / metrics.widthPixels;
				if (xScale > yScale) {
					opts.inSampleSize = xScale;
				} else {
					opts.inSampleSize = yScale;
				}
				opts.inJustDecodeBounds = false;
				Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length,
						opts);
				// The bitmap is stretched so that its width becomes heightPixels and its height
				// becomes widthPixels. On a 1080x1920 screen it ends up 1920x1080 whatever the
				// decoded size, ready to be turned upright.
				float newWidth = (float) metrics.heightPixels / bm
						.getWidth();
				float newHeight = (float) metrics.widthPixels / bm
						.getHeight();
				Bitmap scaleBm;
				// Only an exact 1:1 match skips the extra bitmap; otherwise the source is recycled
				// once the scaled copy exists.
				if (newWidth == 1 && newHeight == 1) {
					scaleBm = bm;
				} else {
					Matrix scaleMatrix = new Matrix();
					scaleMatrix.postScale(newWidth, newHeight);
					scaleBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
							bm.getHeight(), scaleMatrix, true);
					bm.recycle();
				}
				// A 90 degree rotation turns the landscape sensor image upright, so 1920x1080
				// becomes 1080x1920.
				Matrix rotateMatrix = new Matrix();
				rotateMatrix.setRotate(90f);
				Bitmap rotateBm = Bitmap.createBitmap(scaleBm, 0, 0,
						scaleBm.getWidth(), scaleBm.getHeight(), rotateMatrix,
						true);
				scaleBm.recycle();
				Rect frame = new Rect();
				getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				int top = frame.top;
				// The crop starts at x 0 and at the flash bar's bottom edge and takes the
				// preview's size. On a 1080-wide screen that is a 1080x1080 square, so the saved
				// image matches the visible preview area.
				Bitmap pictrueBm = Bitmap.createBitmap(rotateBm, 0,
						iv_lamp_ll.getBottom(), pictruePreView.getWidth(),
						pictruePreView.getHeight());
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(file);
					// Written at JPEG quality 100 into the path from StorageUtil, and the stream
					// is closed in finally even when compress throws.
					pictrueBm.compress(CompressFormat.JPEG, 100, out);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					return null;
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			return file;
		}
	}

	/**
	 * Only message 0 is handled; it hides the focus ring that the touch listener posted one second
	 * earlier.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				imgFouse.setVisibility(View.INVISIBLE);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Configures a freshly opened camera before connectCamera attaches the surface and starts the
	 * preview: sizes, orientation, focus mode and the flash mode held in lampMode.
	 */
	@SuppressWarnings("deprecation")
	private void initCamera() {
		Camera.Parameters params = mCamera.getParameters();
		params.setPictureFormat(ImageFormat.JPEG);
		List<Size> preViewSizeList = params.getSupportedPreviewSizes();
		Size size = null;
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int top = frame.top;
		// Screen aspect as height over width, matched against camera sizes given as width over
		// height; a 1080x1920 screen gives about 1.778.
		float f = (float) ((metrics.heightPixels + 0.0) / metrics.widthPixels);
		// Picks the first supported preview size that is at least heightPixels wide and within 0.1
		// of the screen aspect; if none qualifies, size is left at the last entry of the list.
		for (int i = 0; i < preViewSizeList.size(); i++) {
			size = preViewSizeList.get(i);
			if (size.width >= metrics.heightPixels) {
				if (equalRate(size, f)) {
					break;
				}
			}
		}
		params.setPreviewSize(size.width, size.height);
		params.set("jpeg-quality", 95);
		List<Size> pictrueSizeList = params.getSupportedPictureSizes();
		Size size2 = null;
		for (int i = 0; i < pictrueSizeList.size(); i++) {
			size2 = pictrueSizeList.get(i);
			// Same search for the picture size, except the width must be strictly greater than
			// heightPixels; with no match, the last listed size is used.
			if (size2.width > metrics.heightPixels) {
				if (equalRate(size2, f)) {
					break;
				}
			}
		}
		params.setPictureSize(size2.width, size2.height);
		// Portrait layouts rotate the preview by 90 degrees to match the rotation that savePictrue
		// applies to the saved image.
		if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
			mCamera.setDisplayOrientation(90);
		} else {
			mCamera.setDisplayOrientation(0);
		}
		// Continuous picture focus is preferred; the shutter handler checks for it to decide
		// whether to focus before shooting.
		if (params.getSupportedFocusModes().contains(
				Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		} else {
			params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}
		switch (lampMode) {
		case FLASH_MODE_AUTO:
			params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
			break;
		case FLASH_MODE_ON:
			params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
			break;
		case FLASH_MODE_OFF:
			params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			break;
		default:
			break;
		}
		mCamera.setParameters(params);
	}

	/**
	 * Compares width over height with the given ratio using a tolerance of 0.1. For a rate of
	 * 1.778, a 1920x1080 size matches, while 1280x960, at 1.333, does not.
	 */
	public boolean equalRate(Size s, float rate) {
		float r = (float) (s.width) / (float) (s.height);
		if (Math.abs(r - rate) <= 0.1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Relies on space and pictureGridView having been set in initViews. A start from the launch
	 * flow shows the album for goods or hides the title bar for other types, and a start from the
	 * release flow takes over the caller's image list.
	 */
	@Override
	protected void initDatas() {
		super.initDatas();
		imgArrayList = new ArrayList<String>();
		ArrayList<String> checkList = new ArrayList<String>();
		List<LocalImgItem> mList = new ArrayList<LocalImgItem>();
		mAdapter = new PhotoAdapter(this, R.layout.item_photo, mList, true,
				space);
		// The load runs in the background, and its result reaches the adapter in onPostExecute on
		// the main thread, after the adapter has been attached below.
		new getAlbumItemsTask().execute();
		mAdapter.setOnPictrueCheckedChangeListener(this);
		pictureGridView.setAdapter(mAdapter);
		Intent itt = getIntent();
		if (itt != null) {
			// The screen type comes from the plain "type" extra, while EXTRA_TYPE only chooses the
			// initial layout for a launch start.
			type = itt.getIntExtra("type",
					TYPE_GOODS);
			if (itt.getBooleanExtra(EXTRA_FORM_START, false)) {
				if (itt.getIntExtra(EXTRA_TYPE, TYPE_GOODS) == TYPE_GOODS) {
					reAlbum.setVisibility(View.VISIBLE);
				} else {
					reTitleBar.setVisibility(View.GONE);
					titleLine.setVisibility(View.GONE);
				}
			} else {
				isFromRelease = itt.getBooleanExtra(
						"EXTRA_FROM_RELEASE", false);
				if (isFromRelease) {
					reAlbum.setVisibility(View.VISIBLE);
					// The caller's list replaces the empty one, so a photo picked later overwrites
					// its slot 0 instead of being added.
					imgArrayList = itt
							.getStringArrayListExtra("IMG_LIST");
					isEdit = itt.getBooleanExtra("IS_EDIT", false);
					if(isEdit){
						extraCount = itt.getIntExtra("EXTRA_COUNT", 0);
					}
				}
			}
		}
	}

	private void layoutpreview() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				metrics.widthPixels, metrics.widthPixels);
		pictruePreView.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
		case R.id.cancle:
			finish();
			break;
		// Each tap cycles the flash from auto to on to off and back to auto, updating lampMode so
		// that a reopened camera keeps the choice; auto and on both show the lamp_open label.
		case R.id.lamp_ll:
			if (mCamera != null) {
				Camera.Parameters params = mCamera.getParameters();
				if (lampMode == FLASH_MODE_AUTO) {
					lampMode = FLASH_MODE_ON;
					params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
					lampTV.setText(R.string.lamp_open);
				} else if (lampMode == FLASH_MODE_ON) {
					lampMode = FLASH_MODE_OFF;
					params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					lampTV.setText(R.string.lamp_off);
				} else {
					lampMode = FLASH_MODE_AUTO;
					params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
					lampTV.setText(R.string.lamp_open);
				}
				mCamera.setParameters(params);
			}
			break;
		case R.id.btn_take_pic:
			if (mCamera == null) {
				JMiUtil.toast(getString(R.string.un_take_picture_prompt));
				return;
			}
			playCameraClick(R.raw.camera_click);
			// Stays disabled until SavePictrueTask finishes, autofocus fails or onResume runs. A
			// failed autofocus takes no picture.
			btnTakePic.setEnabled(false);
			// 判断聚焦方式
			if (mCamera.getParameters().getFocusMode()
					.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				mCamera.takePicture(null, null, jpeg);
			} else {
				mCamera.autoFocus(new AutoFocusCallback() {
					public void onAutoFocus(boolean success, Camera camera) {
						if (success) {
							mCamera.takePicture(null, null, jpeg);
						} else {
							btnTakePic.setEnabled(true);
						}
					}
				});
			}
			break;
		// Slides the album panel in from the right and releases the camera while the grid is
		// visible.
		case R.id.btn_album:
			reTitleBar.setVisibility(View.VISIBLE);
			titleLine.setVisibility(View.VISIBLE);
			reAlbum.setVisibility(View.VISIBLE);
			TranslateAnimation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			animation.setDuration(500);
			reAlbum.startAnimation(animation);
			disConnectCamera();
			break;
		// Hides the title bar, shows the newest device image on the album button, reopens the
		// camera and slides the album panel out, setting it to GONE only when the animation ends.
		case R.id.btn_album_take_pic:
			reTitleBar.setVisibility(View.GONE);
			titleLine.setVisibility(View.GONE);
			if (StringUtil.isNotBlank(firstPic)) {
				if (firstPic.startsWith("http://")) {
					mImageLoader.displayImage(firstPic, btnAlbum,
							mPictureOptions);
				} else {
					mImageLoader.displayImage("file://" + firstPic, btnAlbum,
							mPictureOptions);
				}
			}
			connectCamera(holder);
			TranslateAnimation takePicAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			takePicAnimation.setDuration(500);
			takePicAnimation.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					reAlbum.setVisibility(View.GONE);
				}
			});
			reAlbum.startAnimation(takePicAnimation);
			break;
		case R.id.btn_album_choice:
			Intent intent = new Intent(this, ChoiceAlbumActivity.class);
			intent.putExtra("extra_class", getClass());
			// The chosen album returns through onActivityResult as a LocalImgItem.
			startActivityForResult(intent, CHANG_ALBUM);
			break;
		case R.id.tv_next:
			// Moves on to cropping only once a main picture has been chosen, and finishes this
			// screen so that back does not return to it.
			if (StringUtil.isNotBlank(mainPicPath)) {
				Log.i("photo_dev", "main" + mainPicPath);
				Intent itt = new Intent(ChoiceMainPhotoActivity.this,
						CutMainPhotoActivity.class);
				itt.putExtra("mainpicpath",
						mainPicPath);
				startActivity(itt);
				finish();
			} else {
				JMiUtil.toast("请添加宝贝照片");
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Receives the tap-to-focus result; the focus beep plays only on success.
	 */
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (success) {
			playCameraClick(R.raw.focusbeep);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The camera opens only when the album panel is gone; otherwise it stays closed until the
		// album button that returns to the camera is pressed.
		if (reAlbum.getVisibility() == View.GONE) {
			connectCamera(holder);
		}
	}

	/**
	 * Does nothing when a camera is already held. Otherwise it opens the default camera,
	 * configures it and starts the preview on the given holder, leaving mCamera null and showing a
	 * toast if opening fails.
	 */
	private void connectCamera(SurfaceHolder holder) {
		if (mCamera == null) {
			try {
				// Camera.open throws when the camera is busy or not permitted, and returns null
				// when the device has no back-facing camera; the null check below handles both.
				mCamera = Camera.open();
			} catch (Exception e) {
				JMiUtil.toast("对不起，没有拍照权限！");
			}
			if (mCamera == null) {
				JMiUtil.toast(getString(R.string.init_camera_failed));
				return;
			}
			initCamera();
			try {
				mCamera.setPreviewDisplay(holder);
				mCamera.startPreview();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		disConnectCamera();
	}

	/**
	 * Safe to call repeatedly. Clearing mCamera lets connectCamera reopen later, and the null
	 * checks elsewhere then treat the camera as absent.
	 */
	private void disConnectCamera() {
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * Lists images on external storage, newest modification first, optionally limited to one
	 * bucket, and skips rows whose file no longer exists on disk. It returns an empty list when
	 * the query gives no cursor.
	 */
	@SuppressWarnings("deprecation")
	public List<LocalImgItem> getImgItems(Context context, String bucketId) {
		List<LocalImgItem> galleryList = new ArrayList<LocalImgItem>();
		ContentResolver cr = context.getContentResolver();
		String[] columns = new String[] { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA };
		String selection = null;
		if (bucketId != null) {
			// The bucket id is concatenated straight into the selection, so callers pass only the
			// numeric string built from a bucket id.
			selection = MediaStore.Images.Media.BUCKET_ID + "=" + bucketId;
		}

		String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc";
		Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				columns, selection, null, sortOrder);
		if (cur == null) return galleryList;
		while (cur.moveToNext()) {
			int id_column = cur.getColumnIndex(ImageColumns._ID);
			int image_id_column = cur.getColumnIndex(ImageColumns.DATA);
			int id = cur.getInt(id_column);
			String image_path = cur.getString(image_id_column);
			LocalImgItem item = new LocalImgItem();
			item.setId(id);
			item.setmImagePath(image_path);
			boolean isExist = FileUtil.isFileExist(image_path);
			if (isExist) {
				galleryList.add(item);
			}
		}
		cur.close();
		return galleryList;
	}

	/**
	 * Closes the album popup if it is showing; otherwise back behaves normally.
	 */
	@Override
	public void onBackPressed() {
		if (mPopuwindow != null) {
			if (mPopuwindow.isShowing()) {
				mPopuwindow.dismiss();
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * A tapped grid image becomes the main picture and goes straight to cropping with the current
	 * image list and type; this screen then finishes.
	 */
	@Override
	public void onCheckChange(LocalImgItem item) {
		Intent itt = new Intent(this, CutMainPhotoActivity.class);
		mainPicPath = item.getmImagePath();
		Log.i("photo_dev", "main" + mainPicPath);
		if ((imgArrayList.size() == 0)) {
			imgArrayList.add(mainPicPath);
		} else {
			imgArrayList.set(0, mainPicPath);
		}
		itt.putStringArrayListExtra("IMG_LIST", imgArrayList);
		itt.putExtra("type", type);
		startActivity(itt);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
		unregisterReceiver(mAlbumReceiver);
	}

	/**
	 * Re-enables the shutter when returning from a screen that a finished capture opened.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		btnTakePic.setEnabled(true);
	}

	/**
	 * Removes the image locally and broadcasts its path, so every registered PICTRUE_CHANG
	 * receiver, mReceiver here included, drops it too.
	 */
	@Override
	public void onDelete(ItemSelectedPictrue item) {
		mAdapter.remove(item.getImgPath());
		Intent itt = new Intent("com.jiemi.action.PICTRUE_CHANG");
		itt.putExtra("extra_img", item.getImgPath());
		sendBroadcast(itt);
	}

	/**
	 * Each sound gets its own MediaPlayer, which releases itself when playback completes.
	 */
	private void playCameraClick(int res) {
		MediaPlayer player = MediaPlayer.create(this, res);
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		player.start();
	}

	/**
	 * Any returned intent carrying a CHOICE item reloads the grid, whatever the request or result
	 * code. A bucket id of 0 loads all images, and any other id limits the query to that bucket.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			LocalImgItem item = (LocalImgItem) data
					.getSerializableExtra(ChoiceAlbumActivity.CHOICE);
			if (item != null) {
				long bucketId = item.getmBulletId();
				if (bucketId == 0l) {
					mAdapter.update(getImgItems(this, null));
				} else {
					mAdapter.update(getImgItems(this,
							String.valueOf(bucketId)));
				}
			}
		}
	}

	/**
	 * Loads all device images in the background, then records the newest one as firstPic and
	 * refreshes the grid.
	 */
	private class getAlbumItemsTask extends
			AsyncTask<Void, Void, List<LocalImgItem>> {

		@Override
		protected List<LocalImgItem> doInBackground(Void... params) {
			return getImgItems(ChoiceMainPhotoActivity.this, null);
		}

		@Override
		protected void onPostExecute(List<LocalImgItem> result) {
			super.onPostExecute(result);
			// The list from getImgItems is never null, but it may be empty; firstPic then keeps
			// its previous value.
			if (!result.isEmpty()) {
				firstPic = result.get(0).getmImagePath();
			}
			mAdapter.update(result);
		}

	}
}
