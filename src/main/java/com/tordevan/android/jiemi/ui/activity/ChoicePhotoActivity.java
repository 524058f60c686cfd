/*
 * Lets the user take square photos with the camera or pick photos from the device gallery,
 * collects them in a horizontal selection strip up to a limit, and passes the chosen paths to the
 * next screen. The camera opens when the preview surface is created while the album panel is
 * hidden. It is released when the surface is destroyed or the album panel is shown. A captured
 * JPEG is saved by SavePictrueTask in the background, scaled, rotated and cropped to the square
 * preview area, then added to the strip. The gallery grid is filled by getAlbumItemsTask from the
 * media store, and checking items calls onCheckChange. The num field drives the count badge, and a
 * picture-changed broadcast keeps this and other screens' selections in step after a delete.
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
import android.provider.MediaStore.Images.Media;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnTouchListener;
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
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiAppmanage;
import com.tordevan.android.jiemi.data.domain.bean.LocalImgItem;
import com.tordevan.android.jiemi.ui.adapter.PhotoAdapter;
import com.tordevan.android.jiemi.ui.adapter.PhotoAdapter.OnPictrueCheckedChangeListener;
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
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** 拍照和选照片 */
public class ChoicePhotoActivity extends BaseActivity implements SurfaceHolder.Callback, AutoFocusCallback,
        OnPictrueCheckedChangeListener, OnImageDeleteListener {
    /**
     * Intent extra read in initDatas together with EXTRA_FORM_START; when opened from the start
     * flow, only TYPE_GOODS shows the album panel at once.
     */
    public static final String EXTRA_TYPE = "extra_type";
    public static final int TYPE_GOODS = 0;
    public static final int TYPE_STREET = 1;
    public static final String EXTRA_FORM_START = "extra_from_start";
    public static final int REQ_CHOICPICTRUE = 1;
    /**
     * Broadcast action handled by mAlbumReceiver, which reloads the gallery grid in the background
     * each time it arrives.
     */
    public static final String ACTION_ALBUM_CHANG = "com.jiemi.action.ALBUM_CHANGE";
    private static final int PICTURE_COMPRESS_RATE = 75;
    /**
     * Request code used when starting ChoiceAlbumActivity; onActivityResult does not compare
     * against it.
     */
    public static final int CHANG_ALBUM = 3;
    /**
     * Base selection limit for the release flow; the code here only reads it, through maxPicCount
     * and the edit-mode subtraction.
     */
    private static int MAX_PIC_COUNT = 7;
    private SurfaceView mSurfaceView;
    private SurfaceHolder holder;
    private Camera mCamera;
    private Button btnTakePic;
    private ImageView btnAlbum;
    private Button btnAlbumTakePic;
    private TextView btnAlbumChoice;
    private ImageView imgFouse;
    private GridView pictureGridView;
    private PhotoAdapter mAdapter;
    private RelativeLayout reTitleBar;
    private RelativeLayout reAlbumOpration;
    private LinearLayout lampLl;
    private TextView lampTV;
    private ImageView backIv;
    private TextView nextTV;
    private LinearLayout lampnextLl;
    private HorizontalListView selectedPicList;
    private SelectedPictrueAdapter selectedPicAdapter;
    private FrameLayout reAlbum;
    private LinearLayout reTakePic;
    private DisplayMetrics metrics;
    private TextView tvNext;
    private View pictruePreView;
    private TextView numTv;
    /**
     * Current flash mode, one of the three FLASH_MODE constants below; initCamera applies it
     * whenever the camera is opened, so a mode chosen before the camera was released carries over
     * when it is reopened.
     */
    private int lampMode = 0;
    private static final int FLASH_MODE_AUTO = 0;
    private static final int FLASH_MODE_ON = 1;
    private static final int FLASH_MODE_OFF = 2;
    /**
     * Path of the newest gallery image from the last getAlbumItemsTask run, shown on the album
     * button when returning to the camera.
     */
    private String firstPic;
    /**
     * Gap in pixels between grid cells, chosen in initViews and also handed to PhotoAdapter.
     */
    private int space;
    private boolean isFromRelease;
    private boolean isEdit;
    /**
     * First entry of IMG_LIST, kept out of the selection strip in the release flow and put back in
     * front when moving on.
     */
    private String mainPicPath;
    /**
     * Effective limit enforced by addPictrue; lowered by EXTRA_COUNT in edit mode.
     */
    private int maxPicCount = MAX_PIC_COUNT;
    private int extraCount;
    private DisplayImageOptions mPictureOptions;
    /**
     * Count shown on the numTv badge; raised by addPictrue, lowered by onCheckChange and onDelete,
     * and reset from the strip adapter's count by mReceiver and initDatas.
     */
    private int num = 0;
    /**
     * Handles the picture-changed broadcast: the path in extra_img is removed from both the
     * selection strip and the grid, then num is re-read from the strip so the badge follows the
     * strip's actual size. onDelete sends this same action, so this receiver also runs after a
     * delete made on this screen.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String imgPath = intent.getStringExtra("extra_img");
                selectedPicAdapter.remove(imgPath);
                mAdapter.remove(imgPath);
                num = selectedPicAdapter.getCount();
                if (num == 0) {
                    numTv.setVisibility(View.GONE);
                } else {
                    numTv.setText(String.valueOf(num));
                    numTv.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Reloads the gallery grid off the main thread whenever ACTION_ALBUM_CHANG is broadcast.
     */
    BroadcastReceiver mAlbumReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            new getAlbumItemsTask().execute();
        }
    };
    private AlbumListPopuWindow mPopuwindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JMiAppmanage app = JMiAppmanage.getAppManager();
        app.addActivity(ChoicePhotoActivity.this);
        // Both receivers registered here are unregistered in onDestroy, so adding or removing one
        // must be done in both places.
        IntentFilter filter = new IntentFilter("com.jiemi.action.PICTRUE_CHANG");
        IntentFilter albumFilter = new IntentFilter(ACTION_ALBUM_CHANG);
        registerReceiver(mReceiver, filter);
        registerReceiver(mAlbumReceiver, albumFilter);
        // 显示图片的配置
        mPictureOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default).cacheOnDisc(true)
                .considerExifParams(true).cacheInMemory(true).resetViewBeforeLoading(true)
                .bitmapConfig(BitmapUtils.getRGBConfig()).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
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
        metrics = JMiUtil.getDisplay(ChoicePhotoActivity.this);
        // Picks the smallest gap from 1 that makes the screen width minus three gaps divisible by
        // four, so four equal cells and three gaps fill the width. For 1080 pixels, i = 1, 2, 3
        // leave remainders 1, 2, 3 and i = 4 gives 1068 / 4 = 267, so space is 4. Since 3i mod 4
        // runs through every residue within four steps, a value from 1 to 4 is always found.
        for (int i = 1; i < 20; i++) {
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
        lampLl = (LinearLayout) findViewById(R.id.lamp_ll);
        nextTV = (TextView) findViewById(R.id.next_tv);
        lampnextLl = (LinearLayout) findViewById(R.id.lamp_next_ll);
        lampTV = (TextView) findViewById(R.id.lamp_tv);
        backIv = (ImageView) findViewById(R.id.back_iv);
        // Consumes every touch on the album operation bar so none passes through to the views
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

        // Opens the picture browser at the tapped position over the adapter's full image list;
        // initDatas sets the same listener again, replacing this one.
        pictureGridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntentManager.goPictureBrowseActivity(ChoicePhotoActivity.this, position, mAdapter.getImageList());
            }
        });

        mSurfaceView = (SurfaceView) findViewById(R.id.my_surfaceView);
        reTakePic = (LinearLayout) findViewById(R.id.re_take_pic);
        reAlbum = (FrameLayout) findViewById(R.id.lin_album);
        tvNext = (TextView) findViewById(R.id.tv_next);
        pictruePreView = findViewById(R.id.pictrue_preview);
        numTv = (TextView) findViewById(R.id.num);
        // Tap-to-focus on the square preview: ACTION_DOWN moves the focus ring under the touch and
        // schedules it to hide one second later through handler, and ACTION_UP starts an autofocus
        // whose result goes to onAutoFocus. Returning true keeps the rest of the gesture,
        // including ACTION_UP, coming to this listener.
        pictruePreView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY() - 150;

                        // The ring is centred horizontally on the raw x; vertically it is placed
                        // from the raw y less the surface view's top and the two fixed 150
                        // offsets, keeping its own width and height.
                        imgFouse.layout(x - (imgFouse.getWidth() / 2), y - mSurfaceView.getTop() - 150,
                                x - (imgFouse.getWidth() / 2) + imgFouse.getWidth(),
                                imgFouse.getHeight() + y - mSurfaceView.getTop() - 150);
                        imgFouse.postInvalidate();
                        imgFouse.setVisibility(View.VISIBLE);

                        handler.sendEmptyMessageDelayed(0, 1000);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mCamera != null) {
                            mCamera.autoFocus(ChoicePhotoActivity.this);
                        }
                        break;
                }
                return true;
            }
        });
        // Sizes the preview square to the screen width before the first layout.
        layoutpreview();

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        tvNext.setOnClickListener(this);
        btnTakePic.setOnClickListener(this);
        btnAlbum.setOnClickListener(this);
        btnAlbumTakePic.setOnClickListener(this);
        btnAlbumChoice.setOnClickListener(this);
        backIv.setOnClickListener(this);
        nextTV.setOnClickListener(this);
        lampLl.setOnClickListener(this);
        // Registering this activity as the surface callback is what opens and closes the camera,
        // since surfaceCreated and surfaceDestroyed call connectCamera and disConnectCamera.
        holder = mSurfaceView.getHolder();
        holder.addCallback(this);
    }

    /**
     * Configures the camera just opened in connectCamera, before setPreviewDisplay and
     * startPreview; it needs metrics, which initViews sets.
     */
    @SuppressWarnings("deprecation")
    private void initCamera() {
        Camera.Parameters params = mCamera.getParameters();
        params.setPictureFormat(ImageFormat.JPEG);// 图片格式
        List<Size> preViewSizeList = params.getSupportedPreviewSizes();
        Size size = null;

        Rect frame = new Rect();
        ChoicePhotoActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        // Target ratio is screen height over width, compared against camera sizes as width over
        // height, so the screen's long side is matched to the size's width. On a 1080 × 1920
        // screen bh is about 1.78, and a 1920 × 1080 size matches exactly.
        float bh = (float) ((0.0 + metrics.heightPixels) / (metrics.widthPixels));
        // Takes the first listed preview size that is at least the screen height wide and within
        // 0.2 of the ratio; if none qualifies, the loop ends on the last listed size, which is
        // then used.
        for (int j = 0; j < preViewSizeList.size(); j++) {
            size = preViewSizeList.get(j);
            if (size.width >= metrics.heightPixels && equalRate(size, bh)) {
                break;
            }
        }
        params.setPreviewSize(size.width, size.height);
        // Camera-side JPEG quality set through the raw parameter key.
        params.set("jpeg-quality", 95); // 画质百分比
        List<Size> pictrueSizeList = params.getSupportedPictureSizes();
        Size size2 = null;
        // Same search for the picture size, except the width must be strictly greater than the
        // screen height.
        for (int j = 0; j < pictrueSizeList.size(); j++) {
            size2 = pictrueSizeList.get(j);
            if (size2.width > metrics.heightPixels && equalRate(size2, bh)) {
                break;
            }
        }
        params.setPictureSize(size2.width, size2.height);

        // In any orientation other than landscape the preview display is turned 90 degrees,
        // matching the 90-degree rotation savePictrue applies to each captured picture.
        if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mCamera.setDisplayOrientation(90);
        } else {
            mCamera.setDisplayOrientation(0);
        }
        // 设置聚焦
        if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);// 连续对焦
        } else {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        // 设置闪光灯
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
     * True when the size's width-to-height ratio is within 0.2 of rate either way; for rate 1.78,
     * 1280 × 720 (1.78) passes and 1024 × 768 (1.33) fails.
     */
    public boolean equalRate(Size s, float rate) {
        float r = (float) s.width / s.height;
        if (Math.abs(r - rate) <= 0.2) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Relies on views found in initViews, such as pictureGridView and numTv, and on space
        // computed there.
        selectedPicList = (HorizontalListView) findViewById(R.id.selected_pic_list);
        List<ItemSelectedPictrue> list = new ArrayList<ItemSelectedPictrue>();
        selectedPicAdapter = new SelectedPictrueAdapter(ChoicePhotoActivity.this, R.layout.item_selected_pictrue, list);
        selectedPicAdapter.setOnImageDeleteListener(this);
        selectedPicList.setAdapter(selectedPicAdapter);

        List<LocalImgItem> mList = new ArrayList<LocalImgItem>();
        mAdapter = new PhotoAdapter(ChoicePhotoActivity.this, R.layout.item_photo, mList, false, space);
        // The gallery query runs in the background, so the grid starts empty and is filled in
        // getAlbumItemsTask.onPostExecute.
        new getAlbumItemsTask().execute();
        mAdapter.setOnPictrueCheckedChangeListener(this);
        pictureGridView.setAdapter(mAdapter);
        // Replaces the item click listener set in initViews with an identical one.
        pictureGridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntentManager.goPictureBrowseActivity(ChoicePhotoActivity.this, position, mAdapter.getImageList());
            }
        });
        // 根据来源页面初始化已选图片和数量上限
        Intent itt = getIntent();
        if (itt != null) {
            // From the start flow nothing is preloaded and maxPicCount stays at MAX_PIC_COUNT; the
            // album panel is shown at once only for goods.
            if (itt.getBooleanExtra(EXTRA_FORM_START, false)) {
                if (itt.getIntExtra(EXTRA_TYPE, TYPE_GOODS) == TYPE_GOODS) {

                    reAlbum.setVisibility(View.VISIBLE);
                }
            } else {
                // Release flow: the first IMG_LIST entry is the main picture, kept in mainPicPath
                // and out of the strip, and the rest are preloaded into the strip and handed to
                // the grid adapter through setImgList. For a list [a, b, c], the strip gets b and
                // c and num becomes 2.
                isFromRelease = itt.getBooleanExtra("EXTRA_FROM_RELEASE", false);
                if (isFromRelease) {
                    reAlbum.setVisibility(View.VISIBLE);
                    ArrayList<String> imgList = itt.getStringArrayListExtra("IMG_LIST");
                    isEdit = itt.getBooleanExtra("IS_EDIT", false);
                    if (!isEdit && imgList != null && imgList.size() > 0) {
                        mainPicPath = imgList.get(0);
                        List<ItemSelectedPictrue> selectedList = new ArrayList<ItemSelectedPictrue>(imgList.size() - 1);
                        List<String> selectedListt = new ArrayList<String>(imgList.size() - 1);
                        for (int i = 1; i < imgList.size(); i++) {
                            ItemSelectedPictrue item = new ItemSelectedPictrue();
                            item.setImgPath(imgList.get(i));
                            item.setShowNumber(true);
                            selectedList.add(item);
                            selectedListt.add(imgList.get(i));
                        }
                        selectedPicAdapter.addList(selectedList);
                        mAdapter.setImgList(selectedListt);
                    }
                    num = selectedPicAdapter.getCount();
                    if (num > 0) {
                        numTv.setVisibility(View.VISIBLE);
                        numTv.setText(String.valueOf(num));
                    }
                    // In edit mode nothing is preloaded and the limit shrinks by EXTRA_COUNT: with
                    // EXTRA_COUNT 3 it becomes 7 − 3 = 4, and the grid adapter is given the same
                    // limit.
                    if (isEdit) {
                        extraCount = itt.getIntExtra("EXTRA_COUNT", 0);
                        maxPicCount = MAX_PIC_COUNT - extraCount;
                        mAdapter.setmaxPicCount(maxPicCount);
                    }

                } else {// 不是发布商品
                    // Outside the release flow the limit is 8. Only this instance's maxPicCount is
                    // changed, so later instances keep MAX_PIC_COUNT.
                    maxPicCount = 8;
                    reAlbum.setVisibility(View.VISIBLE);
                    // Here no entry is set aside: every IMG_LIST entry, the first included, goes
                    // into the strip, though the first is still recorded in mainPicPath.
                    ArrayList<String> imgList = itt.getStringArrayListExtra("IMG_LIST");
                    isEdit = itt.getBooleanExtra("IS_EDIT", false);
                    if (!isEdit && imgList != null && imgList.size() > 0) {
                        mainPicPath = imgList.get(0);
                        List<ItemSelectedPictrue> selectedList = new ArrayList<ItemSelectedPictrue>(imgList.size());
                        List<String> selectedListt = new ArrayList<String>(imgList.size() - 1);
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
                    num = selectedPicAdapter.getCount();
                    if (num > 0) {
                        numTv.setVisibility(View.VISIBLE);
                        numTv.setText(String.valueOf(num));
                    }
                    // Edit mode subtracts EXTRA_COUNT from 8, so EXTRA_COUNT 2 leaves a limit of
                    // 6.
                    if (isEdit) {
                        extraCount = itt.getIntExtra("EXTRA_COUNT", 0);
                        maxPicCount = maxPicCount - extraCount;
                        mAdapter.setmaxPicCount(maxPicCount);
                    }
                }
            }
        }

    }

    /**
     * Hides the focus ring on message 0, one second after the touch that showed it; a new touch
     * before then queues another message without removing the earlier one, so the ring hides one
     * second after the first touch.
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
        }

    };

    /** 布局预览图片 */
    private void layoutpreview() {
        // Makes the preview view a square with the screen width as both sides; savePictrue crops
        // the captured picture to this view's width and height.
        LayoutParams params = new LayoutParams(metrics.widthPixels, metrics.widthPixels);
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
                // Moving on needs at least one picture in the strip; otherwise a toast asks the
                // user to add photos.
                if (selectedPicAdapter.getCount() != 0) {
                    Intent itt;
                    ArrayList<String> arrayList;
                    // The release flow puts mainPicPath back at index 0 unless editing, so
                    // ReleaseActivity receives the main picture first; other flows send only the
                    // strip's paths to SendProOrderEvaluationActivity. Both use the FILE_LIST
                    // extra.
                    if (isFromRelease) {
                        itt = new Intent(ChoicePhotoActivity.this, ReleaseActivity.class);
                        arrayList = (ArrayList<String>) selectedPicAdapter.getImgPathList();

                        if (!isEdit)
                            arrayList.add(0, mainPicPath);
                    } else {
                        itt = new Intent(ChoicePhotoActivity.this, SendProOrderEvaluationActivity.class);
                        arrayList = (ArrayList<String>) selectedPicAdapter.getImgPathList();
                    }
                    itt.putStringArrayListExtra("FILE_LIST", arrayList);
                    startActivity(itt);
                } else {
                    JMiUtil.toast("请添加宝贝照片");
                }
                break;
            case R.id.lamp_ll:
                // Cycles the flash auto → on → off → auto, updating the label and applying the
                // mode to the open camera at once; with no camera open the tap does nothing and
                // lampMode keeps its value.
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
                        lampTV.setText(R.string.lamp_auto);
                    }

                    mCamera.setParameters(params);
                }
                break;
            case R.id.btn_take_pic:
                if (mCamera == null) {
                    JMiUtil.toast(getString(R.string.un_take_picture_prompt));

                    break;
                }
                // This check against a fixed 8 happens before capture; addPictrue checks
                // maxPicCount on its own once the picture is saved.
                if (selectedPicAdapter.getSelectedImgs().size() == 8) {
                    JMiUtil.toast("最大只能添加8张照片");
                    break;
                }
                playCameraClick(R.raw.camera_click);

                // The button stays disabled until the saved picture is added in onPostExecute,
                // focusing fails or the activity resumes, which blocks a second capture while one
                // is in progress.
                btnTakePic.setEnabled(false);
                // With continuous focus the picture is taken at once; otherwise autofocus runs
                // first and the capture happens only if focusing succeeds, with the button
                // re-enabled on failure.
                if (mCamera.getParameters().getFocusMode().equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    mCamera.takePicture(null, null, jpeg);
                } else {
                    mCamera.autoFocus(new AutoFocusCallback() {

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
            // Slides the album panel in from one panel width to the right, swaps the flash/next
            // bar for the title bar, and releases the camera while the preview is covered.
            case R.id.btn_album:
                lampnextLl.setVisibility(View.GONE);
                reTitleBar.setVisibility(View.VISIBLE);
                reAlbum.setVisibility(View.VISIBLE);
                TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                animation.setDuration(500);
                reAlbum.startAnimation(animation);
                disConnectCamera();
                break;
            case R.id.btn_album_take_pic:
                lampnextLl.setVisibility(View.VISIBLE);
                reTitleBar.setVisibility(View.GONE);

                if (firstPic != null) {
                    if (firstPic.startsWith("http://")) {
                        mImageLoader.displayImage(firstPic, btnAlbum, mPictureOptions);
                    } else {
                        mImageLoader.displayImage("file://" + firstPic, btnAlbum, mPictureOptions);
                    }
                }
                connectCamera(holder);
                TranslateAnimation takePicAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                        TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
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
                        // The panel becomes GONE only once the slide finishes; that state is what
                        // lets surfaceCreated open the camera again later.
                        reAlbum.setVisibility(View.GONE);
                    }
                });
                reAlbum.startAnimation(takePicAnimation);
                break;
            case R.id.btn_album_choice:
                // Opens ChoiceAlbumActivity with this class as extra_class; the chosen album comes
                // back through onActivityResult.
                Intent intent = new Intent(ChoicePhotoActivity.this, ChoiceAlbumActivity.class);
                intent.putExtra("extra_class", getClass());
                startActivityForResult(intent, CHANG_ALBUM);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            playCameraClick(R.raw.focusbeep);
        }
    }

    /**
     * Runs when the JPEG is ready: the preview is stopped and the bytes are saved by a
     * SavePictrueTask under a millisecond-timestamp file name; the task's onPostExecute restarts
     * the preview.
     */
    Camera.PictureCallback jpeg = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, final Camera camera) {
            try {
                mCamera.stopPreview();
                SavePictrueTask task = new SavePictrueTask(data, System.currentTimeMillis() + ".jpg");

                task.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera is opened only while the album panel is hidden, so a surface created behind
        // the album does not take the camera.
        if (reAlbum.getVisibility() == View.GONE) {
            connectCamera(holder);
        }
    }

    /**
     * Opens the default camera only when none is held, so repeated calls do nothing. An exception
     * from Camera.open shows a permission toast and leaves mCamera null, and a null result shows
     * the init-failed toast. Parameters are set before the preview is attached and started.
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
                    // 将surfaceview的显示区域和Camera的显示同步
                    mCamera.setPreviewDisplay(holder);// 通过surfaceview显示取景画面
                    mCamera.startPreview();// 开始预览
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        disConnectCamera();
    }

    /** 释放相机资源 */
    private void disConnectCamera() {
        // Clears the preview callback and stops the preview before release, then nulls mCamera so
        // connectCamera can open it again and the null checks elsewhere see no camera.
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /** 添加图片 */
    private void addPictrue(String imgPath) {
        // Adds only while the strip holds fewer than maxPicCount pictures; at the limit a toast
        // names the limit and num stays unchanged.
        if (selectedPicAdapter.getCount() < maxPicCount) {
            num++;
            numTv.setVisibility(View.VISIBLE);
            numTv.setText(new StringBuilder().append(num).toString());
            ItemSelectedPictrue item = new ItemSelectedPictrue();
            item.setImgPath(imgPath);
            item.setMainPic(false);
            item.setShowNumber(true);
            selectedPicAdapter.add(item);
            selectedPicAdapter.notifyDataSetChanged();
            selectedPicList.scrollTo(selectedPicList.getWidth());
        } else {
            JMiUtil.toast("最大只能添加" + maxPicCount + "张照片");
        }
    }

    /**
     * Saves one captured JPEG off the main thread; doInBackground returns the saved path or null,
     * and onPostExecute runs on the main thread to add it and refresh the gallery.
     */
    private class SavePictrueTask extends AsyncTask<Void, Void, String> {
        private byte[] data;
        private String fileName;

        public SavePictrueTask(byte[] data, String fileName) {
            super();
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
            // Re-enabled whether or not saving worked, ending the capture lock set in
            // btn_take_pic.
            btnTakePic.setEnabled(true);
            if (result != null) {
                addPictrue(result);
            }
            // Reloads the gallery grid and restarts the preview that onPictureTaken stopped.
            new getAlbumItemsTask().execute();
            if (mCamera != null) {
                mCamera.startPreview();
            }
        }

        private String savePictrue() {
            // A null path from StorageUtil skips all decoding and the method returns null.
            String file = StorageUtil.getPictruePath(ChoicePhotoActivity.this, fileName);
            if (file != null) {
                // 按采样率解码图片
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // The first pass reads only the dimensions; the sample size is the larger integer
                // ratio of width and height to the screen width. For a 4000 × 3000 picture on a
                // 1080-wide screen, xScale is 3 and yScale is 2, so 3 is used; a ratio below 1
                // gives 0, which the decoder treats as 1.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, opts);

                int xScale = opts.outWidth / metrics.widthPixels;
                int yScale = opts.outHeight / metrics.widthPixels;
                if (xScale > yScale) {
                    opts.inSampleSize = xScale;
                } else {
                    opts.inSampleSize = yScale;
                }
                opts.inJustDecodeBounds = false;
                Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                float newWidth;
                float newHeight;
                // Factors stretch the decoded bitmap to screen height by screen width, the shape
                // before rotation: on a 1080 × 1920 screen a 1333 × 1000 bitmap gets 1920/1333 and
                // 1080/1000, giving 1920 × 1080.
                newWidth = (float) metrics.heightPixels / bm.getWidth();
                newHeight = (float) metrics.widthPixels / bm.getHeight();
                Bitmap scaleBm;
                // 缩放到屏幕尺寸
                if (newWidth != 1 || newHeight != 1) {
                    Matrix scaleMatrix = new Matrix();
                    scaleMatrix.postScale(newWidth, newHeight);
                    scaleBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), scaleMatrix, true);
                    bm.recycle();
                } else {
                    scaleBm = bm;
                }
                // 旋转图片
                Matrix rotateMatrix = new Matrix();
                // A 90-degree turn makes the 1920 × 1080 example 1080 × 1920, the screen's own
                // shape, so screen coordinates can be used for the crop.
                rotateMatrix.setRotate(90);
                Bitmap rotateBm = Bitmap.createBitmap(scaleBm, 0, 0, scaleBm.getWidth(), scaleBm.getHeight(),
                        rotateMatrix, true);
                scaleBm.recycle();
                // 截取预览区域的正方形图片
                Bitmap pictrueBm = Bitmap.createBitmap(rotateBm, 0,
                        selectedPicList.getBottom() + reTitleBar.getHeight(), pictruePreView.getWidth(),
                        pictruePreView.getHeight());
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    // Written as JPEG at quality 100; if the file cannot be opened the method
                    // returns null, otherwise it returns the path.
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
     * Lists gallery images on the calling thread, newest modification first, optionally limited to
     * one bucket id; rows whose file no longer exists are skipped, and a null cursor gives an
     * empty list.
     */
    public List<LocalImgItem> getImgItems(Context context, String bucketId) {
        List<LocalImgItem> galleryList = new ArrayList<LocalImgItem>();
        ContentResolver cr = context.getContentResolver();

        String[] columns = { Media._ID, Media.DATA };

        String selection = null;
        if (bucketId != null) {
            selection = "bucket_id=" + bucketId;
        }
        String sortOrder = "date_modified desc";

        Cursor cur = cr.query(Media.EXTERNAL_CONTENT_URI, columns, selection, null, sortOrder);
        if (cur == null) return galleryList;
        while (cur.moveToNext()) {
            int id_column = cur.getColumnIndex(Media._ID);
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
     * Loads all gallery images in the background, records the newest path in firstPic and hands
     * the list to the grid adapter.
     */
    private class getAlbumItemsTask extends AsyncTask<Void, Void, List<LocalImgItem>> {

        @Override
        protected List<LocalImgItem> doInBackground(Void... params) {

            return getImgItems(ChoicePhotoActivity.this, null);
        }

        @Override
        protected void onPostExecute(List<LocalImgItem> result) {
            super.onPostExecute(result);
            // An empty result leaves firstPic at its earlier value, while the grid is still
            // updated with the empty list.
            if (!result.isEmpty()) {
                firstPic = result.get(0).getmImagePath();
            }
            mAdapter.update(result);
        }

    }

    @Override
    public void onBackPressed() {
        // Back first dismisses the album popup if it is showing; otherwise the activity closes as
        // usual.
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

    @Override
    public void onCheckChange(LocalImgItem item) {
        // Checking a grid item adds it through addPictrue, subject to maxPicCount; unchecking
        // decrements the badge count and removes the path from the strip.
        if (item.isChecked()) {
            addPictrue(item.getmImagePath());
        } else {
            num--;
            if (num == 0) {
                numTv.setVisibility(View.GONE);
            } else {
                numTv.setText(new StringBuilder().append(num).toString());
                numTv.setVisibility(View.VISIBLE);
            }
            selectedPicAdapter.remove(item.getmImagePath());

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the two receivers registered in onCreate.
        unregisterReceiver(mReceiver);
        unregisterReceiver(mAlbumReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        btnTakePic.setEnabled(true);
    }

    @Override
    public void onDelete(ItemSelectedPictrue item) {

        num--;
        if (num == 0) {
            numTv.setVisibility(View.GONE);
        } else {
            numTv.setText(new StringBuilder().append(num).toString());
            numTv.setVisibility(View.VISIBLE);
        }
        selectedPicAdapter.remove(item.getImgPath());
        mAdapter.remove(item.getImgPath());
        // 广播通知其他页面该图片已删除
        Intent itt = new Intent("com.jiemi.action.PICTRUE_CHANG");
        itt.putExtra("extra_img", item.getImgPath());
        sendBroadcast(itt);
    }

    private void playCameraClick(int res) {
        // Each call creates a new player for the sound resource, and the completion listener
        // releases it once playback ends.
        MediaPlayer player = MediaPlayer.create(ChoicePhotoActivity.this, res);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            LocalImgItem item = (LocalImgItem) data.getSerializableExtra(ChoiceAlbumActivity.CHOICE);
            if (item != null) {
                long bucketId = item.getmBulletId();
                if (bucketId == 0) {
                    mAdapter.update(getImgItems(ChoicePhotoActivity.this, null));
                } else {
                    mAdapter.update(getImgItems(ChoicePhotoActivity.this, String.valueOf(bucketId)));
                }
            }
        }
    }
}
