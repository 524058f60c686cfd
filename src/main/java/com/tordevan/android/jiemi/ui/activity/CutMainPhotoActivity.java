/*
 * Loads the first image path from the incoming "IMG_LIST" extra, decodes it sized to the screen
 * width, and lets the user drag and pinch-zoom it under a ClipView overlay. After the first layout
 * pass, the overlay is added with a top offset; after the overlay first draws, the image is scaled
 * and centred on the clip box. When "sure" is tapped, a screen-width square is cut from the
 * window's drawing cache and saved as a JPEG on a worker thread. Its path is then written into
 * slot 0 of the list, and the list is forwarded to one of two screens chosen by the "type" extra.
 * The matrix field is shared between the initial placement and the touch handling.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiAppmanage;
import com.tordevan.android.jiemi.ui.widget.ClipView;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StorageUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class CutMainPhotoActivity extends BaseActivity implements
		View.OnTouchListener {

	private ImageView mainPhoto;
	private TextView sure;
	private LinearLayout moveLl;
	private LinearLayout photoLl;

	private DisplayMetrics metrics;

	private int type;
	private String mainPicPath;
	private ArrayList<String> imgArrayList;

	private Bitmap bitmap;

	/**
	 * matrix is the live image transform. savedMatrix is a snapshot taken when a gesture starts,
	 * so each move applies its total offset or scale to the snapshot instead of compounding on the
	 * previous move.
	 */
	private Matrix matrix = new Matrix();
	private Matrix savedMatrix = new Matrix();

	private static final int NONE = 0;// 初始状态
	private static final int DRAG = 1;// 拖动
	private static final int ZOOM = 2;// 缩放
	/**
	 * mode decides how ACTION_MOVE is read: NONE ignores movement, DRAG translates, ZOOM scales.
	 */
	private int mode = NONE;

	private PointF start = new PointF();
	private PointF mid = new PointF();
	/**
	 * Finger distance when the second pointer went down; the zoom factor is newDist / oldDist.
	 */
	private float oldDist = 1f;

	// ClipView
	private ClipView clipview;

	// 状态栏高度
	private int sbar;
	private ImageView backIv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JMiAppmanage app = JMiAppmanage.getAppManager();
		app.addActivity(this);
	}

	@Override
	protected void initLayouts() {
		super.initLayouts();
		setContentView(R.layout.activity_cut_main_photo);
	}

	@Override
	protected void initViews() {
		super.initViews();
		enableTop(false);
		mainPhoto = (ImageView) findViewById(R.id.pic);
		sure = (TextView) findViewById(R.id.sure);
		backIv = (ImageView) findViewById(R.id.back_iv);
		moveLl = (LinearLayout) findViewById(R.id.move_ll);
		photoLl = (LinearLayout) findViewById(R.id.photo_ll);
		metrics = JMiUtil.getDisplay(this);

		mainPhoto.setOnTouchListener(this);
		sure.setOnClickListener(this);
		backIv.setOnClickListener(this);

		// 状态栏高度
		try {
			// Reads the status bar height by reflection on the internal dimen class; if any step
			// throws, sbar stays 0 and the overlay offset uses the image top alone.
			@SuppressWarnings("rawtypes")
			Class c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			sbar = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ViewTreeObserver observer = mainPhoto.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// The listener removes itself so the overlay is added only once.
				// mainPhoto.getTop() is only meaningful after layout, which is why this waits for
				// a layout pass.
				mainPhoto.getViewTreeObserver().removeOnGlobalLayoutListener(
						this);
				initClipView(mainPhoto.getTop() + sbar);
			}
		});

		// Makes the preview a screen-width square, the same square that getBitmap later cuts from
		// the window.
		layoutpreview();
	}

	@Override
	protected void initListeners() {
		super.initListeners();
	}

	@Override
	protected void initDatas() {
		super.initDatas();
		ArrayList<String> list = new ArrayList<String>();
		Intent itt = this.getIntent();
		if (itt != null) {
			type = itt.getIntExtra("type", 0);
			imgArrayList = itt.getStringArrayListExtra("IMG_LIST");
			// Requires a non-empty IMG_LIST extra; only its first entry is shown, and it is later
			// replaced by the cropped file.
			loadBigImg(imgArrayList.get(0));
		}
	}

	/**
	 * Decodes bounds first, then picks an integer sample factor: both sides are divided by the
	 * screen width and the smaller quotient is kept. For example, a 3000x4000 file on a 1080-wide
	 * screen gives 2 and 3, so it is sampled by 2 to 1500x2000. A quotient of 0 means no sampling.
	 */
	private void loadBigImg(String imgpath) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgpath, opts);
		int xScale = opts.outWidth / metrics.widthPixels;
		int yScale = opts.outHeight / metrics.widthPixels;
		if (xScale > yScale) {
			xScale = yScale;
		}
		opts.inSampleSize = xScale;
		opts.inJustDecodeBounds = false;
		// RGB_565 uses half the memory of ARGB_8888 and drops alpha, which is fine for a photo.
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bm = BitmapFactory.decodeFile(imgpath, opts);
		if (bm == null) {
			Log.i("photo_clip", "bitmap bitmap 初始化不成功");
			return;
		}
		// 获取图片旋转角度
		int degree = BitmapUtils.getBitmapDegree(imgpath);
		// 部分图片根据旋转角度旋转图片
		Bitmap rotateBm = BitmapUtils.rotateBitmapByDegree(bm, degree);
		// The ratio is taken after rotation, so width means the rotated width; scaling makes it
		// exactly the screen width (1080/1500 = 0.72 turns 1500x2000 into 1080x1440), and the
		// unscaled source is recycled since only the copy is kept.
		float withRatio = (float) metrics.widthPixels / rotateBm.getWidth();
		if (withRatio != 1) {
			Matrix matrix = new Matrix();
			matrix.postScale(withRatio, withRatio);
			bitmap = Bitmap.createBitmap(rotateBm, 0, 0, rotateBm.getWidth(),
					rotateBm.getHeight(), matrix, true);
			if (rotateBm != null) {
				rotateBm.recycle();
			}
		} else {
			bitmap = rotateBm;
		}
		if (bitmap == null) {
			Log.i("photo_clip", "bitmap bitmap 初始化不成功");
		} else {
			Log.i("photo_clip", "bitmap bitmap 初始化成功");
		}
	}

	private void layoutpreview() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				metrics.widthPixels, metrics.widthPixels);
		mainPhoto.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		case R.id.sure:
			// The crop must be read on the UI thread because it draws from the window's views;
			// only compressing and writing the file runs on the worker thread.
			Bitmap clipBitmap = getBitmap();
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					String file = StorageUtil.createFilePath(
							CutMainPhotoActivity.this,
							System.currentTimeMillis() + ".jpg");
					try {
						FileOutputStream fos = new FileOutputStream(file);
						clipBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
								fos);
						fos.close();
						clipBitmap.recycle();
						Intent itt;
						// Type 1 goes to the evaluation screen without a type extra; every other
						// type goes to the edit screen and passes type along.
						if (type == 1) {
							itt = new Intent(CutMainPhotoActivity.this,
									SendProOrderEvaluationActivity.class);
						} else {
							itt = new Intent(CutMainPhotoActivity.this,
									MainPictrueEditActivity.class);
							itt.putExtra("type", type);
						}

						mainPicPath = file;
						// The cropped path replaces the first image, or becomes the only entry
						// when the list is empty.
						if (imgArrayList.size() == 0) {
							imgArrayList.add(mainPicPath);
						} else {
							imgArrayList.set(0, mainPicPath);
						}
						itt.putStringArrayListExtra("IMG_LIST", imgArrayList);
						startActivity(itt);
					} catch (IOException e) {
						e.printStackTrace();
						clipBitmap.recycle();
						// Toasts must be shown on the UI thread, so the failure message is posted
						// there from the worker.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								JMiUtil.toast(CutMainPhotoActivity.this, R.string.user_edit_crop_failure);
							}
						});
					}

				}
			});
			thread.start();
			break;
		default:
			break;
		}
	}

	/**
	 * AsyncTask form of the same save-and-forward step: savePictrue writes the bitmap to a path
	 * from StorageUtil.getPictruePath off the UI thread, and onPostExecute then builds the same
	 * intent on the UI thread. savePictrue returns null when no path is available.
	 */
	private class SavePictrueTask extends AsyncTask<Void, Void, String> {

		private Bitmap data;
		private String fileName;

		public SavePictrueTask(Bitmap data, String fileName) {
			this.data = data;
			this.fileName = fileName;
		}

		// 后台执行，比较耗时的操作都可以放在这里。注意这里不能直接操作UI
		@Override
		protected String doInBackground(Void... params) {
			return savePictrue();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Intent itt;
			if (type == 1) {
				itt = new Intent(CutMainPhotoActivity.this,
						SendProOrderEvaluationActivity.class);
			} else {
				itt = new Intent(CutMainPhotoActivity.this,
						MainPictrueEditActivity.class);
				itt.putExtra("type", type);
			}

			mainPicPath = result;
			if (imgArrayList.size() == 0) {
				imgArrayList.add(mainPicPath);
			} else {
				imgArrayList.set(0, mainPicPath);
			}
			itt.putStringArrayListExtra("IMG_LIST", imgArrayList);
			startActivity(itt);
		}

		private String savePictrue() {
			String file = StorageUtil.getPictruePath(CutMainPhotoActivity.this,
					fileName);
			if (file != null) {
				try {
					data.compress(Bitmap.CompressFormat.JPEG, 100,
							new FileOutputStream(file));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
			return file;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		ImageView view = (ImageView) arg0;
		// ACTION_MASK strips the pointer index, so POINTER_DOWN and POINTER_UP match whichever
		// finger changed.
		switch (arg1.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			start.set(arg1.getX(), arg1.getY());
			mode = DRAG;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			// 第二个手指按下, 记录起始距离和中心点, 进入缩放
			oldDist = spacing(arg1);
			// Zoom only starts when the fingers are more than 10 px apart, keeping the divisor in
			// newDist / oldDist from being tiny; for example, 100 px growing to 150 px scales by
			// 1.5 about the midpoint.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				midPoint(mid, arg1);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture, so the remaining finger does nothing until a
			// fresh ACTION_DOWN.
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(arg1.getX() - start.x, arg1.getY()
						- start.y);// 移动
			} else if (mode == ZOOM) {
				float newDist = spacing(arg1);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					float scale = (newDist / oldDist);
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
			}
			break;
		}
		view.setImageMatrix(matrix);
		// Returning true consumes ACTION_DOWN, which is required for the view to keep receiving
		// MOVE and UP events.
		return true;
	}

	/**
	 * top is the image view's top plus the status bar height. It is handed to the overlay as its
	 * top bar height and is also used below when centring the image.
	 */
	private void initClipView(int top) {
		clipview = new ClipView(this);
		clipview.setCustomTopBarHeight(top);
		clipview.addOnDrawCompleteListener(new ClipView.OnDrawListenerComplete() {
			@Override
			public void onDrawCompelete() {
				clipview.removeOnDrawCompleteListener();
				if (bitmap == null) {
					return;
				}

				int clipHeight = clipview.getClipHeight();
				int clipWidth = clipview.getClipWidth();
				int midx = clipview.getClipLeftMargin() + (clipWidth / 2);
				int midy = clipview.getClipTopMargin() + (clipHeight / 2);

				int imageWidth = bitmap.getWidth();
				int imageHeight = bitmap.getHeight();

				// 按照图片的宽高比放大
				int scaleWidth = clipWidth;
				int scaleHeight = clipHeight;

				// Fits the shorter image side to the clip box: width for portrait or square
				// images, height for landscape ones. For example, a 1080x720 bitmap in an 800x800
				// box scales by 800/720 to 1200x800, and its centre (600, top+400) is then moved
				// onto the box centre.
				float scale = scaleWidth * 1.0f / imageWidth;

				if (imageWidth > imageHeight) {
					scale = scaleHeight * 1.0f / imageHeight;
				}

				float imgMidX = imageWidth * scale / 2.0f;
				float imgMidY = clipview.getCustomTopBarHeight()
						+ imageHeight * scale / 2.0f;

				// setImageMatrix has an effect only when the scale type is MATRIX.
				mainPhoto.setScaleType(ImageView.ScaleType.MATRIX);
				matrix.postScale(scale, scale);
				matrix.postTranslate(midx - imgMidX, midy - imgMidY);
				mainPhoto.setImageMatrix(matrix);
				if (bitmap == null) {
					Log.i("photo_clip", "bitmap");
				} else {
					Log.i("photo_clip", "bitmap bitmap");
				}
				// The bitmap is set after the matrix, so it first appears already placed in the
				// clip box.
				mainPhoto.setImageBitmap(bitmap);
			}
		});
		addContentView(clipview, new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT));
	}

	/** 触碰两点间距离 */
	private float spacing(MotionEvent event) {
		// Euclidean distance between pointers 0 and 1; the event must hold at least two pointers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/** 取手势中心点 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/** 获取裁剪框内截图 */
	private Bitmap getBitmap() {
		// 获取屏幕
		View decorview = this.getWindow().getDecorView();
		// The crop starts at y = photoLl top + moveLl height + visible-frame top, with x at 0 and
		// a side of the screen width. For example, 120 + 40 + 60 gives a 1080x1080 square from y
		// 220. Bitmap.createBitmap throws if that square runs past the cached bitmap.
		decorview.setDrawingCacheEnabled(true);
		decorview.buildDrawingCache();
		// 获取状态栏高度
		Rect rect = new Rect();
		this.getWindow().getDecorView()
				.getWindowVisibleDisplayFrame(rect);
		int statusBarHeight = rect.top;
		// 截取图片区域
		Bitmap finalBitmap = Bitmap.createBitmap(
				decorview.getDrawingCache(),
				0,
				photoLl.getTop() + moveLl.getHeight() + statusBarHeight,
				metrics.widthPixels,
				metrics.widthPixels);
		// 释放绘图缓存
		decorview.destroyDrawingCache();
		return finalBitmap;
	}
}
