/*
 * Lets the user tint one photo with a GPU colour filter and drag a sticker over it, then merges
 * both into a JPEG and passes the file list on to a release screen. The intent supplies either a
 * list of paths, whose first entry loadBigImg decodes, downsizes and rotates, or a bundle holding
 * encoded bitmap bytes. Filters and stickers share one horizontal list, and the two tab buttons
 * swap its adapter. The sticker's last clamped bounds live in the left/top/right/bottom fields so
 * they can be put back after a relayout. Saving runs on an AsyncTask, whose result replaces the
 * first path in mList before the next screen starts.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jiemi.android.gpuimage.GPUImageFilter;
import com.jiemi.android.gpuimage.GPUImageView;
import com.jiemi.android.gpuimage.IF1977Filter;
import com.jiemi.android.gpuimage.IFBrannanFilter;
import com.jiemi.android.gpuimage.IFEarlybirdFilter;
import com.jiemi.android.gpuimage.IFHefeFilter;
import com.jiemi.android.gpuimage.IFHudsonFilter;
import com.jiemi.android.gpuimage.IFInkwellFilter;
import com.jiemi.android.gpuimage.IFNashvilleFilter;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiAppmanage;
import com.tordevan.android.jiemi.data.domain.bizentity.BaseVO;
import com.tordevan.android.jiemi.ui.adapter.FilterAdapter;
import com.tordevan.android.jiemi.ui.adapter.SelectedPictrueAdapter;
import com.tordevan.android.jiemi.ui.adapter.StickersAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.HorizontalListView;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StorageUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明: 分享编辑图片
 */
public class MainPictrueEditActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        SelectedPictrueAdapter.OnImageDeleteListener, BaseLableSearchView.OnLableItemClickListener {

    /**
     * Base bitmap of the main picture: it bounds sticker dragging, it is the source that the
     * filter is applied to on save, and onDestroy recycles it.
     */
    private Bitmap mainPictrueBm;
    /**
     * Most recent bitmap that loadBigImg produced, already scaled to the screen width.
     */
    private Bitmap newBm;
    private GPUImageView myGpuimg;

    // 表示目前选中的图片索引，默认为0
    private int position = 0;
    private FilterAdapter filterAdapter;
    private HorizontalListView filterList;
    private LinearLayout linOperation;
    private TextView tvNextStep;
    private LinearLayout mainLl;
    private ImageView backIv;
    private Button btnFilter;
    private Button btnStickers;
    private StickersAdapter stickersAdapter;
    private ImageView imgStickers;
    /**
     * Created lazily on the first showPopupWindow call and reused after that.
     */
    private PopupWindow pw;
    /**
     * Paths handed to the next screen; after a save, entry 0 holds the composed file.
     */
    private ArrayList<String> mList;
    private ArrayList<String> imgArrayList;
    private DisplayMetrics metrics;
    public static final String EXTRA_IMG_LIST = "extra_img_list";
    private boolean isFromRelease;
    private SelectedPictrueAdapter selectedPicAdapter;
    /**
     * -1 means no sticker has been chosen yet; only values above 0 (0 is "no sticker") are
     * restored when switching back to the main picture.
     */
    private int stickerPosition = -1;
    /**
     * Becomes true once the sticker has been dragged, so the stored bounds are replayed; choosing
     * "no sticker" resets it.
     */
    private boolean isRemove;
    public static final String EXTRA_BUNDLE = "extra_bundle";

