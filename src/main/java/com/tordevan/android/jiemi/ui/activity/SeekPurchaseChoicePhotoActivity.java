/*
 * Runs a screen where the user gathers pictures either by shooting them through a live camera
 * preview or by checking images in a grid of the device's photos; chosen paths collect in a
 * horizontal strip and are handed to the next activity when the user proceeds. The camera is
 * opened only while the surface exists and the album panel is hidden, and it is released when the
 * album is shown or the surface goes away. A shot flows from takePicture through the jpeg callback
 * into SavePictrueTask, which decodes, scales, rotates, crops and writes the file, then adds it to
 * the strip and reloads the grid. The num counter, the strip adapter and the grid adapter are kept
 * in step by the check, delete and broadcast handlers, while maxPicCount caps how many pictures
 * the strip accepts.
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
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiAppmanage;
import com.tordevan.android.jiemi.data.domain.bean.LocalImgItem;
import com.tordevan.android.jiemi.ui.adapter.SeekPurchasePhotoAdapter;
import com.tordevan.android.jiemi.ui.adapter.SelectedPictrueAdapter;
import com.tordevan.android.jiemi.ui.adapter.SelectedPictrueAdapter.ItemSelectedPictrue;
import com.tordevan.android.jiemi.ui.adapter.SelectedPictrueAdapter.OnImageDeleteListener;
import com.tordevan.android.jiemi.ui.widget.AlbumListPopuWindow;
import com.tordevan.android.jiemi.ui.widget.HorizontalListView;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.FileUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StorageUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own surface callback so camera lifetime follows the preview surface, as its own
 * autofocus callback for the tap-to-focus beep, and as the listener for grid check changes and
 * strip deletions.
 */