    /**
     * Last clamped sticker bounds, in the coordinates of the sticker's parent.
     */
    private int left = 0;
    private int top = 0;
    private int right = 0;
    private int bottom = 0;
    /**
     * Last raw touch point; it is reset after every move, so each move only adds the step since
     * the previous event.
     */
    private int downX;
    private int downY;
    /**
     * Value 2 sends the saved list to ReleasePhotoActivity; any other value goes to
     * ReleaseActivity.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the caller sets no "type" extra.
        type = getIntent().getIntExtra("type",0);
        JMiAppmanage app = JMiAppmanage.getAppManager();
        // Registering here lets finishAllActivity, called after a save, close this screen along
        // with the others.
        app.addActivity(MainPictrueEditActivity.this);
    }

    @Override
    protected void initLayouts() {
        super.initLayouts();
        setContentView(R.layout.activity_main_pictrue_edit);
    }

    @Override
    protected void initViews() {
        super.initViews();
        enableTop(false);
        myGpuimg = (GPUImageView) findViewById(R.id.my_gpuimg);
        imgStickers = (ImageView) findViewById(R.id.img_stickers);
        imgStickers.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used because the view itself moves, which
                        // would shift view-relative coordinates under the finger.
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isRemove = true;
                        int moveX = (int) event.getRawX();
                        int moveY = (int) event.getRawY();

                        int distanceX = moveX - downX;
                        int distanceY = moveY - downY;

                        // The new bounds are the current ones offset by the finger step; for
                        // example, left 100 plus a 30px move gives 130.
                        left = v.getLeft() + distanceX;
                        top = v.getTop() + distanceY;
                        right = v.getRight() + distanceX;
                        bottom = v.getBottom() + distanceY;

                        // Applies the unclamped position at once; v.layout further down then
                        // applies the clamped bounds.
                        imgStickers.layout(left, top, right, bottom);

                        // Horizontal clamp keeps the whole sticker inside the GPU view. Example:
                        // view width 1080, sticker width 200, right 1100 becomes right 1080 and
                        // left 880.
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }

                        if (right > myGpuimg.getWidth()) {
                            right = myGpuimg.getWidth();
                            left = right - v.getWidth();
                        }
                        // When the image is taller than the view it fills it, so the top limit is
                        // 0. Otherwise the image is centred vertically and the limit is its top
                        // edge. Example: view 1080, image 810 gives a top of 135.
                        if (mainPictrueBm.getHeight() > myGpuimg.getHeight()) {
                            if (top < 0) {
                                top = 0;
                                bottom = top + v.getHeight();
                            }
                        } else {
                            if (top < (myGpuimg.getHeight() - mainPictrueBm.getHeight()) / 2) {
                                top = (myGpuimg.getHeight() - mainPictrueBm.getHeight()) / 2;
                                bottom = top + v.getHeight();
                            }
                        }
                        // Same rule for the bottom edge: with view 1080 and image 810 the limit is
                        // 135 + 810 = 945, and top is pulled back by the sticker height.
                        if (mainPictrueBm.getHeight() > myGpuimg.getHeight()) {
                            if (bottom > myGpuimg.getHeight()) {
                                bottom = myGpuimg.getHeight();
                                top = bottom - v.getHeight();
                            }
                        } else {
                            if (bottom > ((myGpuimg.getHeight() - mainPictrueBm.getHeight()) / 2 + mainPictrueBm.getHeight())) {
                                bottom = (myGpuimg.getHeight() - mainPictrueBm.getHeight()) / 2 + mainPictrueBm.getHeight();
                                top = bottom - v.getHeight();
                            }
                        }

                        v.layout(left, top, right, bottom);
                        // Reset the reference point so the next MOVE is measured from here rather
                        // than from the original DOWN.
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();

                        imgStickers.postInvalidate();
                        break;
                }
                // Consuming every event keeps the MOVE stream coming to this listener after DOWN.
                return true;
            }
        });

        filterList = (HorizontalListView) findViewById(R.id.filter_list);
        btnFilter = (Button) findViewById(R.id.btn_filter);
        btnStickers = (Button) findViewById(R.id.btn_stickers);
        linOperation = (LinearLayout) findViewById(R.id.lin_operation);
        tvNextStep = (TextView) findViewById(R.id.tv_next);
        mainLl = (LinearLayout) findViewById(R.id.main);
        backIv = (ImageView) findViewById(R.id.back_iv);
        // Sets metrics, which loadBigImg divides by, so this must run before any image path is
        // loaded.
        layoutImageView();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // All these clicks land in this class's onClick, which dispatches on view id.
        btnFilter.setOnClickListener(this);
        btnStickers.setOnClickListener(this);
        filterList.setOnItemClickListener(this);
        backIv.setOnClickListener(this);
        tvNextStep.setOnClickListener(this);
    }

    /**
     * 将image-view 根据屏幕宽度动态布局为正方形
     */
    private void layoutImageView() {
        metrics = JMiUtil.getDisplay(MainPictrueEditActivity.this);
        // Width is used for both sides, so the image area is a square as wide as the screen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(metrics.widthPixels, metrics.widthPixels);
        myGpuimg.setLayoutParams(params);
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        Intent itt = getIntent();
        Bundle bundle;
        if (itt != null) {
            // There are two entry forms: a path list under "IMG_LIST", or a bundle holding a path
            // list, a release flag and encoded bitmap bytes.
            imgArrayList = itt.getStringArrayListExtra("IMG_LIST");
            if (imgArrayList != null) {
                mList = new ArrayList<String>();
                // The new list is replaced at once, so mList and imgArrayList are the same object
                // and changes through mList also show in imgArrayList.
                mList = imgArrayList;
                // Only the first path is shown; position is still 0, so loadBigImg also stores it
                // as mainPictrueBm.
                loadBigImg(imgArrayList.get(0));
            } else {
                bundle = itt.getExtras();
                mList = bundle.getStringArrayList(EXTRA_IMG_LIST);
                isFromRelease = bundle.getBoolean("EXTRA_FROM_RELEASE");
                byte[] bis = bundle.getByteArray("bitmap");
                // The bundle bitmap is decoded at its stored size, without the downscaling that
                // loadBigImg applies.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
                myGpuimg.setImage(bitmap);
                mainPictrueBm = bitmap;
            }
        }
        // Both adapters are built up front; the filter list is shown first and the sticker button
        // swaps its adapter in.
        loadFilterListData();
        loadStickersListData();
        filterList.setAdapter(filterAdapter);
        metrics = JMiUtil.getDisplay(MainPictrueEditActivity.this);
        // Starts with no sticker showing.
        imgStickers.setImageBitmap(null);
        filterList.setVisibility(View.VISIBLE);
    }

    /**
     * 加载滤镜数据
     */
    private void loadFilterListData() {
        List<FilterAdapter.ItemFilter> filter = new ArrayList<FilterAdapter.ItemFilter>();
        // Entry 0 uses the plain base filter, which shows the image unfiltered ("原图").
        filter.add(new FilterAdapter.ItemFilter(
                R.drawable.filter_btn_amber_nor, "原图", new GPUImageFilter()));// 原图
        filter.add(new FilterAdapter.ItemFilter(
                R.drawable.filter_btn_lavender_nor, "温暖", new IF1977Filter(
                MainPictrueEditActivity.this)));// 1977
        filter.add(new FilterAdapter.ItemFilter(
                R.drawable.filter_btn_sweety_nor, "锐色", new IFNashvilleFilter(
                MainPictrueEditActivity.this)));// 纳士威
        filter.add(new FilterAdapter.ItemFilter(
                R.drawable.filter_btn_film_nor, "往昔", new IFBrannanFilter(
                MainPictrueEditActivity.this)));// 布拉nan
        filter.add(new FilterAdapter.ItemFilter(
                R.drawable.filter_btn_sharpenfilter_nor, "自然", new IFEarlybirdFilter(
                MainPictrueEditActivity.this)));// yi zaobiao
        filter.add(new FilterAdapter.ItemFilter(
                R.drawable.filter_btn_origin_nor, "流金", new IFHefeFilter(
                MainPictrueEditActivity.this)));// heifei
        filter.add(new FilterAdapter.ItemFilter(
                R.drawable.filter_btn_lomo_nor, "Lomo", new IFHudsonFilter(
                MainPictrueEditActivity.this)));
        filter.add(new FilterAdapter.ItemFilter(
                R.drawable.filter_btn_black_nor, "黑白", new IFInkwellFilter(
                MainPictrueEditActivity.this)));// 黑白

        filterAdapter = new FilterAdapter(this, R.layout.item_filter, filter);
        // Marks the unfiltered entry as the current choice so the list opens with it highlighted.
        filterAdapter.getItem(0).setSelected(true);
    }