public class SeekPurchaseChoicePhotoActivity extends BaseActivity implements
        SurfaceHolder.Callback, AutoFocusCallback,
        SeekPurchasePhotoAdapter.OnPictrueCheckedChangeListener,
        OnImageDeleteListener {

    /**
     * Static, so it is shared by every instance; initDatas overwrites it with 8 or 1 depending on
     * the type extra, and maxPicCount is derived from it.
     */
    private static int MAX_PIC_COUNT = 8;

    /**
     * Receiving this action makes mAlbumReceiver reload the whole image grid.
     */
    public static final String ACTION_ALBUM_CHANG = "com.jiemi.action.ALBUM_CHANGE";

    /**
     * When this extra is true, initDatas only decides album panel visibility from EXTRA_TYPE and
     * skips the type, limit and preselection handling of the other branch.
     */
    public static final String EXTRA_FORM_START = "extra_from_start";
    public static final String EXTRA_TYPE = "extra_type";

    public static final int REQ_CHOICPICTRUE = 1;
    public static final int TYPE_GOODS = 0;
    public static final int TYPE_STREET = 1;

    /**
     * Request code used when starting ChoiceAlbumActivity; the chosen album comes back through
     * onActivityResult.
     */
    public static final int CHANG_ALBUM = 3;

    /**
     * The three flash states are cycled AUTO, ON, OFF, AUTO by the lamp button, and initCamera
     * reapplies the current one whenever the camera is reopened.
     */
    private static final int FLASH_MODE_AUTO = 0;
    private static final int FLASH_MODE_ON = 1;
    private static final int FLASH_MODE_OFF = 2;

    private static final int PICTURE_COMPRESS_RATE = 75;

    private Button btnTakePic;
    private Button btnAlbumTakePic;
    private TextView btnAlbumChoice;
    private ImageView imgFouse;
    private ImageView btnAlbum;
    private GridView pictureGridView;
    private SurfaceView mSurfaceView;
    private HorizontalListView selectedPicList;
    private LinearLayout reTakePic;
    private FrameLayout reAlbum;
    private View pictruePreView;

    private RelativeLayout reTitleBar;
    private RelativeLayout reAlbumOpration;

    private TextView numTv;

    private TextView tvNext;
    private TextView nextTV;
    private LinearLayout lampLl;
    private LinearLayout lampnextLl;
    private TextView lampTV;
    private ImageView backIv;

    private DisplayMetrics metrics;
    private SeekPurchasePhotoAdapter mAdapter;
    private SelectedPictrueAdapter selectedPicAdapter;
    /**
     * Path of the most recently modified image, set after each album load and shown as the
     * thumbnail on btnAlbum when switching back to the camera.
     */
    private String firstPic;

    private AlbumListPopuWindow mPopuwindow;

    private Camera mCamera;
    private SurfaceHolder holder;

    /**
     * Set in initDatas to the first incoming path when not editing.
     */
    private String mainPicPath;
    private boolean isEdit;
    /**
     * Gap in pixels between grid cells, chosen in initViews so four columns split the screen width
     * evenly; also passed to the grid adapter.
     */
    private int space;
    /**
     * Number of pictures counted against the limit in edit mode, read from EXTRA_COUNT.
     */
    private int extraCount;

    // 图片类型
    private int type = -1;

    // 灯闪
    private int lampMode = FLASH_MODE_AUTO;
    /**
     * The limit addPictrue compares against the strip's item count before accepting another path.
     */
    private int maxPicCount = MAX_PIC_COUNT;

    /**
     * Options for the image loader used on the album thumbnail: the default drawable while
     * loading, for an empty URI and on failure, memory and disk caching, and EXIF orientation
     * applied.
     */
    private DisplayImageOptions mPictureOptions;

    /**
     * Mirrors the strip's item count for the numTv badge; incremented in addPictrue, decremented
     * in onCheckChange and onDelete, and re-read from the adapter in initDatas and mReceiver.
     */
    private int num = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JMiAppmanage appManager = JMiAppmanage.getAppManager();
        appManager.addActivity(this);
        // Same action string that onDelete broadcasts, so this activity also receives its own
        // deletions through mReceiver.
        IntentFilter filter = new IntentFilter(
                "com.jiemi.action.PICTRUE_CHANG");
        IntentFilter albumfilter = new IntentFilter(ACTION_ALBUM_CHANG);
        // Both receivers registered here are unregistered in onDestroy; the two must stay paired.
        registerReceiver(mReceiver, filter);
        registerReceiver(mAlbumReceiver, albumfilter);

        mPictureOptions = new Builder()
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
        setContentView(R.layout.activity_choose_photo);
    }

    @Override
    protected void initViews() {
        super.initViews();
        enableTop(false);
        metrics = JMiUtil.getDisplay(this);
        // 找一个让四列宽度能整除的间距
        int i = 1;
        for (; i < 20; i++) {
            if ((metrics.widthPixels - 3 * i) % 4 == 0) {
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
        lampLl = (LinearLayout) findViewById(R.id.lamp_ll);
        nextTV = (TextView) findViewById(R.id.next_tv);
        lampnextLl = (LinearLayout) findViewById(R.id.lamp_next_ll);
        lampTV = (TextView) findViewById(R.id.lamp_tv);
        backIv = (ImageView) findViewById(R.id.back_iv);

        // Returning true consumes every touch on the album operation bar so it does not fall
        // through to the views behind it.
        reAlbumOpration.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        pictureGridView = (GridView) findViewById(R.id.picture_grid);
        pictureGridView.setHorizontalSpacing(space);
        pictureGridView.setVerticalSpacing(space);
        // Opens the picture browser at the tapped position with the grid's full image list.
        pictureGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                IntentManager.goPictureBrowseActivity(
                        SeekPurchaseChoicePhotoActivity.this, position, mAdapter
                                .getImageList());
            }
        });

        mSurfaceView = (SurfaceView) findViewById(R.id.my_surfaceView);
        reTakePic = (LinearLayout) findViewById(R.id.re_take_pic);
        reAlbum = (FrameLayout) findViewById(R.id.lin_album);
        tvNext = (TextView) findViewById(R.id.tv_next);
        pictruePreView = findViewById(R.id.pictrue_preview);
        numTv = (TextView) findViewById(R.id.num);
        // Tap-to-focus: on press the focus indicator is placed around the touch point, shifted up
        // by fixed offsets relative to the surface top, shown, and hidden by the handler one
        // second later; on release autofocus runs with this activity as the callback, which beeps
        // on success.
        pictruePreView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int x = (int) event.getRawX();
                    int y = (int) event.getRawY() - 150;
                    imgFouse.layout(x - imgFouse.getWidth() / 2, y
                            - mSurfaceView.getTop() - 150, x
                            - imgFouse.getWidth() / 2 + imgFouse.getWidth(), y
                            + imgFouse.getHeight() - mSurfaceView.getTop()
                            - 150);
                    imgFouse.postInvalidate();
                    imgFouse.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(0, 1000);
                    break;
                case MotionEvent.ACTION_UP:
                    if (mCamera != null) {
                        mCamera.autoFocus(SeekPurchaseChoicePhotoActivity.this);
                    }
                    break;
                default:
                    break;
                }

                return true;
            }
        });
        // Must run after metrics is set above, since the preview size is taken from the screen
        // width.
        layoutpreview();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // Every click listener set here routes to onClick below, which dispatches on the view id.
        tvNext.setOnClickListener(this);
        btnTakePic.setOnClickListener(this);
        btnAlbum.setOnClickListener(this);
        btnAlbumTakePic.setOnClickListener(this);
        btnAlbumChoice.setOnClickListener(this);
        backIv.setOnClickListener(this);
        nextTV.setOnClickListener(this);
        lampLl.setOnClickListener(this);

        // Registering the callback is what later triggers surfaceCreated and surfaceDestroyed,
        // which open and release the camera.
        holder = mSurfaceView.getHolder();
        holder.addCallback(this);
    }

    /**
     * Requires an open mCamera and metrics already set. Preview and picture sizes are matched
     * against the screen in landscape terms: a size qualifies when its width reaches the screen
     * height and its width/height ratio is within 0.2 of screen height/width.
     */
    private void initCamera() {
        Camera.Parameters params = mCamera.getParameters();
        params.setPictureFormat(ImageFormat.JPEG);
        List<Camera.Size> preViewSizeList = params.getSupportedPreviewSizes();
        // 选取宽高比与屏幕接近的预览尺寸
        Size size = null;
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusBarHeight = rect.top;
        // Example: a 1080x1920 screen gives 1920/1080 = 1.778, which a 1920x1080 size matches
        // exactly.
        float rate = (float) ((metrics.heightPixels + 0.0) / metrics.widthPixels);
        int j;
        // Takes the first qualifying size in list order; if none qualifies, the loop ends with the
        // last size in the list.
        for (j = 0; j < preViewSizeList.size(); j++) {
            size = preViewSizeList.get(j);
            if (size.width >= metrics.heightPixels
                    && equalRate(size, rate)) {
                break;
            }
        }
        params.setPreviewSize(size.width, size.height);
        // Sets the raw "jpeg-quality" camera parameter to 95.
        params.set("jpeg-quality", 95);
        List<Camera.Size> pictrueSizeList = params.getSupportedPictureSizes();
        Size splitRat = null;
        // Same search as for the preview, except the picture width must strictly exceed the screen
        // height.
        for (j = 0; j < pictrueSizeList.size(); j++) {
            splitRat = pictrueSizeList.get(j);
            if (splitRat.width > metrics.heightPixels
                    && equalRate(splitRat, rate)) {
                break;
            }
        }
        params.setPictureSize(splitRat.width, splitRat.height);
        // In portrait the preview is rotated 90 degrees so the landscape sensor image shows
        // upright.
        if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mCamera.setDisplayOrientation(90);
        } else {
            mCamera.setDisplayOrientation(0);
        }
        // Continuous picture focus is preferred when supported; the shutter handler checks this
        // mode to decide whether to shoot at once or autofocus first.
        if (params.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // Reapplies the stored flash state so a choice made earlier survives the camera being
        // released and reopened.
        switch (lampMode) {
        case FLASH_MODE_AUTO:
            params.setFlashMode(Parameters.FLASH_MODE_AUTO);
            break;
        case FLASH_MODE_ON:
            params.setFlashMode(Parameters.FLASH_MODE_ON);
            break;
        case FLASH_MODE_OFF:
            params.setFlashMode(Parameters.FLASH_MODE_OFF);
            break;
        }
        mCamera.setParameters(params);
    }

    /**
     * Compares a size's width/height ratio with the given rate using an absolute tolerance of 0.2.
     * Example: 1280x720 is 1.778 against 1.778, so true; 640x480 is 1.333, a difference of 0.44,
     * so false.
     */
    public boolean equalRate(Size s, float rate) {
        float r = (float) s.width / (float) s.height;
        if (Math.abs(r - rate) <= 0.2) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Read here for the grid adapter; the non-start branch below reads it again.
        type = getIntent().getIntExtra("type", -1);
        selectedPicList = (HorizontalListView) findViewById(R.id.selected_pic_list);
        List<ItemSelectedPictrue> list = new ArrayList<SelectedPictrueAdapter.ItemSelectedPictrue>();
        selectedPicAdapter = new SelectedPictrueAdapter(this,
                R.layout.item_selected_pictrue, list);
        selectedPicAdapter.setOnImageDeleteListener(this);
        selectedPicList.setAdapter(selectedPicAdapter);
        List<LocalImgItem> mList = new ArrayList<LocalImgItem>();
        // The grid adapter starts empty and is filled when getAlbumItemsTask finishes.
        mAdapter = new SeekPurchasePhotoAdapter(this, R.layout.item_photo,
                mList, false, space, type);
        // Loads every device image off the main thread.
        new getAlbumItemsTask().execute();

        mAdapter.setOnPictrueCheckedChangeListener(this);
        pictureGridView.setAdapter(mAdapter);
        pictureGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                IntentManager.goPictureBrowseActivity(
                        SeekPurchaseChoicePhotoActivity.this, position, mAdapter
                                .getImageList());
            }
        });

        Intent it = getIntent();
        // The start branch only shows the album for TYPE_GOODS and leaves the limits at their
        // current values; the other branch sets the limit from type, always shows the album, and
        // may preload the strip.
        if (it != null) {
            boolean flag = it.getBooleanExtra(EXTRA_FORM_START, false);
            if (flag) {
                int t = it.getIntExtra(EXTRA_TYPE, 0);
                if (t == TYPE_GOODS) {
                    reAlbum.setVisibility(View.VISIBLE);
                }
            } else {
                type = it.getIntExtra("type", -1);
                // Type 2 allows eight pictures, every other type allows one; the grid adapter is
                // given the same limit.
                if (type == 2) {
                    MAX_PIC_COUNT = 8;
                    maxPicCount = MAX_PIC_COUNT;
                    mAdapter.setmaxPicCount(maxPicCount);
                } else {
                    MAX_PIC_COUNT = 1;
                    maxPicCount = MAX_PIC_COUNT;
                    mAdapter.setmaxPicCount(maxPicCount);
                }
                // 将相册界面显示出来
                reAlbum.setVisibility(View.VISIBLE);

                ArrayList<String> imgList = it.getStringArrayListExtra("IMG_LIST");
                isEdit = it.getBooleanExtra("IS_EDIT", false);
                // Incoming paths are preloaded only when not editing; every path becomes a
                // numbered strip item and the same paths are passed to the grid adapter.
                if (!isEdit && imgList != null && imgList.size() > 0) {
                    // 如果不是修改图片，就设置选中的图片

                    mainPicPath = imgList.get(0);

                    List<ItemSelectedPictrue> selectedList = new ArrayList<ItemSelectedPictrue>(
                            imgList.size());
                    List<String> selectedListt = new ArrayList<String>(
                            imgList.size() -1);
                    for (int i = 0; i < imgList.size(); i++) {
                        ItemSelectedPictrue item = new ItemSelectedPictrue();
                        item.setImgPath(imgList.get(i));
                        item.setShowNumber(true);
                        selectedList.add(item);
                        selectedListt.add(imgList.get(i));
                    }
                    selectedPicAdapter.addList(selectedList);
                    mAdapter.setImgList(selectedListt);
                }
                // Taken from the adapter so the badge matches the preloaded pictures, including
                // zero.
                num = selectedPicAdapter.getCount();
                if (num > 0) {
                    numTv.setVisibility(View.VISIBLE);
                    numTv.setText(String.valueOf(num));
                }
                // In edit mode the limit shrinks by the pictures already counted elsewhere.
                // Example: type 2 with EXTRA_COUNT 3 leaves 8 - 3 = 5.
                if (isEdit) {

                    extraCount = it.getIntExtra("EXTRA_COUNT", 0);
                    maxPicCount = MAX_PIC_COUNT - extraCount;
                    mAdapter.setmaxPicCount(maxPicCount);
                }
            }
        }

    }

    /**
     * Makes the preview area a square as wide as the screen; savePictrue crops the saved picture
     * to this view's size.
     */
    private void layoutpreview() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                metrics.widthPixels, metrics.widthPixels);
        pictruePreView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_iv:

            finish();
            break;
        case R.id.next_tv:
        case R.id.tv_next:
            // Proceeding needs at least one picture in the strip; the strip's path list is passed
            // as FILE_LIST.
            if (selectedPicAdapter.getCount() == 0) {
                JMiUtil.toast("请添加宝贝照片");
            } else {

                Intent itt;
                ArrayList<String> imgList;
                // Both branches take the same path list; only the target activity depends on type.
                if (type == 2) {
                    itt = new Intent(this, ReleaseSeekPurchaseActivity.class);
                    imgList = (ArrayList<String>) selectedPicAdapter
                            .getImgPathList();
                } else {
                    itt = new Intent(this, SupplementActivity.class);
                    imgList = (ArrayList<String>) selectedPicAdapter
                            .getImgPathList();
                }
                itt.putStringArrayListExtra("FILE_LIST", imgList);
                startActivity(itt);
            }
            break;
        case R.id.lamp_ll:
            // Works only while the camera is open; otherwise lampMode and the label stay
            // unchanged.
            if (mCamera != null) {
                Parameters params = mCamera.getParameters();
                if (lampMode == FLASH_MODE_AUTO) {
                    lampMode = FLASH_MODE_ON;
                    params.setFlashMode(Parameters.FLASH_MODE_ON);
                    lampTV.setText(R.string.lamp_open);
                } else if (lampMode == FLASH_MODE_ON) {
                    lampMode = FLASH_MODE_OFF;
                    params.setFlashMode(Parameters.FLASH_MODE_OFF);
                    lampTV.setText(R.string.lamp_off);
                } else {
                    lampMode = FLASH_MODE_AUTO;
                    params.setFlashMode(Parameters.FLASH_MODE_AUTO);
                    lampTV.setText(R.string.lamp_auto);
                }
                mCamera.setParameters(params);
            }
            break;
        case R.id.btn_take_pic:
            // 拍照按钮
            if (mCamera == null) {
                JMiUtil.toast(getString(R.string.un_take_picture_prompt));
                return;
            }
            // Per-type caps are checked before shooting: eight for type 2, one for type 3;
            // addPictrue still enforces maxPicCount after the save.
            if (selectedPicAdapter.getSelectedImgs().size() == 8
                    && type == 2) {
                JMiUtil.toast("最大只能添加8张照片");
                return;
            }
            if (selectedPicAdapter.getSelectedImgs().size() == 1
                    && type == 3) {
                JMiUtil.toast("最大只能添加1张照片");
                return;
            }
            playCameraClick(R.raw.camera_click);
            // Blocks a second takePicture while one is in progress. It is enabled again in
            // SavePictrueTask.onPostExecute, after a failed autofocus and in onResume.
            btnTakePic.setEnabled(false);
            Camera.Parameters param = mCamera.getParameters();
            // With continuous focus the shot is taken at once; otherwise autofocus runs first, and
            // only a successful focus takes the picture while a failed one re-enables the button.
            if (param.getFocusMode().equals(
                    Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                mCamera.takePicture(null, null, jpeg);
            } else {
                mCamera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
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
        case R.id.btn_album:
            // 打开相册按钮
            lampnextLl.setVisibility(View.GONE);

            reTitleBar.setVisibility(View.VISIBLE);
            reAlbum.setVisibility(View.VISIBLE);
            TranslateAnimation animation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(500);
            reAlbum.startAnimation(animation);
            disConnectCamera();
            break;
        case R.id.btn_album_take_pic:
            // 切换相册拍照按钮
            lampnextLl.setVisibility(View.VISIBLE);
            reTitleBar.setVisibility(View.GONE);
            if (firstPic != null) {
                if (firstPic.startsWith("http://")) {
                    mImageLoader.displayImage(firstPic, btnAlbum, mPictureOptions);
                } else {
                    mImageLoader.displayImage("file://" + firstPic, btnAlbum,
                            mPictureOptions);
                }
            }
            connectCamera(holder);

            // Slides the album panel out to the right and hides it only once the animation ends,
            // so it stays visible while moving.
            TranslateAnimation takePicAnimation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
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
            // 选择相册
            Intent intent = new Intent(this, ChoiceAlbumActivity.class);
            intent.putExtra("extra_class", getClass());
            startActivityForResult(intent, CHANG_ALBUM);

            break;
        }
    }

    Camera.PictureCallback jpeg = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Stopping the preview freezes the frame while the save runs; SavePictrueTask restarts
            // it. The file name is the current time in milliseconds.
            try {
                mCamera.stopPreview();
                String fileName = System.currentTimeMillis() + ".jpg";
                SavePictrueTask task = new SavePictrueTask(data, fileName);
                task.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Callback for tap-to-focus only; the shutter path uses its own autofocus callback.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            playCameraClick(R.raw.focusbeep);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera is opened only when the album panel is hidden, so a surface created while the
        // album covers the screen leaves the camera closed.
        if (reAlbum.getVisibility() == View.GONE) {
            connectCamera(holder);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
    }

    /**
     * Releases the camera whenever the surface goes away, so it is reopened through surfaceCreated
     * or the album-to-camera switch.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        disConnectCamera();
    }

    /**
     * Accepts the path only while the strip holds fewer than maxPicCount items, otherwise shows
     * the limit message for the type; after adding it bumps the badge and scrolls the strip to its
     * end so the new item is visible.
     */
    private void addPictrue(String path) {
        if (selectedPicAdapter.getCount() < maxPicCount) {
            num++;
            numTv.setVisibility(View.VISIBLE);
            numTv.setText("" + num);
            ItemSelectedPictrue item = new ItemSelectedPictrue();
            item.setImgPath(path);
            item.setMainPic(false);
            item.setShowNumber(true);
            selectedPicAdapter.add(item);
            selectedPicAdapter.notifyDataSetChanged();
            selectedPicList.scrollTo(selectedPicList.getWidth());
        } else {
            if (type == 2) {
                JMiUtil.toast("最大只能添加8张照片");
            } else {
                JMiUtil.toast("最大只能添加1张照片");
            }
        }
    }

    /**
     * Queries all images with no bucket filter; because the query sorts by modification date
     * descending, the first result is the newest and becomes firstPic.
     */
    private class getAlbumItemsTask extends
            AsyncTask<Void, Void, List<LocalImgItem>> {

        @Override
        protected List<LocalImgItem> doInBackground(Void... params) {
            return getImgItems(
                    SeekPurchaseChoicePhotoActivity.this, null);
        }

        @Override
        protected void onPostExecute(List<LocalImgItem> result) {
            super.onPostExecute(result);
            // getImgItems always returns a list, possibly empty, so only emptiness is checked
            // before reading the first item.
            if (!result.isEmpty()) {
                firstPic = result.get(0).getmImagePath();
            }
            mAdapter.update(result);
        }
    }

    /**
     * Runs on the calling thread: off the main thread in getAlbumItemsTask, on it in
     * onActivityResult. A non-null bucketId limits the query to that bucket; rows whose file no
     * longer exists are skipped, and a null cursor yields an empty list.
     */
    public List<LocalImgItem> getImgItems(Context context, String bucketId) {
        List<LocalImgItem> galleryList = new ArrayList<LocalImgItem>();
        ContentResolver cr = context.getContentResolver();
        // Audio.Media._ID and Images.Media._ID are both the common "_id" column, so this reads the
        // image row id.
        String[] columns = { Audio.Media._ID, Media.DATA };
        String selection = null;
        if (bucketId != null) {
            selection = Images.Media.BUCKET_ID + "=" + bucketId;
        }
        String sortOrder = Images.Media.DATE_MODIFIED + " desc";
        Cursor cur = cr.query(Media.EXTERNAL_CONTENT_URI, columns, selection,
                null, sortOrder);
        if (cur == null) return galleryList;
        while (cur.moveToNext()) {
            int id_column = cur.getColumnIndex(Audio.Media._ID);
            int image_id_column = cur.getColumnIndex(Media.DATA);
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
     * Does nothing while a camera is already open. If opening throws, a permission message is
     * shown and mCamera stays null; preview setup errors are only printed.
     */
    private void connectCamera(SurfaceHolder holder) {
        if (mCamera == null) {
            try {
                mCamera = Camera.open();
            } catch (Exception e) {
                JMiUtil.toast("对不起，没有拍照权限！");
                return;
            }
            if (mCamera == null) {
                JMiUtil.toast(getString(R.string.init_camera_failed));
            } else {
                initCamera();
                try {
                    mCamera.setPreviewDisplay(holder);
                    mCamera.startPreview();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
    }

    /**
     * Nulling the field after release lets connectCamera reopen later and makes the null checks in
     * the shutter and flash handlers skip camera work.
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
     * A showing popup is dismissed first; back otherwise behaves normally.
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
     * A checked grid item goes through addPictrue and its limit; an unchecked one lowers the badge
     * and is removed from the strip by path.
     */
    @Override
    public void onCheckChange(LocalImgItem item) {

        if (item.isChecked()) {
            addPictrue(item.getmImagePath());
        } else {
            num--;
            if (num == 0) {
                numTv.setVisibility(View.GONE);
            } else {
                numTv.setText("" + num);
                numTv.setVisibility(View.VISIBLE);
            }
            selectedPicAdapter.remove(item.getmImagePath());
        }
    }

    /**
     * Matches the two registrations in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        unregisterReceiver(mAlbumReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the shutter in case a save was still pending when the activity left the
        // foreground.
        btnTakePic.setEnabled(true);
    }

    /**
     * Message 0, sent one second after a tap on the preview, hides the focus indicator again.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                imgFouse.setVisibility(View.INVISIBLE);
                break;

            default:
                break;
            }
        };
    };

    /**
     * Removes the broadcast path from both strip and grid, then re-reads num from the strip count
     * instead of decrementing, so the badge stays right even when onDelete has already adjusted
     * it.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String imgPath = intent
                        .getStringExtra("extra_img");
                selectedPicAdapter.remove(imgPath);
                mAdapter.remove(imgPath);
                num = selectedPicAdapter.getCount();
                if (num == 0) {
                    numTv.setVisibility(View.GONE);
                } else {
                    numTv.setText("" + num);
                    numTv.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Reloads the whole grid on each album-change broadcast.
     */
    BroadcastReceiver mAlbumReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new getAlbumItemsTask().execute();
        }
    };

    /**
     * Lowers the badge, removes the path from strip and grid, then broadcasts it so every listener
     * for the picture-change action, this activity's mReceiver included, drops it too.
     */
    @Override
    public void onDelete(ItemSelectedPictrue item) {
        num--;
        if (num == 0) {
            numTv.setVisibility(View.GONE);
        } else {
            numTv.setText("" + num);
            numTv.setVisibility(View.VISIBLE);
        }
        selectedPicAdapter.remove(item.getImgPath());
        mAdapter.remove(item.getImgPath());
        Intent itt = new Intent("com.jiemi.action.PICTRUE_CHANG");
        itt.putExtra("extra_img", item.getImgPath());
        sendBroadcast(itt);
    }

    private void playCameraClick(int rid) {
        // Plays a short camera sound effect
        MediaPlayer mp = MediaPlayer.create(this, rid);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();
    }

    /**
     * Holds the JPEG bytes from the camera and the target file name until the background save
     * runs.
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

        /**
         * Runs on the main thread: re-enables the shutter, adds the saved path when the save
         * succeeded, reloads the grid so the new file appears, and restarts the preview if the
         * camera is still open.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            btnTakePic.setEnabled(true);
            if (result != null) {
                addPictrue(result);
            }
            new getAlbumItemsTask().execute();
            if (mCamera != null)
                mCamera.startPreview();
        }

        /**
         * Returns the written path, or null when no path is available or the file cannot be
         * opened.
         */
        private String savePictrue() {
            String newImagePath = StorageUtil.getPictruePath(
                    SeekPurchaseChoicePhotoActivity.this, fileName);
            if (newImagePath != null) {
                // A bounds-only decode gives the JPEG size, and the sample size is the larger
                // integer ratio of that size to the screen width. Example: 3264x2448 on a
                // 1080-wide screen gives 3 and 2, so 3, decoding to about 1088x816; a ratio of 0
                // decodes at full size, since BitmapFactory treats values below 1 as 1.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                int xScale = opts.outWidth / metrics.widthPixels;
                int yScale = opts.outHeight / metrics.widthPixels;
                int finalScale = xScale > yScale ? xScale : yScale;
                opts.inSampleSize = finalScale;
                opts.inJustDecodeBounds = false;
                Bitmap resultBm = BitmapFactory.decodeByteArray(data, 0,
                        data.length, opts);
                // Scales the landscape bitmap to exactly screen height by screen width, e.g.
                // 1920x1080; the source is recycled only when a new bitmap was made.
                float wScale = (float) metrics.heightPixels
                        / resultBm.getWidth();
                float hScale = (float) metrics.widthPixels
                        / resultBm.getHeight();
                Bitmap scaleBm = null;
                if (wScale == 1 && hScale == 1) {
                    scaleBm = resultBm;
                } else {
                    Matrix scaleMatrix = new Matrix();
                    scaleMatrix.postScale(wScale, hScale);
                    scaleBm = Bitmap.createBitmap(resultBm, 0, 0,
                            resultBm.getWidth(), resultBm.getHeight(),
                            scaleMatrix, true);
                    resultBm.recycle();
                }
                // Rotating by 90 degrees turns the landscape frame into portrait, matching the
                // 90-degree display orientation used for the preview.
                Matrix matrix = new Matrix();
                matrix.setRotate(90);
                Bitmap rotaBm = Bitmap.createBitmap(scaleBm, 0, 0,
                        scaleBm.getWidth(), scaleBm.getHeight(), matrix, true);
                scaleBm.recycle();
                // Crops a preview-sized square starting below the selected strip and title bar, so
                // the saved picture matches the square preview area.
                Bitmap pictrueBm = Bitmap.createBitmap(rotaBm, 0,
                        selectedPicList.getBottom() + reTitleBar.getHeight(),
                        pictruePreView.getWidth(), pictruePreView.getHeight());
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(newImagePath);
                    // Written as JPEG at quality 100.
                    pictrueBm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return newImagePath;
        }
    }

    /**
     * Reloads the grid synchronously on the main thread; a bucket id of 0 shows every image, any
     * other value shows only that bucket.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            LocalImgItem item = (LocalImgItem) data
                    .getSerializableExtra(ChoiceAlbumActivity.CHOICE);
            if (item != null) {
                long bullet = item.getmBulletId();
                if (bullet == 0) {
                    mAdapter.update(getImgItems(
                            SeekPurchaseChoicePhotoActivity.this, null));
                } else {
                    mAdapter.update(getImgItems(
                            SeekPurchaseChoicePhotoActivity.this,
                            String.valueOf(bullet)));
                }
            }
        }
    }
}