    /**
     * 加载贴纸数据
     */
    private void loadStickersListData() {
        List<StickersAdapter.ItemStickers> stickersList = new ArrayList<StickersAdapter.ItemStickers>();
        // Resource id 0 marks the "no sticker" entry; onItemClick treats position 0 as removing
        // the sticker.
        stickersList.add(new StickersAdapter.ItemStickers(0, "无贴纸"));
        stickersList.add(new StickersAdapter.ItemStickers(R.drawable.stick01,
                "99块买什么"));

        stickersList.add(new StickersAdapter.ItemStickers(R.drawable.stick02,
                "Boom-Shakalaka"));

        stickersList.add(new StickersAdapter.ItemStickers(R.drawable.stick03,
                "duang"));

        stickersList.add(new StickersAdapter.ItemStickers(R.drawable.stick04,
                "OMG"));

        stickersList.add(new StickersAdapter.ItemStickers(R.drawable.stick05,
                "Yummy-Yummy"));

        stickersList.add(new StickersAdapter.ItemStickers(R.drawable.stick06,
                "百分百纯天然"));
        stickersList.add(new StickersAdapter.ItemStickers(R.drawable.stick07,
                "纯手工"));
        stickersList.add(new StickersAdapter.ItemStickers(R.drawable.stick08,
                "带你美带你飞"));
        stickersList.add(new StickersAdapter.ItemStickers(R.drawable.stick09,
                "根本停不下来"));
        stickersList.add(new StickersAdapter.ItemStickers(R.drawable.stick10,
                "买买买"));
        stickersList.add(new StickersAdapter.ItemStickers(R.drawable.stick11,
                "么么哒"));
        stickersList.add(new StickersAdapter.ItemStickers(R.drawable.stick12,
                "萌萌哒"));
        stickersList.add(new StickersAdapter.ItemStickers(R.drawable.stick13,
                "驱蚊大作战"));
        stickersList.add(new StickersAdapter.ItemStickers(R.drawable.stick14,
                "萨瓦迪卡"));
        stickersList.add(new StickersAdapter.ItemStickers(R.drawable.stick15,
                "深夜食堂"));
        stickersList.add(new StickersAdapter.ItemStickers(R.drawable.stick16,
                "刷爆老公的卡"));
        stickersList.add(new StickersAdapter.ItemStickers(R.drawable.stick17,
                "刷我滴卡"));
        stickersList.add(new StickersAdapter.ItemStickers(R.drawable.stick18,
                "新宠"));
        stickersList.add(new StickersAdapter.ItemStickers(R.drawable.stick19,
                "新欢"));

        stickersAdapter = new StickersAdapter(this, R.layout.item_stickers, stickersList);
        stickersAdapter.getItem(0).setSelected(true);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.tv_next:
                // The wait dialog is closed in onPostExecute whether the save succeeded or not.
                DialogUtil.showWaitDialog(this, "正在保存图片,请稍等...");
                SavaToPictureTask task = new SavaToPictureTask();
                task.execute();
                break;
            case R.id.btn_filter:
                // Slides the list in from below: Y moves from one full view height (1.0 relative
                // to self) to 0 over 500 ms.
                if (filterList.getVisibility() == View.GONE) {
                    filterList.setVisibility(View.VISIBLE);

                    TranslateAnimation animation = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                            TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                            1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                    animation.setDuration(500);
                    filterList.startAnimation(animation);
                }
                // Only the button colours and the adapter change; the same list view shows filters
                // or stickers.
                choiceFilter();
                filterList.setAdapter(filterAdapter);
                break;
            case R.id.btn_stickers:
                if (filterList.getVisibility() == View.GONE) {
                    filterList.setVisibility(View.VISIBLE);
                    TranslateAnimation animation = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                            TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                            1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
                    animation.setDuration(500);
                    filterList.startAnimation(animation);
                }
                choiceStickers();
                // Setting the adapter rebuilds the list rows from the sticker items.
                filterList.setAdapter(stickersAdapter);
                break;
            case R.id.category_ll:
                showPopupWindow(v);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showPopupWindow(View v) {
        // The popup is a full-screen, dimmed, empty layer; any touch-down on it dismisses it.
        if (pw == null) {
            pw = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            pw.setOutsideTouchable(true);
            pw.setTouchable(true);
            pw.setFocusable(true);
            pw.setBackgroundDrawable(new ColorDrawable(android.R.color.white));
            LinearLayout linearLayout = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            linearLayout.setLayoutParams(params);
            // Translucent black overlay covering the screen below the top padding.
            linearLayout.setBackgroundColor(Color.parseColor("#b0000000"));
            linearLayout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.common_icon_medium_width), 0, 0);
            linearLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            pw.dismiss();
                            break;

                        default:
                            break;
                    }
                    // Returning false leaves the touch unconsumed after the dismiss.
                    return false;
                }
            });
            pw.setContentView(linearLayout);
        }

        pw.setAnimationStyle(R.style.popupwindow_anim);
        pw.showAtLocation(mainLl, Gravity.BOTTOM, 0, 0);
    }

    private void choiceStickers() {
        // Highlights the sticker tab and greys out the filter tab.
        btnFilter.setTextColor(getResources().getColor(R.color.common_gray_light_n));
        btnStickers.setTextColor(getResources().getColor(R.color.common_rose_red_n));
    }

    private void choiceFilter() {
        // Mirror of choiceStickers: the filter tab is highlighted.
        btnStickers.setTextColor(getResources().getColor(R.color.common_gray_light_n));
        btnFilter.setTextColor(getResources().getColor(R.color.common_rose_red_n));
    }

    private void showAndHideOpretionBar() {
        TranslateAnimation animation;
        // Toggles the list with a slide. When hiding, GONE is set only in onAnimationEnd so the
        // list stays visible while it slides down.
        if (filterList.getVisibility() == View.VISIBLE) {

            animation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                    0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
            animation.setDuration(500);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    filterList.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            filterList.setVisibility(View.VISIBLE);
            animation = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF,
                    1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(500);
        }
        filterList.startAnimation(animation);
    }

    /**
     * 将滤镜处理后的底图与贴纸合成并保存
     *
     * @return 保存的文件路径
     */
    private String saveStickersBitmap() {
        //以当前底图的尺寸为准
        Bitmap gpuBm = myGpuimg.getmGPUImage().getmCurrentBitmap();
        // The output canvas takes the size of the bitmap the GPU view currently holds.
        int w = gpuBm.getWidth(), h = gpuBm.getHeight();
        //创建一个新的和底图一样大小的图片
        Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        //创建一个新的画布
        Canvas cv = new Canvas(newb);
        // 在 0，0坐标开始画入src
        cv.drawBitmap(myGpuimg.getmGPUImage().getBitmapWithFilterApplied(mainPictrueBm), 0, 0, null);
        // Sticker coordinates are relative to the GPU view, while the canvas starts at the image's
        // top edge, so the vertical centring margin is taken off. Example: view 1080, image 810,
        // sticker top 300 gives y 300 - 135 = 165.
        if (((BitmapDrawable) imgStickers.getDrawable()).getBitmap() != null) {

            int top2 = imgStickers.getTop() - (myGpuimg.getHeight() - myGpuimg.getmGPUImage().getmCurrentBitmap().getHeight()) / 2;
            // Left is used unchanged, which matches when the image spans the view's full width, as
            // loadBigImg arranges.
            int left2 = imgStickers.getLeft();
            cv.drawBitmap(((BitmapDrawable) imgStickers.getDrawable()).getBitmap(), left2, top2, null);
            cv.save();// 保存
            cv.restore();// 恢复
        }

        //存储图片
        String file = StorageUtil.createFilePath(this, System.currentTimeMillis() + ".jpg");

        FileOutputStream foutput;
        try {
            foutput = new FileOutputStream(file);
            // Written as JPEG at quality 100. If the file cannot be written, null is returned.
            newb.compress(Bitmap.CompressFormat.JPEG, 100, foutput);
            foutput.close();
            //发送更新图库的广播
            Intent intent = new Intent("com.jiemi.action.ALBUM_CHANGE");
            sendBroadcast(intent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return file;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from whichever adapter the list holds at the moment; the branch uses the
        // id of the clicked row's root view.
        Object obj = parent.getItemAtPosition(position);
        switch (view.getId()) {
            case R.id.item_filter:
                // Marks the chosen filter, installs its filter object on the view and asks for a
                // redraw.
                filterAdapter.selectedItem(position);
                myGpuimg.setFilter(((FilterAdapter.ItemFilter) obj).getImageFilter());
                myGpuimg.requestRender();
                break;
            case R.id.item_selected_pic:
                // Stores the index in the field, not the parameter; loadBigImg reads it to decide
                // whether the new image becomes mainPictrueBm.
                this.position = position;
                btnFilter.setBackgroundResource(R.color.color_dcdcdc);
                btnStickers.setBackgroundResource(android.R.color.white);
                // The filter and sticker bar is shown only for the main picture.
                if (((SelectedPictrueAdapter.ItemSelectedPictrue) parent.getItemAtPosition(position)).isMainPic()) {
                    linOperation.setVisibility(View.VISIBLE);
                } else {
                    linOperation.setVisibility(View.GONE);
                }
                loadBigImg(((SelectedPictrueAdapter.ItemSelectedPictrue) obj).getImgPath());

                //加载已经被贴上的主题照片贴纸
                if (selectedPicAdapter.getItem(this.position).isMainPic()) {
                    // Brings back the chosen sticker when returning to the main picture; both -1
                    // (none yet) and 0 (no sticker) are skipped.
                    if (stickerPosition > 0) {
                        imgStickers.setImageResource(stickersAdapter.getItem(stickerPosition).getImgRes());
                        imgStickers.setVisibility(View.VISIBLE);
                        if (isRemove) {
                            // Posted so the dragged bounds are applied after the view's next
                            // layout pass rather than being replaced by it.
                            imgStickers.post(new Runnable() {

                                @Override
                                public void run() {
                                    imgStickers.layout(left, top, right, bottom);
                                    imgStickers.postInvalidate();

                                }
                            });
                        }
                    }
                } else {
                    imgStickers.setVisibility(View.GONE);
                }
                break;
            case R.id.item_stickers:
                // Position 0 is "no sticker": it clears the image and resets isRemove, so the next
                // sticker starts at its default place.
                if (position == 0) {
                    imgStickers.setImageBitmap(null);
                    imgStickers.setVisibility(View.GONE);
                    isRemove = false;
                    stickersAdapter.selectedItem(position);
                } else {
                    // The sticker is decoded from its resource at full size, with no scaling to
                    // the image.
                    Bitmap stickerBm = BitmapFactory.decodeResource(getResources(), ((StickersAdapter.ItemStickers) obj).getImgRes());
                    stickerPosition = position;
                    stickersAdapter.selectedItem(position);
                    imgStickers.setImageBitmap(stickerBm);
                    imgStickers.setVisibility(View.VISIBLE);
                    // Keeps an earlier drag position when swapping one sticker for another.
                    if (isRemove) {
                        imgStickers.post(new Runnable() {

                            @Override
                            public void run() {
                                imgStickers.layout(left, top, right, bottom);
                                imgStickers.postInvalidate();

                            }
                        });
                    }
                }
                break;

            default:
                break;
        }
    }

    private void loadBigImg(String imgpath) {
        // Each newly loaded image starts with the view's ratio reset and the unfiltered base
        // filter.
        myGpuimg.setRatio(0.0f);
        myGpuimg.setFilter(new GPUImageFilter());
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgpath, opts);
        // Integer division picks a whole-number sample step. Example: a 4000x3000 image on a
        // 1080px-wide screen gives 3 and 2, so 3 is used. An image smaller than the screen gives
        // 0, which decodes at full size.
        int xScale = opts.outWidth / metrics.widthPixels;
        int yScale = opts.outHeight / metrics.widthPixels;
        int scale = xScale > yScale ? xScale : yScale;
        opts.inSampleSize = scale;
        opts.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel with no alpha, half the memory of ARGB_8888.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bm = BitmapFactory.decodeFile(imgpath, opts);
        // Rotates by the degree that BitmapUtils reads for this path before any scaling.
        int degree = BitmapUtils.getBitmapDegree(imgpath);
        Bitmap rotateBm = BitmapUtils.rotateBitmapByDegree(bm, degree);

        //进行缩放
        float withRatio = (float) metrics.widthPixels / rotateBm.getWidth();
        if (withRatio != 1.0f) {
            Matrix matrix = new Matrix();
            matrix.postScale(withRatio, withRatio);
            newBm = Bitmap.createBitmap(rotateBm, 0, 0, rotateBm.getWidth(), rotateBm.getHeight(),
                    matrix, true);
            // The unscaled source is recycled once the scaled copy exists; at a ratio of exactly 1
            // the same bitmap is kept.
            if (rotateBm != null) {
                rotateBm.recycle();
            }
        } else {
            newBm = rotateBm;
        }
        myGpuimg.setImage(newBm);
        // Only the image at index 0 becomes the base that dragging bounds and saving use.
        if (position == 0) {
            mainPictrueBm = newBm;
        }
    }

    /**
     * Label clicks need no action on this screen.
     */
    @Override
    public void onItemClick(BaseVO vo) {

    }

    @Override
    public void onDelete(SelectedPictrueAdapter.ItemSelectedPictrue item) {
        // With no pictures left the screen closes. If the main picture was deleted, the first
        // remaining item becomes main and is shown; otherwise the selected item is reloaded.
        if (selectedPicAdapter.getCount() == 0) {
            finish();
        } else {
            if (item.isMainPic()) {
                selectedPicAdapter.getItem(0).setMainPic(true);
                selectedPicAdapter.notifyDataSetChanged();
                loadBigImg(selectedPicAdapter.getItem(0).getImgPath());
            } else {
                loadBigImg(selectedPicAdapter.getSelectedItem().getImgPath());
            }
            linOperation.setVisibility(View.VISIBLE);
        }
        //发送广播通知刷新选中的图片集合
        Intent itt = new Intent("com.jiemi.action.PICTRUE_CHANG");
        itt.putExtra("extra_img", item.getImgPath());
        sendBroadcast(itt);
    }


    /**
     * doInBackground composes and writes the file off the main thread; onPostExecute then updates
     * the views and navigates on the main thread.
     */
    public class SavaToPictureTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            return saveStickersBitmap();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            linOperation.setVisibility(View.VISIBLE);
            if (result == null) {
                DialogUtil.cancelWaitDialog();
                return;
            }
            // The saved file takes the first slot, or is added when the list is empty, so index 0
            // always holds the composed main image.
            if (mList.size() == 0) {
                mList.add(result);
            } else {
                mList.set(0, result);
            }
            // Coming from the release screen it opens ReleaseActivity and keeps the other
            // activities. Otherwise it picks the target by type, then finishAllActivity closes
            // every managed activity, this one included.
            if (isFromRelease) {
                Intent itt = new Intent(MainPictrueEditActivity.this, ReleaseActivity.class);
                itt.putStringArrayListExtra("FILE_LIST", mList);
                itt.putExtra("main", true);
                startActivity(itt);
            } else {
                if (type == 2) {
                    Intent intent=new Intent(MainPictrueEditActivity.this,ReleasePhotoActivity.class);
                    intent.putStringArrayListExtra("FILE_LIST",mList);
                    intent.putExtra("main",true);
                    startActivity(intent);
                } else {
                    Intent intent=new Intent(MainPictrueEditActivity.this,ReleaseActivity.class);
                    intent.putStringArrayListExtra("FILE_LIST",mList);
                    intent.putExtra("main",true);
                    startActivity(intent);
                }
                JMiAppmanage.getAppManager().finishAllActivity();
            }
            DialogUtil.cancelWaitDialog();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the base bitmap's pixels; nothing may draw it after this point.
        mainPictrueBm.recycle();
    }

}
